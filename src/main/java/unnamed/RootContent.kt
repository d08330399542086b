package unnamed

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key
import com.velnonex.app.MainActivity

/**
 * MainActivity's screen: the capture-app warning blocks everything while such apps are installed,
 * otherwise the main screen; on TV the exit confirmation shows while the back-hold state is set.
 */
@Composable
fun RootContent(activity: MainActivity) {
    val deviceType = if (activity.isTvDevice) DeviceType.TV else DeviceType.MOBILE
    CompositionLocalProvider(LocalDeviceType provides deviceType) {
        MaterialTheme(colorScheme = darkColorScheme()) {
            val detectedApps = activity.itemsState.value as List<*>
            if (detectedApps.isNotEmpty()) {
                key<Unit>("security") {
                    SecurityWarningKt.SecurityWarning(detectedApps, {
                        activity.itemsState.value = CaptureAppScanner.findInstalledCaptureApps(activity)
                    }, currentComposer, 0)
                }
            } else {
                MainScreen()
            }
            if (activity.backHoldState.value != null) {
                ExitConfirmationDialog(
                    onConfirm = { activity.finish() },
                    onDismiss = {
                        activity.resetBackState()
                        activity.backHoldState.value = null
                    },
                )
            }
        }
    }
}

@Composable
fun ExitConfirmationDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { Text(AppLocale.translate("exit_confirmation")) },
        confirmButton = { TextButton(onClick = onConfirm) { DialogActionRenderer(4).invoke(this, currentComposer, 0) } },
        dismissButton = { TextButton(onClick = onDismiss) { DialogActionRenderer(5).invoke(this, currentComposer, 0) } },
    )
}
