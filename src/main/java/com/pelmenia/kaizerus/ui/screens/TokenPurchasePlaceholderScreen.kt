/*
 * Shows a black full-screen page whose back button pops the navigation back stack, above a bold
 * centred title and full-width gray body text, both read from string resources.
 */
package com.pelmenia.kaizerus.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.pelmenia.kaizerus.R
import com.pelmenia.kaizerus.ui.theme.blue
import com.pelmenia.kaizerus.ui.theme.subGray

@Composable
fun TokenPurchasePlaceholderScreen(navController: NavController) {
    // The background is applied before the system bar insets, so black fills behind the status and
    // navigation bars while the content stays inside them with its own 20 by 16 dp margins.
    Column(
        modifier = Modifier.fillMaxSize().background(Color.Black).statusBarsPadding().navigationBarsPadding()
            .padding(horizontal = 20.dp, vertical = 16.dp)
    ) {
        // Back button
        IconButton(
            onClick = { navController.popBackStack() }
        ) {
            // The icon drawing comes from TokenPurchasePlaceholderScreenSingletons, while
            // IconButton supplies the touch target and click handling.
            TokenPurchasePlaceholderScreenSingletons.backIcon()
        }
        Spacer(modifier = Modifier.height(24.dp))

        // Only this title is centred; the Column keeps start alignment for the button and body
        // text.
        Text(
            text = stringResource(R.string.token_purchase_title),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = blue,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(12.dp))

        Text(
            text = stringResource(R.string.token_purchase_placeholder),
            modifier = Modifier.fillMaxWidth(),
            color = subGray,
            fontSize = 14.sp
        )
    }
}
