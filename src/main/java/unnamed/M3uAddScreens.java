/*
 * Builds the Compose screens for managing personal M3U playlists: an add dialog with a name and
 * link form and a QR panel, an expiry dialog, a status badge, a playlist list with item cards, and
 * small indexed title tiles. Each composable first folds its argument checks into $dirty and runs
 * its body only when that value differs from the all-unchanged pattern. Remembered values are
 * created once while the slot still reads cb0.a, and are rebuilt only when an input they capture
 * is reported changed. Each composable then stores a restart callback built from its original
 * arguments. The dialog, expiry and list functions get their text from m3uStrings, and the form,
 * badge, card and QR panel take an M3uStrings argument.
 */
package unnamed;

import android.content.Context;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Holds only static constants and functions, so nothing here creates or needs an instance.
 */
public abstract class M3uAddScreens {
    public static final int ZERO = 0;

    /**
     * These shared colour values are each computed once by sr1.i from a fixed literal when the
     * class loads. The badge, field colours, title tiles, cards and QR panel pass them as colour
     * arguments.
     */
    public static final long PRIMARY = sr1.i(4278652950L);

    public static final long SURFACE = sr1.i(4278916893L);

    public static final long SECONDARY = sr1.i(4279841853L);

    public static final long TERTIARY = sr1.i(4280411862L);

    public static final long ACCENT = sr1.i(4281722252L);

    public static final long MUTED = sr1.i(4287734188L);

    public static final long HIGHLIGHT = sr1.i(4294929274L);

    /**
     * Owns the add dialog's state: name and link text, a submitting flag, an error, QR data and
     * status text, all created on the first pass and kept across re-runs. It works out whether
     * submission is allowed and hands every holder to ColumnContent inside oq1.d.
     */
    public static final void AddM3uDialog(rd1 onDismiss, td1 onAdd, ib0 $composer, int $changed) {
        $composer.c0(1721825721);
        int $dirty = $changed;
        // Slot 0 (bits 1 to 3) is checked only when the caller left it unset: h returning true
        // stores 4 and false stores 2. onAdd's slot (bits 4 to 6) is always checked and gives 32
        // or 16.
        if (($changed & 6) == 0) {
            $dirty |= $composer.h(onDismiss) ? 4 : 2;
        }
        $dirty |= $composer.h(onAdd) ? 32 : 16;
        // Mask 19 keeps bit 0 and the low flag of both slots, and 18 is the value when both slots
        // hold 2. For example, with $changed 0 and both h checks false, $dirty is 18 and S gets
        // false. When S returns false, only V runs in place of the body.
        if ($composer.S($dirty & 1, ($dirty & 19) != 18)) {
            Context context = (Context) $composer.j(m8.b);
            M3uStrings strings = m3uStrings();
            Object scopeValue = $composer.P();
            w9 empty = cb0.a;
            // Each holder below follows this rule: it is built only while the slot still reads the
            // empty marker, then stored with k0. Later passes reuse the same holder, so typed
            // text, the submitting flag, the error and the QR state survive re-runs.
            if (scopeValue == empty) {
                scopeValue = ya2.x($composer);
                $composer.k0(scopeValue);
            }
            fg0 scope = (fg0) scopeValue;
            boolean isMobile = $composer.j(LocalDeviceType.local) == DeviceType.MOBILE;
            Object nameValue = $composer.P();
            if (nameValue == empty) {
                nameValue = u02.u("");
                $composer.k0(nameValue);
            }
            oo2 name = (oo2) nameValue;
            Object linkValue = $composer.P();
            if (linkValue == empty) {
                linkValue = u02.u("");
                $composer.k0(linkValue);
            }
            oo2 m3uLink = (oo2) linkValue;
            Object submittingValue = $composer.P();
            if (submittingValue == empty) {
                submittingValue = u02.u(Boolean.FALSE);
                $composer.k0(submittingValue);
            }
            oo2 isSubmitting = (oo2) submittingValue;
            Object errorValue = $composer.P();
            if (errorValue == empty) {
                errorValue = u02.u(null);
                $composer.k0(errorValue);
            }
            oo2 error = (oo2) errorValue;
            Object qrValue = $composer.P();
            if (qrValue == empty) {
                qrValue = u02.u(null);
                $composer.k0(qrValue);
            }
            oo2 qrData = (oo2) qrValue;
            Object statusValue = $composer.P();
            if (statusValue == empty) {
                // The initial status text is read from strings only on the first pass. A later
                // language change rebuilds the effect below but does not reset this holder.
                statusValue = u02.u(strings.initialQrStatus());
                $composer.k0(statusValue);
            }
            oo2 statusText = (oo2) statusValue;
            Boolean isMobileKey = isMobile;
            // The effect object is rebuilt when isMobile or strings is reported changed, but ya2.f
            // receives only isMobileKey as its key.
            boolean changedEffect = $composer.g(isMobile) | $composer.f(strings);
            Object effectValue = $composer.P();
            if (changedEffect || effectValue == empty) {
                // The effect gets the QR, status, name and link holders, which are the same
                // holders ColumnContent reads below.
                effectValue = new LaunchedEffectAction(isMobile, strings, qrData, statusText, name, m3uLink, null);
                $composer.k0(effectValue);
            }
            ya2.f($composer, (he1) effectValue, isMobileKey);

            // Submitting is possible only with an http(s) link and no request in progress
            boolean isValidUrl;
            if (!(Boolean) isSubmitting.getValue()) {
                Pattern pattern = Pattern.compile("^https?://", 66);
                String link = i34.l0((String) m3uLink.getValue()).toString();
                isValidUrl = pattern.matcher(link).find();
            } else {
                isValidUrl = false;
            }

            // A value of 4 in bits 1 to 3 means onDismiss's slot holds the changed code. In that
            // case, or on the first pass, the handler capturing onDismiss and isSubmitting is
            // rebuilt, so it never keeps a stale callback.
            boolean changed = ($dirty & 14) == 4;
            Object dismissValue = $composer.P();
            if (changed || dismissValue == empty) {
                dismissValue = new ActionHandler(onDismiss, isSubmitting, 2);
                $composer.k0(dismissValue);
            }

            // ColumnContent gets isValidUrl, scope, context, both callbacks and all six holders.
            // Its body is built by the content lambda, not here. The 432 flag equals the 0x1b0
            // constant PlaylistList passes to the same oq1.d call.
            oq1.d((rd1) dismissValue, new ro0(3),
                    sr1.g0(138643664, new ColumnContent(strings, isValidUrl, scope, context, onAdd, onDismiss,
                            isSubmitting, isMobile, name, m3uLink, error, qrData, statusText), $composer),
                    $composer, 432, 0);
        } else {
            $composer.V();
        }
        // The restart callback keeps the original $changed, not $dirty, so a re-run repeats the
        // slot checks with the same onDismiss and onAdd.
        of3 restartScope = $composer.t();
        if (restartScope != null) {
            restartScope.d = new ScopeUpdateAction(onDismiss, onAdd, $changed, 4);
        }
    }

