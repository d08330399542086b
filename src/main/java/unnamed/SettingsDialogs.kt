package unnamed

import android.app.Activity
import com.velnonex.app.DnsVpnService
import android.content.Context
import android.content.ContextWrapper
import android.os.StatFs
import android.text.format.Formatter
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The settings sub-dialogs the menu opens itself. */
private enum class SettingsPage { LANGUAGE, DISPLAY_MODE, PARENTAL }

/**
 * The settings menu: language, display mode, parental control, then information, help, follow-us
 * and storage (those four are opened by the caller). The menu's own pages replace it while open.
 * [onContentChanged] runs when a page changed what the catalogue shows (parental lock).
 */
@Composable
fun SettingsMenuDialog(
    onDismiss: () -> Unit,
    onInfo: () -> Unit,
    onHelp: () -> Unit,
    onFeedback: () -> Unit,
    onCache: () -> Unit,
    onContentChanged: () -> Unit = {},
) {
    val context = LocalContext.current
    val page = remember { mutableStateOf<SettingsPage?>(null) }
    val showDns = remember { mutableStateOf(false) }
    val showEngine = remember { mutableStateOf(false) }
    val texts = localizedSettingsStrings()
    val dnsProvider = DnsVpnService.state.collectAsState().value.provider
    if (showDns.value) {
        DnsSettingsDialog(onDismiss = { showDns.value = false })
        return
    }
    if (showEngine.value) {
        PlayerEngineUi.engineInfoDialog({ showEngine.value = false }, currentComposer, 0)
        return
    }
    when (page.value) {
        SettingsPage.LANGUAGE -> LanguageDialog { page.value = null }
        SettingsPage.DISPLAY_MODE -> DisplayModeDialog { page.value = null }
        SettingsPage.PARENTAL -> ParentalControlDialog({ page.value = null }, onContentChanged)
        null -> AlertDialog(
            onDismissRequest = onDismiss,
            title = { Text(localized("settings")) },
            text = {
                Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                    val parental = if (ParentalControl.isLocked(context)) localized("parental_locked") else localized("parental_hint")
                    SectionTextList(
                        localized("application"),
                        listOf(
                            Triple(localized("language"), languageLabel(AppLocale.selectedLanguage.value as Language), { page.value = SettingsPage.LANGUAGE }),
                            Triple(localized("display_mode_title"), displayModeLabel(PlaybackUtils.loadDisplayMode(context)), { page.value = SettingsPage.DISPLAY_MODE }),
                            // With a provider, the value reads as the provider name, a bullet, then the active
                            // label; with none, the hint is shown.
                            Triple("DNS", dnsProvider?.let { it.name + " \u2022 " + texts.dnsActive } ?: texts.dnsHint, { showDns.value = true }),
                            // The video engine (PlayerDetailsComposable's "\u25b6" row): the saved one, opening its choice.
                            Triple(PlayerEngineUi.localizedOptionsTitle(), PlayerEngineUi.engineLabel(PlayerEngineUi.savedEngine(context)), { showEngine.value = true }),
                            Triple(localized("parental_control"), parental, { page.value = SettingsPage.PARENTAL }),
                            Triple(localized("settings_info"), localized("app_version") + " " + appVersionName(context), onInfo),
                            Triple(localized("settings_help"), localized("my_sources"), onHelp),
                            Triple(localized("settings_feedback"), localized("feedback_text"), onFeedback),
                            Triple(localized("settings_storage"), localized("storage_clear_cache"), onCache),
                        ),
                    )
                }
            },
            confirmButton = { CloseButton(onDismiss) },
        )
    }
}

