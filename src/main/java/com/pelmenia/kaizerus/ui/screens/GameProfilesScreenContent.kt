/*
 * Shows a screen for finding a game profile, switching between a search view and a detail view for
 * the chosen profile. The caller owns two MutableState holders: one for the selected profile and
 * one for the search text. Each composition reads both and picks a branch by whether a profile is
 * selected. The search view writes a selection either by submitting the query to
 * GameProfileRepository.findProfile or by tapping the card for the suggested profile passed in at
 * construction. The detail view's close callback clears both states, which brings back an empty
 * search view.
 */
package com.pelmenia.kaizerus.ui.screens

import android.graphics.Canvas
import android.graphics.Paint
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.pelmenia.kaizerus.R
import com.pelmenia.kaizerus.ads.ScreenNativeAdMobBanner
import com.pelmenia.kaizerus.data.GameProfile
import com.pelmenia.kaizerus.data.GameProfileRepository
import com.pelmenia.kaizerus.navigation.Screen
import com.pelmenia.kaizerus.ui.components.TrackedIconButton
import com.pelmenia.kaizerus.ui.theme.Cyan
import com.pelmenia.kaizerus.ui.theme.MutedGray
import com.pelmenia.kaizerus.ui.theme.SubGray
import com.pelmenia.kaizerus.ui.theme.SurfaceDark
import com.pelmenia.kaizerus.ui.theme.SurfaceGray

/**
 * Writes go straight into the caller's MutableState objects, so any other composable reading the
 * same holders sees selection and query changes too. The keyboard controller may be null, which is
 * why every hide call uses a safe call.
 */