    /**
     * Shows the caption for syncing and message inside a provided copy of the value currently held
     * under cb4.a.
     */
    public static final void SyncStatusText(w10 syncing, ql2 message, ib0 $composer, int $changed) {
        $composer.c0(1789037603);
        // Both arguments are always checked with f. Slot 0 gives 4 or 2 and slot 1 gives 32 or 16,
        // ORed onto whatever $changed already carries.
        int $dirty = ($composer.f(syncing) ? 4 : 2) | $changed | ($composer.f(message) ? 32 : 16);
        if ($composer.S($dirty & 1, ($dirty & 19) != 18)) {
            fc0 provider = cb4.a;
            // The current value under cb4.a is copied through ub4.a with p12.j(12) supplied as one
            // override. That copy is then provided around CaptionContent for syncing and message.
            j70.d(provider.a(ub4.a((ub4) $composer.j(provider), 0L, 0L, null, null, 0L, p12.j(12), null, 16646143)),
                    sr1.g0(-2049281821, new CaptionContent(syncing, message), $composer), $composer, 56);
        } else {
            $composer.V();
        }
        of3 restartScope = $composer.t();
        if (restartScope != null) {
            // The restart callback uses CaptionContent's three-argument constructor, which carries
            // $changed, unlike the two-argument content lambda above.
            restartScope.d = new CaptionContent(syncing, message, $changed);
        }
    }