/** The settings panel texts (the panel's own bundle, 5 languages; others in English). */
fun localizedSettingsStrings(): SettingsUiText = when (AppLocale.getCurrentLanguage().ordinal) {
    2 -> SettingsUiText(
        "Paramètres", "Personnalisez Nova Stream", "Langue", "Choisir la langue de l'application",
        "Changer le DNS de l'appareil", "Actif", "Décodeur audio", "Android • décodeurs de l'appareil",
        "Intégré • décodeur inclus dans l'application", "Contrôle parental", "Masquer les catégories adultes avec un code",
        "Activé • catégories adultes masquées", "Déverrouillé • catégories adultes visibles", "Nous suivre",
        "Rejoindre notre groupe Telegram", "Fermer"
    )

    3 -> SettingsUiText(
        "Ajustes", "Personaliza Nova Stream", "Idioma", "Elegir el idioma de la aplicación",
        "Cambiar el DNS del dispositivo", "Activo", "Decodificador de audio", "Android • decodificadores del dispositivo",
        "Integrado • decodificador incluido en la aplicación", "Control parental", "Ocultar categorías para adultos con un código",
        "Activado • categorías para adultos ocultas", "Desbloqueado • categorías para adultos visibles", "Síguenos",
        "Únete a nuestro grupo de Telegram", "Cerrar"
    )

    4 -> SettingsUiText(
        "Impostazioni", "Personalizza Nova Stream", "Lingua", "Scegli la lingua dell'app",
        "Cambia il DNS del dispositivo", "Attivo", "Decoder audio", "Android • decoder del dispositivo",
        "Integrato • decoder incluso nell'app", "Controllo parentale", "Nascondi le categorie per adulti con un codice",
        "Attivo • categorie per adulti nascoste", "Sbloccato • categorie per adulti visibili", "Seguici",
        "Unisciti al nostro gruppo Telegram", "Chiudi"
    )

    5 -> SettingsUiText(
        "Definições", "Personalize a Nova Stream", "Idioma", "Escolher o idioma da aplicação",
        "Alterar o DNS do dispositivo", "Ativo", "Descodificador de áudio", "Android • descodificadores do dispositivo",
        "Integrado • descodificador incluído na aplicação", "Controle parental", "Ocultar categorias adultas com um código",
        "Ativo • categorias adultas ocultas", "Desbloqueado • categorias adultas visíveis", "Siga-nos",
        "Entre no nosso grupo do Telegram", "Fechar"
    )

    else -> SettingsUiText(
        "Settings", "Customize Nova Stream", "Language", "Choose the app language",
        "Change the device DNS resolver", "Active", "Audio decoder", "Android • device audio decoders",
        "Built-in • decoder included in the app", "Parental control", "Hide adult categories with a code",
        "Active • adult categories hidden", "Unlocked • adult categories visible", "Follow us",
        "Join our Telegram group", "Close"
    )
}

fun appVersionName(context: Context): String =
    runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull().orEmpty()

// An exhaustive when over the enum, so adding a language fails to compile until it
// gets a label here.
/** A language's own name; AUTO is "Automatic" in the current language. */
fun languageLabel(language: Language): String = when (language) {
    Language.AUTO -> localized("automatic")
    Language.ENGLISH -> "English"
    Language.FRENCH -> "Fran\u00e7ais"
    Language.SPANISH -> "Espa\u00f1ol"
    Language.ITALIAN -> "Italiano"
    Language.PORTUGUESE -> "Portugu\u00eas"
    Language.GERMAN -> "Deutsch"
    Language.TURKISH -> "T\u00fcrk\u00e7e"
}

fun displayModeLabel(setting: Setting): String = when (setting) {
    Setting.AUTO -> localized("automatic")
    Setting.TV -> localized("display_mode_tv")
    Setting.MOBILE -> localized("display_mode_mobile")
}

/** One choice of a list dialog; the selected one is marked. */
@Composable
fun ChoiceRow(label: String, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().heightIn(min = 48.dp).clickable(onClick = onClick).padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = label, modifier = Modifier.weight(1f), color = if (selected) AccentColor else TextColor)
        if (selected) Text(text = "\u2713", color = AccentColor)
    }
}

