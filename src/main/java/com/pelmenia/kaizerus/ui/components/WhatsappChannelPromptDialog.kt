/*
 * Renders a modal prompt card asking the user to join a channel, built only from Compose layout,
 * drawing modifiers and string resources, with no state of its own. Two callbacks leave the
 * composable: the full-width join button calls onJoinChannelClick and the text link beneath it
 * calls onLaterClick, each through trackedClickable. Because the dialog swallows dismiss requests,
 * the caller decides visibility by composing it or not, and must stop composing it inside those
 * callbacks for the card to go away.
 */
package com.pelmenia.kaizerus.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Facebook
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.pelmenia.kaizerus.R
import com.pelmenia.kaizerus.ui.modifier.trackedClickable
import com.pelmenia.kaizerus.ui.theme.BgDark
import com.pelmenia.kaizerus.ui.theme.Blue
import com.pelmenia.kaizerus.ui.theme.FacebookBrandBlue
import com.pelmenia.kaizerus.ui.theme.FacebookBrandBlueDark
import com.pelmenia.kaizerus.ui.theme.FacebookBrandBlueDeep
import com.pelmenia.kaizerus.ui.theme.FacebookBrandBlueMuted
import com.pelmenia.kaizerus.ui.theme.SubGray
import com.pelmenia.kaizerus.ui.theme.SurfaceDark
import com.pelmenia.kaizerus.ui.theme.SurfaceGray

/**
 * Modal card that invites the user to join a channel. The join button calls onJoinChannelClick and
 * the later link under it calls onLaterClick.
 */
