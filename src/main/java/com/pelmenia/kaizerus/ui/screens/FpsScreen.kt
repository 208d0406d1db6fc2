/*
 * Hosts the frame-rate screen. FpsScreen owns the settings-apply state and hands it, together with
 * the view model's state, to FpsScreenContent, and this file also supplies the grid, line graph
 * and card composables that the content lays out. The recommended settings screen signals through
 * the back stack entry's savedStateHandle under SETTINGS_APPLIED_KEY. The flag is removed when it
 * is read, so each apply plays the stage sequence and then the settings result only once.
 */
package com.pelmenia.kaizerus.ui.screens

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.pelmenia.kaizerus.R
import com.pelmenia.kaizerus.ui.androidViewModelFactory
import com.pelmenia.kaizerus.ui.components.AppBackground
import com.pelmenia.kaizerus.ui.modifier.trackedClickable
import com.pelmenia.kaizerus.ui.theme.Cyan
import com.pelmenia.kaizerus.ui.theme.GreenAccent
import com.pelmenia.kaizerus.ui.theme.MutedGray
import com.pelmenia.kaizerus.ui.theme.SubGray
import com.pelmenia.kaizerus.ui.theme.SurfaceDark
import com.pelmenia.kaizerus.viewmodel.FpsViewModel
import kotlinx.coroutines.delay

/** Key under which the recommended settings screen tells the screen below it that settings were applied. */
internal const val SETTINGS_APPLIED_KEY = "settings_applied"

/**
 * The default vm is taken from the current ViewModelStoreOwner through the app's factory, as on
 * the boost screen.
 */
@Composable
fun FpsScreen(navController: NavController, vm: FpsViewModel = viewModel(factory = androidViewModelFactory())) {
    // The State object is kept without delegation because FpsScreenContent takes a State and reads
    // .value during its own composition.
    val state = vm.state.collectAsState()
    // The array's size sets how long the settings run lasts. For example, four stages at 1.7 s
    // each take 6.8 s.
    val settingsStages = stringArrayResource(R.array.fps_settings_stages).toList()
    // These three holders are remembered here and only read by FpsScreenContent. Only the effect
    // below advances the first two.
    val isApplyingSettings = remember { mutableStateOf(false) }
    val settingsStage = remember { mutableIntStateOf(0) }
    val showSettingsResult = remember { mutableStateOf(false) }

    // Coming back from recommended settings after its apply button, the settings run steps
    // through the stages 1.7 s each, as the optimize run does, then shows the settings result.
    LaunchedEffect(Unit) {
        // remove returns the stored value and deletes it, so a later recomposition or re-entry
        // finds nothing and skips the run. A missing or false value does nothing.
        if (navController.currentBackStackEntry?.savedStateHandle?.remove<Boolean>(SETTINGS_APPLIED_KEY) == true) {
            isApplyingSettings.value = true
            // With an empty stage array the loop is skipped, and the result shows at once.
            for (i in settingsStages.indices) {
                settingsStage.intValue = i
                delay(1_700)
            }
            isApplyingSettings.value = false
            showSettingsResult.value = true
        }
    }

    AppBackground {
        // A new FpsScreenContent is built on each recomposition, holding only references to the
        // same state. It is invoked with AppBackground's receiver as its BoxScope.
        FpsScreenContent(vm, settingsStages, navController, state, isApplyingSettings, settingsStage, showSettingsResult)(this)
    }
}

@Composable
fun GridBackground() {
    Canvas(Modifier.fillMaxSize()) {
        drawGridBackground(this)
    }
}