@Composable
fun LanguageDialog(onDismiss: () -> Unit) {
    val context = LocalContext.current
    // Reading the state value during composition makes the dialog recompose when the language
    // changes.
    val language = AppLocale.selectedLanguage.value as Language
    Dialog(onDismissRequest = onDismiss) {
        LanguageDialogContent(onDismiss, language, context)
    }
}

/** The language list: a choice is stored and applies at once (the whole UI recomposes). */
@Composable
fun LanguageDialogContent(onDismiss: () -> Unit, language: Language, context: Context) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(22.dp))
            .background(LanguageSurface)
            .border(1.dp, LanguageBorderSoft, RoundedCornerShape(22.dp))
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(localized("language"), color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        Text(localized("language_subtitle"), color = LanguageMuted, fontSize = 13.sp)
        Column(modifier = Modifier.weight(1f, fill = false).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Language.entries.forEach { option ->
                LanguageOption(option, option == language) { AppLocale.setLanguage(context, option) }
            }
        }
        TextButton(onClick = onDismiss, modifier = Modifier.align(Alignment.End)) { Text(localized("close")) }
    }
}

private val LanguageSurface = Color(0xFF071016)
private val LanguageAccent = Color(0xFF21E6D6)
private val LanguageMuted = Color(0xFF8E9BA6)
private val LanguageBorderSoft = Color(0xFF1B2A33)