    /**
     * Lays out a column with a labelled name field and a labelled link field. On mobile both
     * fields are always editable. Elsewhere each field has its own edit-mode holder that keeps it
     * read-only until that holder turns true.
     */
    public static final void AddM3uForm(String accentColor, td1 onDone, String accessibilityContext, td1 onMessageChange,
            M3uStrings interactionSource, boolean showCustomVk, ib0 $composer, int $changed) {
        $composer.c0(-1288504219);
        // Only four of the six arguments are checked here. onDone and onMessageChange get no 32/16
        // or 2048/1024 bits, so their slots come only from the caller's $changed.
        int $dirty = $changed | ($composer.f(accentColor) ? 4 : 2) | ($composer.f(accessibilityContext) ? 256 : 128)
                | ($composer.f(interactionSource) ? 16384 : 8192) | ($composer.g(showCustomVk) ? 131072 : 65536);
        // 0x12493 keeps bit 0 plus the low flag of six slots, and 74898 (0x12492) is the value
        // with all six slots at 2. The body therefore runs if any slot differs from 2 or bit 0 is
        // set.
        if ($composer.S($dirty & 1, (0x12493 & $dirty) != 74898)) {
            uz3 header = (uz3) $composer.j(dc0.p);
            Object focusValue = $composer.P();
            w9 empty = cb0.a;
            l61 linkFocus = (l61) (focusValue == empty ? w04.b($composer) : focusValue);
            boolean isMobile = $composer.j(LocalDeviceType.local) == DeviceType.MOBILE;
            boolean changed = $composer.g(isMobile);
            Object editModeValue = $composer.P();
            // Edit mode starts equal to isMobile: true on mobile, false elsewhere. It is recreated
            // whenever isMobile is reported changed, which resets it to that starting value.
            if (changed || editModeValue == empty) {
                editModeValue = u02.u(isMobile);
                $composer.k0(editModeValue);
            }
            oo2 editMode = (oo2) editModeValue;
            boolean changed2 = $composer.g(isMobile);
            Object linkEditModeValue = $composer.P();
            if (changed2 || linkEditModeValue == empty) {
                // The link field has its own holder built by the same rule, so each field's
                // read-only state is tracked separately.
                linkEditModeValue = u02.u(isMobile);
                $composer.k0(linkEditModeValue);
            }
            oo2 linkEditMode = (oo2) linkEditModeValue;
            Object nameFocusedValue = $composer.P();
            if (nameFocusedValue == empty) {
                nameFocusedValue = u02.u(Boolean.FALSE);
                $composer.k0(nameFocusedValue);
            }
            oo2 isNameFocused = (oo2) nameFocusedValue;
            Object linkFocusedValue = $composer.P();
            if (linkFocusedValue == empty) {
                linkFocusedValue = u02.u(Boolean.FALSE);
                $composer.k0(linkFocusedValue);
            }
            oo2 isLinkFocused = (oo2) linkFocusedValue;

            Boolean editModeKey = (Boolean) editMode.getValue();
            Boolean nameFocusedKey = (Boolean) isNameFocused.getValue();
            boolean changed3 = $composer.f(editMode) | $composer.f(header);
            Object nameEffect = $composer.P();
            if (changed3 || nameEffect == empty) {
                // The name and link effect objects differ only in their holders and the trailing 0
                // or 1. Each effect is keyed on its field's edit mode and focus value and is
                // rebuilt if the holder or header changes.
                nameEffect = new TaggedFunction(header, editMode, isNameFocused, null, 0);
                $composer.k0(nameEffect);
            }
            ya2.g(editModeKey, nameFocusedKey, (he1) nameEffect, $composer);

            Boolean linkEditModeKey = (Boolean) linkEditMode.getValue();
            Boolean linkFocusedKey = (Boolean) isLinkFocused.getValue();
            boolean changed4 = $composer.f(linkEditMode) | $composer.f(header);
            Object linkEffect = $composer.P();
            if (changed4 || linkEffect == empty) {
                linkEffect = new TaggedFunction(header, linkEditMode, isLinkFocused, null, 1);
                $composer.k0(linkEffect);
            }
            ya2.g(linkEditModeKey, linkFocusedKey, (he1) linkEffect, $composer);

            nl2 modifier = nl2.g;
            ql2 columnModifier = ay3.d(modifier, 1.0F);
            n80 columnPolicy = l80.a(ya2.c, p5.t, $composer, 0);
            int compoundKeyHash = Long.hashCode($composer.T);
            l03 localMap = $composer.l();
            ql2 materialized = dh4.J($composer, columnModifier);
            za0.b.getClass();
            kv1 constructor = ya0.b;
            // Everything from here up to the matching p(true) is nested under the node opened by
            // e0. The setters that follow apply the column policy, locals, key hash and modifier
            // to that node.
            $composer.e0();
            if ($composer.S) {
                $composer.k(constructor);
            } else {
                $composer.n0();
            }
            p12.s($composer, ya0.e, columnPolicy);
            p12.s($composer, ya0.d, localMap);
            p12.l($composer, compoundKeyHash, ya0.f);
            p12.p($composer, ya0.g);
            p12.s($composer, ya0.c, materialized);

            // accentColor and onDone are the value and callback of the name field, labelled by
            // nameLabel. accessibilityContext and onMessageChange play the same roles for the link
            // field.
            String text2 = interactionSource.nameLabel();
            long color = p70.c;
            long fontSize = p12.j(11);
            b81 fontWeight = b81.m;
            cb4.b(text2, null, color, fontSize, fontWeight, 0L, null, 0L, 0, false, 0, 0, null, $composer, 1597824, 0,
                    262058);
            // When showCustomVk is true the spacing shrinks: 3 instead of 6 under each label, and
            // 7 instead of 14 between the two fields.
            ql2 rowTextNavigation = g1.b(modifier, showCustomVk ? 3.0F : 6.0F, $composer, modifier, 1.0F);
            boolean changed5 = $composer.g(isMobile) | $composer.f(editMode);
            Object nameFocusHandler = $composer.P();
            if (changed5 || nameFocusHandler == empty) {
                // The focus and key handlers capture isMobile, the edit-mode holder and, for key
                // handling, header. They are rebuilt whenever any captured value is reported
                // changed.
                nameFocusHandler = new ToggleStateUpdater(isMobile, isNameFocused, editMode, 0);
                $composer.k0(nameFocusHandler);
            }
            ql2 rowTextNavigation2 = sr1.c0(rowTextNavigation, (td1) nameFocusHandler);
            boolean changed6 = $composer.g(isMobile) | $composer.f(editMode) | $composer.f(header);
            Object nameKeyHandler = $composer.P();
            if (changed6 || nameKeyHandler == empty) {
                nameKeyHandler = new FieldKeyHandler(isMobile, header, editMode, 0);
                $composer.k0(nameKeyHandler);
            }
            ql2 nameFieldModifier = p12.C(oq1.b0(rowTextNavigation2, (td1) nameKeyHandler), 14.0F, 6.0F, null,
                    $composer, 432, 60);
            // On TV the fields stay read-only until edit mode is entered
            boolean nameReadOnly = !isMobile && !(Boolean) editMode.getValue();
            cu1 actions = new cu1(6, 119);
            boolean changed7 = $composer.f(editMode) | $composer.f(linkEditMode);
            Object nextValue = $composer.P();
            if (changed7 || nextValue == empty) {
                // The name field's next action is FocusNextAction, which holds linkFocus and both
                // edit-mode holders. linkFocus is also attached to the link field through ya2.C
                // below, which ties the two fields together.
                nextValue = new FocusNextAction(linkFocus, editMode, linkEditMode, 6);
                $composer.k0(nextValue);
            }
            td1 onNext = (td1) nextValue;
            bu1 keyboardActions = new bu1(null, onNext, null, 59);
            b94 colors = fieldColors($composer);
            ol3 shape = pl3.b(14.0F);
            da0 placeholder = sr1.g0(-563586924, new FieldHint(9, interactionSource), $composer);
            boolean linkReadOnly = false;
            // $dirty & 0xe forwards only accentColor's slot into cx2.b's first slot, matching its
            // position as the first argument. nameReadOnly fills the fifth argument.
            cx2.b(accentColor, onDone, nameFieldModifier, false, nameReadOnly, null, placeholder, null, actions,
                    keyboardActions, true, 0, 0, shape, colors, $composer, $dirty & 0xe | 0xc00030, 12779520, 1867624);
            b12.d($composer, ay3.f(modifier, showCustomVk ? 7.0F : 14.0F));
            cb4.b(interactionSource.linkLabel(), null, color, p12.j(11), fontWeight, 0L, null, 0L, 0, false, 0, 0,
                    null, $composer, 1597824, 0, 262058);
            ql2 addTextField = ya2.C(g1.b(modifier, showCustomVk ? 3.0F : 6.0F, $composer, modifier, 1.0F),
                    linkFocus);
            boolean changed8 = $composer.g(isMobile) | $composer.f(linkEditMode);
            Object linkFocusHandler = $composer.P();
            if (changed8 || linkFocusHandler == empty) {
                linkFocusHandler = new ToggleStateUpdater(isMobile, isLinkFocused, linkEditMode, 1);
                $composer.k0(linkFocusHandler);
            }
            ql2 addTextField2 = sr1.c0(addTextField, (td1) linkFocusHandler);
            boolean changed9 = $composer.g(isMobile) | $composer.f(linkEditMode) | $composer.f(header);
            Object linkKeyHandler = $composer.P();
            if (changed9 || linkKeyHandler == empty) {
                linkKeyHandler = new FieldKeyHandler(isMobile, header, linkEditMode, 1);
                $composer.k0(linkKeyHandler);
            }
            ql2 linkFieldModifier = p12.C(oq1.b0(addTextField2, (td1) linkKeyHandler), 14.0F, 6.0F, null, $composer,
                    432, 60);
            // This uses the same rule as the name field. For example, isMobile false with
            // linkEditMode false gives linkReadOnly true, while isMobile true always leaves it
            // false.
            if (!isMobile && !(Boolean) linkEditMode.getValue()) {
                linkReadOnly = true;
            }
            // showCustomVk true allows 2 to 3 lines and false allows 3 to 5. Note that maxLines is
            // passed before minLines in the cx2.b call.
            int minLines = showCustomVk ? 2 : 3;
            int maxLines = !showCustomVk ? 5 : 3;
            cu1 actions2 = new cu1(7, 119);
            boolean changed10 = $composer.f(linkEditMode) | $composer.f(header);
            Object doneValue = $composer.P();
            if (changed10 || doneValue == empty) {
                // The link field's first keyboard action is HideKeyboardAction, which captures
                // header and linkEditMode. It is rebuilt when either is reported changed.
                doneValue = new HideKeyboardAction(11, header, linkEditMode);
                $composer.k0(doneValue);
            }
            td1 onDoneAction = (td1) doneValue;
            bu1 keyboardActions2 = new bu1(onDoneAction, null, null, 62);
            b94 colors2 = fieldColors($composer);
            ol3 shape2 = pl3.b(14.0F);
            // $dirty >> 6 & 0xe moves accessibilityContext's slot (bits 7 to 9) down to bits 1 to
            // 3, because it is the first argument here.
            cx2.b(accessibilityContext, onMessageChange, linkFieldModifier, false, linkReadOnly, null,
                    sr1.g0(-1279869301, new LinkFieldHint(interactionSource), $composer), null, actions2,
                    keyboardActions2, false, maxLines, minLines, shape2, colors2, $composer,
                    $dirty >> 6 & 0xe | 0xc00030, 196608, 1212264);
            // p(true) closes the column opened before the name label, so no field may be emitted
            // after this point.
            $composer.p(true);
        } else {
            $composer.V();
        }
        of3 restartScope = $composer.t();
        if (restartScope != null) {
            restartScope.d = new FormRecompose(accentColor, onDone, accessibilityContext, onMessageChange,
                    interactionSource, showCustomVk, $changed);
        }
    }