// Four horizontal bands and six vertical columns of faint lines behind the graph.
private fun drawGridBackground(scope: DrawScope) {
    with(scope) {
        val color = Color.White.copy(alpha = 0.05f)
        // 0..4 inclusive draws five lines, top and bottom edges included. On a 120 px tall canvas
        // they fall at y = 0, 30, 60, 90 and 120.
        for (i in 0..4) {
            val y = size.height * i / 4f
            drawLine(color, Offset(0f, y), Offset(size.width, y), strokeWidth = 1.dp.toPx())
        }
        // Seven vertical lines, edges included, split the width into six columns.
        for (i in 0..6) {
            val x = size.width * i / 6f
            drawLine(color, Offset(x, 0f), Offset(x, size.height), strokeWidth = 1.dp.toPx())
        }
    }
}

@Composable
fun FpsLineGraph(history: List<Int>) {
    Canvas(Modifier.fillMaxSize()) {
        drawFpsLineGraph(history, this)
    }
}

// The samples spread evenly over the width and are scaled between their own minimum and maximum,
// so the line always uses the full height. Fewer than two samples draw nothing.
private fun drawFpsLineGraph(items: List<Int>, scope: DrawScope) {
    // The guard also keeps stepX from dividing by zero, since one sample gives items.size - 1 = 0.
    if (items.size < 2) return
    with(scope) {
        val min = items.min()
        // coerceAtLeast(1) keeps a flat history from dividing by zero. For [60, 60, 60] the range
        // becomes 1, and every point sits on the bottom edge.
        val range = (items.max() - min).coerceAtLeast(1)
        // For example, a 300 px width with 4 samples puts the points 100 px apart, at x = 0, 100,
        // 200 and 300.
        val stepX = size.width / (items.size - 1)
        val line = Path()
        items.forEachIndexed { i, v ->
            val x = i * stepX
            // Canvas y grows downward, so the minimum maps to the bottom and the maximum to the
            // top. With min 45, max 61 and range 16, a value of 53 lands at half height.
            val y = size.height - (v - min).toFloat() / range * size.height
            if (i == 0) line.moveTo(x, y) else line.lineTo(x, y)
        }
        // The fill reuses the line and closes it along the bottom edge.
        val fill = Path().apply {
            addPath(line)
            // The last point already sits at x = width, so these two segments drop to the bottom
            // right corner and run across to the bottom left. close() then returns to the first
            // point.
            lineTo(size.width, size.height)
            lineTo(0f, size.height)
            close()
        }
        // The fill is drawn before the stroke, so the cyan line stays on top of its fading
        // gradient.
        drawPath(fill, Brush.verticalGradient(listOf(Cyan.copy(alpha = 0.25f), Color.Transparent)))
        drawPath(line, Cyan, style = Stroke(width = 2.5.dp.toPx(), cap = StrokeCap.Round))
    }
}

@Composable
fun MiniStatCard(modifier: Modifier, label: String, value: String) {
    Column(
        modifier.clip(RoundedCornerShape(16.dp)).background(SurfaceDark).padding(vertical = 14.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(label, color = MutedGray, fontSize = 11.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 1.sp)
        Spacer(Modifier.height(4.dp))
        Text(value, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
    }
}

@Composable
fun RecommendationItem(text: String) {
    Row(Modifier.fillMaxWidth().padding(vertical = 5.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Filled.CheckCircle, contentDescription = null, modifier = Modifier.size(18.dp), tint = GreenAccent)
        Spacer(Modifier.width(10.dp))
        Text(text, color = SubGray, fontSize = 14.sp)
    }
}

/**
 * trackedClickable comes after clip and before the inner padding, so the whole rounded 110 dp card
 * responds to a tap.
 */
@Composable
fun QuickActionCard(modifier: Modifier, icon: ImageVector, title: String, onClick: () -> Unit) {
    Column(
        modifier.height(110.dp).clip(RoundedCornerShape(16.dp)).background(SurfaceDark).trackedClickable(onClick = onClick).padding(16.dp),
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        Box(
            Modifier.size(40.dp).clip(RoundedCornerShape(10.dp)).background(Cyan.copy(alpha = 0.1f)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(22.dp), tint = Cyan)
        }
        Text(title, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
    }
}
