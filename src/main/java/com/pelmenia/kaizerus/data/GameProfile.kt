/*
 * Holds one game's recommended settings: string resource ids for labels, a target FPS, four
 * sensitivity values, and the keyword and tag lists that queries are matched against.
 */
package com.pelmenia.kaizerus.data

import androidx.annotation.StringRes

data class GameProfile(
    val id: String,
    @StringRes val nameRes: Int,
    @StringRes val categoryRes: Int,
    @StringRes val graphicsQualityRes: Int,
    val targetFps: Int,
    val sensitivityGeneral: Int,
    val sensitivity2x: Int,
    val sensitivity4x: Int,
    val sensitivitySniper: Int,
    val keywords: List<String>,
    val tags: List<String>
)