    public static final void PlaylistExpiry(PlaylistItem item, boolean isPlaylistListLoading, rd1 onReplaceDismiss,
            rd1 onCloseDialog, rd1 onRefreshPlaylists, ib0 $composer, int $changed) {
        $composer.c0(-1636554399);
        // onReplaceDismiss is not checked, so its 256/128 slot comes only from $changed. The other
        // four arguments are checked.
        int $dirty = $changed | ($composer.f(item) ? 4 : 2) | ($composer.g(isPlaylistListLoading) ? 32 : 16)
                | ($composer.h(onCloseDialog) ? 2048 : 1024) | ($composer.h(onRefreshPlaylists) ? 16384 : 8192);
        // 0x2493 keeps bit 0 and five slots' low flags, and 9362 is the value with all five slots
        // at 2.
        if ($composer.S($dirty & 1, ($dirty & 0x2493) != 9362)) {
            M3uStrings strings = m3uStrings();
            // expiresAt is read as a Number, so longValue accepts any numeric type and drops any
            // fraction.
            Number expiration = item.expiresAt;
            String expirationStr;
            if (expiration != null) {
                long ts = expiration.longValue();
                // The expiration is stored in seconds
                expirationStr = DateFormat.getDateTimeInstance(2, 3).format(new Date(ts * 1000L));
                if (expirationStr == null) {
                    expirationStr = strings.expirationUnknown();
                }
            } else {
                // A null expiresAt shows expirationUnknown in place of a formatted date.
                expirationStr = strings.expirationUnknown();
            }
            // onReplaceDismiss is both the dialog's dismiss callback and a field of
            // ExpiryDialogContent, alongside onCloseDialog and onRefreshPlaylists.
            oq1.d(onReplaceDismiss, null, sr1.g0(-304725974, new ExpiryDialogContent(strings, item,
                    isPlaylistListLoading, expirationStr, onCloseDialog, onRefreshPlaylists, onReplaceDismiss, 0),
                    $composer), $composer, 390, 2);
        } else {
            $composer.V();
        }
        of3 restartScope = $composer.t();
        if (restartScope != null) {
            restartScope.d = new ExpiryRecompose(item, isPlaylistListLoading, onReplaceDismiss, onCloseDialog,
                    onRefreshPlaylists, $changed);
        }
    }

    /**
     * Draws a rounded pill showing a dot and a label, both coloured by the playlist status.
     */
    public static final void StatusBadge(PlaylistStatus status, M3uStrings strings, ib0 $composer, int $changed) {
        $composer.c0(-2032589427);
        // status is checked through its ordinal with d, so two statuses with the same ordinal
        // count as unchanged.
        int $dirty = $changed | ($composer.d(status.ordinal()) ? 4 : 2) | ($composer.f(strings) ? 32 : 16);
        if ($composer.S($dirty & 1, ($dirty & 19) != 18)) {
            long color;
            // Ordinal 0 maps to MUTED with checkingLabel, 1 to ACCENT with onlineLabel, and 2 to
            // HIGHLIGHT with offlineLabel. The two switches must stay in step.
            switch (status.ordinal()) {
                case 0:
                    color = MUTED;
                    break;
                case 1:
                    color = ACCENT;
                    break;
                case 2:
                    color = HIGHLIGHT;
                    break;
                default:
                    // Any other ordinal calls h.c() and returns before the node opens and before
                    // the restart callback is set.
                    h.c();
                    return;
            }
            String text;
            switch (status.ordinal()) {
                case 0:
                    text = strings.checkingLabel();
                    break;
                case 1:
                    text = strings.onlineLabel();
                    break;
                case 2:
                    text = strings.offlineLabel();
                    break;
                default:
                    h.c();
                    return;
            }
            ol3 radius = pl3.a();
            nl2 modifier = nl2.g;
            ql2 badgeModifier = dh4.p(modifier, radius);
            // The fill takes 0.12F and the border 0.55F through p70.c from the same status value,
            // so one value drives the fill, border, dot and text.
            long colorWithAlpha = p70.c(0.12F, color);
            ek1 rectangle = rr1.t;
            ql2 badgeBox = ya2.S(j70.u(dh4.i(badgeModifier, colorWithAlpha, rectangle), 1.0F, p70.c(0.55F, color),
                    pl3.a()), 8.0F, 4.0F);
            xl3 rowPolicy = wl3.a(ya2.a, p5.r, $composer, 48);
            int compoundKeyHash = Long.hashCode($composer.T);
            l03 localMap = $composer.l();
            ql2 materialized = dh4.J($composer, badgeBox);
            za0.b.getClass();
            kv1 constructor = ya0.b;
            $composer.e0();
            if ($composer.S) {
                $composer.k(constructor);
            } else {
                $composer.n0();
            }
            p12.s($composer, ya0.e, rowPolicy);
            p12.s($composer, ya0.d, localMap);
            p12.l($composer, compoundKeyHash, ya0.f);
            p12.p($composer, ya0.g);
            p12.s($composer, ya0.c, materialized);
            // A 7-unit dot in the status colour comes first, then a 5-unit gap, then the label at
            // size 8 with line height 10.
            zt.a(dh4.i(dh4.p(ay3.j(modifier, 7.0F), pl3.a), color, rectangle), $composer, 0);
            b12.d($composer, ay3.l(modifier, 5.0F));
            long fontSize = p12.j(8);
            long lineHeight = p12.j(10);
            cb4.b(text, null, color, fontSize, b81.o, 0L, null, lineHeight, 2, false, 1, 0, null, $composer, 1597440,
                    25008, 239530);
            $composer.p(true);
        } else {
            $composer.V();
        }
        of3 restartScope = $composer.t();
        if (restartScope != null) {
            // The restart callback carries $changed, the tag 9, status and strings.
            restartScope.d = new BadgeRecompose($changed, 9, status, strings);
        }
    }

