@file:JvmName("DeviceLocals")

package unnamed

import androidx.compose.runtime.staticCompositionLocalOf

/** The device type the root content provides to every screen. */
@JvmField
val LocalDeviceType = staticCompositionLocalOf { DeviceType.MOBILE }
