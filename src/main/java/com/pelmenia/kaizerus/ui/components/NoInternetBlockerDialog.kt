/*
 * Puts up a modal offline notice: a red wifi-off badge above a title, body and footer taken from
 * string resources. The dialog keeps no state. It appears and goes away only as the caller starts
 * or stops composing it.
 */
package com.pelmenia.kaizerus.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.pelmenia.kaizerus.R
import com.pelmenia.kaizerus.ui.theme.BorderColor
import com.pelmenia.kaizerus.ui.theme.MutedGray
import com.pelmenia.kaizerus.ui.theme.RedAccent
import com.pelmenia.kaizerus.ui.theme.SubGray
import com.pelmenia.kaizerus.ui.theme.SurfaceDark

/**
 * Shown over the app while there is no validated internet. Dismiss requests are ignored, so the
 * dialog stays until the caller stops composing it (the connection is back).
 */
@Composable
fun NoInternetBlockerDialog() {
    // remember keeps one empty lambda across recompositions, so Dialog gets the same callback
    // instance every time.
    val onDismissRequest = remember { {} }
    // Default DialogProperties still turn a back press or an outside tap into a dismiss request.
    // Those requests reach the empty callback, and the dialog stays.
    Dialog(onDismissRequest = onDismissRequest, properties = DialogProperties()) {
        // fillMaxWidth fills the dialog window's width, which the default properties keep at the
        // platform dialog width rather than the full screen.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(24.dp))
                .background(SurfaceDark)
                .border(1.dp, BorderColor, RoundedCornerShape(24.dp))
                .padding(horizontal = 24.dp, vertical = 26.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The badge is a circle of the red accent at 15% alpha behind the icon, which is full
            // strength at 32dp.
            Box(
                modifier = Modifier
                    .size(64.dp)
                    .clip(CircleShape)
                    .background(RedAccent.copy(alpha = 0.15f)),
                contentAlignment = Alignment.Center
            ) {
                // With a null contentDescription the icon is skipped by accessibility services,
                // and the title text carries the message.
                Icon(Icons.Filled.WifiOff, contentDescription = null, tint = RedAccent, modifier = Modifier.size(32.dp))
            }
            Spacer(Modifier.height(16.dp))
            // The text steps down in size and contrast from title to body to footer: 19sp white,
            // then 14sp SubGray, then 12sp MutedGray.
            Text(
                text = stringResource(R.string.no_internet_title),
                color = Color.White,
                fontSize = 19.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(10.dp))
            Text(
                text = stringResource(R.string.no_internet_body),
                color = SubGray,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.no_internet_footer),
                color = MutedGray,
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