    /**
     * Shows all playlists in a dialog, with cached resolution data and a scroll effect that
     * follows the selected URL.
     */
    public static final void PlaylistList(List playlists, String selectedUrl, sz1 theme, Map customNames,
            int currentMainGroups, td1 onDone, rd1 onDelete, rd1 onDismiss, rd1 onMessageChange, td1 onCloseDialog,
            ib0 $composer, int $changed) {
        $composer.c0(-488754600);
        int $dirty = $changed | ($composer.h(playlists) ? 4 : 2) | ($composer.f(selectedUrl) ? 32 : 16)
                | ($composer.f(theme) ? 256 : 128) | ($composer.h(customNames) ? 2048 : 1024)
                | ($composer.d(currentMainGroups) ? 16384 : 8192) | ($composer.h(onDone) ? 131072 : 65536)
                | ($composer.h(onDelete) ? 1048576 : 524288);
        // onDismiss and onMessageChange are checked only when the caller left their slots
        // (0xc00000 and 0x6000000) unset. onCloseDialog is never checked, so its slot comes only
        // from $changed.
        if (($changed & 0xc00000) == 0) {
            $dirty |= $composer.h(onDismiss) ? 8388608 : 4194304;
        }
        if (($changed & 0x6000000) == 0) {
            $dirty |= $composer.h(onMessageChange) ? 67108864 : 33554432;
        }
        // 0x12492493 keeps bit 0 and ten slots' low flags, and 306783378 is 0x12492492, which is
        // all ten slots at 2.
        if ($composer.S($dirty & 1, (0x12492493 & $dirty) != 306783378)) {
            M3uStrings strings = m3uStrings();
            Context context = (Context) $composer.j(m8.b);
            boolean isTv = $composer.j(LocalDeviceType.local) == DeviceType.TV;
            // The URL list is rebuilt on every pass with an initial capacity from j70.A, and it
            // serves as the cache's change key.
            ArrayList playlistUrls = new ArrayList<>(j70.A(playlists, 10));
            Iterator iterator = playlists.iterator();
            while (iterator.hasNext()) {
                playlistUrls.add(((PlaylistItem) iterator.next()).url);
            }
            boolean changedCache = $composer.f(context) | $composer.f(playlistUrls);
            Object cacheValue = $composer.P();
            w9 empty = cb0.a;
            if (changedCache || cacheValue == empty) {
                // The cache is loaded for the context and the full playlists. It is reloaded only
                // when context or the URL list is reported changed by f, so h on playlists plays
                // no part here.
                cacheValue = M3uResolutionCache.instance.load(context, playlists);
                $composer.k0(cacheValue);
            }
            Map cache = (Map) cacheValue;
            ArrayList playlistUrls2 = new ArrayList<>(j70.A(playlists, 10));
            Iterator iterator2 = playlists.iterator();
            while (iterator2.hasNext()) {
                playlistUrls2.add(((PlaylistItem) iterator2.next()).url);
            }
            // The scroll effect is rebuilt when selectedUrl's slot is 32, h reports playlists
            // changed, or theme's slot is 256. However, it is keyed on selectedUrl and the second
            // URL list.
            boolean changedScroll = ($dirty & 0x70) == 32 | $composer.h(playlists) | ($dirty & 0x380) == 256;
            Object scrollValue = $composer.P();
            if (changedScroll || scrollValue == empty) {
                scrollValue = new ScrollToSelectedEffect(playlists, theme, selectedUrl, null, 4);
                $composer.k0(scrollValue);
            }
            ya2.g(selectedUrl, playlistUrls2, (he1) scrollValue, $composer);
            // $dirty >> 21 & 0xe moves onDismiss's slot (bits 22 to 24) into the first slot,
            // because onDismiss is oq1.d's first argument. 0x1b0 equals 432.
            oq1.d(onDismiss, new ro0(3),
                    sr1.g0(-1664434655, new PlaylistListContent(isTv, theme, playlists, strings, selectedUrl,
                            customNames, cache, onCloseDialog, onMessageChange, currentMainGroups, onDone, onDelete,
                            onDismiss), $composer),
                    $composer, $dirty >> 21 & 0xe | 0x1b0, 0);
        } else {
            $composer.V();
        }
        of3 restartScope = $composer.t();
        if (restartScope != null) {
            restartScope.d = new PlaylistListRecompose(playlists, selectedUrl, theme, customNames, currentMainGroups,
                    onDone, onDelete, onDismiss, onMessageChange, onCloseDialog, $changed);
        }
    }

    /**
     * Renders one playlist card. The card's border and semantics depend on isPlaylistListLoading,
     * and onDelete is passed as the card's handler.
     */
    public static final void PlaylistItemCard(PlaylistItem item, boolean isPlaylistListLoading, ListItemState category,
            w10 colorScheme, PlaylistStatus status, M3uStrings strings, rd1 onDelete, ib0 $composer, int $changed) {
        $composer.c0(522061766);
        // All seven arguments are checked, with category and status compared through their
        // ordinals.
        int $dirty = $changed | ($composer.f(item) ? 4 : 2) | ($composer.g(isPlaylistListLoading) ? 32 : 16)
                | ($composer.d(category.ordinal()) ? 256 : 128) | ($composer.f(colorScheme) ? 2048 : 1024)
                | ($composer.d(status.ordinal()) ? 16384 : 8192) | ($composer.f(strings) ? 131072 : 65536)
                | ($composer.h(onDelete) ? 1048576 : 524288);
        if ($composer.S($dirty & 1, (0x92493 & $dirty) != 599186)) {
            boolean isTv = $composer.j(LocalDeviceType.local) == DeviceType.TV;
            float density = ((yn0) $composer.j(dc0.h)).n();
            Object requesterValue = $composer.P();
            w9 empty = cb0.a;
            if (requesterValue == empty) {
                // The object from qq.b() is created once. It is passed both to qq.A0 on the card
                // modifier and to BringIntoViewEffect, so the effect works on the same object
                // attached to this card.
                requesterValue = qq.b();
                $composer.k0(requesterValue);
            }
            vu rememberedState = (vu) requesterValue;
            Object autoOpenedValue = $composer.P();
            if (autoOpenedValue == empty) {
                autoOpenedValue = u02.u(Boolean.FALSE);
                $composer.k0(autoOpenedValue);
            }
            oo2 autoOpened = (oo2) autoOpenedValue;
            int language = LocalizedStrings.currentLanguage().ordinal();
            // The ordinals follow m3uStrings: 2 French, 3 Spanish, 4 Italian, 5 Portuguese, and
            // any other value English.
            String title = language != 2
                    ? language != 3
                    ? language != 4 ? language != 5 ? "PERSONAL PLAYLIST" : "LISTA PESSOAL" : "PLAYLIST PERSONALE"
                    : "LISTA PERSONAL" : "PLAYLIST PERSONNELLE";

            Boolean autoOpenedKey = (Boolean) autoOpened.getValue();
            Boolean isTvKey = isTv;
            boolean changedEffect = $composer.g(isTv) | $composer.h(rememberedState);
            Object effectValue = $composer.P();
            if (changedEffect || effectValue == empty) {
                // The effect is keyed on autoOpened and isTv. autoOpened starts false, and
                // FocusStateUpdater, created once below, is given that same holder.
                effectValue = new BringIntoViewEffect(isTv, rememberedState, autoOpened, null, 1);
                $composer.k0(effectValue);
            }
            ya2.g(autoOpenedKey, isTvKey, (he1) effectValue, $composer);

            ql2 cardWidth = qq.A0(ay3.d(nl2.g, 1.0F), rememberedState);
            Object focusValue = $composer.P();
            if (focusValue == empty) {
                focusValue = new FocusStateUpdater(autoOpened, 23);
                $composer.k0(focusValue);
            }
            // When isPlaylistListLoading is true the border is 1.5 wide with one literal colour;
            // when it is false the border is 1.0 wide with another.
            ql2 boxMod = j70.u(dh4.i(dh4.p(p12.C(sr1.c0(cardWidth, (td1) focusValue), 16.0F, 6.0F, null, $composer,
                    432, 60), pl3.b(16.0F)), SURFACE, rr1.t), isPlaylistListLoading ? 1.5F : 1.0F,
                    sr1.i(isPlaylistListLoading ? 4294953021L : 4280894547L), pl3.b(16.0F));
            // SelectedSemantics captures isPlaylistListLoading and is rebuilt only when that
            // argument's slot ($dirty & 0x70) is 32.
            boolean changed2 = ($dirty & 0x70) == 32;
            Object semanticsValue = $composer.P();
            if (changed2 || semanticsValue == empty) {
                semanticsValue = new SelectedSemantics(1, isPlaylistListLoading);
                $composer.k0(semanticsValue);
            }
            // sr1.y gets onDelete as its handler. The content lambda gets density, category, isTv,
            // the localized title, the item, strings, colorScheme and status.
            sr1.f(sr1.y(iu3.a(boxMod, false, (td1) semanticsValue), false, null, new gl3(0), onDelete, 11), null,
                    sr1.g0(-1574307664, new ItemCardContent(density, category, isTv, title, item,
                            isPlaylistListLoading, strings, colorScheme, status), $composer),
                    $composer, 3072, 6);
        } else {
            $composer.V();
        }
        of3 restartScope = $composer.t();
        if (restartScope != null) {
            restartScope.d = new ItemCardRecompose(item, isPlaylistListLoading, category, colorScheme, status, strings,
                    onDelete, $changed);
        }
    }

