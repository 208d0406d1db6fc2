package com.pelmenia.kaizerus

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class StartTest {
    val rule = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(AppDriver.online).around(rule)

    @Test
    fun launcherShowsTheFirstScreenAfterTheSplash() {
        val app = AppDriver(rule)
        assertTrue(app.screen(), app.waitFor("Boost Your Gaming"))
        assertTrue(app.screen(), app.screenTexts().contains("Start App"))
    }
}
