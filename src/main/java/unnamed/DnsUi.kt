package unnamed

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import com.velnonex.app.DnsVpnService
import java.util.UUID

@JvmField
val ColorAccent: Long = sr1.i(4280411862L)

@JvmField
val ColorMutedText: Long = sr1.i(4287536038L)

@JvmField
val ColorBorder: Long = sr1.i(4279970355L)

@JvmField
val ColorBackground: Long = sr1.i(4278652950L)

@JvmField
val ColorSurface: Long = sr1.i(4278916122L)

@JvmField
val ColorActiveDot: Long = sr1.i(4281722252L)

@JvmField
val ColorStar: Long = sr1.i(4294953021L)

/**
 * One selectable resolver row: selection indicator, name with active and best markers,
 * the resolver addresses and the measured latency.
 */
fun ProviderItem(
    provider: DnsProvider,
    isSelected: Boolean,
    isActive: Boolean,
    isBest: Boolean,
    latencyLabel: String,
    statusLabel: String,
    onClick: rd1,
    composer: ib0,
    changed: Int
) {
    composer.c0(877532100)
    val dirty = changed or (if (composer.d(provider.ordinal)) 4 else 2) or (if (composer.g(isSelected)) 32 else 16) or
        (if (composer.g(isActive)) 256 else 128) or (if (composer.g(isBest)) 2048 else 1024) or
        (if (composer.f(latencyLabel)) 16384 else 8192) or (if (composer.f(statusLabel)) 131072 else 65536) or
        (if (composer.h(onClick)) 1048576 else 524288)
    if (composer.S(dirty and 1, (dirty and 0x92493) != 599186)) {
        val modifier = nl2.g
        val rowShape = dh4.p(p12.C(ay3.d(modifier, 1.0f), 14.0f, 6.0f, null, composer, 438, 60), pl3.b(14.0f))
        val rectangle = rr1.t
        val withBackground = dh4.i(rowShape, ColorSurface, rectangle)
        val borderWidth = if (isSelected) 1.5f else 1.0f
        val accent = ColorAccent
        val borderColor: Long
        if (isSelected) {
            borderColor = accent
        } else {
            borderColor = ColorBorder
        }
        val rowModifier = ya2.S(
            sr1.y(j70.u(withBackground, borderWidth, borderColor, pl3.b(14.0f)), false, null, null, onClick, 15),
            14.0f,
            9.0f
        )
        val centerVertically = p5.r
        val arrangementStart = ya2.a
        val rowPolicy = wl3.a(arrangementStart, centerVertically, composer, 48)
        val rowKeyHash = composer.T.hashCode()
        val rowLocals = composer.l()
        val rowMaterialized = dh4.J(composer, rowModifier)
        val nodeFactory = ya0.b
        composer.e0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        val setMeasurePolicy = ya0.e
        p12.s(composer, setMeasurePolicy, rowPolicy)
        val setLocals = ya0.d
        p12.s(composer, setLocals, rowLocals)
        val setKeyHash = ya0.f
        p12.l(composer, rowKeyHash, setKeyHash)
        val applyKeyHash = ya0.g
        p12.p(composer, applyKeyHash)
        val setModifier = ya0.c
        p12.s(composer, setModifier, rowMaterialized)

        // Round selection indicator, filled when the row is selected
        val indicatorSize = ay3.j(modifier, 20.0f)
        val indicatorColor = if (isSelected) accent else sr1.i(4283457899L)
        val circle = pl3.a
        val indicatorModifier = j70.u(indicatorSize, 2.0f, indicatorColor, circle)
        val boxPolicy = zt.d(p5.l, false)
        val boxKeyHash = composer.T.hashCode()
        val boxLocals = composer.l()
        val boxMaterialized = dh4.J(composer, indicatorModifier)
        composer.e0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        p12.s(composer, setMeasurePolicy, boxPolicy)
        p12.s(composer, setLocals, boxLocals)
        w04.v(boxKeyHash, composer, setKeyHash, composer, applyKeyHash)
        p12.s(composer, setModifier, boxMaterialized)
        if (isSelected) {
            composer.a0(-1983110995)
            zt.a(dh4.i(dh4.p(ay3.j(modifier, 10.0f), circle), accent, rectangle), composer, 0)
        } else {
            composer.a0(-2007996152)
        }
        composer.p(false)
        composer.p(true)
        b12.d(composer, ay3.l(modifier, 12.0f))

        val weight = hw1(1.0f, true)
        val columnPolicy = l80.a(ya2.c, p5.t, composer, 0)
        val columnKeyHash = composer.T.hashCode()
        val columnLocals = composer.l()
        val columnMaterialized = dh4.J(composer, weight)
        composer.e0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        p12.s(composer, setMeasurePolicy, columnPolicy)
        p12.s(composer, setLocals, columnLocals)
        w04.v(columnKeyHash, composer, setKeyHash, composer, applyKeyHash)
        p12.s(composer, setModifier, columnMaterialized)

        val titlePolicy = wl3.a(arrangementStart, centerVertically, composer, 48)
        val titleKeyHash = composer.T.hashCode()
        val titleLocals = composer.l()
        val titleMaterialized = dh4.J(composer, modifier)
        composer.e0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.n0()
        }
        p12.s(composer, setMeasurePolicy, titlePolicy)
        p12.s(composer, setLocals, titleLocals)
        w04.v(titleKeyHash, composer, setKeyHash, composer, applyKeyHash)
        p12.s(composer, setModifier, titleMaterialized)
        cb4.b(provider.label, null, p70.c, p12.j(12), b81.n, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597824, 0, 262058)
        if (isActive) {
            composer.a0(-1232423855)
            b12.d(composer, ay3.l(modifier, 7.0f))
            val dotSize = p12.j(10)
            cb4.b("\u25cf", null, ColorActiveDot, dotSize, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24966, 0, 262122)
        } else {
            composer.a0(-1257940420)
        }
        composer.p(false)
        if (isBest) {
            composer.a0(-1232159022)
            b12.d(composer, ay3.l(modifier, 8.0f))
            val bestText = w04.h("\u2605 ", statusLabel)
            val bestSize = p12.j(9)
            val bold = b81.o
            cb4.b(bestText, null, ColorStar, bestSize, bold, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597824, 0, 262058)
        } else {
            composer.a0(-1257940420)
        }
        composer.p(false)
        w04.y(composer, true, modifier, 2.0f, composer)
        val addresses = w04.i(provider.primaryAddress, "  /  ", provider.secondaryAddress)
        val addressSize = p12.j(9)
        val muted = ColorMutedText
        cb4.b(addresses, null, muted, addressSize, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 24960, 0, 262122)
        composer.p(true)
        b12.d(composer, ay3.l(modifier, 10.0f))
        cb4.b(
            latencyLabel, null, if (p34.F(latencyLabel, "ms", false)) accent else muted, p12.j(12), b81.o,
            0L, null, 0L, 0, false, 0, 0, null, composer,
            dirty shr 12 and 0xe or 0x186000, 0, 262058
        )
        composer.p(true)
    } else {
        composer.V()
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = ProviderItemRestart(provider, isSelected, isActive, isBest, latencyLabel, statusLabel, onClick, changed)
    }
}