    /**
     * Draws a small tile for one playlist index. Clicking it runs TitleClickAction, which holds
     * onMove and onSelectIndex.
     */
    public static final void PlaylistTitle(int index, String itemName, boolean isSelected, boolean isTv,
            rd1 onSelectIndex, rd1 onMove, ib0 $composer, int $changed) {
        $composer.c0(-802703270);
        int $dirty = $changed | ($composer.d(index) ? 4 : 2) | ($composer.f(itemName) ? 32 : 16)
                | ($composer.g(isSelected) ? 256 : 128) | ($composer.g(isTv) ? 2048 : 1024)
                | ($composer.h(onSelectIndex) ? 16384 : 8192) | ($composer.h(onMove) ? 131072 : 65536);
        if ($composer.S($dirty & 1, (0x12493 & $dirty) != 74898)) {
            // The custom name is only shown for the selected entry
            String text = itemName != null && isSelected ? itemName : index > 0 ? oz3.b("M3U ", index) : "M3U";
            // TV tiles are 50 by 82 with 8 by 7 padding and font p12.i(8.5). Other devices use 72
            // by 135, 13 by 10 padding and p12.j(11).
            float width = isTv ? 50.0F : 72.0F;
            float height = isTv ? 82.0F : 135.0F;
            ql2 shadowMod = dh4.p(p12.C(ay3.m(nl2.g, width, height), 50.0F, 6.0F, null, $composer, 432, 60),
                    pl3.a());
            // The selected brush gets two different literals, while the unselected brush gets one
            // literal twice.
            y12 brush = isSelected
                    ? w9.o(j70.S(new p70[] {new p70(sr1.i(4279384632L)), new p70(sr1.i(4278671438L))}), 0.0F, 0.0F, 14)
                    : w9.o(j70.S(new p70[] {new p70(sr1.i(4279245344L)), new p70(sr1.i(4279245344L))}), 0.0F, 0.0F,
                            14);
            ql2 boxMod = j70.u(dh4.h(shadowMod, brush, null, 6), 1.0F, isSelected ? sr1.i(4279724642L) : SECONDARY,
                    pl3.a());

            // 16384 marks onSelectIndex's slot as changed and 131072 does the same for onMove.
            // Either one rebuilds the click action that captures both callbacks.
            boolean changed = (($dirty & 0xe000) == 16384) | ((0x70000 & $dirty) == 131072);
            Object clickValue = $composer.P();
            if (changed || clickValue == cb0.a) {
                clickValue = new TitleClickAction(8, onMove, onSelectIndex);
                $composer.k0(clickValue);
            }
            ql2 cardModifier = ya2.S(sr1.y(boxMod, false, null, null, (rd1) clickValue, 15), isTv ? 8.0F : 13.0F,
                    isTv ? 7.0F : 10.0F);

            lb2 boxPolicy = zt.d(p5.l, false);
            int compoundKeyHash = Long.hashCode($composer.T);
            l03 localMap = $composer.l();
            ql2 materialized = dh4.J($composer, cardModifier);
            za0.b.getClass();
            kv1 constructor = ya0.b;
            $composer.e0();
            if ($composer.S) {
                $composer.k(constructor);
            } else {
                $composer.n0();
            }
            p12.s($composer, ya0.e, boxPolicy);
            p12.s($composer, ya0.d, localMap);
            p12.l($composer, compoundKeyHash, ya0.f);
            p12.p($composer, ya0.g);
            p12.s($composer, ya0.c, materialized);
            String text2 = "\uff0b ".concat(text);
            long color = isSelected ? p70.c : MUTED;
            b81 fontWeight = b81.m;
            cb4.b(text2, null, color, isTv ? p12.i(8.5) : p12.j(11), fontWeight, 0L, null, 0L, 2, false, 1, 0, null,
                    $composer, 1572864, 24960, 241578);
            $composer.p(true);
        } else {
            $composer.V();
        }
        of3 restartScope = $composer.t();
        if (restartScope != null) {
            restartScope.d = new TitleRecompose(index, itemName, isSelected, isTv, onSelectIndex, onMove, $changed);
        }
    }

