/*
 * Gathers unrelated static helpers in the companion of an abstract class. One group reads an o70
 * bit reader: readExpGolomb decodes a value in up to three stages, parseBlocks uses it for a slot
 * count, and skipHeader reads two flags that decide which optional fields follow. Another group
 * checks preconditions: arguments, indexes and state are tested, and on failure a message
 * formatted with ls2.v is handed to h.q and similar calls. Android helpers adjust window flags,
 * open the system media output panel and cache one SharedPreferences under a lock. There are also
 * coroutine helpers, in which delayCoroutine builds a pm4 and hands it to runSuspending, and
 * Compose functions that build the parental-control screen, whose state refreshParentalState
 * reloads.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.util.Log
import android.view.Window
import java.math.RoundingMode
import java.util.Locale
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Subclasses must implement the seven abstract operations over nn5, fn5, on5 and gn5 values; the
 * cas methods report their outcome as a Boolean and the gas methods return an nn5 or fn5 for a
 * gn5. No companion function calls them, so every static helper works without an instance.
 */
abstract class ComposeUtils {

    abstract fun putThread(waiter: nn5, thread: Thread)

    abstract fun putNext(waiter: nn5, next: nn5)

    abstract fun casWaiters(future: on5, expect: nn5, update: nn5): Boolean

    abstract fun casListeners(future: on5, expect: fn5, update: fn5): Boolean

    abstract fun gasWaiters(future: gn5): nn5

    abstract fun gasListeners(future: gn5): fn5

    abstract fun casValue(future: on5, expect: Any?, update: Any?): Boolean