@Composable
fun LanguageOption(language: Language, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .focusGlow(14.dp, 6.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(if (selected) Color(0xFF0C2D30) else Color(0xFF0B141A))
            .border(
                if (selected) 1.5.dp else 1.dp,
                if (selected) LanguageAccent else LanguageBorderSoft,
                RoundedCornerShape(14.dp)
            )
            .clickable { onClick() }
            .padding(horizontal = 15.dp, vertical = 13.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Radio-style marker
        Box(
            modifier = Modifier
                .size(22.dp)
                .clip(CircleShape)
                .border(2.dp, if (selected) LanguageAccent else LanguageMuted, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            if (selected) {
                Box(
                    modifier = Modifier
                        .size(10.dp)
                        .clip(CircleShape)
                        .background(LanguageAccent)
                )
            }
        }
        Spacer(Modifier.width(12.dp))
        val label = languageLabel(language)
        Text(
            text = label,
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal
        )
        // Takes the remaining width so the check mark sits at the end of the row.
        Spacer(Modifier.weight(1f))
        if (selected) {
            Text(
                text = "\u2713",
                color = LanguageAccent,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

/** Stores the display mode (vegeta_display_preferences / display_mode), read by PlaybackUtils.loadDisplayMode. */
fun saveDisplayMode(context: Context, setting: Setting) {
    context.applicationContext.getSharedPreferences("vegeta_display_preferences", 0).edit()
        .putString("display_mode", setting.value).commit()
}

/** TV or mobile interface (or automatic); Apply stores it and reloads the home in that mode. */
@Composable
fun DisplayModeDialog(onDismiss: () -> Unit) {
    val context = LocalContext.current
    val choice = remember { mutableStateOf(PlaybackUtils.loadDisplayMode(context)) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(localized("display_mode_title")) },
        text = {
            Column {
                Text(localized("display_mode_subtitle"), color = MutedColor)
                Setting.entries.forEach { setting ->
                    ChoiceRow(displayModeLabel(setting), setting == choice.value) { choice.value = setting }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = {
                val changed = choice.value != PlaybackUtils.loadDisplayMode(context)
                saveDisplayMode(context, choice.value)
                onDismiss()
                // MainActivity decides TV or mobile when it is created (DeviceResolver).
                if (changed) context.findActivity()?.recreate()
            }) { DialogActionRenderer(7).invoke(this, currentComposer, 0) }
        },
        dismissButton = { CloseButton(onDismiss) },
    )
}

/** The messages of the parental-control dialog's actions (PinSubmitAction, ParentalControlTask). */
class ParentalStrings(
    @JvmField val pinTooShortMessage: String,
    @JvmField val pinMismatchMessage: String,
    @JvmField val pinSavedMessage: String,
    @JvmField val pinError: String,
    @JvmField val unlockedMessage: String,
    @JvmField val lockedMessage: String,
    @JvmField val parentalResetMessage: String,
)

fun parentalStrings(): ParentalStrings = ParentalStrings(
    localized("parental_pin_too_short"), localized("parental_pin_mismatch"), localized("parental_locked"),
    localized("parental_pin_error"), localized("parental_unlocked"), localized("parental_locked"), localized("parental_reset_done"),
)

/**
 * Parental control (prefs vegeta_parental_control_v1: pin_hash = SHA-256 of the PIN, locked).
 * Without a PIN: set one (at least 4 characters, typed twice), which locks (PinSubmitAction). With
 * one: unlock or remove it with the PIN, or lock again (ParentalControlTask). [onChanged] runs after
 * each change (the screens reload their categories).
 */
@Composable
fun ParentalControlDialog(onDismiss: () -> Unit, onChanged: () -> Unit = {}) {
    val context = LocalContext.current
    val strings = parentalStrings()
    val pinSet = remember { mutableStateOf(ParentalControl.isPinSet(context)) }
    val locked = remember { mutableStateOf(ParentalControl.isLocked(context)) }
    val pin = remember { mutableStateOf("") }
    val confirm = remember { mutableStateOf("") }
    val entry = remember { mutableStateOf("") }
    val message = remember { mutableStateOf<String?>(null) }
    val error = remember { mutableStateOf(false) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(localized("parental_control")) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    if (locked.value) localized("parental_locked") else if (pinSet.value) localized("parental_unlocked") else localized("parental_hint"),
                    color = MutedColor,
                )
                if (!pinSet.value) {
                    PinField(pin, localized("parental_pin"))
                    PinField(confirm, localized("parental_pin_confirm"))
                } else if (locked.value) {
                    PinField(entry, localized("parental_pin"))
                }
                // A refused PIN stands out; other messages read as plain text.
                message.value?.let { Text(it, color = if (error.value) AccentColor else TextColor) }
            }
        },
        confirmButton = {
            Row {
                when {
                    !pinSet.value -> {
                        val submit = PinSubmitAction(strings, context, pin, message, error, confirm, entry, onChanged, pinSet, locked)
                        TextButton(onClick = { submit.invoke() }) { Text(localized("parental_save")) }
                    }
                    locked.value -> {
                        val reset = ParentalControlTask(context, strings, entry, message, error, onChanged, pinSet, locked)
                        TextButton(onClick = { reset.invoke() }) { Text(localized("parental_reset")) }
                        val unlock = ParentalControlTask(context, strings, locked, entry, message, error, onChanged, pinSet)
                        TextButton(onClick = { unlock.invoke() }) { Text(localized("parental_unlock")) }
                    }
                    else -> {
                        val lock = ParentalControlTask(context, strings, locked, entry, message, error, onChanged, pinSet)
                        TextButton(onClick = { lock.invoke() }) { Text(localized("parental_lock")) }
                    }
                }
            }
        },
        dismissButton = { CloseButton(onDismiss) },
    )
}

@Composable
fun InfoDialog(onDismiss: () -> Unit) {
    val context = LocalContext.current
    val device = LocalDeviceType.current
    SimpleTextDialog(
        localized("settings_info"),
        "Vegeta TV\n" + localized("app_version") + " " + appVersionName(context) + " (" + installedVersionCode(context) + ")\n" +
            localized("display_mode_title") + ": " + (if (device == DeviceType.TV) localized("display_mode_tv") else localized("display_mode_mobile")) + "\n" +
            localized("language") + ": " + languageLabel(AppLocale.getCurrentLanguage()),
        onDismiss,
    )
}

@Composable
fun HelpDialog(onDismiss: () -> Unit) = SimpleTextDialog(localized("settings_help"), localized("help_text"), onDismiss)

@Composable
fun FeedbackDialog(onDismiss: () -> Unit) = SimpleTextDialog(localized("settings_feedback"), localized("feedback_text"), onDismiss)

/** Sizes of a file tree (0 when missing). */
fun treeSize(file: File?): Long =
    if (file == null || !file.exists()) 0L else if (file.isFile) file.length() else file.listFiles()?.sumOf { treeSize(it) } ?: 0L

/** Storage of the app: data (databases, preferences, files), cache, device free space. */
class StorageUsage(val dataBytes: Long, val cacheBytes: Long, val deviceFreeBytes: Long, val deviceTotalBytes: Long)

fun measureStorage(context: Context): StorageUsage {
    val dataDir = context.filesDir.parentFile
    val cache = treeSize(context.cacheDir) + treeSize(context.externalCacheDir)
    val data = (dataDir?.listFiles()?.filter { it.name != "cache" && it.name != "code_cache" }?.sumOf { treeSize(it) } ?: 0L)
    val stat = runCatching { StatFs(context.filesDir.path) }.getOrNull()
    return StorageUsage(data, cache, stat?.availableBytes ?: 0L, stat?.totalBytes ?: 0L)
}

/** Deletes the cache directories' contents and returns the bytes freed. */
fun clearAppCache(context: Context): Long {
    val before = treeSize(context.cacheDir) + treeSize(context.externalCacheDir)
    context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
    context.externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
    val after = treeSize(context.cacheDir) + treeSize(context.externalCacheDir)
    return (before - after).coerceAtLeast(0L)
}

/** Storage usage and clearing the cache; after a clear the screens reload ([onCleared]). */
@Composable
fun CacheDialog(onDismiss: () -> Unit, onCleared: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val usage = remember { mutableStateOf<StorageUsage?>(null) }
    val freed = remember { mutableStateOf<Long?>(null) }
    LaunchedEffect(freed.value) {
        usage.value = withContext(Dispatchers.IO) { measureStorage(context) }
    }
    fun size(bytes: Long) = Formatter.formatShortFileSize(context, bytes)
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(localized("settings_storage")) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                val u = usage.value
                if (u == null) {
                    Text(localized("loading"), color = MutedColor)
                } else {
                    Text(localized("storage_data") + ": " + size(u.dataBytes), color = TextColor)
                    Text(localized("storage_cache") + ": " + size(u.cacheBytes), color = TextColor)
                    Text(localized("storage_device") + ": " + size(u.deviceFreeBytes) + " " + localized("storage_available"), color = MutedColor)
                }
                freed.value?.let { Text(localized("storage_freed") + ": " + size(it), color = AccentColor) }
            }
        },
        confirmButton = {
            TextButton(onClick = {
                scope.launch {
                    freed.value = withContext(Dispatchers.IO) { clearAppCache(context) }
                    onCleared()
                }
            }) { Text(localized("storage_clear_cache")) }
        },
        dismissButton = { CloseButton(onDismiss) },
    )
}

/** A hidden-digits PIN field of the parental-control dialog. */
@Composable
fun PinField(value: MutableState<String>, label: String) {
    OutlinedTextField(
        value = value.value,
        onValueChange = { value.value = it },
        label = { Text(label) },
        singleLine = true,
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
    )
}

/** The "close" button of the settings dialogs. */
@Composable
fun CloseButton(onDismiss: () -> Unit) {
    TextButton(onClick = onDismiss) { DialogActionRenderer(0).invoke(this, currentComposer, 0) }
}

@Composable
fun SimpleTextDialog(title: String, body: String, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = { Text(body) },
        confirmButton = { CloseButton(onDismiss) },
    )
}
