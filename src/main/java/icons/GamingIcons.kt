package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SportsEsports
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons of the gaming tool cards. */
object GamingIcons {
    val GameProfiles: ImageVector get() = Icons.Filled.SportsEsports
}
