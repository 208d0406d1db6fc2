/*
 * Shows a blocking progress card while a job runs. Its linear bar and stage list both derive from
 * the single stage index, so they always agree. StageRow picks each row's marker and text style
 * from two flags that the overlay computes per index.
 */
package com.pelmenia.kaizerus.ui.components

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
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelmenia.kaizerus.ui.theme.Blue
import com.pelmenia.kaizerus.ui.theme.Cyan
import com.pelmenia.kaizerus.ui.theme.GreenAccent
import com.pelmenia.kaizerus.ui.theme.MutedGray
import com.pelmenia.kaizerus.ui.theme.ProgressTrack
import com.pelmenia.kaizerus.ui.theme.SurfaceDark
import com.pelmenia.kaizerus.ui.theme.overlayScrim

/**
 * Progress card over a full-screen scrim while a job runs. [stage] is an index into [stages]:
 * stages before it are shown done, the one at it in progress, the rest pending. Nothing is composed
 * while [visible] is false.
 */
@Composable
fun LoadingOverlay(
    visible: Boolean,
    text: String,
    stages: List<String>,
    stage: Int
) {
    // Returning early leaves the overlay out of composition entirely, so hiding it needs no
    // animation or extra state.
    if (!visible) return

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(overlayScrim),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .width(300.dp)
                .clip(RoundedCornerShape(24.dp))
                .background(SurfaceDark)
                .padding(horizontal = 24.dp, vertical = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The spinner is indeterminate and keeps turning however far the stages have advanced.
            CircularProgressIndicator(color = Cyan, trackColor = ProgressTrack, modifier = Modifier.size(48.dp))
            Spacer(Modifier.height(18.dp))
            Text(
                text = text,
                color = Color.White,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            // With no stages, only the spinner and the text show. This guard also keeps the
            // progress from becoming 0/0 below.
            if (stages.isNotEmpty()) {
                Spacer(Modifier.height(14.dp))
                // The current stage counts as filled, so with 4 stages and stage 1 the bar reads
                // (1+1)/4 = 0.5. coerceIn holds the bar to 0..1: stage -1 gives 0/4 = 0, and stage
                // 9 gives 4/4 = 1.
                LinearProgressIndicator(
                    progress = { (stage + 1).coerceIn(0, stages.size) / stages.size.toFloat() },
                    modifier = Modifier.fillMaxWidth().height(4.dp).clip(RoundedCornerShape(2.dp)),
                    color = Blue,
                    trackColor = ProgressTrack
                )
                Spacer(Modifier.height(16.dp))
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // A stage index past the end marks every row done, and a negative index leaves
                    // every row pending.
                    stages.forEachIndexed { index, label ->
                        StageRow(label = label, done = index < stage, current = index == stage)
                    }
                }
            }
        }
    }
}

/**
 * Draws one stage line with a 16dp marker: a green check when done, a small spinner when current,
 * otherwise a grey dot. done is tested first, though the overlay never passes both flags as true,
 * because index < stage and index == stage exclude each other.
 */
@Composable
private fun StageRow(label: String, done: Boolean, current: Boolean) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        when {
            done -> Icon(Icons.Filled.CheckCircle, null, modifier = Modifier.size(16.dp), tint = GreenAccent)
            current -> CircularProgressIndicator(color = Cyan, strokeWidth = 2.dp, modifier = Modifier.size(16.dp))
            else -> Box(Modifier.size(16.dp).clip(RoundedCornerShape(8.dp)).background(ProgressTrack))
        }
        // Done and current labels are white and pending labels are muted. Only the current label
        // is semibold.
        Text(
            text = label,
            color = if (done || current) Color.White else MutedGray,
            fontSize = 13.sp,
            fontWeight = if (current) FontWeight.SemiBold else FontWeight.Normal
        )
    }
}