@Composable
fun WhatsappChannelPromptDialog(
    onJoinChannelClick: () -> Unit,
    onLaterClick: () -> Unit,
) {
    // Local aliases for the theme colours, so the card's gradient and text palette can be changed
    // here without touching the layout below; bodyText is shared by the body paragraph and the
    // later link.
    val cardBgTop = SurfaceGray
    val cardBgMid = SurfaceDark
    val cardBgBottom = BgDark
    val bodyText = SubGray
    val hintText = Blue

    // The dialog cannot be dismissed from outside; only the join or later action closes it.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties()
    ) {
        // Modifier order matters on the card. shadow comes before clip so the shadow is drawn
        // outside the clipped area. border draws over the background. drawBehind runs after
        // background, so its glow sits above the gradient but beneath the children. padding comes
        // last, so the 24 dp inset applies only to the content while every drawing layer covers
        // the whole card. With the default DialogProperties, fillMaxWidth(1f) fills the platform's
        // default dialog width, not the full screen.
        Box(
            modifier = Modifier
                .fillMaxWidth(1f)
                .shadow(
                    elevation = 28.dp,
                    shape = RoundedCornerShape(28.dp),
                    ambientColor = FacebookBrandBlue.copy(alpha = 0.16f),
                    spotColor = FacebookBrandBlue.copy(alpha = 0.35f),
                )
                .clip(RoundedCornerShape(28.dp))
                .border(
                    width = 1.dp,
                    brush = Brush.linearGradient(
                        colors = listOf(
                            FacebookBrandBlue.copy(alpha = 0.55f),
                            FacebookBrandBlueDeep.copy(alpha = 0.4f),
                            FacebookBrandBlueDark.copy(alpha = 0.55f),
                        )
                    ),
                    shape = RoundedCornerShape(28.dp)
                )
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            cardBgTop,
                            cardBgMid,
                            cardBgBottom,
                        )
                    ),
                    shape = RoundedCornerShape(28.dp)
                )
                .drawBehind {
                    // Soft glow near the top centre of the card
                    drawRect(
                        brush = Brush.radialGradient(
                            colors = listOf(
                                FacebookBrandBlue.copy(alpha = 0.1f),
                                Color.Transparent,
                            ),
                            center = Offset(size.width * 0.5f, size.height * 0.08f),
                            radius = size.width * 0.85f,
                        )
                    )
                }
                .padding(horizontal = 24.dp, vertical = 24.dp)
        ) {
            // Children are centred horizontally and stacked with explicit Spacers, so the vertical
            // rhythm comes entirely from the Spacer heights and not from an Arrangement.
            Column(
                modifier = Modifier.fillMaxWidth(1f),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Thin accent bar whose width is 22% of the column. For example, a 272 dp column
                // gives a bar about 60 dp wide and 3 dp tall, with a brand-blue horizontal
                // gradient clipped to 2 dp corners.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.22f)
                        .height(3.dp)
                        .clip(RoundedCornerShape(2.dp))
                        .background(
                            brush = Brush.horizontalGradient(
                                colors = listOf(
                                    FacebookBrandBlueDark,
                                    FacebookBrandBlue,
                                    FacebookBrandBlueDeep,
                                )
                            )
                        )
                )

                // Gap between the accent bar and the icon tile.
                Spacer(modifier = Modifier.height(18.dp))

                // 52 dp icon tile. Clipping to the 16 dp rounded shape before the background keeps
                // the translucent fill inside the corners, and the gradient border is drawn over
                // the fill.
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .size(52.dp)
                        .shadow(
                            elevation = 12.dp,
                            shape = RoundedCornerShape(16.dp),
                            spotColor = FacebookBrandBlue.copy(alpha = 0.3f),
                        )
                        .clip(RoundedCornerShape(16.dp))
                        .background(
                            color = FacebookBrandBlueDark.copy(alpha = 0.65f),
                        )
                        .border(
                            width = 1.dp,
                            brush = Brush.linearGradient(
                                colors = listOf(
                                    FacebookBrandBlue.copy(alpha = 0.7f),
                                    FacebookBrandBlueDeep.copy(alpha = 0.45f),
                                )
                            ),
                            shape = RoundedCornerShape(16.dp)
                        )
                ) {
                    // contentDescription is null, so accessibility services treat the icon as
                    // decorative; the title and body text carry the meaning.
                    Icon(
                        imageVector = Icons.Filled.Groups,
                        contentDescription = null,
                        tint = FacebookBrandBlue,
                        modifier = Modifier.size(28.dp),
                    )
                }

                // Gap between the icon tile and the badge pill.
                Spacer(modifier = Modifier.height(14.dp))

                // Badge pill. A 100 dp corner radius is larger than half the pill's height, and
                // RoundedCornerShape clamps it, so the ends become fully round whatever the text
                // length. The padding sits inside the border.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(100.dp))
                        .background(
                            FacebookBrandBlue.copy(alpha = 0.12f),
                        )
                        .border(
                            width = 1.dp,
                            color = FacebookBrandBlue.copy(alpha = 0.35f),
                            shape = RoundedCornerShape(100.dp)
                        )
                        .padding(horizontal = 12.dp, vertical = 5.dp)
                ) {
                    // Small bold badge label with wide letter spacing, read from
                    // whatsapp_popup_badge.
                    Text(
                        text = stringResource(R.string.whatsapp_popup_badge),
                        color = FacebookBrandBlue.copy(alpha = 0.98f),
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 1.1.sp,
                    )
                }

                // Gap between the badge and the title.
                Spacer(modifier = Modifier.height(14.dp))

                // Title. A zero offset with a 20 px blur turns the text shadow into an even blue
                // glow around the glyphs rather than a drop shadow. The explicit color and
                // fontSize arguments take precedence over the same fields if they were set in
                // style.
                Text(
                    text = stringResource(R.string.whatsapp_popup_title),
                    color = Color.White,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    lineHeight = 28.sp,
                    style = TextStyle(
                        shadow = Shadow(
                            color = FacebookBrandBlue.copy(alpha = 0.4f),
                            offset = Offset(0f, 0f),
                            blurRadius = 20f,
                        )
                    )
                )

                // Gap between the title and the body paragraph.
                Spacer(modifier = Modifier.height(12.dp))

                // Body paragraph in the shared bodyText colour. The 21 sp line height is 1.5 times
                // the 14 sp font size, for wrapped multi-line text.
                Text(
                    text = stringResource(R.string.whatsapp_popup_body),
                    color = bodyText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    lineHeight = 21.sp,
                    modifier = Modifier.padding(horizontal = 2.dp)
                )

                // Gap between the body and the call-to-action hint.
                Spacer(modifier = Modifier.height(10.dp))

                // Hint line in the hintText blue, set slightly smaller than the body and with 4 dp
                // side padding.
                Text(
                    text = stringResource(R.string.whatsapp_popup_cta_hint),
                    color = hintText,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 18.sp,
                    modifier = Modifier.padding(horizontal = 4.dp)
                )

                // Gap between the hint and the microcopy line.
                Spacer(modifier = Modifier.height(8.dp))

                // Smallest line on the card, bold and in a muted blue at 90% alpha.
                Text(
                    text = stringResource(R.string.whatsapp_popup_microcopy),
                    color = FacebookBrandBlueMuted.copy(alpha = 0.9f),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    letterSpacing = 0.4.sp,
                )

                // Larger gap that separates the text block from the actions.
                Spacer(modifier = Modifier.height(24.dp))

                // Join button. In the vertical gradient the three colours sit at 0, 0.5 and 1, so
                // the top half is flat brand blue and only the lower half blends into the deep
                // tone. trackedClickable comes last in the chain, so the tappable area is the full
                // 54 dp clipped box.
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .height(54.dp)
                        .shadow(
                            elevation = 18.dp,
                            shape = RoundedCornerShape(16.dp),
                            ambientColor = FacebookBrandBlue.copy(alpha = 0.15f),
                            spotColor = FacebookBrandBlue.copy(alpha = 0.45f),
                        )
                        .clip(RoundedCornerShape(16.dp))
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(
                                    FacebookBrandBlue,
                                    FacebookBrandBlue,
                                    FacebookBrandBlueDeep,
                                )
                            )
                        )
                        .border(
                            width = 1.dp,
                            color = Color.White.copy(alpha = 0.2f),
                            shape = RoundedCornerShape(16.dp)
                        )
                        .trackedClickable { onJoinChannelClick() }
                ) {
                    // spacedBy puts 8 dp between the icon and the label, and the Box centres the
                    // Row, so the pair stays centred for any label length.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Decorative icon with no description; the label text next to it names the
                        // action.
                        Icon(
                            imageVector = Icons.Filled.Facebook,
                            contentDescription = null,
                            tint = Color.White,
                            modifier = Modifier.size(22.dp)
                        )
                        // Join label read from whatsapp_popup_join, in white to contrast with the
                        // blue gradient.
                        Text(
                            text = stringResource(R.string.whatsapp_popup_join),
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                            letterSpacing = 0.2.sp,
                        )
                    }
                }

                // Gap between the join button and the later link.
                Spacer(modifier = Modifier.height(10.dp))

                // Secondary action styled as plain text. clip comes before trackedClickable, so
                // any pressed indication is bounded by 12 dp corners. padding comes after it, so
                // the 16 by 8 dp padding is part of the touch target and makes the tap area larger
                // than the text itself.
                Text(
                    text = stringResource(R.string.whatsapp_popup_later),
                    color = bodyText,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .trackedClickable { onLaterClick() }
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                )
            }
        }
    }
}
