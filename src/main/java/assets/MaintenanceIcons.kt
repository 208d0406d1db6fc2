package assets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BatteryChargingFull
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons of the maintenance cards. */
object MaintenanceIcons {
    val Battery: ImageVector get() = Icons.Filled.BatteryChargingFull
}
