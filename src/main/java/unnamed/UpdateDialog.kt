package unnamed

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.FileProvider
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A newer version is available. It cannot be dismissed: the app is blocked below the minimum
 * version. Download, then install (Android may first ask to allow installs from this app).
 */
@Composable
fun UpdateDialog(
    info: AppUpdateInfo,
    progress: Int?,
    downloading: Boolean,
    downloaded: Boolean,
    error: String?,
    onDownload: () -> Unit,
    onInstall: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        title = { Text("New version available") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text("This version of Vegeta TV is no longer supported. Update to access the servers. (${info.latestVersionName})")
                if (downloading) {
                    Text("DOWNLOADING" + (progress?.let { " $it %" } ?: ""))
                    LinearProgressIndicator(progress = { (progress ?: 0) / 100f })
                }
                if (error != null) Text(error)
                if (downloaded) {
                    Text("If Android asks, allow Vegeta TV to install unknown apps, then return here and press INSTALL again.")
                }
            }
        },
        confirmButton = {
            if (downloaded) {
                TextButton(onClick = onInstall) { Text("INSTALL") }
            } else {
                TextButton(onClick = onDownload, enabled = !downloading && info.apkUrl.isNotBlank()) { Text("DOWNLOAD") }
            }
        },
    )
}

/** SHA-256 (lowercase hex) of each signing certificate of a package; the whole history when rotated. */
fun getSignatureSha256Set(info: PackageInfo): Set<String> {
    val certs = if (Build.VERSION.SDK_INT >= 28) {
        val signingInfo = info.signingInfo ?: return emptySet()
        if (signingInfo.hasMultipleSigners()) signingInfo.apkContentsSigners else signingInfo.signingCertificateHistory
    } else {
        @Suppress("DEPRECATION")
        info.signatures ?: emptyArray()
    }
    return certs.map { signature ->
        MessageDigest.getInstance("SHA-256").digest(signature.toByteArray()).joinToString("") { "%02x".format(it) }
    }.toSet()
}

/** Checks a downloaded APK: its file hash (when the bootstrap gives one), package name and signer. */
object ApkSignatureVerifier {
    @JvmStatic
    fun verify(context: Context, apk: File, expectedSha256: String): String? {
        if (expectedSha256.isNotBlank()) {
            val digest = MessageDigest.getInstance("SHA-256")
            apk.inputStream().use { input ->
                val buffer = ByteArray(64 * 1024)
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    digest.update(buffer, 0, n)
                }
            }
            if (digest.digest().joinToString("") { "%02x".format(it) } != expectedSha256) return "checksum_mismatch"
        }
        @Suppress("DEPRECATION")
        val flags = if (Build.VERSION.SDK_INT >= 28) PackageManager.GET_SIGNING_CERTIFICATES else PackageManager.GET_SIGNATURES
        val pm = context.packageManager
        val archive = pm.getPackageArchiveInfo(apk.path, flags) ?: return "invalid_apk"
        if (archive.packageName != context.packageName) return "wrong_package"
        val installed = getSignatureSha256Set(pm.getPackageInfo(context.packageName, flags))
        val candidate = getSignatureSha256Set(archive)
        if (installed.isNotEmpty() && candidate.none { it in installed }) return "signature_mismatch"
        return null
    }
}

/**
 * Downloads the update APK into the cache (progress in percent when the size is known), verifies
 * it and publishes its content uri in [file]; a failure sets [error].
 */
suspend fun downloadUpdate(
    context: Context,
    info: AppUpdateInfo,
    downloading: MutableState<Boolean>,
    error: MutableState<String?>,
    progress: MutableState<Int?>,
    file: MutableState<Uri?>,
) {
    downloading.value = true
    error.value = null
    progress.value = 0
    try {
        val uri = withContext(Dispatchers.IO) {
            val dir = File(context.cacheDir, "updates").apply { mkdirs() }
            val apk = File(dir, "update.apk")
            val connection = URL(info.apkUrl).openConnection() as HttpURLConnection
            try {
                connection.connectTimeout = 15000
                connection.readTimeout = 60000
                if (connection.responseCode !in 200..299) throw IllegalStateException("HTTP " + connection.responseCode)
                val total = if (info.apkSize > 0) info.apkSize else connection.contentLengthLong
                connection.inputStream.use { input ->
                    apk.outputStream().use { output ->
                        val buffer = ByteArray(64 * 1024)
                        var done = 0L
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            done += n
                            if (total > 0) progress.value = ((done * 100) / total).toInt().coerceIn(0, 100)
                        }
                    }
                }
            } finally {
                connection.disconnect()
            }
            ApkSignatureVerifier.verify(context, apk, info.sha256)?.let {
                apk.delete()
                throw IllegalStateException(it)
            }
            FileProvider.getUriForFile(context, context.packageName + ".updates", apk)
        }
        file.value = uri
    } catch (t: Throwable) {
        error.value = "The download failed. Please try again."
    } finally {
        downloading.value = false
    }
}

/** Hands the APK to the package installer; without the install permission, opens its settings page first. */
fun installUpdate(context: Context, uri: Uri) {
    if (Build.VERSION.SDK_INT >= 26 && !context.packageManager.canRequestPackageInstalls()) {
        context.startActivity(
            Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + context.packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
        return
    }
    val intent = Intent(Intent.ACTION_INSTALL_PACKAGE).setData(uri)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        .putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
    intent.clipData = ClipData.newRawUri("Vegeta TV update", uri)
    context.startActivity(intent)
}
