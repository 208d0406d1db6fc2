package com.pelmenia.kaizerus

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.rules.RuleChain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlinx.coroutines.test.StandardTestDispatcher

/**
 * The README's start command: launches MainActivity as the launcher does (manifest, Application class)
 * and runs the steps given in -Dsteps, printing the screen after each. Steps, separated by ';':
 * `tap:TEXT`, `type:TEXT`, `wait:MS`, `back`. -Dshots=DIR also saves a PNG of each screen.
 * Named so that a plain `mvn test` does not run it.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRun {
    // Effects resume on the main thread, as on the app's main dispatcher, as the run lets time pass.
    @OptIn(ExperimentalTestApi::class)
    val rule = createAndroidComposeRule<MainActivity>(StandardTestDispatcher())

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(AppDriver.online).around(rule)

    @Test
    fun run() {
        val app = AppDriver(rule)
        val shots = System.getProperty("shots")?.takeIf { it.isNotBlank() }?.let { File(it).apply { mkdirs() } }
        var n = 0
        fun show(label: String) {
            println("== [$n] $label\n${app.screenTexts().joinToString("\n") { "  $it" }}")
            if (shots != null) {
                runCatching {
                    val view = rule.activity.window.decorView
                    val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    view.draw(Canvas(bmp))
                    File(shots, "screen-$n.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
                }.onFailure { println("  (no screenshot: ${it.message})") }
            }
            n++
        }
        app.advance(System.getProperty("startWait", "6000").toLong())
        show("start")
        for (step in System.getProperty("steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            val arg = step.substringAfter(':', "")
            when (step.substringBefore(':')) {
                "tap" -> app.tap(arg)
                "type" -> app.type(arg)
                "wait" -> app.advance(arg.toLong())
                "back" -> rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
                else -> error("unknown step: $step")
            }
            app.advance(1000)
            show(step)
        }
    }
}