    companion object {
        @JvmField
        var sharedPreferences: SharedPreferences? = null

        @JvmStatic
        fun logError(msg: String, t: Throwable) {
            // Every message goes out at error level under the fixed tag ComposeInternal, with the
            // throwable attached.
            Log.e("ComposeInternal", msg, t)
        }

        /**
         * Reads up to three fields from reader: a runPrefix-bit field, then a valueBits-bit field
         * only if the first was all ones, then an extensionBits-bit field only if the second was
         * all ones. With (5, 8, 16), as parseBlocks uses it, a first field of 7 gives 7. A first
         * field of 31 followed by 10 gives 41. The sequence 31, 255, 100 gives 386.
         */
        @JvmStatic
        fun readExpGolomb(reader: o70, runPrefix: Int, valueBits: Int, extensionBits: Int): Int {
            // Widths above 31 are rejected because 1 shl n then stops giving the all-ones limit;
            // at 31, (1 shl 31) - 1 is still Int.MAX_VALUE.
            checkArgument(maxOf(maxOf(runPrefix, valueBits), extensionBits) <= 31)
            val runPrefixLimit = (1 shl runPrefix) - 1
            val valuePrefixLimit = (1 shl valueBits) - 1
            // Overflow check of the largest value that can be encoded; the result itself is not used.
            rm.l(rm.l(runPrefixLimit, valuePrefixLimit), 1 shl extensionBits)
            // Each stage compares reader.b() with its width before reading and returns -1 when it
            // is smaller, so a -1 result never contains a partial field.
            if (reader.b() < runPrefix) return -1
            val prefix = reader.g(runPrefix)
            // Any first field below the all-ones limit is final; with runPrefix 5, values 0 to 30
            // return directly.
            if (prefix != runPrefixLimit) {
                return prefix
            }
            if (reader.b() < valueBits) return -1
            val valuePrefix = reader.g(valueBits)
            // The second field counts on from runPrefixLimit, so every result of this stage is at
            // least runPrefixLimit.
            val value = runPrefixLimit + valuePrefix
            // Only an all-ones second field triggers the extension, whose value is added on top of
            // runPrefixLimit + valuePrefixLimit.
            if (valuePrefix == valuePrefixLimit) {
                if (reader.b() < extensionBits) return -1
                return value + reader.g(extensionBits)
            }
            return value
        }

        /**
         * Reads the decor view's current systemUiVisibility and writes back a copy in which only
         * the 0x700 bits differ, so flags set elsewhere are kept.
         */
        @JvmStatic
        fun setImmersiveMode(window: Window, enabled: Boolean) {
            val decorView = window.decorView
            val uiOptions = decorView.systemUiVisibility
            // 0x700: layout-stable, layout-hide-navigation and layout-fullscreen flags.
            decorView.systemUiVisibility = if (enabled) {
                // With enabled true the three bits are cleared.
                uiOptions and 0x700.inv()
            } else {
                // With enabled false the three bits are OR-ed in.
                uiOptions or 0x700
            }
        }

        /**
         * Runs block on scope and turns the outcome into either COROUTINE_SUSPENDED or a final
         * value. First, a handle built from scope.l, scope.m and scope.k is registered through
         * c8.L, wrapped in xt0. A throwable from the block is caught and wrapped in tc0, so
         * failures pass through the same scope.Z step as normal results.
         */
        @JvmStatic
        fun runSuspending(scope: pm4, block: oh1): Any? {
            val handle = c8.E(scope.l.f()).f(scope.m, scope, scope.k)
            c8.L(scope, xt0(handle))
            var result: Any? = try {
                // gr blocks are called directly through block.g after rq4.q(2, block), and all
                // others go through ug2.j0; both receive scope as receiver and continuation.
                if (block !is gr) {
                    ug2.j0(block, scope, scope)
                } else {
                    rq4.q(2, block)
                    block.g(scope, scope)
                }
            } catch (throwable: Throwable) {
                tc0(throwable, false)
            }
            var outcome: Any? = zj0.COROUTINE_SUSPENDED
            // A block that returned COROUTINE_SUSPENDED is passed straight back without consulting
            // scope.Z.
            if (result !== outcome) {
                val state = scope.Z(result)
                // When scope.Z answers zl0.f, outcome stays COROUTINE_SUSPENDED even though the
                // block has returned.
                if (state !== zl0.f) {
                    if (state is tc0) {
                        val reason = state.a
                        // Only an om4 whose g is this very scope is held back here; any other
                        // reason, including an om4 from a different scope, is thrown to the
                        // caller.
                        if (reason !is om4 || reason.g !== scope) {
                            throw reason
                        }
                        // Even with a matching om4, a block that threw (its result wrapped as tc0)
                        // rethrows its own throwable; only a normal return reaches outcome =
                        // result.
                        if (result is tc0) {
                            throw result.a
                        }
                    } else {
                        // Non-failure states are unwrapped through zl0.g0 before being returned.
                        result = zl0.g0(state)
                    }
                    outcome = result
                }
            }
            return outcome
        }

        /**
         * The intent is resolved first and pinned to a package only afterwards, so it is started
         * only by an activity whose app has a system flag.
         */
        @JvmStatic
        fun openMediaOutputSettings(context: Context): Boolean {
            val mediaOutputIntent = Intent()
                .addFlags(268435456)
                .setAction("com.android.settings.panel.action.MEDIA_OUTPUT")
                .putExtra("com.android.settings.panel.extra.PACKAGE_NAME", context.packageName)

            val resolveInfos = context.packageManager.queryIntentActivities(mediaOutputIntent, 0)
            // The first resolved activity whose app has FLAG_SYSTEM or FLAG_UPDATED_SYSTEM_APP
            // wins; entries whose activityInfo or applicationInfo is null are skipped. An empty
            // result, or one without such an app, returns false and starts nothing.
            for (resolveInfo in resolveInfos) {
                val activityInfo = resolveInfo.activityInfo
                activityInfo ?: continue
                val appInfo = activityInfo.applicationInfo
                if (appInfo == null ||
                    (appInfo.flags and (ApplicationInfo.FLAG_SYSTEM or ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) == 0
                ) {
                    continue
                }
                mediaOutputIntent.setPackage(appInfo.packageName)
                // An exception from startActivity is not caught here and reaches the caller.
                context.startActivity(mediaOutputIntent)
                return true
            }
            return false
        }

        /**
         * Calls o.o(3) and o.o(8) unconditionally, then reads both flags with o.f before acting on
         * either. The stream order is therefore aspectRatioFlag, then scalingFlag, with the
         * optional o.o(5) and o.o(6) calls after both.
         */
        @JvmStatic
        fun skipHeader(o: o70) {
            o.o(3)
            o.o(8)
            val aspectRatioFlag = o.f()
            val scalingFlag = o.f()
            if (aspectRatioFlag) {
                o.o(5)
            }
            if (scalingFlag) {
                o.o(6)
            }
        }

        /**
         * mode comes from o.g(2), so it is 0 to 3. Mode 0 calls o.o(6) and stops, mode 1 calls
         * o.o(slots * 7), and mode 2 walks the slots. Mode 3 reads the slot count through
         * readExpGolomb and then does nothing more.
         */
        @JvmStatic
        fun parseBlocks(o: o70) {
            val mode = o.g(2)
            // divisor and shift are the read widths used in mode 2: 6 and 5 by default, 8 and 7
            // when isComplex is set.
            var divisor = 6
            if (mode == 0) {
                o.o(6)
                return
            }

            var shift = 5
            // A -1 from readExpGolomb makes slots 0, so mode 1 calls o.o(0) and mode 2 runs no
            // iterations; a first field of 3 gives 4 slots.
            val slots = readExpGolomb(o, 5, 8, 16) + 1
            if (mode == 1) {
                o.o(slots * 7)
                return
            }

            if (mode == 2) {
                val isComplex = o.f()
                // The multiplier scales the value read: it is 5 when isComplex is false, so a
                // 6-bit read of 36 gives delta 180, and 1 when true, so an 8-bit read is used as
                // is.
                val multiplier = if (isComplex) 1 else 5
                if (isComplex) {
                    shift = 7
                }
                if (isComplex) {
                    divisor = 8
                }
                var index = 0
                while (index < slots) {
                    val delta: Int
                    // A set flag calls o.o(7) and counts as delta 0, which never triggers the
                    // extra o.n() calls or the slot skip.
                    if (o.f()) {
                        o.o(7)
                        delta = 0
                    } else {
                        // o.g(shift) is read only when the 2-bit value is 3, and o.n() follows
                        // only when the scaled value is non-zero.
                        if (o.g(2) == 3 && o.g(shift) * multiplier != 0) {
                            o.n()
                        }
                        delta = o.g(divisor) * multiplier
                        // Deltas of 0 and 180 skip this extra o.n(); with multiplier 5, reads of 0
                        // and 36 skip it, while 18 (delta 90) does not.
                        if (delta != 0 && delta != 180) {
                            o.n()
                        }
                        o.n()
                    }
                    // A set flag after an angled block makes the next slot be skipped.
                    if (delta != 0 && delta != 180 && o.f()) {
                        index++
                    }
                    // The loop ends as soon as index reaches or passes slots, so a skip on the
                    // last slot simply ends the loop.
                    index++
                }
            }
        }

        @JvmStatic
        fun addElapsedMicros(previous: Long, current: Long, start: Long, divisor: Int): Long {
            val unused = ss4.a
            // Masking with 0xffffffffL keeps only the low 32 bits of the difference, so a counter
            // that wrapped still yields a small positive span: start 0xFFFFFFF0 and current 0x10
            // give 0x20 (32). That span, 1000000L, divisor and RoundingMode.DOWN go to ss4.a0,
            // whose result is added to previous.
            return previous + ss4.a0((current - start) and 0xffffffffL, 1000000L, divisor.toLong(), RoundingMode.DOWN)
        }

        /**
         * Returns null at once, without running block, when timeMillis is zero or negative.
         * Otherwise it creates a pm4 tied to the caller's continuation and runs block through
         * runSuspending, returning whatever that gives, including COROUTINE_SUSPENDED.
         */
        @JvmStatic
        suspend fun delayCoroutine(timeMillis: Long, block: oh1): Any? {
            if (timeMillis <= 0L) return null

            var coroutine: pm4? = null
            try {
                return suspendCoroutineUninterceptedOrReturn { continuation ->
                    val timeoutCoroutine = pm4(timeMillis, continuation)
                    // The pm4 is stored before runSuspending runs, so the catch below can tell an
                    // om4 raised for this call from any other.
                    coroutine = timeoutCoroutine
                    runSuspending(timeoutCoroutine, block)
                }
            } catch (e: om4) {
                // An om4 whose g is this call's pm4 ends the call with null; every other om4 is
                // rethrown, and other exception types are not caught here.
                if (e.g !== coroutine) {
                    throw e
                }
                return null
            }
        }

        /**
         * Locking on the SharedPreferences class object makes concurrent first calls create at
         * most one instance, and later calls read the cache under the same lock. If at2.C yields
         * null, nothing is cached and the next call tries again; an exception from it propagates
         * and leaves the cache unchanged.
         */
        @JvmStatic
        @Throws(Exception::class)
        fun getSharedPreferences(context: Context): SharedPreferences? {
            return synchronized(SharedPreferences::class.java) {
                if (sharedPreferences == null) {
                    sharedPreferences = at2.C(lg5(context)) as SharedPreferences?
                }
                sharedPreferences
            }
        }

        /**
         * Picks one ParentalControlSectionStrings set for the current AppLocale and keeps seven
         * state holders in the composer. It then hands them, with onBack and onStateChanged, to
         * ParentalControlContent inside z43.i. Afterwards composer.t() is queried and, when
         * non-null, receives a RestartGroupLambda built from the original arguments.
         */
        @JvmStatic
        fun ParentalControlSection(onBack: yg1, onStateChanged: yg1, parentComposer: pe0, changed: Int) {
            val composer = parentComposer as ve0
            composer.d0(1154691558)
            // When changed and 6 is zero, 4 or 2 is OR-ed in depending on composer.h(onBack);
            // otherwise changed is kept as given. Bits 32 and 16 are filled the same way for
            // onStateChanged.
            val backFlags = if ((changed and 6) == 0) {
                (if (composer.h(onBack)) 4 else 2) or changed
            } else {
                changed
            }
            val flags = if ((changed and 0x30) == 0) {
                backFlags or (if (composer.h(onStateChanged)) 32 else 16)
            } else {
                backFlags
            }
            // The second argument to composer.S is false only when flags and 0x13 equals 18, for
            // example flags 0x12; in that case the else branch calls composer.V instead of
            // building the content.
            if (composer.S(flags and 1, (flags and 0x13) != 18)) {
                val context = composer.j(m8.b) as Context
                // Ordinals 2 to 7 select the French, Spanish, Italian, Portuguese, German and
                // Turkish texts, and every other ordinal, 0 and 1 included, falls back to English.
                // Each set passes eighteen strings in the same positional order, so any added
                // language must keep that order.
                val strings = when (AppLocale.a().ordinal) {
                    2 -> ParentalControlSectionStrings(
                        "Contrôle parental",
                        "Masquer les catégories adultes avec votre code parental.",
                        "Contrôle parental activé : les catégories adultes sont masquées.",
                        "Contrôle parental déverrouillé : les catégories adultes sont visibles.",
                        "Créer votre code",
                        "Nouveau code (4 chiffres minimum)",
                        "Confirmer le code",
                        "Code actuel",
                        "Enregistrer le code",
                        "Déverrouiller les catégories adultes",
                        "Verrouiller les catégories adultes",
                        "Supprimer le code enregistré",
                        "Retour",
                        "Choisissez un code d'au moins 4 chiffres.",
                        "La confirmation ne correspond pas au nouveau code.",
                        "Code incorrect.",
                        "Code enregistré. Les catégories adultes sont maintenant masquées.",
                        "Code supprimé. Les catégories adultes sont de nouveau visibles."
                    )
                    3 -> ParentalControlSectionStrings(
                        "Control parental",
                        "Oculta las categorías para adultos con tu código parental.",
                        "Control parental activado: las categorías para adultos están ocultas.",
                        "Control parental desbloqueado: las categorías para adultos son visibles.",
                        "Crear tu código",
                        "Nuevo código (mínimo 4 dígitos)",
                        "Confirmar el código",
                        "Código actual",
                        "Guardar código",
                        "Desbloquear categorías para adultos",
                        "Bloquear categorías para adultos",
                        "Eliminar código guardado",
                        "Volver",
                        "Elige un código de al menos 4 dígitos.",
                        "La confirmación no coincide con el nuevo código.",
                        "Código incorrecto.",
                        "Código guardado. Las categorías para adultos están ocultas.",
                        "Código eliminado. Las categorías para adultos vuelven a ser visibles."
                    )
                    4 -> ParentalControlSectionStrings(
                        "Controllo parentale",
                        "Nascondi le categorie per adulti con il tuo codice parentale.",
                        "Controllo parentale attivo: le categorie per adulti sono nascoste.",
                        "Controllo parentale sbloccato: le categorie per adulti sono visibili.",
                        "Crea il tuo codice",
                        "Nuovo codice (minimo 4 cifre)",
                        "Conferma il codice",
                        "Codice attuale",
                        "Salva codice",
                        "Sblocca categorie per adulti",
                        "Blocca categorie per adulti",
                        "Elimina codice salvato",
                        "Indietro",
                        "Scegli un codice di almeno 4 cifre.",
                        "La conferma non corrisponde al nuovo codice.",
                        "Codice errato.",
                        "Codice salvato. Le categorie per adulti sono ora nascoste.",
                        "Codice eliminato. Le categorie per adulti sono di nuovo visibili."
                    )
                    5 -> ParentalControlSectionStrings(
                        "Controle parental",
                        "Oculte categorias adultas com o seu código parental.",
                        "Controle parental ativo: as categorias adultas estão ocultas.",
                        "Controle parental desbloqueado: as categorias adultas estão visíveis.",
                        "Criar o seu código",
                        "Novo código (mínimo 4 dígitos)",
                        "Confirmar o código",
                        "Código atual",
                        "Salvar código",
                        "Desbloquear categorias adultas",
                        "Bloquear categorias adultas",
                        "Excluir código salvo",
                        "Voltar",
                        "Escolha um código de pelo menos 4 dígitos.",
                        "A confirmação não corresponde ao novo código.",
                        "Código incorreto.",
                        "Código salvo. As categorias adultas agora estão ocultas.",
                        "Código excluído. As categorias adultas estão visíveis novamente."
                    )
                    6 -> ParentalControlSectionStrings(
                        "Kindersicherung",
                        "Erwachsenenkategorien mit Ihrem Code ausblenden.",
                        "Kindersicherung aktiv: Erwachsenenkategorien sind ausgeblendet.",
                        "Kindersicherung entsperrt: Erwachsenenkategorien sind sichtbar.",
                        "Code erstellen",
                        "Neuer Code (mindestens 4 Ziffern)",
                        "Code bestätigen",
                        "Aktueller Code",
                        "Code speichern",
                        "Erwachsenenkategorien entsperren",
                        "Erwachsenenkategorien sperren",
                        "Gespeicherten Code löschen",
                        "Zurück",
                        "Wählen Sie einen Code mit mindestens 4 Ziffern.",
                        "Die Bestätigung stimmt nicht mit dem neuen Code überein.",
                        "Falscher Code.",
                        "Code gespeichert. Erwachsenenkategorien sind jetzt ausgeblendet.",
                        "Code gelöscht. Erwachsenenkategorien sind wieder sichtbar."
                    )
                    7 -> ParentalControlSectionStrings(
                        "Ebeveyn denetimi",
                        "Ebeveyn kodunuzla yetişkin kategorilerini gizleyin.",
                        "Ebeveyn denetimi etkin: yetişkin kategorileri gizli.",
                        "Ebeveyn denetimi açık: yetişkin kategorileri görünür.",
                        "Kod oluşturun",
                        "Yeni kod (en az 4 rakam)",
                        "Kodu onaylayın",
                        "Mevcut kod",
                        "Kodu kaydet",
                        "Yetişkin kategorilerinin kilidini aç",
                        "Yetişkin kategorilerini kilitle",
                        "Kayıtlı kodu sil",
                        "Geri",
                        "En az 4 rakamlı bir kod seçin.",
                        "Onay yeni kodla eşleşmiyor.",
                        "Yanlış kod.",
                        "Kod kaydedildi. Yetişkin kategorileri artık gizli.",
                        "Kod silindi. Yetişkin kategorileri yeniden görünür."
                    )
                    else -> ParentalControlSectionStrings(
                        "Parental control",
                        "Hide adult categories with your parental code.",
                        "Parental control is active: adult categories are hidden.",
                        "Parental control is unlocked: adult categories are visible.",
                        "Create your code",
                        "New code (4 digits minimum)",
                        "Confirm the code",
                        "Current code",
                        "Save code",
                        "Unlock adult categories",
                        "Lock adult categories",
                        "Delete saved code",
                        "Back",
                        "Choose a code with at least 4 digits.",
                        "The confirmation does not match the new code.",
                        "Incorrect code.",
                        "Code saved. Adult categories are now hidden.",
                        "Code deleted. Adult categories are visible again."
                    )
                }

                // Each holder is fetched with composer.P and, when that returns oe0.a, created
                // with q32.s and stored with composer.l0; the seven fetches follow one fixed order
                // with no branch between them. The two flags start from ParentalControl.b and
                // ParentalControl.f for this context, the three code inputs start empty and the
                // form starts hidden.
                val empty = oe0.a
                var enabledSlot = composer.P()
                if (enabledSlot === empty) {
                    enabledSlot = q32.s(ParentalControl.b(context))
                    composer.l0(enabledSlot)
                }
                val parentalControlEnabled = enabledSlot as dv2

                var codeSavedSlot = composer.P()
                if (codeSavedSlot === empty) {
                    codeSavedSlot = q32.s(ParentalControl.f(context))
                    composer.l0(codeSavedSlot)
                }
                val codeSaved = codeSavedSlot as dv2

                var enteredCodeSlot = composer.P()
                if (enteredCodeSlot === empty) {
                    enteredCodeSlot = q32.s("")
                    composer.l0(enteredCodeSlot)
                }
                val enteredCode = enteredCodeSlot as dv2

                var currentCodeSlot = composer.P()
                if (currentCodeSlot === empty) {
                    currentCodeSlot = q32.s("")
                    composer.l0(currentCodeSlot)
                }
                val currentPasswordInput = currentCodeSlot as dv2

                var newCodeSlot = composer.P()
                if (newCodeSlot === empty) {
                    newCodeSlot = q32.s("")
                    composer.l0(newCodeSlot)
                }
                val newPasswordInput = newCodeSlot as dv2

                var confirmCodeSlot = composer.P()
                if (confirmCodeSlot === empty) {
                    confirmCodeSlot = q32.s("")
                    composer.l0(confirmCodeSlot)
                }
                val confirmPasswordInput = confirmCodeSlot as dv2

                var formVisibleSlot = composer.P()
                if (formVisibleSlot === empty) {
                    formVisibleSlot = q32.s(false)
                    composer.l0(formVisibleSlot)
                }
                val isFormVisible = formVisibleSlot as dv2

                // The content lambda, keyed 635067773, captures strings, context, both callbacks
                // and all seven holders; (flags and 0xe) or 0x180 forwards only the onBack bits of
                // flags.
                z43.i(
                    onBack,
                    null,
                    fv1.H(
                        635067773,
                        ParentalControlContent(
                            strings,
                            context,
                            onStateChanged,
                            parentalControlEnabled,
                            codeSaved,
                            confirmPasswordInput,
                            isFormVisible,
                            enteredCode,
                            currentPasswordInput,
                            newPasswordInput,
                            onBack,
                            0
                        ),
                        composer
                    ),
                    composer,
                    (flags and 0xe) or 0x180,
                    2
                )
            } else {
                composer.V()
            }
            val end = composer.t()
            if (end != null) {
                // The restart lambda is built from the original changed rather than the computed
                // flags.
                end.d = RestartGroupLambda(onBack, onStateChanged, changed, 3)
            }
        }

        /**
         * Keeps only characters for which Character.isDigit is true, which includes non-ASCII
         * decimal digits, then passes the result with 12 to vc4.o0. For example, "12-34 ab"
         * becomes "1234" before that call, and a digit-free input reaches vc4.o0 as an empty
         * string.
         */
        @JvmStatic
        fun extractDigits(value: String): String {
            val builder = StringBuilder()
            val length = value.length
            for (index in 0 until length) {
                val ch = value[index]
                if (Character.isDigit(ch)) {
                    builder.append(ch)
                }
            }
            return vc4.o0(12, builder.toString())
        }

        @JvmStatic
        fun setBooleanState(state: dv2, value: Boolean) {
            state.value = value
        }

        /**
         * Both holders are reloaded from ParentalControl before onStateChanged.b() runs, so they
         * already hold the new values when the callback fires.
         */
        @JvmStatic
        fun refreshParentalState(
            context: Context,
            onStateChanged: yg1,
            isParentalControlEnabled: dv2,
            isPasswordSet: dv2
        ) {
            isParentalControlEnabled.value = ParentalControl.b(context)
            isPasswordSet.value = ParentalControl.f(context)
            onStateChanged.b()
        }

        /**
         * Passes value and onValueChange to os2.b, together with a modifier from u42.G, a label
         * composable built from LabelLambda, an s53 visual transformation, qx1(8, 0, 123) keyboard
         * options, a 14.0f nt3.b shape and colors from lj1.e.
         */
        @JvmStatic
        fun CodeTextField(value: String, onValueChange: ah1, label: String, parentComposer: pe0, changed: Int) {
            val composer = parentComposer as ve0
            composer.d0(-159759865)
            // Unlike ParentalControlSection, the incoming changed is not tested first: 4 or 2 from
            // composer.f(value) and 256 or 128 from composer.f(label) are always OR-ed in.
            val flags = changed or (if (composer.f(value)) 4 else 2) or (if (composer.f(label)) 256 else 128)
            // Content is skipped through composer.V only when composer.S receives false, which
            // happens when flags and 0x93 equals 146.
            if (composer.S(flags and 1, (flags and 0x93) != 146)) {
                val modifier = u42.G(h74.d(qr2.g, 1.0f), 14.0f, 6.0f, null, composer, 438, 60)
                val visualTransformation = s53()
                val keyboardOptions = qx1(8, 0, 123)
                val shape = nt3.b(14.0f)
                val white = bb0.c
                val focusedBorder = fv1.e(4280411862L)
                val unfocusedBorder = fv1.e(4279970355L)
                // The colors are positional, so their order matters: the first two are both bb0.c,
                // the fifth and sixth share 4280411862L, and the last two share 4287536038L.
                val colors = lj1.e(
                    white,
                    white,
                    fv1.e(4278916122L),
                    fv1.e(4278916122L),
                    fv1.e(4280411862L),
                    focusedBorder,
                    unfocusedBorder,
                    fv1.e(4287536038L),
                    fv1.e(4287536038L),
                    composer
                )
                os2.b(
                    value, onValueChange, modifier, false, false, null,
                    fv1.H(-807293906, LabelLambda(label, 2), composer),
                    visualTransformation, keyboardOptions, null, true, 0, 0, shape,
                    colors, composer, (flags and 0xe) or 0xc00030, 12779520, 1916792
                )
            } else {
                composer.V()
            }
            val end = composer.t()
            if (end != null) {
                // As in ParentalControlSection, the restart lambda gets the original changed, not
                // the computed flags.
                end.d = CodeFieldRestartLambda(value, onValueChange, label, changed, 6)
            }
        }

        /**
         * Creates an ap3 holder that the yx3 block receives, runs that block through state.d with
         * jv2.Default, and returns the holder's g field afterwards rather than value.
         */
        @JvmStatic
        suspend fun animateScrollBy(state: az3, value: Float, animationSpec: oq4): Float {
            val consumed = ap3()
            state.d(jv2.Default, yx3(value, animationSpec, consumed, null))
            return consumed.g
        }

        /**
         * Assumes the index is already known to be out of range. A negative index gives the "must
         * not be negative" text, and any other index with a non-negative size gives the "greater
         * than size" text without comparing the two. A negative size with a non-negative index
         * goes to h.q, and null is returned only if h.q returns.
         */
        @JvmStatic
        fun badPositionIndex(index: Int, size: Int, desc: String): String? {
            if (index < 0) {
                return ls2.v("%s (%s) must not be negative", desc, index)
            }
            if (size >= 0) {
                return ls2.v("%s (%s) must not be greater than size (%s)", desc, index, size)
            }
            h.q(hv2.a(size, "negative size: "))
            return null
        }

        /**
         * Every checkArgument overload returns at once when expression is true, so a passing check
         * never formats a message; on failure ls2.v fills the template and h.q receives it.
         */
        @JvmStatic
        fun checkArgument(first: Int, second: Int, template: String, expression: Boolean) {
            if (expression) {
                return
            }
            h.q(ls2.v(template, first, second))
        }

        @JvmStatic
        fun checkArgument(value: Int, template: String, expression: Boolean) {
            if (expression) {
                return
            }
            h.q(ls2.v(template, value))
        }

        @JvmStatic
        fun checkArgument(value: Long, template: String, expression: Boolean) {
            if (expression) {
                return
            }
            h.q(ls2.v(template, value))
        }

        @JvmStatic
        fun checkArgument(message: String, expression: Boolean) {
            if (expression) {
                return
            }
            h.q(message)
        }

        @JvmStatic
        fun checkArgument(expression: Boolean) {
            if (expression) {
                return
            }
            xw3.a()
        }

        @JvmStatic
        fun checkArgument(expression: Boolean, template: String, first: Long, second: Long) {
            if (expression) {
                return
            }
            h.q(ls2.v(template, first, second))
        }

        @JvmStatic
        fun checkArgument(expression: Boolean, template: String, arg: Any?) {
            if (expression) {
                return
            }
            h.q(ls2.v(template, arg))
        }

        @JvmStatic
        fun checkArgument(expression: Boolean, template: String, first: Any?, second: Comparable<*>?) {
            if (expression) {
                return
            }
            h.q(ls2.v(template, first, second))
        }

        /**
         * Valid indexes run from 0 to size - 1, so index 5 with size 5 fails with "index (5) must
         * be less than size (5)" and a negative index gets the "must not be negative" text. Both
         * are thrown as IndexOutOfBoundsException, but a non-negative index with a negative size
         * goes to h.q instead.
         */
        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            if (index >= 0 && index < size) {
                return
            }
            val message: String
            if (index >= 0) {
                if (size < 0) {
                    h.q(hv2.a(size, "negative size: "))
                    return
                }
                message = ls2.v("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                message = ls2.v("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        @JvmStatic
        fun checkNotNull(value: rj2) {
            // Reading javaClass dereferences value; the method has no other effect.
            value.javaClass
        }

        @JvmStatic
        fun checkNotNull(reference: Any?, message: String) {
            // On null, message goes to h.n unformatted.
            if (reference != null) {
                return
            }
            h.n(message)
        }

        /**
         * Unlike checkElementIndex, index == size passes (5 with size 5); on failure, the text
         * from badPositionIndex goes to h.h.
         */
        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            if (index >= 0 && index <= size) {
                return
            }
            h.h(badPositionIndex(index, size, "index"))
        }

        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            if (start < 0 || end < start || end > size) {
                // The message names the first bad bound: a start outside 0..size gets the start
                // index text, otherwise an end outside 0..size gets the end index text. Otherwise
                // end < start, and start 2, end 1, size 5 gives "end index (1) must not be less
                // than start index (2)".
                throw IndexOutOfBoundsException(
                    if (start >= 0 && start <= size) {
                        if (end >= 0 && end <= size) {
                            ls2.v("end index (%s) must not be less than start index (%s)", end, start)
                        } else {
                            badPositionIndex(end, size, "end index")
                        }
                    } else {
                        badPositionIndex(start, size, "start index")
                    }
                )
            }
        }

        /**
         * Follows the checkArgument pattern, but failures go to h.t, or to xw3.d() when there is
         * no message.
         */
        @JvmStatic
        fun checkState(message: String, expression: Boolean) {
            if (expression) {
                return
            }
            h.t(message)
        }

        @JvmStatic
        fun checkState(expression: Boolean) {
            if (expression) {
                return
            }
            xw3.d()
        }

        @JvmStatic
        fun equal(first: Any?, second: Any?): Boolean {
            // Identity is checked first, so two nulls are equal; equals runs only on a non-null
            // first, so null against a non-null value is false.
            return first === second || first != null && first == second
        }

        @JvmStatic
        fun toLanguageTag(locale: Locale): String {
            return locale.toLanguageTag()
        }

        @JvmStatic
        fun isSemanticsFlagSet(node: j34): Boolean {
            val config = node.k()
            val key = n34.A
            return config.g.c(key)
        }

        /**
         * Returns false when manager.d or its c() is null; otherwise the answer is zq.B applied to
         * zq.c0(coordinates) and manager.l(isStartHandle).
         */
        @JvmStatic
        fun isSelectionHandleInVisibleBounds(manager: tj4, isStartHandle: Boolean): Boolean {
            val state = manager.d
            if (state != null) {
                val coordinates = state.c()
                if (coordinates != null) {
                    return zq.B(zq.c0(coordinates), manager.l(isStartHandle))
                }
            }
            return false
        }
    }
}
