/*
 * Shows a dialog for choosing the DNS resolver that a VPN service applies to the device, and
 * measures each resolver's latency with hand-built UDP DNS queries. DnsSettingsDialog reads the
 * selected provider and stored latencies from shared preferences, follows DnsVpnService.state, and
 * renders one ProviderItem row per provider. Its enable button goes through the Android VPN
 * consent step before toggleProvider writes preferences and sends a start intent; stopDns does the
 * same for stopping. Both hold DnsVpnService.lock, so the request id, the preference flags and the
 * published state change together. runLatencyProbe fans probeProvider out over all providers, each
 * calling measureDnsLatency per address, then persists and publishes the results.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.VpnService
import android.os.Build
import android.os.SystemClock
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.velnonex.app.DnsVpnService
import java.io.ByteArrayOutputStream
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.UUID
import java.util.concurrent.ThreadLocalRandom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Palette shared by the rows, the dialog and its buttons; ColorAccent marks the selection and
 * measured latencies, and ColorBorder doubles as the fill of disabled buttons.
 */
private val ColorAccent = Color(4280411862L)

private val ColorMutedText = Color(4287536038L)

private val ColorBorder = Color(4279970355L)

private val ColorBackground = Color(4278652950L)

private val ColorSurface = Color(4278916122L)

private val ColorActiveDot = Color(4281722252L)

private val ColorStar = Color(4294953021L)

/** The dialog's texts in the app language. */
data class DnsStrings(
    val subtitle: String,
    val active: String,
    val inactive: String,
    val enabling: String,
    val disabling: String,
    val error: String,
    val errorMessage: String,
    val best: String,
    val testing: String,
    val unavailable: String,
    val retest: String,
    val enable: String,
    val apply: String,
    val disable: String,
    val close: String,
    val note: String
)

/**
 * One selectable resolver row: selection indicator, name with active and best markers,
 * the resolver addresses and the measured latency.
 */
