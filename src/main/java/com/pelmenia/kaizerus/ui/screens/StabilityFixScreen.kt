package com.pelmenia.kaizerus.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.pelmenia.kaizerus.R
import com.pelmenia.kaizerus.ads.ScreenNativeAdMobBanner
import com.pelmenia.kaizerus.navigation.Screen
import com.pelmenia.kaizerus.ui.components.AppBackground
import com.pelmenia.kaizerus.ui.components.GradientButton
import com.pelmenia.kaizerus.ui.components.LoadingOverlay
import com.pelmenia.kaizerus.ui.components.ResultDetail
import com.pelmenia.kaizerus.ui.components.ResultOverlay
import com.pelmenia.kaizerus.ui.components.TrackedIconButton
import com.pelmenia.kaizerus.ui.modifier.trackedClickable
import com.pelmenia.kaizerus.ui.theme.Cyan
import com.pelmenia.kaizerus.ui.theme.GreenAccent
import com.pelmenia.kaizerus.ui.theme.MutedGray
import com.pelmenia.kaizerus.ui.theme.SubGray
import com.pelmenia.kaizerus.ui.theme.SurfaceDark
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun StabilityFixScreen(navController: NavController) {
    val scope = rememberCoroutineScope()
    val stages = stringArrayResource(R.array.stability_fix_stages).toList()
    var selected by remember { mutableIntStateOf(0) }
    var isFixing by remember { mutableStateOf(false) }
    var stage by remember { mutableIntStateOf(0) }
    var showResult by remember { mutableStateOf(false) }

    AppBackground {
        Box(Modifier.fillMaxSize()) {
            Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).statusBarsPadding().navigationBarsPadding()) {
                Row(Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    TrackedIconButton(onClick = { navController.popBackStack() }, content = StabilityFixScreenSingletons.backIcon)
                    Text(stringResource(R.string.stability_title), color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                }
                Spacer(Modifier.height(8.dp))

                // One option is chosen at a time; the first is the one best for this device.
                Column(Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    StabilityActionCard(selected == 0, stringResource(R.string.stability_opt1_title), stringResource(R.string.stability_opt1_sub), stringResource(R.string.stability_best_for_device)) { selected = 0 }
                    StabilityActionCard(selected == 1, stringResource(R.string.stability_opt2_title), stringResource(R.string.stability_opt2_sub)) { selected = 1 }
                    StabilityActionCard(selected == 2, stringResource(R.string.stability_opt3_title), stringResource(R.string.stability_opt3_sub)) { selected = 2 }
                }
                Spacer(Modifier.height(16.dp))

                Column(Modifier.padding(horizontal = 16.dp).fillMaxWidth().clip(RoundedCornerShape(20.dp)).background(SurfaceDark).padding(18.dp)) {
                    Bullet(stringResource(R.string.stability_bullet1))
                    Bullet(stringResource(R.string.stability_bullet2))
                    Bullet(stringResource(R.string.stability_bullet3))
                }
                Spacer(Modifier.height(16.dp))

                ScreenNativeAdMobBanner(Modifier.padding(horizontal = 16.dp), Screen.StabilityFix.route)

                // Steps through the fix stages 1.7 s each, then shows the result.
                GradientButton(
                    text = stringResource(R.string.stability_apply),
                    onClick = {
                        scope.launch {
                            isFixing = true
                            for (i in stages.indices) {
                                stage = i
                                delay(1_700)
                            }
                            isFixing = false
                            showResult = true
                        }
                    },
                    modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
                    icon = Icons.Filled.Shield,
                    enabled = !isFixing,
                )
                Spacer(Modifier.height(40.dp))
            }

            LoadingOverlay(isFixing, stringResource(R.string.loading_improving_stability), stages, stage)
            ResultOverlay(
                visible = showResult,
                title = stringResource(R.string.result_stability_title),
                highlight = stringResource(R.string.result_stability_highlight),
                details = listOf(
                    ResultDetail(stringResource(R.string.result_stability_d1)),
                    ResultDetail(stringResource(R.string.result_stability_d2)),
                    ResultDetail(stringResource(R.string.result_stability_d3)),
                ),
                accent = GreenAccent,
                gradient = listOf(Cyan, GreenAccent),
                onDismiss = { navController.popBackStack() },
            )
        }
    }
}

@Composable
private fun StabilityActionCard(checked: Boolean, title: String, subtitle: String, badge: String? = null, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clip(RoundedCornerShape(18.dp)).background(SurfaceDark)
            .border(1.dp, if (checked) Cyan.copy(alpha = 0.35f) else Color.White.copy(alpha = 0.06f), RoundedCornerShape(18.dp))
            .drawWithContent {
                drawContent()
                // Accent bar along the left edge of the chosen card.
                if (checked) {
                    drawRect(color = Cyan, topLeft = Offset(0f, 0f), size = Size(4.dp.toPx(), size.height))
                }
            }
            .trackedClickable(role = Role.RadioButton, onClick = onClick)
            .semantics { selected = checked }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Radio mark: a filled dot inside the ring when chosen.
        Box(
            Modifier.size(22.dp).clip(CircleShape).border(2.dp, if (checked) Cyan else MutedGray.copy(alpha = 0.5f), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            if (checked) Box(Modifier.size(10.dp).clip(CircleShape).background(Cyan))
        }
        Spacer(Modifier.width(14.dp))
        Column(Modifier.weight(1f)) {
            Text(title, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            Text(subtitle, color = SubGray, fontSize = 12.sp)
        }
        if (badge != null) {
            Box(Modifier.clip(RoundedCornerShape(10.dp)).background(GreenAccent.copy(alpha = 0.12f)).padding(horizontal = 8.dp, vertical = 5.dp)) {
                Text(badge, color = GreenAccent, fontSize = 10.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}

@Composable
private fun Bullet(text: String) {
    Row(Modifier.fillMaxWidth().padding(vertical = 5.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Filled.CheckCircle, contentDescription = null, modifier = Modifier.size(18.dp), tint = GreenAccent)
        Spacer(Modifier.width(10.dp))
        Text(text, color = SubGray, fontSize = 13.sp)
    }
}