    /**
     * Shows a card with either a QR image built from qrData or a kc3.a placeholder, followed by an
     * optional code line and the status text.
     */
    public static final void QrCodePanel(QrCodeData qrData, String statusText, M3uStrings strings, float qrSize,
            boolean isTv, ib0 $composer, int $changed) {
        // URLEncoder.encode(String, String) declares the checked UnsupportedEncodingException. The
        // catch passes that exception, or any other throwable, through sneakyThrow unchanged, so
        // this method needs no throws clause.
        try {
            $composer.c0(-531624496);
            int $dirty = $changed | ($composer.f(qrData) ? 4 : 2) | ($composer.f(statusText) ? 32 : 16)
                    | ($composer.f(strings) ? 256 : 128) | ($composer.c(qrSize) ? 2048 : 1024)
                    | ($composer.g(isTv) ? 16384 : 8192);
            if ($composer.S($dirty & 1, ($dirty & 0x2493) != 9362)) {
                nl2 modifier = nl2.g;
                ql2 outerCardModifier = dh4.p(ay3.d(modifier, 1.0F), pl3.b(18.0F));
                long white = p70.c;
                long background = p70.c(0.04F, white);
                ek1 rectangle = rr1.t;
                ql2 qrCard = ya2.R(j70.u(dh4.i(outerCardModifier, background, rectangle), 1.0F, SECONDARY,
                        pl3.b(18.0F)), isTv ? 9.0F : 14.0F);
                n80 columnPolicy = l80.a(ya2.c, p5.u, $composer, 48);
                int compoundKeyHash = Long.hashCode($composer.T);
                l03 localMap = $composer.l();
                ql2 materialized = dh4.J($composer, qrCard);
                za0.b.getClass();
                kv1 constructor = ya0.b;
                $composer.e0();
                if ($composer.S) {
                    $composer.k(constructor);
                } else {
                    $composer.n0();
                }
                ie setPolicy = ya0.e;
                p12.s($composer, setPolicy, columnPolicy);
                ie setLocals = ya0.d;
                p12.s($composer, setLocals, localMap);
                Integer hashKey = compoundKeyHash;
                ie setHash = ya0.f;
                p12.l($composer, hashKey, setHash);
                e8 reuse = ya0.g;
                p12.p($composer, reuse);
                ie setModifier = ya0.c;
                p12.s($composer, setModifier, materialized);

                String qrImageUrl;
                if (qrData != null) {
                    // The payload is URL-encoded with the charset named by h50.a and appended to a
                    // fixed image-service query for a 300 by 300 image with margin 12. A null
                    // qrData leaves the URL null.
                    qrImageUrl = w04.h("https://api.qrserver.com/v1/create-qr-code/?size=300x300&margin=12&data=",
                            URLEncoder.encode(qrData.payload(), h50.a.name()));
                } else {
                    qrImageUrl = null;
                }

                ql2 qrBox = dh4.i(dh4.p(ay3.j(modifier, qrSize), pl3.b(14.0F)), white, rectangle);
                lb2 boxPolicy = zt.d(p5.l, false);
                int compoundKeyHash2 = Long.hashCode($composer.T);
                l03 localMap2 = $composer.l();
                ql2 materialized2 = dh4.J($composer, qrBox);
                $composer.e0();
                if ($composer.S) {
                    $composer.k(constructor);
                } else {
                    $composer.n0();
                }
                p12.s($composer, setPolicy, boxPolicy);
                p12.s($composer, setLocals, localMap2);
                w04.v(compoundKeyHash2, $composer, setHash, $composer, reuse);
                p12.s($composer, setModifier, materialized2);
                // With a URL the image is drawn at qrSize minus 12, or minus 8 on TV, so qrSize
                // 200 on mobile gives 188. Without a URL, kc3.a is drawn at size 30 in TERTIARY.
                if (qrImageUrl != null) {
                    $composer.a0(1755374070);
                    u02.b(qrImageUrl, strings.qrContentDescription(), ay3.j(modifier, qrSize - (isTv ? 8.0F : 12.0F)),
                            fe0.b, $composer, 1572864, 4024);
                    $composer.p(false);
                } else {
                    $composer.a0(1755713923);
                    kc3.a(ay3.j(modifier, 30.0F), TERTIARY, 0.0F, 0L, 0, 0.0F, $composer, 54, 60);
                    $composer.p(false);
                }
                $composer.p(true);

                b12.d($composer, ay3.f(modifier, isTv ? 6.0F : 10.0F));
                if (qrData != null) {
                    $composer.a0(909820582);
                    cb4.b(w04.h("CODE  ", qrData.code()), null, white, isTv ? p12.j(11) : p12.j(14), b81.o, 0L,
                            null, 0L, 0, false, 0, 0, null, $composer, 1573248, 0, 262058);
                    b12.d($composer, ay3.f(modifier, isTv ? 2.0F : 5.0F));
                } else {
                    $composer.a0(866259816);
                }
                // Both branches above open their own a0 key, and this single p(false) closes
                // whichever one was opened. Adding an early exit in either branch would leave it
                // unclosed.
                $composer.p(false);
                // isDone is true only when sr1.r matches statusText against
                // strings.qrAlertStatus(). That switches the status colour from MUTED to
                // HIGHLIGHT.
                boolean isDone = sr1.r(statusText, strings.qrAlertStatus());
                // $dirty >> 3 & 0xe forwards statusText's slot (bits 4 to 6), because statusText
                // is cb4.b's first argument.
                cb4.b(statusText, null, isDone ? HIGHLIGHT : MUTED, p12.j(isTv ? 8 : 10), null, 0L, null, 0L, 2,
                        false, 1, 0, null, $composer, $dirty >> 3 & 0xe, 24960, 241642);
                $composer.p(true);
            } else {
                $composer.V();
            }
            of3 restartScope = $composer.t();
            if (restartScope != null) {
                restartScope.d = new QrPanelRecompose(qrData, statusText, strings, qrSize, isTv, $changed);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static final boolean isPaletteColor(long previewColor) {
        // The result is true as soon as pt1.a matches previewColor against one of the three vy4
        // values. They are checked in order and short-circuit on the first match.
        int i = pt1.F;
        return pt1.a(previewColor, vy4.t()) || pt1.a(previewColor, vy4.z()) || pt1.a(previewColor, vy4.F());
    }

    /**
     * Builds the shared text-field colours used by both fields in AddM3uForm.
     */
    public static final b94 fieldColors(ib0 $composer) {
        long jC = p70.c;
        long j = SURFACE;
        long j2 = MUTED;
        long j3 = TERTIARY;
        // Nine positional arguments are passed: p70.c twice, SURFACE twice, TERTIARY twice,
        // SECONDARY, then MUTED twice. Reordering them changes which part gets which colour.
        return w95.e(jC, jC, j, j, j3, j3, SECONDARY, j2, j2, $composer);
    }

    public static final M3uStrings m3uStrings() {
        // Ordinal 2 returns French, 3 Spanish, 4 Italian and 5 Portuguese. Every other ordinal,
        // including 0 and 1, falls through to English.
        int language = LocalizedStrings.currentLanguage().ordinal();
        if (language != 2) {
            if (language != 3) {
                if (language != 4) {
                    if (language != 5) {
                        // All five constructor calls pass their strings positionally in the same
                        // order. A new or moved field must change every call, or texts shift
                        // between labels in that language.
                        return new M3uStrings("My M3U", "Your playlists stay saved separately on this device.",
                                "No personal M3U saved.", "Add my M3U", "Close", "IN USE", "ONLINE", "OFFLINE",
                                "CHECKING", "M3U details", "Use this M3U", "Delete", "Expiration date",
                                "Not provided by the provider", "Add my M3U",
                                "Scan the QR code or enter the name and link.", "M3U name", "E.g. Home",
                                "M3U / Xtream link", "Add", "Cancel", "Detecting categories\u2026",
                                "Creating QR code\u2026", "Waiting for phone", "M3U received from phone",
                                "QR unavailable \u2014 manual entry is still available", "The QR code has expired",
                                "Enter a valid HTTP(S) link.",
                                "Expired, inactive, or category-free M3U: it was not added.",
                                "Server unreachable. Check the link and connection.",
                                "Access blocked by anti-bot protection.", "Invalid server response.",
                                "The link stays hidden in the list and is stored in the app\u2019s private space.",
                                "Scan with your phone, then send the M3U");
                    }
                    return new M3uStrings("Os meus M3U", "As listas ficam guardadas separadamente neste dispositivo.",
                            "Nenhum M3U pessoal guardado.", "Adicionar o meu M3U", "Fechar", "EM USO", "ONLINE",
                            "OFFLINE", "A VERIFICAR", "Detalhes do M3U", "Usar este M3U", "Eliminar",
                            "Data de expira\u00e7\u00e3o", "N\u00e3o indicada pelo fornecedor", "Adicionar o meu M3U",
                            "Leia o QR ou introduza o nome e o link.", "Nome do M3U", "Ex. Casa", "Link M3U / Xtream",
                            "Adicionar", "Cancelar", "A detetar categorias\u2026", "A criar c\u00f3digo QR\u2026",
                            "A aguardar o telefone", "M3U recebido do telefone",
                            "QR indispon\u00edvel \u2014 entrada manual poss\u00edvel", "O c\u00f3digo QR expirou",
                            "Introduza um link HTTP(S) v\u00e1lido.",
                            "M3U expirado, inativo ou sem categorias: n\u00e3o foi adicionado.",
                            "Servidor inacess\u00edvel. Verifique o link e a liga\u00e7\u00e3o.",
                            "Acesso bloqueado por prote\u00e7\u00e3o anti-bot.", "Resposta do servidor inv\u00e1lida.",
                            "O link fica oculto na lista e guardado no espa\u00e7o privado da aplica\u00e7\u00e3o.",
                            "Leia com o telefone e envie o M3U");
                }
                return new M3uStrings("I miei M3U", "Le liste restano salvate separatamente su questo dispositivo.",
                        "Nessun M3U personale salvato.", "Aggiungi il mio M3U", "Chiudi", "IN USO", "ONLINE", "OFFLINE",
                        "CONTROLLO", "Dettagli M3U", "Usa questo M3U", "Elimina", "Data di scadenza",
                        "Non comunicata dal provider", "Aggiungi il mio M3U",
                        "Scansiona il QR o inserisci nome e collegamento.", "Nome M3U", "Es. Casa", "Link M3U / Xtream",
                        "Aggiungi", "Annulla", "Rilevamento categorie\u2026", "Creazione codice QR\u2026",
                        "In attesa del telefono", "M3U ricevuto dal telefono",
                        "QR non disponibile \u2014 inserimento manuale possibile", "Il codice QR \u00e8 scaduto",
                        "Inserisci un link HTTP(S) valido.",
                        "M3U scaduto, inattivo o senza categorie: non \u00e8 stato aggiunto.",
                        "Server non raggiungibile. Controlla link e connessione.",
                        "Accesso bloccato da una protezione anti-bot.", "Risposta del server non valida.",
                        "Il link resta nascosto nell\u2019elenco e salvato nello spazio privato dell\u2019app.",
                        "Scansiona con il telefono e invia l\u2019M3U");
            }
            return new M3uStrings("Mis M3U", "Tus listas se guardan por separado en este dispositivo.",
                    "No hay M3U personales guardados.", "A\u00f1adir mi M3U", "Cerrar", "EN USO", "EN L\u00cdNEA",
                    "SIN CONEXI\u00d3N", "COMPROBANDO", "Detalles del M3U", "Usar este M3U", "Eliminar",
                    "Fecha de caducidad", "No indicada por el proveedor", "A\u00f1adir mi M3U",
                    "Escanea el QR o introduce el nombre y el enlace.", "Nombre del M3U", "Ej. Casa",
                    "Enlace M3U / Xtream", "A\u00f1adir", "Cancelar", "Detectando categor\u00edas\u2026",
                    "Creando c\u00f3digo QR\u2026", "Esperando al tel\u00e9fono", "M3U recibido del tel\u00e9fono",
                    "QR no disponible \u2014 entrada manual posible", "El c\u00f3digo QR ha caducado",
                    "Introduce un enlace HTTP(S) v\u00e1lido.",
                    "M3U caducado, inactivo o sin categor\u00edas: no se a\u00f1adi\u00f3.",
                    "Servidor inaccesible. Comprueba el enlace y la conexi\u00f3n.",
                    "Acceso bloqueado por una protecci\u00f3n anti-bot.", "Respuesta del servidor no v\u00e1lida.",
                    "El enlace queda oculto en la lista y guardado en el espacio privado de la aplicaci\u00f3n.",
                    "Escanea con el tel\u00e9fono y env\u00eda el M3U");
        }
        return new M3uStrings("Mes M3U", "Vos listes restent enregistr\u00e9es s\u00e9par\u00e9ment sur cet appareil.",
                "Aucun M3U personnel enregistr\u00e9.", "Ajouter mon M3U", "Fermer", "UTILIS\u00c9", "EN LIGNE",
                "HORS LIGNE", "V\u00c9RIFICATION", "D\u00e9tails du M3U", "Utiliser ce M3U", "Supprimer",
                "Date d\u2019expiration", "Non communiqu\u00e9e par le fournisseur", "Ajouter mon M3U",
                "Scannez le QR code ou saisissez le nom et le lien.", "Nom du M3U", "Ex. Maison", "Lien M3U / Xtream",
                "Ajouter", "Annuler", "D\u00e9tection des cat\u00e9gories\u2026", "Cr\u00e9ation du QR code\u2026",
                "En attente du t\u00e9l\u00e9phone", "M3U re\u00e7u du t\u00e9l\u00e9phone",
                "QR indisponible \u2014 saisie manuelle possible", "Le QR code a expir\u00e9",
                "Veuillez saisir un lien HTTP(S) valide.",
                "M3U expir\u00e9, mort ou sans cat\u00e9gorie : il n\u2019a pas \u00e9t\u00e9 ajout\u00e9.",
                "Serveur inaccessible. V\u00e9rifiez le lien et votre connexion.",
                "Acc\u00e8s bloqu\u00e9 par une protection anti-bot.", "R\u00e9ponse du serveur invalide.",
                "Le lien reste masqu\u00e9 dans la liste et stock\u00e9 dans l\u2019espace priv\u00e9 de l\u2019application.",
                "Scannez avec votre t\u00e9l\u00e9phone puis envoyez le M3U");
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased to Throwable, so this cast performs no check and the original throwable
        // propagates as is. The RuntimeException return type is never produced; it only lets
        // callers write throw sneakyThrow(x).
        throw (T) thrown;
    }
}