@Composable
fun ProviderItem(
    provider: DnsProvider,
    isSelected: Boolean,
    isActive: Boolean,
    isBest: Boolean,
    latencyLabel: String,
    statusLabel: String,
    onClick: () -> Unit
) {
    val accent = ColorAccent
    // A selected row gets a thicker border in the accent color; unselected rows use the common
    // border color.
    val borderWidth = if (isSelected) 1.5f else 1.0f
    val borderColor: Color
    if (isSelected) {
        borderColor = accent
    } else {
        borderColor = ColorBorder
    }
    // The first padding lies outside the clipped, clickable card and spaces the rows apart; the
    // last padding lies inside it, so taps on the card's inner margin also select the row.
    val rowModifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 6.dp)
        .clip(RoundedCornerShape(14.dp))
        .background(ColorSurface, RectangleShape)
        .border(borderWidth.dp, borderColor, RoundedCornerShape(14.dp))
        .clickable(onClick = onClick)
        .padding(horizontal = 14.dp, vertical = 9.dp)
    Row(rowModifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // Round selection indicator, filled when the row is selected
        val indicatorColor = if (isSelected) accent else Color(4283457899L)
        // Hollow ring when unselected; the inner 10 dp dot is drawn only for the selected row.
        Box(Modifier.size(20.dp).border(2.dp, indicatorColor, CircleShape), contentAlignment = Alignment.Center) {
            if (isSelected) {
                Box(Modifier.size(10.dp).clip(CircleShape).background(accent, RectangleShape))
            }
        }
        Spacer(Modifier.width(12.dp))

        // Takes the remaining width so the latency label stays pinned to the right edge.
        Column(Modifier.weight(1.0f, true)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(provider.label, color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                if (isActive) {
                    Spacer(Modifier.width(7.dp))
                    Text("\u25cf", color = ColorActiveDot, fontSize = 10.sp)
                }
                // statusLabel is the localized "best" word passed in by the dialog, shown after a
                // star.
                if (isBest) {
                    Spacer(Modifier.width(8.dp))
                    Text("\u2605 " + statusLabel, color = ColorStar, fontSize = 9.sp, fontWeight = FontWeight.Bold)
                }
            }
            Spacer(Modifier.height(2.dp))
            val addresses = provider.primaryAddress + "  /  " + provider.secondaryAddress
            Text(addresses, color = ColorMutedText, fontSize = 9.sp)
        }
        Spacer(Modifier.width(10.dp))
        // Only a measured value such as "42 ms" ends with "ms" and gets the accent color; the
        // testing and unavailable texts stay muted.
        Text(
            latencyLabel, color = if (latencyLabel.endsWith("ms")) accent else ColorMutedText, fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
fun DnsSettingsDialog(onDismiss: () -> Unit) {
    val context = LocalContext.current
    // The language ordinal picks a translated text set: 2 French, 3 Spanish, 4 Italian, 5
    // Portuguese; any other ordinal falls back to English.
    val strings: DnsStrings = when (AppLocale.getCurrentLanguage().ordinal) {
        2 -> DnsStrings(
            "Choisissez le resolver DNS de l'appareil", "ACTIF", "INACTIF", "ACTIVATION...",
            "DESACTIVATION...", "ERREUR",
            "L\u2019operation DNS a echoue. Reessayez ; si le VPN reste actif, desactivez-le dans les parametres Android.",
            "MEILLEUR", "Test...", "Indisponible", "RETESTER", "ACTIVER LE DNS", "APPLIQUER",
            "DNS SYSTEME / DESACTIVER", "Fermer",
            "La video reste en connexion directe ; seules les requetes DNS passent par Nimbus."
        )
        3 -> DnsStrings(
            "Elige el resolver DNS del dispositivo", "ACTIVO", "INACTIVO", "ACTIVANDO...",
            "DESACTIVANDO...", "ERROR",
            "La operacion DNS fallo. Reintenta; si el VPN sigue activo, desactivalo en los ajustes de Android.",
            "MEJOR", "Probando...", "No disponible", "VOLVER A PROBAR", "ACTIVAR DNS", "APLICAR",
            "DNS DEL SISTEMA / DESACTIVAR", "Cerrar",
            "El video sigue directo; solo las consultas DNS pasan por Nimbus."
        )
        4 -> DnsStrings(
            "Scegli il resolver DNS del dispositivo", "ATTIVO", "INATTIVO", "ATTIVAZIONE...",
            "DISATTIVAZIONE...", "ERRORE",
            "Operazione DNS non riuscita. Riprova; se la VPN resta attiva, disattivala nelle impostazioni Android.",
            "MIGLIORE", "Test...", "Non disponibile", "RITESTA", "ATTIVA DNS", "APPLICA",
            "DNS DI SISTEMA / DISATTIVA", "Chiudi",
            "Il video resta diretto; solo le richieste DNS passano da Nimbus."
        )
        5 -> DnsStrings(
            "Escolha o resolver DNS do dispositivo", "ATIVO", "INATIVO", "ATIVANDO...",
            "DESATIVANDO...", "ERRO",
            "A operacao DNS falhou. Tente novamente; se a VPN continuar ativa, desative-a nas configuracoes do Android.",
            "MELHOR", "Teste...", "Indisponivel", "TESTAR NOVAMENTE", "ATIVAR DNS", "APLICAR",
            "DNS DO SISTEMA / DESATIVAR", "Fechar",
            "O video continua direto; apenas as consultas DNS passam pelo Nimbus."
        )
        else -> DnsStrings(
            "Choose the device DNS resolver", "ACTIVE", "INACTIVE", "ENABLING...",
            "DISABLING...", "ERROR",
            "The DNS operation failed. Retry; if the VPN remains active, disable it in Android settings.",
            "BEST", "Testing...", "Unavailable", "RETEST", "ENABLE DNS", "APPLY",
            "SYSTEM DNS / DISABLE", "Close",
            "Video remains direct; only DNS queries pass through Nimbus."
        )
    }
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    // The initial selection is read from preferences once and remembered; the default provider's
    // id is used when nothing was stored.
    val selectedProvider = remember {
        val prefs = context.applicationContext.getSharedPreferences("vegeta_dns_preferences_v1", 0)
        mutableStateOf(DnsProvider.fromId(prefs.getString("selected_provider", DnsProvider.DEFAULT.id)))
    }
    val vpnState = DnsVpnService.state.collectAsState()
    val activeProvider = vpnState.value.provider
    // Active means the published state carries a provider, whatever its status; during STARTING
    // and STOPPING the previous provider is still in it.
    val isActive = activeProvider != null
    val isProbing = remember { mutableStateOf(false) }
    // Last stored latency results of every provider, keyed by provider
    val latencies = remember {
        val map = LinkedHashMap<DnsProvider, LatencyResult>()
        for (provider in DnsProvider.entries) {
            val prefs = context.applicationContext.getSharedPreferences("vegeta_dns_preferences_v1", 0)
            val prefix = "latency_" + provider.id + "_"
            // Each provider's three latencies and best address are read under the prefix
            // "latency_<id>_"; the LinkedHashMap keeps DnsProvider.entries order, which later
            // decides ties for the best provider.
            map[provider] = LatencyResult(
                provider,
                LatencyStore.readLatency(prefix, prefs, "primary"),
                LatencyStore.readLatency(prefix, prefs, "secondary"),
                LatencyStore.readLatency(prefix, prefs, "best"),
                prefs.getString(prefix + "best_address", null)
            )
        }
        // Held in state so runLatencyProbe can replace the whole map and trigger recomposition.
        mutableStateOf<Map<DnsProvider, LatencyResult>>(map)
    }
    // The provider waiting for the VPN consent screen, and an action that failed before reaching the service
    val pendingProvider = remember { mutableStateOf<DnsProvider?>(null) }
    val pendingAction = remember { mutableStateOf<VpnAction?>(null) }
    // True only while the consent screen is open, so the enabling label shows before the service
    // reports STARTING.
    val toggleState = remember { mutableStateOf(false) }
    // Busy disables the enable button while consent is pending or the service is starting or
    // stopping, so a second start cannot be sent meanwhile.
    val isBusy = pendingProvider.value != null ||
        vpnState.value.status == VpnStatus.STARTING ||
        vpnState.value.status == VpnStatus.STOPPING
    // Leaving the dialog drops a pending consent provider and a recorded failure, so reopening
    // starts from the service state alone.
    DisposableEffect(Unit) {
        onDispose {
            pendingProvider.value = null
            pendingAction.value = null
        }
    }
    // VPN consent: the start goes out only when the user accepted the system dialog
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val provider = pendingProvider.value
        // Pending values are cleared before the result is checked, so any result, accepted or not,
        // ends the waiting state.
        pendingProvider.value = null
        toggleState.value = false
        if (provider != null) {
            if (result.resultCode == Activity.RESULT_OK) {
                toggleProvider(context, provider)
            } else {
                // A declined consent records a failed START, which switches the header to the
                // error label and shows the error message.
                pendingAction.value = VpnAction.START
            }
        }
    }
    // Keyed on the context, the probe runs once when the dialog first composes; the retest button
    // runs it again.
    LaunchedEffect(context) {
        runLatencyProbe(isProbing, context, latencies)
    }

    // The provider with the lowest best latency among those that were measured
    val bestResult = latencies.value.values.filter { it.best != null }.minByOrNull { it.best ?: Long.MAX_VALUE }
    // minByOrNull keeps the first minimum, so on equal latencies the provider earlier in
    // DnsProvider.entries wins; with no measured provider this is null and no row is marked best.
    val bestProvider = bestResult?.provider
    // Turning off the platform default width lets the column take 92 percent of the available
    // width.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        val shape = RoundedCornerShape(20.dp)
        Column(
            Modifier.fillMaxWidth(0.92f).clip(shape).background(ColorBackground, RectangleShape)
                .border(1.dp, ColorBorder, shape).verticalScroll(scrollState).padding(vertical = 16.dp)
        ) {
            val status = vpnState.value.status
            // failed also covers failures recorded only in the dialog (declined consent or a
            // launcher exception), which never reach the service state.
            val failed = status == VpnStatus.ERROR || pendingAction.value != null
            // The first matching case wins: an open consent screen or STARTING shows the enabling
            // label even while an older error is recorded, and the error label ranks above active
            // and inactive.
            val statusLabel = when {
                status == VpnStatus.STARTING || toggleState.value -> strings.enabling
                status == VpnStatus.STOPPING -> strings.disabling
                failed -> strings.error
                isActive -> strings.active
                else -> strings.inactive
            }
            Row(Modifier.fillMaxWidth().padding(horizontal = 18.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("DNS", color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.weight(1.0f, true))
                Text(
                    statusLabel, fontSize = 11.sp, fontWeight = FontWeight.Bold,
                    color = if (failed) Color(4294923605L) else if (isActive) ColorActiveDot else ColorMutedText
                )
            }
            Text(strings.subtitle, color = ColorMutedText, fontSize = 11.sp, modifier = Modifier.padding(horizontal = 18.dp, vertical = 4.dp))
            if (failed) {
                Text(strings.errorMessage, color = Color(4294923605L), fontSize = 10.sp, modifier = Modifier.padding(horizontal = 18.dp, vertical = 4.dp))
            }
            for (provider in DnsProvider.entries) {
                val result = latencies.value[provider]
                val best = result?.best
                // A stored latency stays visible during a new probe; the testing text appears only
                // for providers without a value.
                val latencyLabel = when {
                    best != null -> "$best ms"
                    isProbing.value -> strings.testing
                    else -> strings.unavailable
                }
                ProviderItem(
                    provider, selectedProvider.value == provider, activeProvider == provider, bestProvider == provider,
                    latencyLabel, strings.best
                ) {
                    // Tapping only changes the selection; nothing is applied until the enable or
                    // apply button is pressed.
                    selectedProvider.value = provider
                }
            }
            Row(Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Disabled while a probe runs; runLatencyProbe also returns at once if one is
                // already running.
                DnsButton(strings.retest, !isProbing.value, ColorSurface) {
                    coroutineScope.launch { runLatencyProbe(isProbing, context, latencies) }
                }
                DnsButton(if (isActive) strings.apply else strings.enable, !isBusy, ColorAccent) {
                    // Falls back to the default provider when the selection is null.
                    val provider = selectedProvider.value ?: DnsProvider.DEFAULT
                    // Clears an earlier failure so the status reflects this attempt.
                    pendingAction.value = null
                    // VpnService.prepare returns null once the app already holds VPN consent, so
                    // the start goes straight out; otherwise the returned intent opens the system
                    // consent screen.
                    val consent = VpnService.prepare(context)
                    if (consent == null) {
                        toggleProvider(context, provider)
                    } else {
                        pendingProvider.value = provider
                        toggleState.value = true
                        // If the consent screen cannot be opened, the pending state is rolled back
                        // and a failed START is recorded instead.
                        try {
                            permissionLauncher.launch(consent)
                        } catch (e: Exception) {
                            Log.e("VegetaDnsVpn", "Cannot open VPN consent", e)
                            pendingProvider.value = null
                            toggleState.value = false
                            pendingAction.value = VpnAction.START
                        }
                    }
                }
            }
            // The disable row appears while a provider is active or after an error, so the VPN can
            // still be stopped from an error state; it is disabled only while stopping.
            if (isActive || status == VpnStatus.ERROR) {
                Row(Modifier.fillMaxWidth().padding(horizontal = 14.dp)) {
                    DnsButton(strings.disable, status != VpnStatus.STOPPING, ColorSurface) {
                        stopDns(context, pendingProvider, pendingAction, toggleState)
                    }
                }
            }
            Text(strings.note, color = ColorMutedText, fontSize = 9.sp, modifier = Modifier.padding(horizontal = 18.dp, vertical = 8.dp))
            Row(Modifier.fillMaxWidth().padding(horizontal = 14.dp)) {
                Spacer(Modifier.weight(1.0f, true))
                DnsButton(strings.close, true, ColorSurface, onDismiss)
            }
        }
    }
}

@Composable
private fun DnsButton(label: String, enabled: Boolean, background: Color, onClick: () -> Unit) {
    val shape = RoundedCornerShape(12.dp)
    // Disabled buttons use the border color as fill and muted text, and clickable ignores their
    // taps.
    Box(
        Modifier.clip(shape).background(if (enabled) background else ColorBorder, RectangleShape)
            .border(1.dp, ColorBorder, shape).clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 9.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(label, color = if (enabled) Color.White else ColorMutedText, fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }
}

/** Stores the provider as selected and asks the DNS VPN service to start with it. */
fun toggleProvider(context: Context, provider: DnsProvider) {
    // Written before the lock is taken; the failure path below overwrites it when a provider was
    // already running.
    context.applicationContext.getSharedPreferences("vegeta_dns_preferences_v1", 0).edit()
        .putString("selected_provider", provider.id).apply()
    synchronized(DnsVpnService.lock) {
        val appContext = context.applicationContext
        val stateFlow = DnsVpnService.state
        // The previously running provider, or null, is kept so STARTING is published without
        // switching yet and so it can be restored on failure.
        val current = stateFlow.value.provider
        // A fresh UUID per request goes both into preferences and into the intent, pairing the
        // stored record with this command.
        val requestId = UUID.randomUUID().toString()
        val editor = appContext.applicationContext
            .getSharedPreferences("vegeta_dns_preferences_v1", 0).edit().putString("request_id", requestId)
        val id = provider.id
        editor.putString("selected_provider", id).putString("active_provider", id).putBoolean("enabled", true).apply()
        stateFlow.value = VpnState(VpnStatus.STARTING, current)
        val startIntent = Intent(appContext, DnsVpnService::class.java).setAction("com.velnonex.app.DNS_START")
            .putExtra("provider_id", provider.id).putExtra("request_id", requestId)
        try {
            // From API 26 the start uses startForegroundService; both calls return null when no
            // matching service is found, which is turned into an exception so the rollback below
            // runs.
            if ((if (Build.VERSION.SDK_INT >= 26) appContext.startForegroundService(startIntent)
                else appContext.startService(startIntent)) == null
            ) {
                throw IllegalStateException("DNS VPN service unavailable")
            }
        } catch (e: Exception) {
            Log.e("NimbusDnsVpn", "Cannot send DNS start command", e)
            // Put the stored state back to what was running before the attempt
            if (current == null) {
                appContext.applicationContext.getSharedPreferences("vegeta_dns_preferences_v1", 0)
                    .edit().putBoolean("enabled", false).remove("active_provider").apply()
            } else {
                val restoreEditor = appContext.applicationContext
                    .getSharedPreferences("vegeta_dns_preferences_v1", 0).edit()
                val currentId = current.id
                restoreEditor.putString("selected_provider", currentId).putString("active_provider", currentId)
                    .putBoolean("enabled", true).apply()
            }
            val errorFlow = DnsVpnService.state
            // ERROR keeps the previous provider and records START as the failed action.
            val errorState = VpnState(VpnStatus.ERROR, current, VpnAction.START)
            errorFlow.value = errorState
        }
    }
}

/**
 * Clears the dialog's pending state and asks the DNS VPN service to stop; the request id sent is the
 * one stored, so older start intents are ignored by the service.
 */
fun stopDns(context: Context, pendingProvider: MutableState<DnsProvider?>, pendingAction: MutableState<VpnAction?>, toggleState: MutableState<Boolean>) {
    // Resetting the dialog state first abandons a consent in progress; if its result arrives
    // later, the launcher finds no pending provider and starts nothing.
    pendingProvider.value = null
    pendingAction.value = null
    toggleState.value = false
    // The preference write, state change and stop intent all run under the service lock.
    synchronized(DnsVpnService.lock) {
        val applicationContext = context.applicationContext
        val vpnState = DnsVpnService.state
        val provider = vpnState.value.provider
        // A new id per stop request; the same value goes to preferences and to the intent.
        val requestId = UUID.randomUUID().toString()
        applicationContext.applicationContext.getSharedPreferences("vegeta_dns_preferences_v1", 0).edit()
            .putString("request_id", requestId).putBoolean("enabled", false).remove("active_provider").apply()
        // STOPPING is published before the stop command is sent, keeping the previous provider.
        vpnState.value = VpnState(VpnStatus.STOPPING, provider)
        try {
            // Stop uses plain startService rather than the foreground variant; a null return means
            // the service component was not found.
            if (applicationContext.startService(
                    Intent(applicationContext, DnsVpnService::class.java)
                        .setAction("com.velnonex.app.DNS_STOP").putExtra("request_id", requestId)
                ) == null
            ) {
                throw IllegalStateException("DNS VPN service unavailable")
            }
        } catch (e: Exception) {
            Log.e("VegetaDnsVpn", "Cannot send DNS stop command", e)
            // On failure the state becomes ERROR and the provider is kept.
            DnsVpnService.state.value = VpnState(VpnStatus.ERROR, provider, VpnAction.STOP)
        }
    }
}

/** Measures all providers once, stores the results and publishes them keyed by provider. */
suspend fun runLatencyProbe(isProbing: MutableState<Boolean>, context: Context, latencies: MutableState<Map<DnsProvider, LatencyResult>>) {
    // A second call while a probe runs returns immediately, without waiting for it or changing the
    // results.
    if (isProbing.value) {
        return
    }
    isProbing.value = true
    try {
        // Each provider is probed in its own async child on the IO dispatcher, so the round takes
        // about as long as the slowest provider instead of the sum; awaitAll keeps
        // DnsProvider.entries order.
        val results = withContext(Dispatchers.IO) {
            DnsProvider.entries.map { provider -> async { probeProvider(provider) } }.awaitAll()
        }
        // Results are persisted through LatencyStore.save before the state update.
        for (result in results) {
            LatencyStore.save(context, result)
        }
        val map = LinkedHashMap<DnsProvider, LatencyResult>()
        for (result in results) {
            map[result.provider] = result
        }
        // The map is replaced whole in one assignment, so the rows never mix values from two
        // rounds.
        latencies.value = map
    } finally {
        // finally clears the flag even when the coroutine is cancelled or a probe throws, so
        // retest becomes possible again.
        isProbing.value = false
    }
}

/** Measures both addresses of the provider (median of 3 UDP A queries each); best is the faster. */
fun probeProvider(provider: DnsProvider): LatencyResult {
    val primaryAddress = provider.primaryAddress
    val secondaryAddress = provider.secondaryAddress
    val primary: Long? = measureDnsLatency(primaryAddress)
    // Identical addresses are measured once; the secondary then stays null and can never be
    // chosen.
    val secondary: Long? = if (secondaryAddress == primaryAddress) null else measureDnsLatency(secondaryAddress)
    // Example: primary 30 ms and secondary 22 ms give the secondary address; equal times keep the
    // primary; neither reachable gives null.
    val bestAddress = when {
        primary == null && secondary == null -> null
        secondary == null -> primaryAddress
        primary == null -> secondaryAddress
        secondary < primary -> secondaryAddress
        else -> primaryAddress
    }
    // best is the latency of bestAddress, or null when both addresses failed.
    val best = listOfNotNull(primary, secondary).minOrNull()
    return LatencyResult(provider, primary, secondary, best, bestAddress)
}

/** Sends three DNS queries to [host] and returns the median round trip in milliseconds. */
fun measureDnsLatency(host: String): Long? {
    val times = ArrayList<Long>(3)
    repeat(3) {
        // Random 16-bit query id, fresh for each of the three attempts and later compared with the
        // reply's id.
        val id = ThreadLocalRandom.current().nextInt(0, 65536)
        val req = ByteArrayOutputStream(64)
        // DNS header as six big-endian 16-bit fields: the id, flags with only the
        // recursion-desired bit set, one question, and zero answer, authority and additional
        // records.
        writeShort(req, id)
        writeShort(req, 0x0100)
        writeShort(req, 0x0001)
        writeShort(req, 0x0000)
        writeShort(req, 0x0000)
        writeShort(req, 0x0000)
        "example.com".split('.').forEach { part ->
            val b = part.toByteArray()
            req.write(b.size)
            req.write(b)
        }
        req.write(0x00)
        // Question type A and class IN, both 1.
        writeShort(req, 0x0001)
        writeShort(req, 0x0001)
        val payload = req.toByteArray()
        val buffer = ByteArray(2048)
        val resolved: Long? = try {
            // use closes the socket after every attempt, whether it succeeded or threw.
            DatagramSocket().use { socket ->
                socket.soTimeout = 800
                // connect fixes the peer, so only datagrams from that host on port 53 are
                // received; a host that cannot be resolved also ends in the catch below.
                socket.connect(InetAddress.getByName(host), 53)
                // Timing starts just before send and stops after receive, so socket creation and
                // connect are not counted.
                val start = SystemClock.elapsedRealtimeNanos()
                socket.send(DatagramPacket(payload, payload.size))
                val packet = DatagramPacket(buffer, 2048)
                socket.receive(packet)
                // Converted below to whole milliseconds with a floor of 1: 400_000 ns would be 0
                // ms but is reported as 1, so a successful sample is never 0.
                val elapsed = SystemClock.elapsedRealtimeNanos() - start
                // Replies shorter than the 12-byte DNS header are rejected.
                if (packet.length < 12) {
                    null
                } else {
                    // A reply counts only when its id matches the query and the QR bit marks it as
                    // a response; the answer section is not inspected.
                    val responseId = ((buffer[0].toInt() and 0xFF) shl 8) or (buffer[1].toInt() and 0xFF)
                    val qr = (buffer[2].toInt() and 0x80) != 0
                    if (responseId == id && qr) {
                        (elapsed / 1_000_000L).coerceAtLeast(1L)
                    } else {
                        null
                    }
                }
            }
        } catch (e: Exception) {
            null
        }
        // Failed attempts are skipped, leaving between zero and three samples.
        resolved?.let { times.add(it) }
    }
    // At least two samples are needed. Example: [40, 25, 31] sorts to [25, 31, 40] and index 1
    // gives 31; with [25, 40] index 1 gives the slower 40; one or no sample gives null.
    if (times.size >= 2) {
        times.sort()
        return times[times.size / 2]
    }
    return null
}

/** Writes [value] as two bytes, big-endian. */
private fun writeShort(stream: ByteArrayOutputStream, value: Int) {
    // High byte first, e.g. 0x0100 writes 0x01 then 0x00.
    stream.write((value shr 8) and 0xFF)
    stream.write(value and 0xFF)
}