internal class GameProfilesScreenContent(private val profileState: MutableState<GameProfile?>, private val keyboard: SoftwareKeyboardController?, private val suggestedProfile: GameProfile?, private val navController: NavHostController, private val queryState: MutableState<String>) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        Box(modifier = Modifier.fillMaxSize()) {
            val query = queryState.value
            val selected = profileState.value
            // A null selection shows the search view; any non-null profile replaces the whole
            // column with the detail view.
            if (selected == null) {
            // The insets padding comes after verticalScroll, so the status and navigation bar gaps
            // sit inside the scrolled content and move with it.
            Column(modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .statusBarsPadding()
                .navigationBarsPadding()) {
                Row(modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 6.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                    // Back pops the navigation stack rather than clearing the selection; the
                    // selection is cleared only from the detail view's callback.
                    TrackedIconButton(onClick = { navController.popBackStack() }) {
                        GameProfilesScreenSingletons.backIcon()
                    }
                    // The weight of 1f gives the title column all the width left after the back
                    // button.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(text = stringResource(R.string.gp_title), color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                        Text(text = stringResource(R.string.gp_subtitle), color = SubGray, modifier = Modifier.padding(
                            top = 2.dp
                        )
                        , fontSize = 12.sp)
                    }
                }
                Spacer(modifier = Modifier.height(34.dp))
                Box(

                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .size(92.dp)
                        .align(Alignment.CenterHorizontally)
                        .drawBehind {
                            // The glow is drawn before clip in the modifier chain, so the blurred
                            // shadow can spread outside the circle that clips the background.
                            val glowColor = Cyan.copy(alpha = 0.22f).toArgb()
                            val canvas: Canvas = drawContext.canvas.nativeCanvas
                            val paint = Paint()
                            // Transparent fill so only the shadow glow is drawn
                            paint.color = 0
                            paint.setShadowLayer(44f, 0f, 0f, glowColor)
                            // The radius is smaller than half the box: at 276 px square, 276 / 2.6
                            // gives about 106 px against a half-width of 138 px. The 44 px blur
                            // then extends past the edge as a halo.
                            canvas.drawCircle(size.width / 2f, size.height / 2f, size.minDimension / 2.6f, paint)
                        }
                        .clip(CircleShape)
                        .background(SurfaceGray)
                        .border(1.dp, Cyan.copy(alpha = 0.18f), CircleShape)
                ) {
                    Icon(
                        modifier = Modifier.size(38.dp),
                        imageVector = searchIcon(),
                        contentDescription = null,
                        tint = Cyan,
                    )
                }
                OutlinedTextField(
                    value = query,
                    onValueChange = {
                        queryState.value = it
                    },
                    placeholder = {
                        Text(text = stringResource(R.string.gp_search_hint), color = MutedGray)
                    },
                    leadingIcon = {
                        Icon(imageVector = searchIcon(), contentDescription = null, tint = Cyan)
                    },
                    trailingIcon = {
                        if (queryState.value.isNotEmpty()) {
                            // Clearing empties only the query; it never touches the selected
                            // profile.
                            IconButton(onClick = { queryState.value = "" }) {
                                Icon(imageVector = Icons.Filled.Clear, contentDescription = null, tint = MutedGray)
                            }
                        }
                    },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = {
                        keyboard?.hide()
                        if (queryState.value.isNotBlank()) {
                            // Blank or whitespace-only input only hides the keyboard. Otherwise
                            // the repository's result becomes the selection, and a non-null result
                            // switches to the detail branch on the next recomposition.
                            profileState.value = GameProfileRepository.findProfile(queryState.value)
                        }
                    }),
                    shape = RoundedCornerShape(18.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = Color.White,
                        unfocusedTextColor = Color.White,
                        focusedContainerColor = SurfaceDark,
                        unfocusedContainerColor = SurfaceDark,
                        cursorColor = Cyan,
                        focusedBorderColor = Cyan.copy(alpha = 0.65f),
                        unfocusedBorderColor = Cyan.copy(alpha = 0.25f),
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 22.dp, vertical = 26.dp)
                        .drawBehind {
                            // Here drawBehind comes after padding, so it draws within the field's
                            // own bounds rather than the padded area.
                            val glowColor = Cyan.copy(alpha = 0.25f).toArgb()
                            val canvas: Canvas = drawContext.canvas.nativeCanvas
                            val paint = Paint()
                            // Transparent fill so only the shadow glow is drawn
                            paint.color = 0
                            paint.setShadowLayer(36f, 0f, 0f, glowColor)
                            // The 18.dp corner radius matches the field's RoundedCornerShape, so
                            // the glow follows the outline.
                            canvas.drawRoundRect(0f, 0f, size.width, size.height, 18.dp.toPx(), 18.dp.toPx(), paint)
                        },
                )
                // The banner is keyed by this screen's route. It sits between the search field and
                // the suggestion block, so it shows whether or not a suggestion exists.
                ScreenNativeAdMobBanner(
                    route = Screen.GameProfiles.route,
                    modifier = Modifier.padding(horizontal = 22.dp),
                )
                // The suggestion comes from the constructor, not from the current query, so it can
                // be shown while the field text differs from whatever produced it.
                if (suggestedProfile != null) {
                    Spacer(modifier = Modifier.height(6.dp))
                    // The label echoes the live query trimmed and upper-cased: " zelda " becomes
                    // "ZELDA".
                    Text(text = stringResource(R.string.gp_profile_for, query.trim().uppercase()), modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 22.dp), color = MutedGray, fontSize = 11.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 2.2.sp)
                    Spacer(modifier = Modifier.height(12.dp))
                    // The third argument is true only when the suggested profile's id is exactly
                    // "generic".
                    GameProfileResultCard(
                        query.trim(),
                        suggestedProfile,
                        suggestedProfile.id == "generic",
                        Modifier.padding(horizontal = 22.dp),
                        {
                            keyboard?.hide()
                            // Tapping the card selects the suggested profile directly, without
                            // calling the repository.
                            profileState.value = suggestedProfile
                        },
                    )
                    Spacer(modifier = Modifier.height(26.dp))
                } else {
                    // Without a suggestion, a short 8.dp gap replaces the 6 + 12 + 26 dp of
                    // spacing around the card.
                    Spacer(modifier = Modifier.height(8.dp))
                }
                Text(text = stringResource(R.string.gp_intro_line1) + "\n " + stringResource(R.string.gp_intro_line2), modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 36.dp), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                Spacer(modifier = Modifier.height(8.dp))
                Text(text = stringResource(R.string.gp_intro_detail1) + "\n" + stringResource(R.string.gp_intro_detail2), modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 36.dp), color = MutedGray, fontSize = 12.sp, textAlign = TextAlign.Center)
                Spacer(modifier = Modifier.height(14.dp))
                // Top alignment keeps the 14.dp info icon beside the first line of the two-line
                // note rather than centred on both lines.
                Row(modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 40.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                    Icon(
                        modifier = Modifier.size(14.dp),
                        imageVector = infoIcon(),
                        contentDescription = null,
                        tint = MutedGray.copy(alpha = 0.55f),
                    )
                    Text(text = stringResource(R.string.gp_info_note1) + "\n" + stringResource(R.string.gp_info_note2), color = MutedGray.copy(
                                alpha = 0.7f
                            ), fontSize = 11.sp, lineHeight = 16.sp)
                }
                // The 80.dp tail leaves room at the bottom of the scroll so the last note can be
                // scrolled clear of the screen edge.
                Spacer(modifier = Modifier.height(80.dp))
            }
        }else {
                // This re-reads profileState.value instead of using selected; within this
                // composition pass it holds the same value, which was non-null for this branch to
                // be taken.
                GameProfileDetail(profileState.value!!, {
                    // Closing the detail view clears both the selection and the query, so the
                    // search view comes back with an empty field.
                    clearSelection(profileState, queryState)
                })
            }
        }
    }

    companion object {
        /**
         * Both writes happen in one callback, so the next recomposition sees a null profile and an
         * empty query together. It never shows the search view with stale text.
         */
        private fun clearSelection(profile: MutableState<GameProfile?>, query: MutableState<String>) {
            profile.value = null
            query.value = ""
        }
    }
}
