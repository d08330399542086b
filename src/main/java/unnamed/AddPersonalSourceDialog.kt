package unnamed

import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import java.net.URLEncoder
import java.util.UUID
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Adds a personal source (PlaylistScreens.AddPlaylistDialog, the fuller of the two twins; its
 * content lambdas are not in the tree, so the dialog body is written here in Kotlin): a name and a
 * plain M3U or Xtream get.php / player_api.php link, or on a TV the same pair sent from a phone
 * through QR pairing. Add is possible only with an http(s) link and no check running; the source is
 * checked with PlaylistRepository.fetchPlaylistSource (Xtream account, or the M3U imported) and
 * saved only when that succeeds, otherwise its error message shows.
 */
@Composable
fun AddPersonalSourceDialog(onDismiss: () -> Unit, onAdded: (PlaylistProfile) -> Unit) {
    val context = LocalContext.current
    val strings = M3uStrings.current()
    val scope = rememberCoroutineScope()
    val isMobile = LocalDeviceType.current == DeviceType.MOBILE
    val nameState = remember { mutableStateOf("") }
    val urlState = remember { mutableStateOf("") }
    val busyState = remember { mutableStateOf(false) }
    val errorState = remember { mutableStateOf<String?>(null) }
    val pairingState = remember { mutableStateOf<PairingCode?>(null) }
    // The initial status text is taken once; a later change of language does not replace it.
    val statusState = remember { mutableStateOf<String?>(strings.initialStatus) }
    // QR pairing runs off mobile only; it restarts when the device type changes.
    LaunchedEffect(isMobile) {
        QrPairingEffect(isMobile, strings, pairingState, statusState, nameState, urlState).loadStep()
    }
    // Submitting needs an idle dialog and an http(s) link.
    val canSubmit = !busyState.value &&
        Pattern.compile("^https?://", Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE).matcher(urlState.value.trim()).find()
    // A check in progress cannot be dismissed.
    Dialog(
        onDismissRequest = { if (!busyState.value) onDismiss() },
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true),
    ) {
        Surface(shape = RoundedCornerShape(20.dp), color = Color(PlaylistSurfaceColor), modifier = Modifier.widthIn(max = 560.dp)) {
            Column(
                modifier = Modifier.padding(if (isMobile) 18.dp else 22.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                Text(strings.addTitle, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                Text(strings.addSubtitle, color = Color(PlaylistBorderColor), fontSize = 12.sp)
                if (!isMobile) {
                    QrCodeBlock(pairingState.value, statusState.value.orEmpty(), strings, 120.dp, false)
                }
                AddPlaylistForm(nameState, urlState, strings, busyState.value)
                Text(strings.privacyNote, color = Color(PlaylistBorderColor), fontSize = 11.sp)
                errorState.value?.let { Text(it, color = Color(PlaylistOfflineColor), fontSize = 13.sp) }
                if (busyState.value) {
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        CircularProgressIndicator(modifier = Modifier.size(18.dp), color = Color(PlaylistPlaceholderColor), strokeWidth = 2.dp)
                        Text(strings.detectingText, color = Color(PlaylistBorderColor), fontSize = 12.sp)
                    }
                }
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.End)) {
                    TextButton(onClick = { if (!busyState.value) onDismiss() }) {
                        Text(strings.cancelButton, color = Color(PlaylistBorderColor))
                    }
                    Button(
                        onClick = {
                            scope.launch {
                                submitPersonalSource(context, strings, nameState, urlState, busyState, errorState, onAdded)
                            }
                        },
                        enabled = canSubmit,
                        colors = ButtonDefaults.buttonColors(containerColor = Color(PlaylistPlaceholderColor), contentColor = Color(PlaylistPrimaryColor)),
                    ) {
                        Text(strings.addConfirm, fontWeight = FontWeight.SemiBold)
                    }
                }
            }
        }
    }
}

/**
 * Checks the entered source and saves it. The name falls back to the link's host. Only a source
 * that passed the check is stored (first in the list) and handed to onAdded.
 */
