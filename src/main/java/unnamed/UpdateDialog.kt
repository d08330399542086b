package unnamed

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import java.io.IOException
import java.security.NoSuchAlgorithmException
import androidx.compose.foundation.layout.Column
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
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun UpdateRequiredDialog(updateInfo: AppUpdateInfo, downloadProgress: Int?, isDownloading: Boolean, isDownloaded: Boolean, errorMessage: String?, onDownload: () -> Unit, onInstall: () -> Unit) {
    // Same ordinal mapping as the updating notice: only 2 to 5 are translated, and the rest use
    // English.
    val texts = when (AppLocale.getCurrentLanguage().ordinal) {
        2 -> UpdateDialogTexts(
            "Nouvelle version disponible",
            "Cette version de Vegeta TV n'est plus prise en charge. La mise a jour est obligatoire pour acceder aux serveurs.",
            "TELECHARGER", "INSTALLER", "TELECHARGEMENT", "Le telechargement a echoue. Reessayez.",
            "Si Android le demande, autorisez Vegeta TV a installer des applications inconnues puis revenez ici et appuyez de nouveau sur INSTALLER."
        )
        3 -> UpdateDialogTexts(
            "Nueva version disponible",
            "Esta version de Vegeta TV ya no es compatible. Debes actualizar para acceder a los servidores.",
            "DESCARGAR", "INSTALAR", "DESCARGANDO", "La descarga ha fallado. Intentalo de nuevo.",
            "Si Android lo solicita, permite que Vegeta TV instale aplicaciones desconocidas y vuelve aqui para pulsar INSTALAR de nuevo."
        )
        4 -> UpdateDialogTexts(
            "Nuova versione disponibile",
            "Questa versione di Vegeta TV non e piu supportata. Aggiorna per accedere ai server.",
            "SCARICA", "INSTALLA", "DOWNLOAD", "Download non riuscito. Riprova.",
            "Se Android lo richiede, consenti a Vegeta TV di installare app sconosciute, poi torna qui e premi di nuovo INSTALLA."
        )
        5 -> UpdateDialogTexts(
            "Nova versao disponivel",
            "Esta versao do Vegeta TV ja nao e suportada. Atualize para aceder aos servidores.",
            "BAIXAR", "INSTALAR", "BAIXANDO", "A transferencia falhou. Tente novamente.",
            "Se o Android pedir, permita que o Vegeta TV instale apps desconhecidas, volte aqui e carregue novamente em INSTALAR."
        )
        else -> UpdateDialogTexts(
            "New version available",
            "This version of Vegeta TV is no longer supported. Update to access the servers.",
            "DOWNLOAD", "INSTALL", "DOWNLOADING", "The download failed. Please try again.",
            "If Android asks, allow Vegeta TV to install unknown apps, then return here and press INSTALL again."
        )
    }
    // The update is mandatory, so the dialog cannot be dismissed
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false, usePlatformDefaultWidth = false)
    ) {
        // Every state and callback is passed through unchanged. Download, install and error
        // display are all driven by the caller.
        UpdateDialogContent(texts, updateInfo, errorMessage, isDownloaded, isDownloading, onInstall, onDownload, downloadProgress)
    }
}

/** The texts of the update dialog, in the current language. */
class UpdateDialogTexts(
    val title: String,
    val message: String,
    val download: String,
    val install: String,
    val downloading: String,
    val failed: String,
    val installHint: String,
)

