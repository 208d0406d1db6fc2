package com.pelmenia.kaizerus.ui.theme

// Some files read the palette under lower-case names; these are the same values. They live in their
// own file because `blue` and `Blue` would both compile to getBlue() in one file class.
val bgDark = BgDark
val surfaceDark = SurfaceDark
val borderColor = BorderColor
val blue = Blue
val cyan = Cyan
val purple = Purple
val redAccent = RedAccent
val greenAccent = GreenAccent
val yellowAccent = YellowAccent
val mutedGray = MutedGray
val subGray = SubGray
val progressTrack = ProgressTrack