suspend fun submitPersonalSource(
    context: android.content.Context,
    strings: M3uStrings,
    nameState: MutableState<String>,
    urlState: MutableState<String>,
    busyState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    onAdded: (PlaylistProfile) -> Unit,
) {
    val url = urlState.value.trim()
    val name = nameState.value.trim().ifBlank { PlaylistRepository.getHostLabel(url) }
    busyState.value = true
    errorState.value = null
    try {
        val draft = PlaylistProfile(
            UUID.randomUUID().toString(), name, url, ProfileType.RAW_M3U, System.currentTimeMillis(),
            null, ProfileHealthStatus.UNKNOWN, 0L,
        )
        val checked = withContext(Dispatchers.IO) {
            val result = PlaylistRepository.fetchPlaylistSource(context, draft, false)
            ActiveSourceStore.addPersonalSource(context, result.profile)
            result.profile
        }
        onAdded(checked)
    } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
    } catch (e: Throwable) {
        errorState.value = M3uStrings.errorMessage(strings, e, false)
    } finally {
        busyState.value = false
    }
}

/** Name and link fields of the add dialog (PlaylistScreens.AddPlaylistForm). */
@Composable
fun AddPlaylistForm(nameState: MutableState<String>, urlState: MutableState<String>, strings: M3uStrings, busy: Boolean) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedTextField(
            value = nameState.value,
            onValueChange = { nameState.value = it },
            label = { Text(strings.nameLabel) },
            placeholder = { Text(strings.namePlaceholder) },
            singleLine = true,
            enabled = !busy,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            modifier = Modifier.fillMaxWidth(),
        )
        OutlinedTextField(
            value = urlState.value,
            onValueChange = { urlState.value = it },
            label = { Text(strings.linkLabel) },
            placeholder = { Text("https://\u2026/get.php?username=\u2026") },
            singleLine = true,
            enabled = !busy,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Uri, imeAction = ImeAction.Done),
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

/**
 * The QR pairing panel (PlaylistScreens.QrCodeBlock): the QR image of the pairing link from the
 * public QR service (a spinner until a code exists), the code, and the status text, red when it is
 * the error status.
 */
@Composable
fun QrCodeBlock(pairingCode: PairingCode?, status: String, strings: M3uStrings, size: Dp, compact: Boolean) {
    Column(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(18.dp))
            .background(Color.White.copy(alpha = 0.04f))
            .border(BorderStroke(1.dp, Color(PlaylistCheckingColor)), RoundedCornerShape(18.dp))
            .padding(if (compact) 9.dp else 14.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The link is form-encoded as one query value, so it cannot split the service's parameters.
        val qrUrl = pairingCode?.let {
            "https://api.qrserver.com/v1/create-qr-code/?size=300x300&margin=12&data=" + URLEncoder.encode(it.link, "UTF-8")
        }
        Box(
            modifier = Modifier.size(size).clip(RoundedCornerShape(14.dp)).background(Color.White),
            contentAlignment = Alignment.Center,
        ) {
            if (qrUrl != null) {
                AsyncImage(model = qrUrl, contentDescription = strings.qrImageDescription, modifier = Modifier.size(size - if (compact) 8.dp else 12.dp))
            } else {
                CircularProgressIndicator(modifier = Modifier.size(30.dp), color = Color(PlaylistPlaceholderColor))
            }
        }
        Spacer(Modifier.height(if (compact) 6.dp else 10.dp))
        if (pairingCode != null) {
            Text(localized("code_label") + "  " + pairingCode.code, color = Color.White, fontSize = if (compact) 11.sp else 14.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(if (compact) 2.dp else 5.dp))
        }
        Text(
            status,
            color = Color(if (status == strings.errorStatusText) PlaylistOfflineColor else PlaylistBorderColor),
            fontSize = if (compact) 8.sp else 10.sp,
            maxLines = 2,
        )
    }
}

// PlaylistScreens palette (ARGB).
const val PlaylistPrimaryColor = 0xFF071016
const val PlaylistSurfaceColor = 0xFF0B171D
const val PlaylistCheckingColor = 0xFF19343D
const val PlaylistPlaceholderColor = 0xFF21E6D6
const val PlaylistOnlineColor = 0xFF35E58C
const val PlaylistBorderColor = 0xFF91A1AC
const val PlaylistOfflineColor = 0xFFFF6B7A