/** Body of [UpdateRequiredDialog]: message, progress while downloading, then INSTALL once downloaded. */
@Composable
fun UpdateDialogContent(
    texts: UpdateDialogTexts,
    updateInfo: AppUpdateInfo,
    errorMessage: String?,
    isDownloaded: Boolean,
    isDownloading: Boolean,
    onInstall: () -> Unit,
    onDownload: () -> Unit,
    downloadProgress: Int?,
) {
    Surface(shape = RoundedCornerShape(22.dp), color = Color(0xFF071016), modifier = Modifier.padding(24.dp)) {
        Column(modifier = Modifier.padding(22.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text(texts.title, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Text(texts.message + " (" + updateInfo.latestVersionName + ")", color = Color(0xFF8E9BA6), fontSize = 13.sp)
            if (isDownloading) {
                Text(texts.downloading + (downloadProgress?.let { " $it %" } ?: ""), color = Color.White, fontSize = 12.sp)
                LinearProgressIndicator(progress = { (downloadProgress ?: 0) / 100f }, modifier = Modifier.fillMaxWidth())
            }
            if (errorMessage != null) Text(texts.failed, color = Color(0xFFFF6B6B), fontSize = 12.sp)
            if (isDownloaded) Text(texts.installHint, color = Color(0xFF8E9BA6), fontSize = 12.sp)
            if (isDownloaded) {
                TextButton(onClick = onInstall, modifier = Modifier.align(Alignment.End)) { Text(texts.install) }
            } else {
                TextButton(
                    onClick = onDownload,
                    enabled = !isDownloading && updateInfo.apkUrl.isNotBlank(),
                    modifier = Modifier.align(Alignment.End),
                ) { Text(texts.download) }
            }
        }
    }
}

fun installApk(ctx: Context, uri: Uri) {
    // On API 26 and later without the install permission, this opens the settings screen for this
    // package and returns without installing, so the caller has to call again once the user allows
    // it.
    if (Build.VERSION.SDK_INT >= 26 && !ctx.packageManager.canRequestPackageInstalls()) {
        val settingsIntent = Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:${ctx.packageName}"))
            .addFlags(268435456)
        ctx.startActivity(settingsIntent)
        return
    }
    try {
        val installAction = Intent("android.intent.action.INSTALL_PACKAGE")
        val installIntent = installAction.setData(uri)
            .addFlags(268435457)
            .putExtra("android.intent.extra.NOT_UNKNOWN_SOURCE", true)
        // The clip data carries the same uri so that the read grant in the flags applies to it for
        // the installer.
        installIntent.setClipData(ClipData.newRawUri("Vegeta TV update", uri))
        ctx.startActivity(installIntent)
    } catch (t: Throwable) {
        val shortMsg = t.message ?: "erreur inconnue"
        Toast.makeText(ctx, "Vegeta TV: installation impossible ($shortMsg)", 1).show()
    }
}

@Throws(IOException::class, NoSuchAlgorithmException::class)
fun getSignatureSha256Set(info: PackageInfo): Set<String> {
    // With no signing info this returns an empty set; with one signer the whole certificate
    // history is hashed, so rotated older certificates also match.
    val certs = if (Build.VERSION.SDK_INT >= 28) {
        val signingInfo = info.signingInfo ?: return emptySet()
        if (signingInfo.hasMultipleSigners()) {
            signingInfo.apkContentsSigners
        } else {
            signingInfo.signingCertificateHistory
        }
    } else {
        @Suppress("DEPRECATION")
        info.signatures ?: emptyArray()
    }
    // Each certificate gets a fresh digest and 64 lowercase hex chars, for example a byte of -1
    // becomes "ff"; identical certificates collapse into one entry.
    return certs.map { signature ->
        val bytes = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())
        val joined = bytes.joinToString("") { "%02x".format(it) }
        joined
    }.toSet()
}

/**
 * Passes only if the installed app and info share at least one SHA-256 certificate digest.
 */
@Throws(PackageManager.NameNotFoundException::class, IOException::class, NoSuchAlgorithmException::class)
fun verifyApkSignature(context: Context, info: PackageInfo) {
    val installed: PackageInfo
    val installedSignatures: Set<*>
    val packageManager: PackageManager = context.getPackageManager()
    val sdk = Build.VERSION.SDK_INT
    // API 33 and later take flags through the helper.
    installed = if (sdk >= 33) {
        packageManager.getPackageInfo(
            context.getPackageName(), PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES.toLong())
        )
    } else {
        // API 28-32 ask for GET_SIGNING_CERTIFICATES (134217728); older releases ask for
        // GET_SIGNATURES (64).
        packageManager.getPackageInfo(
            context.getPackageName(),
            if (sdk >= 28) 134217728 else 64
        )
    }
    installedSignatures = getSignatureSha256Set(installed)
    val candidateSignatures: Set<*> = getSignatureSha256Set(info)
    // An empty digest set on either side cannot be checked, so it goes to the failure path, as
    // a set with no overlap does.
    if (!installedSignatures.isEmpty() && !candidateSignatures.isEmpty()) {
        if (installedSignatures.intersect(candidateSignatures).isEmpty()) {
            throw IllegalStateException("APK signature does not match installed Vegeta TV")
        } else return
    } else {
        throw IllegalStateException("Unable to verify APK signing certificate")
    }
}

/**
 * Downloads the update APK into the cache (progress in percent when the size is known), verifies
 * it and publishes its content uri in [file]; a failure sets [error].
 * Interim: the first commit's download is BackgroundTask case 6 (AppScreens.6.kt runSuspendedSetup),
 * which does not build yet; this goes when it does.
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
            try {
                if (info.sha256.isNotBlank()) {
                    val digest = MessageDigest.getInstance("SHA-256")
                    apk.inputStream().use { input ->
                        val buffer = ByteArray(64 * 1024)
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            digest.update(buffer, 0, n)
                        }
                    }
                    val hex = digest.digest().joinToString("") { "%02x".format(it) }
                    if (hex != info.sha256.trim().lowercase()) throw IllegalStateException("APK checksum mismatch")
                }
                @Suppress("DEPRECATION")
                val flags = if (Build.VERSION.SDK_INT >= 28) PackageManager.GET_SIGNING_CERTIFICATES else PackageManager.GET_SIGNATURES
                val archive = context.packageManager.getPackageArchiveInfo(apk.path, flags)
                    ?: throw IllegalStateException("Android cannot parse the downloaded APK")
                if (archive.packageName != context.packageName) throw IllegalStateException("Wrong APK package: " + archive.packageName)
                verifyApkSignature(context, archive)
            } catch (t: Throwable) {
                apk.delete()
                throw t
            }
            FileProvider.getUriForFile(context, context.packageName + ".update.fileprovider", apk)
        }
        file.value = uri
    } catch (t: Throwable) {
        if (t is CancellationException) throw t
        error.value = "The download failed. Please try again."
    } finally {
        downloading.value = false
    }
}