fun DnsSettingsDialog(onDismiss: rd1, composer: ib0, changed: Int) {
    composer.c0(-1493685030)
    val dirty: Int
    if ((changed and 6) == 0) {
        dirty = changed or (if (composer.h(onDismiss)) 4 else 2)
    } else {
        dirty = changed
    }
    var isActive = true
    if (composer.S(dirty and 1, (dirty and 3) != 2)) {
        val context = composer.j(m8.b) as Context
        val strings: DnsStrings = when (AppLanguage.current().ordinal) {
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
        val empty = cb0.a
        var scopeSlot = composer.P()
        if (scopeSlot === empty) {
            scopeSlot = ya2.x(composer)
            composer.k0(scopeSlot)
        }
        val coroutineScope = scopeSlot as fg0
        val scrollState = ly2.L(composer)
        var selectedSlot = composer.P()
        if (selectedSlot === empty) {
            val prefs = context.applicationContext.getSharedPreferences("vegeta_dns_preferences_v1", 0)
            selectedSlot = u02.u(DnsProviderLookup.fromId(prefs.getString("selected_provider", DnsProvider.DEFAULT.id)))
            composer.k0(selectedSlot)
        }
        val selectedProvider = selectedSlot as oo2
        val vpnState = u02.j(DnsVpnService.state, composer)
        val activeProvider = (vpnState.value as DnsVpnState).provider
        if (activeProvider == null) {
            isActive = false
        }
        var probingSlot = composer.P()
        if (probingSlot === empty) {
            probingSlot = u02.u(false)
            composer.k0(probingSlot)
        }
        val isProbing = probingSlot as oo2
        // Last stored latency results of every provider, keyed by provider
        var latenciesSlot = composer.P()
        if (latenciesSlot === empty) {
            val providers = DnsProvider.entries
            val capacity = qa2.G(j70.A(providers, 10))
            val map = LinkedHashMap<Any?, Any?>(if (capacity < 16) 16 else capacity)
            for (item in providers) {
                val provider = item as DnsProvider
                val prefs = context.applicationContext.getSharedPreferences("vegeta_dns_preferences_v1", 0)
                val prefix = w04.B("latency_", provider.id, "_")
                map[item] = LatencyResult(
                    provider,
                    LatencyStore.readLatency(prefix, prefs, "primary"),
                    LatencyStore.readLatency(prefix, prefs, "secondary"),
                    LatencyStore.readLatency(prefix, prefs, "best"),
                    prefs.getString(prefix + "best_address", null)
                )
            }
            latenciesSlot = u02.u(map)
            composer.k0(latenciesSlot)
        }
        val latencies = latenciesSlot as oo2
        var pendingProviderSlot = composer.P()
        if (pendingProviderSlot === empty) {
            pendingProviderSlot = u02.u(null)
            composer.k0(pendingProviderSlot)
        }
        val pendingProvider = pendingProviderSlot as oo2
        var pendingActionSlot = composer.P()
        if (pendingActionSlot === empty) {
            pendingActionSlot = u02.u(null)
            composer.k0(pendingActionSlot)
        }
        val pendingAction = pendingActionSlot as oo2
        var toggleSlot = composer.P()
        if (toggleSlot === empty) {
            toggleSlot = u02.u(false)
            composer.k0(toggleSlot)
        }
        val toggleState = toggleSlot as oo2
        val isBusy: Boolean
        if (pendingProvider.value as DnsProvider? == null &&
            (vpnState.value as DnsVpnState).status != DnsVpnStatus.STARTING &&
            (vpnState.value as DnsVpnState).status != DnsVpnStatus.STOPPING
        ) {
            isBusy = false
        } else {
            isBusy = true
        }
        var disposeSlot = composer.P()
        if (disposeSlot === empty) {
            disposeSlot = PendingStateDisposer(pendingProvider, pendingAction, 0)
            composer.k0(disposeSlot)
        }
        val disposer = disposeSlot as td1
        val unit = ei4.a
        ya2.d(unit, disposer, composer)
        val contract = d4(2)
        val contextChanged = composer.h(context)
        var callbackSlot = composer.P()
        if (contextChanged || callbackSlot === empty) {
            callbackSlot = VpnPermissionCallback(context, pendingProvider, pendingAction, 0)
            composer.k0(callbackSlot)
        }
        val permissionLauncher = tt1.J(contract, callbackSlot as td1, composer, 0)
        val contextChangedForProbe = composer.h(context)
        var probeSlot = composer.P()
        if (contextChangedForProbe || probeSlot === empty) {
            val probeEffect = InitialProbeEffect(0, null, isProbing, latencies, context)
            composer.k0(probeEffect)
            probeSlot = probeEffect
        }
        ya2.f(composer, probeSlot as he1, unit)

        // The provider with the lowest best latency among those that were measured
        val measured = ArrayList<Any?>()
        for (result in (latencies.value as Map<*, *>).values) {
            if ((result as LatencyResult).best != null) {
                measured.add(result)
            }
        }
        val iterator = measured.iterator()
        var fastest: Any?
        if (!iterator.hasNext()) {
            fastest = null
        } else {
            fastest = iterator.next()
            if (iterator.hasNext()) {
                var lowest = (fastest as LatencyResult).best ?: Long.MAX_VALUE
                do {
                    val candidate = iterator.next()
                    val latency = (candidate as LatencyResult).best ?: Long.MAX_VALUE
                    if (lowest > latency) {
                        fastest = candidate
                        lowest = latency
                    }
                } while (iterator.hasNext())
            }
        }
        val bestResult = fastest as LatencyResult?
        val bestProvider = bestResult?.provider
        oq1.d(
            onDismiss, ro0(3),
            sr1.g0(
                -2042699727,
                DnsDialogContent(
                    scrollState, strings, activeProvider, isActive, toggleState, pendingProvider, vpnState,
                    bestProvider, context, latencies, selectedProvider, isProbing, isBusy, onDismiss,
                    coroutineScope, permissionLauncher, pendingAction, 0
                ),
                composer
            ),
            composer,
            dirty and 0xe or 0x1b0, 0
        )
    } else {
        composer.V()
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = ComposableRestart(onDismiss, changed, 1)
    }
}

/** Stores the provider as selected and asks the DNS VPN service to start with it. */
fun toggleProvider(context: Context, provider: DnsProvider) {
    context.applicationContext.getSharedPreferences("vegeta_dns_preferences_v1", 0).edit()
        .putString("selected_provider", provider.id).apply()
    synchronized(DnsVpnService.lock) {
        val appContext = context.applicationContext
        val stateFlow = DnsVpnService.mutableState
        val current = (stateFlow.value as DnsVpnState).provider
        val requestId = UUID.randomUUID().toString()
        val editor = appContext.applicationContext
            .getSharedPreferences("vegeta_dns_preferences_v1", 0).edit().putString("request_id", requestId)
        val id = provider.id
        editor.putString("selected_provider", id).putString("active_provider", id).putBoolean("enabled", true).apply()
        stateFlow.i(null, DnsVpnState(DnsVpnStatus.STARTING, current))
        val startIntent = Intent(appContext, DnsVpnService::class.java).setAction("com.velnonex.app.DNS_START")
            .putExtra("provider_id", provider.id).putExtra("request_id", requestId)
        try {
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
            val errorFlow = DnsVpnService.mutableState
            val errorState = DnsVpnState(DnsVpnStatus.ERROR, current, DnsOperation.START)
            errorFlow.i(null, errorState)
        }
    }
}

/** Measures all providers once, stores the results and publishes them keyed by provider. */
suspend fun runLatencyProbe(isProbing: oo2, context: Context, latencies: oo2) {
    if (isProbing.value as Boolean) {
        return
    }
    isProbing.value = true
    try {
        val results = ya2.v(ProviderProbeTask(2, null, 0)) as List<*>
        for (result in results) {
            LatencyStore.save(context, result as LatencyResult)
        }
        val capacity = qa2.G(j70.A(results, 10))
        val map = LinkedHashMap<Any?, Any?>(if (capacity < 16) 16 else capacity)
        for (result in results) {
            map[(result as LatencyResult).provider] = result
        }
        latencies.value = map
    } finally {
        isProbing.value = false
    }
}
