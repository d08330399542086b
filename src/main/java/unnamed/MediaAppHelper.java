package unnamed;

import android.app.Activity;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.util.Log;
import android.view.ViewStructure;
import android.view.autofill.AutofillValue;

import com.velnonex.app.PlayerActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;

public final class MediaAppHelper implements MediaDecoderFactory {
    public static MediaAppHelper cachedInstance;
    public static volatile MediaAppHelper instance;
    public static final Object LOCK = new Object();
    public static final MediaAppHelper ALPHA = new MediaAppHelper();
    public static final MediaAppHelper BRAVO = new MediaAppHelper();
    public static final MediaAppHelper CHARLIE = new MediaAppHelper();
    public static final MediaAppHelper DELTA = new MediaAppHelper();
    public static final MediaAppHelper ECHO = new MediaAppHelper();
    public static final MediaAppHelper FOXTROT = new MediaAppHelper();
    public static final IndexedHandler INDEXED_0 = new IndexedHandler(0);
    public static final IndexedHandler INDEXED_1 = new IndexedHandler(1);
    public static final IndexedHandler INDEXED_2 = new IndexedHandler(2);
    public static final IndexedHandler INDEXED_3 = new IndexedHandler(3);
    public static final CodedHandler CODED_21 = new CodedHandler(21);
    public static final CodedHandler CODED_22 = new CodedHandler(22);
    public static final CodedHandler CODED_29 = new CodedHandler(29);
    public static final MediaAppHelper GOLF = new MediaAppHelper();
    public static final MediaAppHelper HOTEL = new MediaAppHelper();
    public static final MediaAppHelper INDIA = new MediaAppHelper();
    public static final MediaAppHelper JULIETT = new MediaAppHelper();
    public static final MediaAppHelper KILO = new MediaAppHelper();
    public static final MediaAppHelper LIMA = new MediaAppHelper();
    public static final MediaAppHelper MIKE = new MediaAppHelper();
    public static final MediaAppHelper NOVEMBER = new MediaAppHelper();
    public static final MediaAppHelper OSCAR = new MediaAppHelper();
    public static final MediaAppHelper PAPA = new MediaAppHelper();
    public static final MediaAppHelper QUEBEC = new MediaAppHelper();
    public static final MediaAppHelper ROMEO = new MediaAppHelper();
    public static final MediaAppHelper SIERRA = new MediaAppHelper();
    public static final MediaAppHelper TANGO = new MediaAppHelper();
    public static final MediaAppHelper UNIFORM = new MediaAppHelper();
    public static final MediaAppHelper VICTOR = new MediaAppHelper();

    public static int addSingleChild(ViewStructure v) {
        return v.addChildCount(1);
    }

    /**
     * Builds text-field colors from the theme and caches them on the scheme, so later calls reuse
     * the same object. A cached set is rebuilt only when the current selection colors differ from
     * the cached ones.
     */
    public static TextStyleSet textFieldColors(long focusedTextColor, long unfocusedTextColor,
            long focusedContainerColor, long unfocusedContainerColor, long cursorColor, long focusedIndicatorColor,
            long unfocusedIndicatorColor, long focusedPlaceholderColor, long unfocusedPlaceholderColor,
            Composer composer) {
        long unspecified = DpValue.UNSPECIFIED;
        LocalKey colorSchemeKey = ComposeResolver.LOCAL_COLOR_SCHEME;
        ThemeColors scheme = (ThemeColors) ((ComposerImpl) composer).consume(colorSchemeKey);
        TextStyleSet colors = scheme.cachedFieldColors;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // Each branch opens and ends its own replace group with its own key, so the group layout
        // stays aligned across recompositions. Changing a key or merging the branches alters the
        // composition structure.
        if (colors == null) {
            composerImpl.startReplaceGroup(390452338);
            composerImpl.end(false);
            colors = null;
        } else {
            composerImpl.startReplaceGroup(390452339);
            ComposeTextStyle selection = (ComposeTextStyle) composerImpl.consume(SelectionLocals.LOCAL_SELECTION_COLORS);
            if (!Equality.areEqual(colors.textSelectionColors, selection)) {
                colors = colors.copy(colors.focusedTextColor, colors.unfocusedTextColor, colors.disabledTextColor,
                        colors.errorTextColor, colors.focusedContainerColor, colors.unfocusedContainerColor,
                        colors.disabledContainerColor, colors.errorContainerColor, colors.cursorColor,
                        colors.errorCursorColor, selection, colors.focusedIndicatorColor,
                        colors.unfocusedIndicatorColor, colors.disabledIndicatorColor, colors.errorIndicatorColor,
                        colors.focusedLeadingIconColor, colors.unfocusedLeadingIconColor,
                        colors.disabledLeadingIconColor, colors.errorLeadingIconColor,
                        colors.focusedTrailingIconColor, colors.unfocusedTrailingIconColor,
                        colors.disabledTrailingIconColor, colors.errorTrailingIconColor, colors.focusedLabelColor,
                        colors.unfocusedLabelColor, colors.disabledLabelColor, colors.errorLabelColor,
                        colors.focusedPlaceholderColor, colors.unfocusedPlaceholderColor,
                        colors.disabledPlaceholderColor, colors.errorPlaceholderColor,
                        colors.focusedSupportingTextColor, colors.unfocusedSupportingTextColor,
                        colors.disabledSupportingTextColor, colors.errorSupportingTextColor,
                        colors.focusedPrefixColor, colors.unfocusedPrefixColor, colors.disabledPrefixColor,
                        colors.errorPrefixColor, colors.focusedSuffixColor, colors.unfocusedSuffixColor,
                        colors.disabledSuffixColor, colors.errorSuffixColor);
                scheme.cachedFieldColors = colors;
            }
            composerImpl.end(false);
        }
        if (colors == null) {
            ComposerImpl composerImpl2 = (ComposerImpl) composer;
            composerImpl2.startReplaceGroup(-1788321191);
            ColorToken disabledToken;
            long transparent;
            ColorToken placeholderToken;
            ColorToken prefixToken;
            ColorToken suffixToken;
            // Disabled colors take the base token at 0.38 alpha, except the disabled indicator,
            // which uses 0.12. All four container colors start transparent. Focused, unfocused and
            // error placeholders share one token, and prefix and suffix each use a single token
            // for all states.
            colors = scheme.cachedFieldColors = new TextStyleSet(
                    ComposeResolver.colorFor(scheme, ColorTokens.FOCUSED_TEXT),
                    ComposeResolver.colorFor(scheme, ColorTokens.UNFOCUSED_TEXT),
                    DpValue.copyWithAlpha(0.38F,
                            ComposeResolver.colorFor(scheme, disabledToken = ColorTokens.DISABLED_CONTENT)),
                    ComposeResolver.colorFor(scheme, ColorTokens.ERROR_TEXT),
                    transparent = DpValue.TRANSPARENT, transparent, transparent, transparent,
                    ComposeResolver.colorFor(scheme, ColorTokens.CURSOR),
                    ComposeResolver.colorFor(scheme, ColorTokens.ERROR_CURSOR),
                    (ComposeTextStyle) composerImpl2.consume(SelectionLocals.LOCAL_SELECTION_COLORS),
                    ComposeResolver.colorFor(scheme, ColorTokens.FOCUSED_INDICATOR),
                    ComposeResolver.colorFor(scheme, ColorTokens.UNFOCUSED_INDICATOR),
                    DpValue.copyWithAlpha(0.12F, ComposeResolver.colorFor(scheme, ColorTokens.DISABLED_INDICATOR)),
                    ComposeResolver.colorFor(scheme, ColorTokens.ERROR_INDICATOR),
                    ComposeResolver.colorFor(scheme, ColorTokens.FOCUSED_LEADING_ICON),
                    ComposeResolver.colorFor(scheme, ColorTokens.UNFOCUSED_LEADING_ICON),
                    DpValue.copyWithAlpha(0.38F,
                            ComposeResolver.colorFor(scheme, ColorTokens.DISABLED_LEADING_ICON)),
                    ComposeResolver.colorFor(scheme, ColorTokens.ERROR_LEADING_ICON),
                    ComposeResolver.colorFor(scheme, ColorTokens.FOCUSED_TRAILING_ICON),
                    ComposeResolver.colorFor(scheme, ColorTokens.UNFOCUSED_TRAILING_ICON),
                    DpValue.copyWithAlpha(0.38F,
                            ComposeResolver.colorFor(scheme, ColorTokens.DISABLED_TRAILING_ICON)),
                    ComposeResolver.colorFor(scheme, ColorTokens.ERROR_TRAILING_ICON),
                    ComposeResolver.colorFor(scheme, ColorTokens.FOCUSED_LABEL),
                    ComposeResolver.colorFor(scheme, ColorTokens.UNFOCUSED_LABEL),
                    DpValue.copyWithAlpha(0.38F, ComposeResolver.colorFor(scheme, ColorTokens.DISABLED_LABEL)),
                    ComposeResolver.colorFor(scheme, ColorTokens.ERROR_LABEL),
                    ComposeResolver.colorFor(scheme, placeholderToken = ColorTokens.PLACEHOLDER),
                    ComposeResolver.colorFor(scheme, placeholderToken),
                    DpValue.copyWithAlpha(0.38F, ComposeResolver.colorFor(scheme, disabledToken)),
                    ComposeResolver.colorFor(scheme, placeholderToken),
                    ComposeResolver.colorFor(scheme, ColorTokens.FOCUSED_SUPPORTING_TEXT),
                    ComposeResolver.colorFor(scheme, ColorTokens.UNFOCUSED_SUPPORTING_TEXT),
                    DpValue.copyWithAlpha(0.38F,
                            ComposeResolver.colorFor(scheme, ColorTokens.DISABLED_SUPPORTING_TEXT)),
                    ComposeResolver.colorFor(scheme, ColorTokens.ERROR_SUPPORTING_TEXT),
                    ComposeResolver.colorFor(scheme, prefixToken = ColorTokens.PREFIX),
                    ComposeResolver.colorFor(scheme, prefixToken),
                    DpValue.copyWithAlpha(0.38F, ComposeResolver.colorFor(scheme, prefixToken)),
                    ComposeResolver.colorFor(scheme, prefixToken),
                    ComposeResolver.colorFor(scheme, suffixToken = ColorTokens.SUFFIX),
                    ComposeResolver.colorFor(scheme, suffixToken),
                    DpValue.copyWithAlpha(0.38F, ComposeResolver.colorFor(scheme, suffixToken)),
                    ComposeResolver.colorFor(scheme, suffixToken));
            composerImpl2.end(false);
        } else {
            ComposerImpl composerImpl3 = (ComposerImpl) composer;
            composerImpl3.startReplaceGroup(-1788515437);
            composerImpl3.end(false);
        }
        // Only the caller's colors are passed as real values. Every other slot, and the selection
        // colors, are passed as UNSPECIFIED or null to copy.
        return colors.copy(focusedTextColor, unfocusedTextColor, unspecified, unspecified, focusedContainerColor,
                unfocusedContainerColor, unspecified, unspecified, cursorColor, unspecified, null,
                focusedIndicatorColor, unfocusedIndicatorColor, unspecified, unspecified, unspecified, unspecified,
                unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified,
                unspecified, unspecified, unspecified, focusedPlaceholderColor, unfocusedPlaceholderColor,
                unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified,
                unspecified, unspecified, unspecified, unspecified, unspecified, unspecified, unspecified);
    }

    /**
     * Falls back to "Exception" when the class has a blank simple name.
     */
    public static String describeThrowable(Throwable th) {
        String simpleName = th.getClass().getSimpleName();
        return StringUtils.isBlank(simpleName) ? "Exception" : simpleName;
    }

    /**
     * Draws a bordered, filled surface whose border color, border width and container color follow
     * the enabled and focused state. Bit 8 of i2 uses the empty modifier, bit 0x40 makes f default
     * to 2.0, and bit 0x80 makes f2 default to 1.0.
     */
    public void AnimatedSurface(boolean z, InteractionTracker interactions, ItemSet tr, TextStyleSet ts,
            ShapeSpec shape, float f, float f2, Composer pe, int i, int i2) {
        ComposerImpl ve = (ComposerImpl) pe;
        ve.startRestartGroup(1035477640);
        // Each parameter takes a bit pair in i3/i4. The first value of each pair means "changed"
        // and the second means "same".
        int i3 = (ve.changed(z) ? 4 : 2) | i | (ve.changed(false) ? 32 : 16) | (ve.changed(interactions) ? 256 : 128);
        int defaultModifier = i2 & 8;
        ItemSet tr1;
        if (defaultModifier != 0) {
            i3 |= 0xc00;
            tr1 = tr;
        } else if ((i & 0xc00) == 0) {
            tr1 = tr;
            i3 |= ve.changed(tr) ? 2048 : 1024;
        } else {
            tr1 = tr;
        }
        int i4 = i3 | (ve.changed(ts) ? 16384 : 8192) | (ve.changed(shape) ? 131072 : 65536);
        if ((0x180000 & i) == 0) {
            int bits;
            if ((i2 & 0x40) == 0 && ve.changed(f)) {
                bits = 1048576;
            } else {
                bits = 524288;
            }
            i4 |= bits;
        }
        if ((0xc00000 & i) == 0) {
            int bits;
            if ((i2 & 0x80) == 0 && ve.changed(f2)) {
                bits = 8388608;
            } else {
                bits = 4194304;
            }
            i4 |= bits;
        }
        // The body may be skipped only when every tracked parameter reports "same". The mask and
        // the constant must match the bit layout above.
        if (ve.shouldExecute(i4 & 1, (0x2492493 & i4) != 38347922)) {
            ve.startDefaults();
            // On a skipped defaults pass the caller's values are kept, and only the stale change
            // bits for defaulted parameters are cleared.
            if ((i & 1) != 0 && !ve.getDefaultsInvalid()) {
                ve.skipToGroupEnd();
                if ((i2 & 0x40) != 0) {
                    i4 &= ~0x380000;
                }
                if ((i2 & 0x80) != 0) {
                    i4 &= 0xfe3fffff;
                }
            } else {
                if (defaultModifier != 0) {
                    tr1 = EmptyItemSet.INSTANCE;
                }
                if ((i2 & 0x40) != 0) {
                    i4 &= ~0x380000;
                    f = 2.0F;
                }
                if ((i2 & 0x80) != 0) {
                    i4 &= 0xfe3fffff;
                    f2 = 1.0F;
                }
            }
            ve.endDefaults();
            // The focus state drives both the border width and the colors. The disabled indicator
            // color is used whenever z is false.
            boolean focused = (Boolean) SharedUtils.collectFocusState(interactions, ve, i4 >> 6 & 0xe).getValue();
            long indicatorColor;
            if (!z) {
                indicatorColor = ts.disabledIndicatorColor;
            } else if (focused) {
                indicatorColor = ts.focusedIndicatorColor;
            } else {
                indicatorColor = ts.unfocusedIndicatorColor;
            }
            EffectKind fastEffects = EffectKind.FastEffects;
            MotionSpec colorSpec = MediaDecoder.motionSpec(fastEffects, ve);
            ToggleState colorState;
            // Disabled surfaces use fixed values and are not animated. Each branch keeps its own
            // group key.
            if (z) {
                ve.startReplaceGroup(-1674507999);
                colorState = WScreenServer.animateColor(indicatorColor, colorSpec, ve);
                ve.end(false);
            } else {
                ve.startReplaceGroup(-1674427244);
                colorState = LazyStates.stateOf(new DpValue(indicatorColor), ve);
                ve.end(false);
            }
            MotionSpec widthSpec = MediaDecoder.motionSpec(EffectKind.FastSpatial, ve);
            ToggleState widthState;
            // The width animates between f when focused and f2 otherwise. When disabled it stays
            // at f2.
            if (z) {
                ve.startReplaceGroup(-1674245832);
                widthState = Surfaces.animateDp(focused ? f : f2, widthSpec, ve, 0, 12);
                ve.end(false);
            } else {
                ve.startReplaceGroup(-1674063769);
                widthState = LazyStates.stateOf(new ColorStop(f2), ve);
                ve.end(false);
            }
            // The stroke is rebuilt from the current animated width and color values.
            ToggleState strokeState = LazyStates.stateOf(ColorRanges.stroke(((ColorStop) widthState.getValue()).value,
                    ((DpValue) colorState.getValue()).value), ve);
            // The container color animates in every state, including disabled.
            ToggleState containerState = WScreenServer.animateColor(
                    !z ? ts.disabledContainerColor : focused ? ts.focusedContainerColor : ts.unfocusedContainerColor,
                    MediaDecoder.motionSpec(fastEffects, ve), ve);
            StrokeSpec stroke = (StrokeSpec) strokeState.getValue();
            float width = stroke.width;
            BrushFill brush = stroke.brush;
            ItemSet bordered = tr1.then(new BorderElement(width, brush, shape));
            PropertyReference valueRef = new PropertyReference(0, 2, ToggleState.class, containerState, "value",
                    "getValue()Ljava/lang/Object;");
            ColorSupplier containerColor = new ColorSupplier(valueRef);
            Overlay.render(Equality.chain(bordered, new ShapeFillElement(0, shape, containerColor)), ve, 0);
        } else {
            ve.skipToGroupEnd();
        }
        RecomposeScope scope = ve.endRestartGroup();
        if (scope != null) {
            // The restart lambda captures the resolved modifier tr1, so a recomposition does not
            // apply the default again.
            scope.block = new IndicatorRecomposer(this, z, interactions, tr1, ts, shape, f, f2, i, i2);
        }
    }

    /**
     * Renders a text field whose displayed text is the output of transformer applied to code.
     * Padding defaults to 16 on every side.
     */
    public void ArtworkCard(String code, final SuspendFunction2 censorPrefix, boolean z, final boolean z1,
            ValueTransformer transformer, InteractionTracker interactions, SuspendFunction2 onClick,
            SuspendFunction2 onLongClick, final TextStyleSet ts, EdgePadding h1, ContentOwner pd, Composer pe,
            int i) {
        ComposerImpl ve = (ComposerImpl) pe;
        ve.startRestartGroup(-1732281618);
        int i1;
        if ((i & 6) == 0) {
            i1 = (ve.changed(code) ? 4 : 2) | i;
        } else {
            i1 = i;
        }
        if ((i & 0x30) == 0) {
            i1 |= ve.changedInstance(censorPrefix) ? 32 : 16;
        }
        if ((i & 0x180) == 0) {
            i1 |= ve.changed(z) ? 256 : 128;
        }
        if ((i & 0xc00) == 0) {
            i1 |= ve.changed(z1) ? 2048 : 1024;
        }
        int i2 = 8192;
        if ((i & 0x6000) == 0) {
            i1 |= ve.changed(transformer) ? 16384 : 8192;
        }
        if ((0x30000 & i) == 0) {
            i1 |= ve.changed(interactions) ? 131072 : 65536;
        }
        if ((i & 0x180000) == 0) {
            i1 |= ve.changed(false) ? 1048576 : 524288;
        }
        if ((i & 0xc00000) == 0) {
            i1 |= ve.changedInstance(null) ? 8388608 : 4194304;
        }
        if ((i & 0x6000000) == 0) {
            i1 |= ve.changedInstance(onClick) ? 67108864 : 33554432;
        }
        if ((i & 0x30000000) == 0) {
            i1 |= ve.changedInstance(onLongClick) ? 536870912 : 268435456;
        }
        int i3 = 0xd80000 | (ve.changedInstance(null) ? 4 : 2) | (ve.changedInstance(null) ? 32 : 16)
                | (ve.changedInstance(null) ? 256 : 128) | (ve.changedInstance(null) ? 2048 : 1024)
                | (ve.changed(ts) ? 16384 : i2) | 0x10000;
        int i4 = 1;
        EdgePadding h2;
        // The body runs unless the composer allows skipping because every parameter reported
        // "same".
        if (ve.shouldExecute(i1 & 1, (i1 & 0x12492493) != 306783378 || (0x492493 & i3) != 4793490)) {
            ve.startDefaults();
            int i5;
            if ((i & 1) != 0 && !ve.getDefaultsInvalid()) {
                ve.skipToGroupEnd();
                i5 = i3 & ~0x70000;
                h2 = h1;
            } else {
                h2 = new EdgePadding(16.0F, 16.0F, 16.0F, 16.0F);
                i5 = i3 & ~0x70000;
            }
            ve.endDefaults();
            // This is non-zero when code or transformer changed, and only then is the remembered
            // transformed text recomputed.
            int i6 = ((i1 & 0xe) == 4 ? 1 : 0) | ((i1 & 0xe000) != 16384 ? 0 : i4);
            Object remembered = ve.rememberedValue();
            // The transform also runs on first composition, when nothing is remembered yet.
            if (i6 != 0 || remembered == ComposerEmpty.EMPTY) {
                remembered = transformer.filter(new TextValue(code));
                ve.updateRememberedValue(remembered);
            }
            String displayText = ((TransformedValue) remembered).value.text;
            FieldOptions options = new FieldOptions();
            ve.startReplaceGroup(1927058812);
            ve.end(false);
            int i7 = i1 >> 9;
            int i8 = i5 << 21;
            MediaDecoder.textFieldBox(displayText, censorPrefix, options, null, onClick, onLongClick, z1, z,
                    interactions, h2, ts, pd, ve,
                    i1 << 3 & 0x380 | 6 | i7 & 0x70000 | i7 & 0x380000 | i8 & 0x1c00000 | i8 & 0xe000000
                    | i8 & 0x70000000,
                    i1 & 0x380 | (i5 >> 9 & 0xe | i1 >> 6 & 0x70) | i7 & 0x1c00 | i1 >> 3 & 0xe000
                    | i5 << 6 & 0x380000 | 0xc00000);
        } else {
            ve.skipToGroupEnd();
            h2 = h1;
        }
        RecomposeScope scope = ve.endRestartGroup();
        if (scope != null) {
            // The restart lambda receives h2, so the resolved padding is reused on recomposition.
            scope.block = new FieldRecomposer(this, code, censorPrefix, z, z1, transformer, interactions, onClick,
                    onLongClick, ts, h2, pd, i);
        }
    }

    /**
     * Gathers app, UID, device, file-walk and catalog-database sizes into one snapshot. Each probe
     * is wrapped so that a failure becomes a short entry in notes instead of an exception. A
     * figure that cannot be trusted is left null rather than reported as a partial or zero value.
     * When detailed is false the file walk and the catalog pass are not run, and their parts come
     * back empty.
     */
    public static StorageSnapshot collectStorageStats(Context context, boolean detailed) {
        long startedAt = SystemClock.elapsedRealtime();
        Context appContext = context.getApplicationContext();
        ArrayList volumeStats = new ArrayList<>();
        ArrayList notes = new ArrayList<>();
        Object uidPackages;
        try {
            String[] packagesForUid = appContext.getPackageManager()
                    .getPackagesForUid(appContext.getApplicationInfo().uid);
            if (packagesForUid != null) {
                uidPackages = packagesForUid.length;
            } else {
                uidPackages = null;
            }
        } catch (Throwable e) {
            uidPackages = new FailureResult(e);
        }
        Throwable e = ResultSupport.exceptionOrNull(uidPackages);
        if (e != null) {
            notes.add("UID packages: ".concat(describeThrowable(e)));
            uidPackages = null;
        }
        Integer uidPackageCount = (Integer) uidPackages;
        boolean soleUidPackage;
        // Only exactly one package on the UID counts as sole. A null package list and a lookup
        // failure both leave this false.
        if (uidPackageCount == null || uidPackageCount.intValue() != 1) {
            soleUidPackage = false;
        } else {
            soleUidPackage = true;
        }
        int sdk = Build.VERSION.SDK_INT;
        Object okResult = UnitValue.INSTANCE;
        Long packageData;
        Long packageCache;
        Long packageTotal;
        Long packageApp;
        Long deviceFree;
        Long deviceTotal;
        Long uidTotal;
        if (sdk >= 26) {
            Object statsService;
            try {
                statsService = (StorageStatsManager) appContext.getSystemService(StorageStatsManager.class);
                if (statsService == null) {
                    throw new IllegalStateException("StorageStatsManager unavailable");
                }
            } catch (Throwable e1) {
                statsService = new FailureResult(e1);
            }
            Throwable e1 = ResultSupport.exceptionOrNull(statsService);
            if (e1 != null) {
                notes.add("StorageStatsManager: ".concat(describeThrowable(e1)));
                statsService = null;
            }
            StorageStatsManager statsManager = (StorageStatsManager) statsService;
            if (statsManager != null) {
                Object storageService;
                try {
                    storageService = (StorageManager) appContext.getSystemService(StorageManager.class);
                } catch (Throwable e2) {
                    storageService = new FailureResult(e2);
                }
                Throwable e2 = ResultSupport.exceptionOrNull(storageService);
                if (e2 != null) {
                    notes.add("StorageManager: ".concat(describeThrowable(e2)));
                    storageService = null;
                }
                StorageManager storageManager = (StorageManager) storageService;
                UUID storageUuid = appContext.getApplicationInfo().storageUuid;
                // A null storageUuid falls back to the default volume.
                UUID appVolume = storageUuid == null ? StorageManager.UUID_DEFAULT : storageUuid;
                Object dataVolumeResult;
                if (storageManager != null) {
                    try {
                        dataVolumeResult = storageManager.getUuidForPath(appContext.getDataDir());
                    } catch (Throwable e3) {
                        dataVolumeResult = new FailureResult(e3);
                    }
                } else {
                    dataVolumeResult = null;
                }
                Throwable e3 = ResultSupport.exceptionOrNull(dataVolumeResult);
                if (e3 != null) {
                    notes.add("dataDir volume: ".concat(describeThrowable(e3)));
                    dataVolumeResult = null;
                }
                UUID resolvedDataVolume = (UUID) dataVolumeResult;
                UUID dataVolume = resolvedDataVolume == null ? StorageManager.UUID_DEFAULT : resolvedDataVolume;
                // The app's volume, the data-dir volume and the default volume are merged through
                // a LinkedHashSet. This keeps the first-seen order and removes duplicates. In the
                // usual case all three are UUID_DEFAULT, so only one volume is queried.
                UUID[] uuids = new UUID[3];
                uuids[0] = appVolume;
                uuids[1] = dataVolume;
                uuids[2] = StorageManager.UUID_DEFAULT;
                int capacity = MapSizing.capacityFor(3);
                LinkedHashSet volumeIds = new LinkedHashSet<>(capacity);
                for (int index = 0; index < 3; index++) {
                    volumeIds.add(uuids[index]);
                }
                // Only roots whose directory exists are probed for additional volumes.
                ArrayList roots = StorageRoots.collect(appContext, new ArrayList<>());
                int rootCapacity = CollectionSizes.sizeOrDefault(roots, 10);
                ArrayList rootDirs = new ArrayList<>(rootCapacity);
                int size = roots.size();
                int index = 0;
                while (index < size) {
                    Object item = roots.get(index);
                    index++;
                    rootDirs.add(((StorageRoot) item).dir);
                }
                ArrayList existingDirs = new ArrayList<>();
                int size1 = rootDirs.size();
                int index1 = 0;
                while (index1 < size1) {
                    Object item = rootDirs.get(index1);
                    index1++;
                    if (((File) item).exists()) {
                        existingDirs.add(item);
                    }
                }
                int size2 = existingDirs.size();
                int index2 = 0;
                while (index2 < size2) {
                    Object item = existingDirs.get(index2);
                    index2++;
                    File file = (File) item;
                    Object extraVolumeResult;
                    if (storageManager != null) {
                        try {
                            extraVolumeResult = storageManager.getUuidForPath(file);
                        } catch (Throwable e4) {
                            extraVolumeResult = new FailureResult(e4);
                        }
                    } else {
                        extraVolumeResult = null;
                    }
                    // A failed UUID lookup for an extra root still adds a note, but it does not
                    // drop the volumes already collected.
                    if (!(extraVolumeResult instanceof FailureResult)) {
                        UUID extraVolume = (UUID) extraVolumeResult;
                        if (extraVolume != null) {
                            volumeIds.add(extraVolume);
                        }
                    }
                    Throwable e4 = ResultSupport.exceptionOrNull(extraVolumeResult);
                    if (e4 != null) {
                        notes.add("Extra volume: ".concat(describeThrowable(e4)));
                    }
                }
                Iterator iterator = volumeIds.iterator();
                long pkgApp = 0L;
                long pkgData = 0L;
                long pkgCache = 0L;
                long uidApp = 0L;
                long uidData = 0L;
                long uidCache = 0L;
                int pkgCount = 0;
                int uidCount = 0;
                while (iterator.hasNext()) {
                    UUID volume = (UUID) iterator.next();
                    Object pkgResult;
                    try {
                        pkgResult = statsManager.queryStatsForPackage(volume, appContext.getPackageName(),
                                android.os.Process.myUserHandle());
                    } catch (Throwable e4) {
                        pkgResult = new FailureResult(e4);
                    }
                    Long pkgCacheValue;
                    Long pkgAppValue;
                    Long pkgDataValue;
                    if (!(pkgResult instanceof FailureResult)) {
                        StorageStats stats = (StorageStats) pkgResult;
                        long appBytes = stats.getAppBytes();
                        // Negative byte counts are clamped to 0 before summing, so a bad reading
                        // can never lower a total.
                        if (appBytes < 0L) {
                            appBytes = 0L;
                        }
                        pkgAppValue = appBytes;
                        long dataBytes = stats.getDataBytes();
                        if (dataBytes < 0L) {
                            dataBytes = 0L;
                        }
                        pkgDataValue = dataBytes;
                        long cacheBytes = stats.getCacheBytes();
                        if (cacheBytes < 0L) {
                            cacheBytes = 0L;
                        }
                        pkgCacheValue = cacheBytes;
                        // Sums saturate at Long.MAX_VALUE instead of wrapping negative. For
                        // example, a running total of MAX-10 plus 20 gives MAX, not a negative
                        // number.
                        if (pkgApp > Long.MAX_VALUE - appBytes) {
                            pkgApp = Long.MAX_VALUE;
                        } else {
                            pkgApp += appBytes;
                        }
                        if (pkgData > Long.MAX_VALUE - dataBytes) {
                            pkgData = Long.MAX_VALUE;
                        } else {
                            pkgData += dataBytes;
                        }
                        if (pkgCache > Long.MAX_VALUE - cacheBytes) {
                            pkgCache = Long.MAX_VALUE;
                        } else {
                            pkgCache += cacheBytes;
                        }
                        pkgCount++;
                    } else {
                        pkgAppValue = null;
                        pkgDataValue = null;
                        pkgCacheValue = null;
                    }
                    Throwable e4 = ResultSupport.exceptionOrNull(pkgResult);
                    String pkgError;
                    if (e4 != null) {
                        pkgError = describeThrowable(e4);
                        notes.add("PACKAGE " + uuidLabel(volume) + ": " + pkgError);
                    } else {
                        pkgError = null;
                    }
                    Object uidResult;
                    try {
                        uidResult = statsManager.queryStatsForUid(volume, appContext.getApplicationInfo().uid);
                    } catch (Throwable e5) {
                        uidResult = new FailureResult(e5);
                    }
                    Long uidCacheValue;
                    Long uidAppValue;
                    Long uidDataValue;
                    if (!(uidResult instanceof FailureResult)) {
                        StorageStats stats = (StorageStats) uidResult;
                        long appBytes = stats.getAppBytes();
                        if (appBytes < 0L) {
                            appBytes = 0L;
                        }
                        uidAppValue = appBytes;
                        long dataBytes = stats.getDataBytes();
                        if (dataBytes < 0L) {
                            dataBytes = 0L;
                        }
                        uidDataValue = dataBytes;
                        long cacheBytes = stats.getCacheBytes();
                        if (cacheBytes < 0L) {
                            cacheBytes = 0L;
                        }
                        uidCacheValue = cacheBytes;
                        if (uidApp > Long.MAX_VALUE - appBytes) {
                            uidApp = Long.MAX_VALUE;
                        } else {
                            uidApp += appBytes;
                        }
                        if (uidData > Long.MAX_VALUE - dataBytes) {
                            uidData = Long.MAX_VALUE;
                        } else {
                            uidData += dataBytes;
                        }
                        if (uidCache > Long.MAX_VALUE - cacheBytes) {
                            uidCache = Long.MAX_VALUE;
                        } else {
                            uidCache += cacheBytes;
                        }
                        uidCount++;
                    } else {
                        uidAppValue = null;
                        uidDataValue = null;
                        uidCacheValue = null;
                    }
                    Throwable e5 = ResultSupport.exceptionOrNull(uidResult);
                    String uidError;
                    if (e5 != null) {
                        uidError = describeThrowable(e5);
                        notes.add("UID " + uuidLabel(volume) + ": " + uidError);
                    } else {
                        uidError = null;
                    }
                    String label = uuidLabel(volume);
                    volumeStats.add(new VolumeStats(label, pkgAppValue, pkgDataValue, pkgCacheValue, uidAppValue,
                            uidDataValue, uidCacheValue, pkgError, uidError));
                }
                // Package figures are published only when every volume answered. A sum over just
                // some of the volumes would understate the app's size, so a partial sum is dropped
                // and the coverage is written to notes. For example, 2 answers out of 3 volumes
                // gives "PACKAGE coverage: 2/3".
                int pkgComplete;
                if (pkgCount == volumeIds.size()) {
                    pkgComplete = 1;
                } else {
                    pkgComplete = 0;
                }
                int uidComplete;
                if (uidCount == volumeIds.size()) {
                    uidComplete = 1;
                } else {
                    uidComplete = 0;
                }
                if (pkgComplete != 0) {
                    packageApp = pkgApp;
                    packageData = pkgData;
                    packageCache = pkgCache;
                    // The package total is app plus data bytes. Cache bytes are reported on their
                    // own and are not added here.
                    packageTotal = pkgApp > Long.MAX_VALUE - pkgData ? Long.MAX_VALUE : pkgApp + pkgData;
                } else {
                    packageApp = null;
                    packageData = null;
                    packageCache = null;
                    packageTotal = null;
                }
                if (uidComplete != 0) {
                    uidTotal = uidApp > Long.MAX_VALUE - uidData ? Long.MAX_VALUE : uidApp + uidData;
                    // With a single package on the UID, the UID figures stand in for the package ones.
                    if (pkgComplete == 0 && soleUidPackage) {
                        packageApp = uidApp;
                        packageData = uidData;
                        packageCache = uidCache;
                    }
                } else {
                    uidTotal = null;
                }
                if (pkgComplete == 0) {
                    notes.add("PACKAGE coverage: " + pkgCount + "/" + volumeIds.size());
                }
                if (uidComplete == 0) {
                    notes.add("UID coverage: " + uidCount + "/" + volumeIds.size());
                }
                // Device space is read on the volume that holds the data dir. deviceTotal is
                // cleared before the try, so a throw leaves both device figures null.
                deviceTotal = null;
                Object deviceResult;
                try {
                    long totalBytes = statsManager.getTotalBytes(dataVolume);
                    if (totalBytes < 0L) {
                        totalBytes = 0L;
                    }
                    // Free space is clamped into [0, total], so free can never exceed total in the
                    // snapshot.
                    long freeBytes = Ranges.clamp(statsManager.getFreeBytes(dataVolume), 0L, totalBytes);
                    if (totalBytes > 0L) {
                        deviceTotal = totalBytes;
                        deviceFree = freeBytes;
                        deviceResult = okResult;
                    } else {
                        // A zero total counts as unavailable. notes.add returns a Boolean rather
                        // than a FailureResult, so this path writes one note only.
                        deviceResult = notes.add("Device bytes: 0");
                        deviceFree = null;
                        deviceTotal = null;
                    }
                } catch (Throwable e4) {
                    deviceResult = new FailureResult(e4);
                    deviceFree = null;
                }
                Throwable e4 = ResultSupport.exceptionOrNull(deviceResult);
                if (e4 != null) {
                    notes.add("Device bytes: ".concat(describeThrowable(e4)));
                }
            } else {
                deviceFree = null;
                deviceTotal = null;
                packageData = null;
                packageCache = null;
                packageTotal = null;
                uidTotal = null;
                packageApp = null;
            }
        } else {
            notes.add("StorageStats: API < 26");
            deviceFree = null;
            deviceTotal = null;
            packageTotal = null;
            uidTotal = null;
            packageApp = null;
            packageData = null;
            packageCache = null;
        }
        // StatFs on the files dir fills the device figures when StorageStatsManager gave none.
        // This covers API < 26, a missing service, and a zero or failed reading.
        if (deviceTotal == null || deviceFree == null) {
            try {
                String absolutePath = appContext.getFilesDir().getAbsolutePath();
                StatFs fs = new StatFs(absolutePath);
                long totalBytes = fs.getTotalBytes();
                if (totalBytes < 0L) {
                    totalBytes = 0L;
                }
                long freeBytes = Ranges.clamp(fs.getAvailableBytes(), 0L, totalBytes);
                if (totalBytes > 0L) {
                    deviceTotal = totalBytes;
                    deviceFree = freeBytes;
                }
            } catch (Throwable e1) {
                // okResult is still UnitValue unless this catch runs, so the check below notes
                // only a real StatFs failure.
                okResult = new FailureResult(e1);
            }
            Throwable e1 = ResultSupport.exceptionOrNull(okResult);
            if (e1 != null) {
                notes.add("StatFs: ".concat(describeThrowable(e1)));
            }
        }
        ScanState notRun = ScanState.NOT_RUN;
        ScanState complete = ScanState.COMPLETE;
        FilesScan filesScan;
        if (detailed) {
            Context scanContext = appContext.getApplicationContext();
            ArrayList scanWarnings = new ArrayList<>();
            ArrayList roots = StorageRoots.collect(scanContext, scanWarnings);
            StorageManager storageManager;
            if (Build.VERSION.SDK_INT >= 26) {
                Object storageService;
                try {
                    storageService = (StorageManager) scanContext.getSystemService(StorageManager.class);
                } catch (Throwable e1) {
                    storageService = new FailureResult(e1);
                }
                storageManager = (StorageManager) (storageService instanceof FailureResult ? null : storageService);
            } else {
                storageManager = null;
            }
            int rootCapacity = CollectionSizes.sizeOrDefault(roots, 10);
            ArrayList resolvedRoots = new ArrayList<>(rootCapacity);
            int size = roots.size();
            int index = 0;
            while (index < size) {
                Object item = roots.get(index);
                index++;
                StorageRoot root = (StorageRoot) item;
                Object canonicalPath;
                try {
                    canonicalPath = root.dir.getCanonicalPath();
                } catch (Throwable e1) {
                    canonicalPath = new FailureResult(e1);
                }
                String absolutePath = root.dir.getAbsolutePath();
                // When canonicalisation fails the absolute path is used instead, so nesting checks
                // still have a path to compare.
                if (canonicalPath instanceof FailureResult) {
                    canonicalPath = absolutePath;
                }
                resolvedRoots.add(new ValuePair(root, canonicalPath));
            }
            // The whole walk shares one time budget.
            long deadline = SystemClock.elapsedRealtime() + 4000L;
            ArrayList rootScans = new ArrayList<>();
            ArrayList buckets = new ArrayList<>();
            LinkedHashSet scannedPaths = new LinkedHashSet<>();
            int size1 = resolvedRoots.size();
            ScanState scanState = complete;
            long scannedTotal = 0L;
            int index1 = 0;
            int entries = 0;
            nextRoot: while (index1 < size1) {
                Object item = resolvedRoots.get(index1);
                index1++;
                ValuePair pair = (ValuePair) item;
                StorageRoot root = (StorageRoot) pair.first;
                String canonical = (String) pair.second;
                File dir = root.dir;
                String label = root.label;
                Object labelValue;
                String volumeLabel;
                if (dir.exists()) {
                    // The volume label is "UNKNOWN" when there is no StorageManager or the lookup
                    // fails. Otherwise it is "DEFAULT", or the first 8 characters of the volume
                    // UUID.
                    volumeLabel = "UNKNOWN";
                    labelValue = volumeLabel;
                    if (storageManager != null) {
                        Object resolved;
                        try {
                            UUID uuidForPath = storageManager.getUuidForPath(dir);
                            if (uuidForPath.equals(StorageManager.UUID_DEFAULT)) {
                                resolved = "DEFAULT";
                            } else {
                                String uuidText = uuidForPath.toString();
                                resolved = StringUtils.takePrefix(8, uuidText);
                            }
                        } catch (Throwable e1) {
                            resolved = new FailureResult(e1);
                        }
                        if (!(resolved instanceof FailureResult)) {
                            labelValue = resolved;
                        }
                        volumeLabel = (String) labelValue;
                        labelValue = volumeLabel;
                    }
                } else {
                    // A missing directory gets a dash as its label, and the root is reported as
                    // ABSENT with no bytes.
                    volumeLabel = "\u2014";
                    labelValue = volumeLabel;
                }
                if (!dir.exists()) {
                    ScanState absent = ScanState.ABSENT;
                    rootScans.add(new RootScan(label, volumeLabel, null, absent, 0));
                } else {
                    // A root inside an already scanned root is not counted twice.
                    if (!scannedPaths.isEmpty()) {
                        for (String scanned : (LinkedHashSet<String>) scannedPaths) {
                            if (!Equality.areEqual(canonical, scanned)) {
                                // A root counts as nested when its canonical path equals a scanned
                                // path, or starts with that path plus "/". The added slash stops
                                // "/a/b" from matching "/a/bc".
                                if (!TextMatch.startsWith(canonical, StringUtils.trimEndChar(scanned, '/') + "/",
                                        false)) {
                                    continue;
                                }
                            }
                            ScanState nested = ScanState.SKIPPED_NESTED;
                            rootScans.add(new RootScan(label, volumeLabel, null, nested, 0));
                            continue nextRoot;
                        }
                    }
                    // After one root ends in a state other than COMPLETE, every later root is
                    // recorded as NOT_RUN and is not walked.
                    if (scanState == complete) {
                        // removeLast makes the walk depth-first. Each deque item pairs a File with
                        // the bucket its bytes are charged to.
                        ArrayDeque deque = new ArrayDeque<>();
                        deque.add(new ValuePair(dir, "root"));
                        LinkedHashMap bucketBytes = new LinkedHashMap<>();
                        LinkedHashMap bucketCounts = new LinkedHashMap<>();
                        long rootBytes = 0L;
                        int rootEntries = 0;
                        ScanState rootState;
                        while (true) {
                            if (deque.isEmpty()) {
                                rootState = complete;
                                break;
                            }
                            // The entry limit of 160000 counts entries across all roots, because
                            // entries is never reset between roots.
                            if (entries >= 160000) {
                                rootState = ScanState.ENTRY_LIMIT;
                                break;
                            }
                            // The deadline is checked before each entry is taken. Once it has
                            // passed, the loop falls through to TIMED_OUT.
                            if (SystemClock.elapsedRealtime() <= deadline) {
                                ValuePair next = (ValuePair) deque.removeLast();
                                File file = (File) next.first;
                                String bucket = (String) next.second;
                                // Entries are counted before the symlink check, so skipped links
                                // still use up the entry limit.
                                entries++;
                                rootEntries++;
                                if (Build.VERSION.SDK_INT >= 26) {
                                    Object symlink;
                                    try {
                                        symlink = Files.isSymbolicLink(file.toPath());
                                    } catch (Throwable e1) {
                                        symlink = new FailureResult(e1);
                                    }
                                    // If the link test itself fails, the entry is treated as a
                                    // link and skipped, so an unknown entry is never descended
                                    // into. Below API 26 no link test is made.
                                    Boolean assumeLink = Boolean.TRUE;
                                    if (symlink instanceof FailureResult) {
                                        symlink = assumeLink;
                                    }
                                    if ((Boolean) symlink) {
                                        continue;
                                    }
                                }
                                if (file.isFile()) {
                                    long length = file.length();
                                    if (length < 0L) {
                                        length = 0L;
                                    }
                                    // The same headroom guards both the root total and the bucket
                                    // total, so each saturates at Long.MAX_VALUE on its own.
                                    long headroom = Long.MAX_VALUE - length;
                                    if (rootBytes > headroom) {
                                        rootBytes = Long.MAX_VALUE;
                                    } else {
                                        rootBytes += length;
                                    }
                                    Long previousBytes = (Long) bucketBytes.get(bucket);
                                    long longValue;
                                    if (previousBytes != null) {
                                        longValue = previousBytes;
                                    } else {
                                        longValue = 0L;
                                    }
                                    bucketBytes.put(bucket, longValue > headroom ? Long.MAX_VALUE : longValue + length);
                                    Integer previousCount = (Integer) bucketCounts.get(bucket);
                                    int intValue;
                                    if (previousCount != null) {
                                        intValue = previousCount;
                                    } else {
                                        intValue = 0;
                                    }
                                    intValue++;
                                    bucketCounts.put(bucket, intValue);
                                    continue;
                                }
                                boolean directory = file.isDirectory();
                                // UNREADABLE is preset so that any entry which is neither a file
                                // nor a listable directory ends the whole root. Examples are an
                                // entry removed during the walk, or a directory whose listFiles
                                // returns null.
                                rootState = ScanState.UNREADABLE;
                                if (directory) {
                                    File[] files = file.listFiles();
                                    if (files != null) {
                                        // Only direct children of the root choose a bucket from
                                        // their name. Everything deeper inherits its parent's
                                        // bucket.
                                        boolean atRoot = file.equals(dir);
                                        for (File child : files) {
                                            String childBucket;
                                            if (atRoot) {
                                                String name = child.getName();
                                                Locale locale = Locale.ROOT;
                                                String lowerName = StringBuilderUtils.lowerCase(locale, name, locale);
                                                // The equals check after each hash case catches
                                                // names that share a hash with a known directory.
                                                // Any unmatched name goes to "other". The name is
                                                // lowercased with Locale.ROOT, so "Cache" is charged
                                                // to "cache".
                                                switch (lowerName.hashCode()) {
                                                    case -700116394:
                                                        childBucket = "shared_prefs";
                                                        if (!lowerName.equals("shared_prefs")) {
                                                            childBucket = "other";
                                                        }
                                                        break;
                                                    case -593831248:
                                                        childBucket = "code_cache";
                                                        if (!lowerName.equals("code_cache")) {
                                                            childBucket = "other";
                                                        }
                                                        break;
                                                    case -361161128:
                                                        childBucket = "databases";
                                                        if (!lowerName.equals("databases")) {
                                                            childBucket = "other";
                                                        }
                                                        break;
                                                    case 94416770:
                                                        childBucket = "cache";
                                                        if (!lowerName.equals("cache")) {
                                                            childBucket = "other";
                                                        }
                                                        break;
                                                    case 97434231:
                                                        childBucket = "files";
                                                        if (!lowerName.equals("files")) {
                                                            childBucket = "other";
                                                        }
                                                        break;
                                                    case 238721536:
                                                        childBucket = "no_backup";
                                                        if (!lowerName.equals("no_backup")) {
                                                            childBucket = "other";
                                                        }
                                                        break;
                                                    default:
                                                        childBucket = "other";
                                                        break;
                                                }
                                            } else {
                                                childBucket = bucket;
                                            }
                                            deque.add(new ValuePair(child, childBucket));
                                        }
                                        continue;
                                    }
                                }
                                break;
                            }
                            rootState = ScanState.TIMED_OUT;
                            break;
                        }
                        // A root's byte total is kept only when its walk finished. A cut-short
                        // root reports null instead of a low number.
                        Long rootTotal = rootState == complete ? Long.valueOf(rootBytes) : null;
                        rootScans.add(new RootScan(label, volumeLabel, rootTotal, rootState, rootEntries));
                        // Only complete roots feed the overall total, the buckets and the set used
                        // for nesting checks.
                        if (rootState == complete) {
                            scannedPaths.add(canonical);
                            if (scannedTotal > Long.MAX_VALUE - rootBytes) {
                                scannedTotal = Long.MAX_VALUE;
                            } else {
                                scannedTotal += rootBytes;
                            }
                            for (Map.Entry entry : (Set<Map.Entry>) bucketBytes.entrySet()) {
                                String key = (String) entry.getKey();
                                long bytes = ((Number) entry.getValue()).longValue();
                                Integer count = (Integer) bucketCounts.get(key);
                                int fileCount = count != null ? count.intValue() : 0;
                                buckets.add(new BucketUsage(bytes, fileCount, label, key));
                            }
                        } else {
                            // The first root that ends in another state fixes the overall scan
                            // state, and that stops all later roots.
                            scanState = rootState;
                        }
                        continue;
                    }
                    rootScans.add(new RootScan(label, volumeLabel, null, notRun, 0));
                }
            }
            // The overall file total is null unless every walked root completed.
            Long filesTotal = scanState == complete ? Long.valueOf(scannedTotal) : null;
            filesScan = new FilesScan(filesTotal, scanState, entries, rootScans, scanWarnings, buckets);
        } else {
            EmptyList empty = EmptyList.INSTANCE;
            filesScan = new FilesScan(null, notRun, 0, empty, empty, empty);
        }
        CatalogDbStats catalogStats;
        if (detailed) {
            File dbDir = appContext.getApplicationContext().getDatabasePath("vegeta_catalog_meta.db")
                    .getParentFile();
            if (dbDir == null) {
                catalogStats = new CatalogDbStats();
            } else {
                Object listing;
                try {
                    File[] files = dbDir.listFiles();
                    if (files != null) {
                        ArrayList found = new ArrayList<>();
                        listing = found;
                        for (File file : files) {
                            if (file.isFile()) {
                                found.add(file);
                            }
                        }
                    } else {
                        listing = null;
                    }
                } catch (Throwable e1) {
                    listing = new FailureResult(e1);
                }
                // If the directory cannot be listed, either by a throw or a null listing, empty
                // catalog stats are returned.
                Iterable dbFiles = (List) (listing instanceof FailureResult ? null : listing);
                if (dbFiles == null) {
                    catalogStats = new CatalogDbStats();
                } else {
                    ArrayList databases = new ArrayList<>();
                    for (Object item : dbFiles) {
                        Object candidate;
                        Object kept = candidate = item;
                        String name = ((File) candidate).getName();
                        if (TextMatch.endsWith(name, ".db", false)) {
                            databases.add(kept);
                        }
                    }
                    ArrayList sourceDbs = new ArrayList<>();
                    int size = databases.size();
                    int index = 0;
                    while (index < size) {
                        Object item = databases.get(index);
                        index++;
                        String name = ((File) item).getName();
                        if (TextMatch.startsWith(name, "vegeta_catalog_source_", false)) {
                            sourceDbs.add(item);
                        }
                    }
                    List sortedSources = CollectionOps.sortedWith(sourceDbs, new FileOrdering(9));
                    long queryStart = SystemClock.elapsedRealtime();
                    int statsCapacity = CollectionSizes.sizeOrDefault(sortedSources, 10);
                    ArrayList sourceStats = new ArrayList<>(statsCapacity);
                    Iterator iterator = sortedSources.iterator();
                    int position = 0;
                    int measured = 0;
                    int skipped = 0;
                    boolean queriesOk = true;
                    while (iterator.hasNext()) {
                        Object item = iterator.next();
                        int nextPosition = position + 1;
                        // The position is checked for int overflow before it is used as a source
                        // index.
                        if (position < 0) {
                            IndexChecks.throwIndexOverflow();
                            throw null;
                        }
                        File file = (File) item;
                        Long ftsBytes;
                        // Only the first six sources are measured, within a shared time budget.
                        if (position < 6 && queriesOk && SystemClock.elapsedRealtime() - queryStart < 4000L) {
                            Object result;
                            query: {
                                Throwable failure;
                                openFailed: {
                                    SQLiteDatabase database;
                                    try {
                                        // 17 = OPEN_READONLY | NO_LOCALIZED_COLLATORS
                                        database = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, 17);
                                    } catch (Throwable e2) {
                                        failure = e2;
                                        break openFailed;
                                    }
                                    closeFailed: {
                                        Throwable queryError;
                                        queryFailed: {
                                            Cursor cursor;
                                            try {
                                                // This sums the page sizes that SQLite's dbstat
                                                // table reports for the FTS table and its shadow and
                                                // autoindex tables. If this SQLite build has no
                                                // dbstat, rawQuery throws and the source counts as
                                                // failed.
                                                cursor = database.rawQuery("SELECT COALESCE(SUM(pgsize),0) FROM dbstat WHERE name = 'catalog_items_fts' OR name LIKE 'catalog_items_fts_%' OR name LIKE 'sqlite_autoindex_catalog_items_fts_%'",
                                                        null);
                                            } catch (Throwable e3) {
                                                queryError = e3;
                                                break queryFailed;
                                            }
                                            long pageBytes;
                                            try {
                                                // An empty result counts as 0 bytes.
                                                pageBytes = cursor.moveToFirst() ? cursor.getLong(0) : 0L;
                                            } catch (Throwable e3) {
                                                // If reading the row fails, the cursor is closed
                                                // with that error attached. The error then goes
                                                // through the branch that also closes the database.
                                                try {
                                                    throw e3;
                                                } catch (Throwable e4) {
                                                    try {
                                                        Closeables.closeFinally(cursor, e3);
                                                        throw e4;
                                                    } catch (Throwable e5) {
                                                        queryError = e5;
                                                        break queryFailed;
                                                    }
                                                }
                                            }
                                            try {
                                                cursor.close();
                                            } catch (Throwable e3) {
                                                queryError = e3;
                                                break queryFailed;
                                            }
                                            try {
                                                database.close();
                                                result = pageBytes;
                                                break query;
                                            } catch (Throwable e3) {
                                                failure = e3;
                                                break closeFailed;
                                            }
                                        }
                                        // If the database also fails to close, that close error is
                                        // the one recorded. Otherwise the query error is recorded.
                                        try {
                                            database.close();
                                            throw queryError;
                                        } catch (Throwable e3) {
                                            failure = e3;
                                        }
                                    }
                                }
                                result = new FailureResult(failure);
                            }
                            boolean failed = result instanceof FailureResult;
                            if (!failed) {
                                if (failed) {
                                    result = null;
                                }
                                ftsBytes = (Long) result;
                                measured++;
                            } else {
                                // After the first failed query, no further sources are queried.
                                // They get null FTS bytes and count as not measured.
                                queriesOk = false;
                                ftsBytes = null;
                            }
                        } else {
                            // This is set once any source falls outside the six-source or time
                            // budget.
                            skipped = 1;
                            ftsBytes = null;
                        }
                        // File and sidecar sizes are taken for every source, whether or not its
                        // FTS size was measured.
                        long length = file.length();
                        long fileBytes = length < 0L ? 0L : length;
                        long sidecar = SharedUtils.sidecarBytes(dbDir, file);
                        sourceStats.add(new CatalogFileStats(fileBytes, sidecar, ftsBytes));
                        position = nextPosition;
                    }
                    // Every .db file that is not a source is split into the meta database and
                    // everything else. Both sizes include sidecar bytes and saturate at
                    // Long.MAX_VALUE.
                    ArrayList otherDbs = new ArrayList<>();
                    int size1 = databases.size();
                    int index1 = 0;
                    while (index1 < size1) {
                        Object item = databases.get(index1);
                        index1++;
                        String name = ((File) item).getName();
                        if (!TextMatch.startsWith(name, "vegeta_catalog_source_", false)) {
                            otherDbs.add(item);
                        }
                    }
                    ArrayList metaDbs = new ArrayList<>();
                    int size2 = otherDbs.size();
                    int index2 = 0;
                    while (index2 < size2) {
                        Object item = otherDbs.get(index2);
                        index2++;
                        if (Equality.areEqual(((File) item).getName(), "vegeta_catalog_meta.db")) {
                            metaDbs.add(item);
                        }
                    }
                    int size3 = metaDbs.size();
                    int index3 = 0;
                    long metaBytes = 0L;
                    while (index3 < size3) {
                        Object item = metaDbs.get(index3);
                        index3++;
                        File file = (File) item;
                        long length = file.length();
                        if (length < 0L) {
                            length = 0L;
                        }
                        long sidecar = SharedUtils.sidecarBytes(dbDir, file);
                        long fileTotal;
                        if (length > Long.MAX_VALUE - sidecar) {
                            fileTotal = Long.MAX_VALUE;
                        } else {
                            fileTotal = length + sidecar;
                        }
                        if (metaBytes > Long.MAX_VALUE - fileTotal) {
                            metaBytes = Long.MAX_VALUE;
                            continue;
                        }
                        metaBytes += fileTotal;
                    }
                    ArrayList extraDbs = new ArrayList<>();
                    int size4 = otherDbs.size();
                    int index4 = 0;
                    while (index4 < size4) {
                        Object item = otherDbs.get(index4);
                        index4++;
                        if (!Equality.areEqual(((File) item).getName(), "vegeta_catalog_meta.db")) {
                            extraDbs.add(item);
                        }
                    }
                    int size5 = extraDbs.size();
                    int index5 = 0;
                    long extraBytes = 0L;
                    while (index5 < size5) {
                        Object item = extraDbs.get(index5);
                        index5++;
                        File file = (File) item;
                        long length = file.length();
                        if (length < 0L) {
                            length = 0L;
                        }
                        long sidecar = SharedUtils.sidecarBytes(dbDir, file);
                        long fileTotal;
                        if (length > Long.MAX_VALUE - sidecar) {
                            fileTotal = Long.MAX_VALUE;
                        } else {
                            fileTotal = length + sidecar;
                        }
                        if (extraBytes > Long.MAX_VALUE - fileTotal) {
                            extraBytes = Long.MAX_VALUE;
                            continue;
                        }
                        extraBytes += fileTotal;
                    }
                    boolean queryFailed = !queriesOk;
                    // The result is incomplete when any source was skipped, or when fewer sources
                    // were measured than exist. A failed query also makes it incomplete.
                    boolean incomplete = skipped != 0 || measured < sortedSources.size();
                    catalogStats = new CatalogDbStats(sourceStats, metaBytes, extraBytes, measured, queryFailed,
                            incomplete);
                }
            }
        } else {
            catalogStats = new CatalogDbStats();
        }
        ScanState filesState = filesScan.state;
        if (detailed && filesState != complete) {
            notes.add("Files scan: " + filesState);
        }
        // At most three scan warnings are copied into notes.
        notes.addAll(CollectionOps.take(filesScan.warnings, 3));
        ValuePair sizePick;
        // The size is picked in this order: the complete package total first, then the UID total,
        // but only when the UID holds this package alone. Otherwise the size is null and marked
        // UNAVAILABLE.
        if (packageTotal != null) {
            SizeSource source = SizeSource.PACKAGE;
            sizePick = new ValuePair(packageTotal, source);
        } else if (soleUidPackage && uidTotal != null) {
            SizeSource source = SizeSource.UID;
            sizePick = new ValuePair(uidTotal, source);
        } else {
            SizeSource source = SizeSource.UNAVAILABLE;
            sizePick = new ValuePair(null, source);
        }
        Long appSize = (Long) sizePick.first;
        SizeSource sizeSource = (SizeSource) sizePick.second;
        List volumeList = CollectionOps.toList(volumeStats);
        List noteList = CollectionOps.toList(notes);
        // This is null when the package count could not be read, so "unknown" stays separate from
        // "not sole".
        Boolean soleUid = uidPackageCount == null ? null : Boolean.valueOf(soleUidPackage);
        String volumeSummary = CollectionOps.joinToString(volumeStats, ", ", null, null, new VolumeLabeler(1), 30);
        long currentTimeMillis = System.currentTimeMillis();
        long elapsed = SystemClock.elapsedRealtime() - startedAt;
        // Elapsed time is clamped at 0 in case the clock reading goes backwards.
        long elapsedMs = elapsed < 0L ? 0L : elapsed;
        List rootScans = filesScan.roots;
        List buckets = filesScan.buckets;
        Long filesTotal = filesScan.totalBytes;
        int filesEntries = filesScan.entryCount;
        return new StorageSnapshot(appSize, packageApp, packageData, packageCache, deviceTotal, deviceFree,
                packageTotal, uidTotal, filesTotal, sizeSource, filesState, filesEntries, volumeList, noteList,
                soleUid, volumeSummary, currentTimeMillis, elapsedMs, rootScans, buckets, catalogStats);
    }

    public static ViewStructure newChild(ViewStructure viewStructure, int i) {
        return viewStructure.newChild(i);
    }

    public static void mitigateDamage(Context context, String str, String str2) {
        if (!StringUtils.isBlank(str)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(Uri.parse(str), "video/*");
            intent.putExtra("android.intent.extra.TITLE", str2);
            // FLAG_ACTIVITY_CLEAR_TOP
            intent.addFlags(67108864);
            Intent intentCreateChooser = Intent.createChooser(intent, "Ouvrir avec un lecteur externe");
            // Starting an activity from a context that is not an Activity needs a new task, so the
            // flag is added only in that case.
            if (!(context instanceof Activity)) {
                // FLAG_ACTIVITY_NEW_TASK
                intentCreateChooser.addFlags(268435456);
            }
            Object result;
            try {
                context.startActivity(intentCreateChooser);
                result = UnitValue.INSTANCE;
            } catch (Throwable e) {
                result = new FailureResult(e);
            }
            if (ResultSupport.exceptionOrNull(result) != null) {
                try {
                    Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(str));
                    if (!(context instanceof Activity)) {
                        intent2.addFlags(268435456);
                    }
                    context.startActivity(intent2);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Each bit set in defaults replaces one argument with null or "", whatever was passed. For
     * example, 0x30 drops both the live server and the category. The defaults are applied first; a
     * blank URL then returns without launching anything.
     */
    public static void openPlayer(Context context, String url, String title, boolean live, LiveServer server,
            LiveCategory category, String categoryTitle, String itemId, LiveServer favoriteServer,
            FavoriteItem favoriteItem, String matchId, String associationId, Long resumePositionMs, int defaults) {
        LiveServer liveServer;
        if ((defaults & 0x10) != 0) {
            liveServer = null;
        } else {
            liveServer = server;
        }
        LiveCategory liveCategory;
        if ((defaults & 0x20) != 0) {
            liveCategory = null;
        } else {
            liveCategory = category;
        }
        String fallbackCategoryTitle;
        if ((defaults & 0x40) != 0) {
            fallbackCategoryTitle = "";
        } else {
            fallbackCategoryTitle = categoryTitle;
        }
        String liveItemId;
        if ((defaults & 0x80) != 0) {
            liveItemId = "";
        } else {
            liveItemId = itemId;
        }
        LiveServer favServer;
        if ((defaults & 0x100) != 0) {
            favServer = null;
        } else {
            favServer = favoriteServer;
        }
        FavoriteItem favItem;
        if ((defaults & 0x200) != 0) {
            favItem = null;
        } else {
            favItem = favoriteItem;
        }
        String footballMatchId;
        if ((defaults & 0x400) != 0) {
            footballMatchId = "";
        } else {
            footballMatchId = matchId;
        }
        String communityAssociationId;
        if ((defaults & 0x4000) != 0) {
            communityAssociationId = "";
        } else {
            communityAssociationId = associationId;
        }
        Long resumePosition;
        if ((defaults & 0x8000) != 0) {
            resumePosition = null;
        } else {
            resumePosition = resumePositionMs;
        }
        if (StringUtils.isBlank(url)) {
            return;
        }
        if (live) {
            Log.i("KTPC_START", "CHANNEL_OPEN t=" + SystemClock.elapsedRealtime());
        }
        int playerMarker = PlayerActivity.instanceCounter;
        Intent intent = new Intent(context, PlayerActivity.class).putExtra("vegeta.player.url", url)
                .putExtra("vegeta.player.title", title).putExtra("vegeta.player.is_live", live);
        // A resume position is sent only for content that is not live, and only when it is above
        // 0.
        if (!live && resumePosition != null && resumePosition > 0L) {
            intent.putExtra("vegeta.player.resume_position_ms", resumePosition.longValue());
        }
        if (live) {
            if (liveServer != null) {
                intent.putExtra("vegeta.player.live.server_index", liveServer.index)
                        .putExtra("vegeta.player.live.server_name", liveServer.name)
                        .putExtra("vegeta.player.live.server_url", liveServer.url)
                        .putExtra("vegeta.player.live.server_flags", liveServer.flags)
                        .putExtra("vegeta.player.live.server_personal_m3u_id", liveServer.personalM3uId);
            }
            String categoryId;
            if (liveCategory != null) {
                categoryId = liveCategory.id;
            } else {
                categoryId = null;
            }
            Intent withCategory = intent.putExtra("vegeta.player.live.category_id", categoryId == null ? "" : categoryId);
            String categoryName;
            if (liveCategory != null) {
                categoryName = liveCategory.title;
            } else {
                categoryName = null;
            }
            if (categoryName == null) {
                categoryName = "";
            }
            // The category's own title wins unless it is blank, in which case the passed fallback
            // title is used.
            withCategory.putExtra("vegeta.player.live.category_title",
                    !StringUtils.isBlank(categoryName) ? categoryName : fallbackCategoryTitle)
                    .putExtra("vegeta.player.live.item_id", liveItemId);
        }
        if (!StringUtils.isBlank(footballMatchId)) {
            intent.putExtra("vegeta.player.football.match_id", footballMatchId);
        }
        // The association id is sent only alongside a non-blank match id.
        if (!StringUtils.isBlank(footballMatchId) && !StringUtils.isBlank(communityAssociationId)) {
            intent.putExtra("vegeta.player.football.community_association_id", communityAssociationId);
        }
        if (!StringUtils.isBlank("")) {
            intent.putExtra("vegeta.player.football.vote_channel_key", "")
                    .putExtra("vegeta.player.football.vote_channel_name", "")
                    .putExtra("vegeta.player.football.vote_server_name", "");
        }
        // The favorite extras are sent only when both the server and the item are present, so the
        // player never sees half a favorite.
        if (favServer != null && favItem != null) {
            intent.putExtra("vegeta.player.favorite.server_index", favServer.index)
                    .putExtra("vegeta.player.favorite.server_name", favServer.name)
                    .putExtra("vegeta.player.favorite.server_url", favServer.url)
                    .putExtra("vegeta.player.favorite.server_flags", favServer.flags)
                    .putExtra("vegeta.player.favorite.server_personal_m3u_id", favServer.personalM3uId)
                    .putExtra("vegeta.player.favorite.item_id", favItem.id)
                    .putExtra("vegeta.player.favorite.item_name", favItem.name)
                    .putExtra("vegeta.player.favorite.item_group", favItem.group)
                    .putExtra("vegeta.player.favorite.item_logo", favItem.logo)
                    .putExtra("vegeta.player.favorite.item_rating", favItem.rating)
                    .putExtra("vegeta.player.favorite.item_url", favItem.url)
                    .putExtra("vegeta.player.favorite.item_mode", favItem.mode.name());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        context.startActivity(intent);
    }

    public static AutofillValue textOf(String str) {
        return AutofillValue.forText(str);
    }

    public static AutofillValue toAutofillToggle(boolean z) {
        return AutofillValue.forToggle(z);
    }

    public static CharSequence textValueOf(AutofillValue value) {
        return value.getTextValue();
    }

    /**
     * The default volume is shown as "DEFAULT". Any other volume is shown as its full UUID text.
     */
    public static String uuidLabel(UUID uuid) {
        if (uuid.equals(StorageManager.UUID_DEFAULT)) {
            return "DEFAULT";
        }
        String string = uuid.toString();
        string.getClass();
        return string;
    }

    /**
     * Returns true when any certificate in the package's signing history matches the chosen list.
     * Play Store and Play services packages are checked against the extended list only when they
     * are system or updated system apps; otherwise they get the release list. Every other package
     * is checked against the extended list. A null PackageInfo is never a match.
     */
    public static final boolean isGoogleSignedPackage(PackageInfo packageInfo) {
        if (packageInfo != null) {
            int broad;
            if ("com.android.vending".equals(packageInfo.packageName)
                    || "com.google.android.gms".equals(packageInfo.packageName)) {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                // 0x81 = FLAG_SYSTEM | FLAG_UPDATED_SYSTEM_APP
                if (applicationInfo == null || (applicationInfo.flags & 0x81) == 0) {
                    broad = 0;
                } else {
                    broad = 1;
                }
            } else {
                broad = 1;
            }
            try {
                CertificateList certs = broad != 0 ? GoogleCertificates.EXTENDED_CERTIFICATES
                        : GoogleCertificates.RELEASE_CERTIFICATES;
                int sdk = Build.VERSION.SDK_INT;
                CertArrayList history;
                // Before API 28 only the legacy signatures field is read, and only a single signer
                // is accepted. Zero or several signers give an empty history.
                if (sdk < 28) {
                    Signature[] signatures = packageInfo.signatures;
                    byte[] encoded = null;
                    if (signatures != null && signatures.length == 1) {
                        encoded = signatures[0].toByteArray();
                    }
                    if (encoded != null) {
                        CertIterator emptyIterator = CertificateList.EMPTY_ITERATOR;
                        Object[] elements = {encoded};
                        MediaDecoder.checkNotNullElements(1, elements);
                        history = new CertArrayList(1, elements);
                    } else {
                        CertIterator emptyIterator = CertificateList.EMPTY_ITERATOR;
                        history = CertArrayList.EMPTY;
                    }
                } else {
                    if (sdk < 28) {
                        throw new IllegalStateException();
                    }
                    // From API 28 the full signing history is used, so a rotated key still matches
                    // on an older certificate. Multiple signers give an empty history.
                    SigningInfo signingInfo = packageInfo.signingInfo;
                    if (signingInfo != null && !signingInfo.hasMultipleSigners()
                            && signingInfo.getSigningCertificateHistory() != null) {
                        CertIterator emptyIterator = CertificateList.EMPTY_ITERATOR;
                        Object[] elements = new Object[4];
                        Signature[] signingCertificateHistory = signingInfo.getSigningCertificateHistory();
                        int length = signingCertificateHistory.length;
                        int index = 0;
                        int count = 0;
                        while (index < length) {
                            byte[] encoded = signingCertificateHistory[index].toByteArray();
                            encoded.getClass();
                            int capacity = elements.length;
                            int needed = count + 1;
                            if (needed < 0) {
                                throw new IllegalArgumentException("cannot store more than Integer.MAX_VALUE elements");
                            }
                            int newCapacity;
                            if (needed <= capacity) {
                                newCapacity = capacity;
                            } else {
                                // Capacity grows by about half plus one, starting from 4. For
                                // example, 4 goes to 7, then 11, then 17. A negative result from
                                // overflow is capped at Integer.MAX_VALUE.
                                newCapacity = (capacity >> 1) + capacity + 1;
                                if (newCapacity < needed) {
                                    int highestOneBit = Integer.highestOneBit(count);
                                    newCapacity = highestOneBit + highestOneBit;
                                }
                                if (newCapacity < 0) {
                                    newCapacity = Integer.MAX_VALUE;
                                }
                            }
                            if (newCapacity > capacity) {
                                elements = Arrays.copyOf(elements, newCapacity);
                            }
                            elements[count] = encoded;
                            index++;
                            count = needed;
                        }
                        history = count == 0 ? CertArrayList.EMPTY : new CertArrayList(count, elements);
                    } else {
                        CertIterator emptyIterator = CertificateList.EMPTY_ITERATOR;
                        history = CertArrayList.EMPTY;
                    }
                }
                // An empty history is reported through IllegalArgumentException, which sends the
                // check to the fallback below.
                if (history.isEmpty()) {
                    throw new IllegalArgumentException("Unable to obtain package certificate history.");
                }
                List list = history.asList();
                int size = list.size();
                int index = 0;
                // Each history entry is compared byte for byte against every listed certificate.
                // The first match returns true.
                nextCert: while (index < size) {
                    byte[] encoded = (byte[]) list.get(index);
                    CertIterator iterator = certs.listIterator(0);
                    do {
                        boolean hasNext = iterator.hasNext();
                        int following = index + 1;
                        if (!hasNext) {
                            index = following;
                            continue nextCert;
                        }
                    } while (!Arrays.equals(encoded, (byte[]) iterator.next()));
                    return true;
                }
                return false;
            } catch (IllegalArgumentException e) {
                Log.i("GoogleSignatureVerifier", "package info is not set correctly");
                // The fallback compares only the single legacy signature. The broad check tries
                // all SIGNATURES; the narrow check tries only the first one.
                if ((broad != 0 ? findMatchingSignature(packageInfo, GoogleCertificates.SIGNATURES)
                        : findMatchingSignature(packageInfo, GoogleCertificates.SIGNATURES[0])) == null) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the first candidate equal to the package's only signature, so the candidate order
     * decides which one is returned. A null signature array gives null. A length other than 1,
     * including an empty array, also gives null.
     */
    public static SignatureHash findMatchingSignature(PackageInfo info, SignatureHash... candidates) {
        Signature[] signatures = info.signatures;
        if (signatures != null) {
            if (signatures.length != 1) {
                Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
                return null;
            }
            ByteSignature signature = new ByteSignature(info.signatures[0].toByteArray());
            for (int i = 0; i < candidates.length; i++) {
                if (candidates[i].equals(signature)) {
                    return candidates[i];
                }
            }
        }
        return null;
    }

    /**
     * Returns the span bounds around offset i in the layout text, packed into one long by
     * RangeUtils.of.
     */
    @Override
    public long measureSpan(ConfigHolder o, int i) {
        String text = o.layoutInput.params.content.text;
        return RangeUtils.of(SpanBounds.startOf(text, i), SpanBounds.endOf(text, i));
    }

    public boolean isSupported() {
        return false;
    }

    /**
     * Maps the metadata MIME types to decoders. A null or unknown type is rejected with an
     * IllegalArgument error. This list must stay in step with isMetadataMime.
     */
    public MediaDecoder createDecoder(TrackFormat ff) {
        String str = ff.sampleMimeType;
        if (str != null) {
            switch (str) {
                case "application/vnd.dvb.ait":
                    return new EventDecoder(0);
                case "application/x-icy":
                    return new IcyDecoder();
                case "application/id3":
                    return new Id3Decoder(null);
                case "application/x-emsg":
                    return new EventDecoder(1);
                case "application/x-scte35":
                    return new Scte35Decoder();
                default:
                    break;
            }
        }
        ThrowHelper.throwIllegalArgument(StringBuilderUtils.concatenate("Attempted to create decoder for unsupported MIME type: ", str));
        return null;
    }

    public Object obtain() {
        throw new IllegalStateException("");
    }

    /**
     * These are the same five MIME types createDecoder accepts.
     */
    public boolean isMetadataMime(TrackFormat ff) {
        String str = ff.sampleMimeType;
        return "application/id3".equals(str) || "application/x-emsg".equals(str) || "application/x-scte35".equals(str) || "application/x-icy".equals(str) || "application/vnd.dvb.ait".equals(str);
    }

    /**
     * Refuses to bind when the target package is marked FLAG_STOPPED. An implicit intent, or a
     * package that cannot be found, skips this check and goes straight to binding.
     */
    public boolean bindServiceSafely(Context context, String name, Intent intent, ServiceConnectionHolder connection,
            Executor executor) {
        ComponentName component = intent.getComponent();
        checkStopped: {
            if (component != null) {
                String packageName = component.getPackageName();
                "com.google.android.gms".equals(packageName);
                try {
                    // 0x200000 = ApplicationInfo.FLAG_STOPPED
                    if ((PackageContexts.of(context).appContext.getPackageManager()
                            .getApplicationInfo(packageName, 0).flags & 0x200000) == 0) {
                        break checkStopped;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    break checkStopped;
                }
                Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                return false;
            }
        }
        if (executor == null) {
            executor = null;
        }
        // With API 29 or later and an executor, the executor overload is used. Otherwise
        // bindService is called with BIND_AUTO_CREATE | BIND_ADJUST_WITH_ACTIVITY |
        // BIND_INCLUDE_CAPABILITIES.
        return Build.VERSION.SDK_INT >= 29 && executor != null
                ? ServiceBinder.bindWithExecutor(context, intent, executor, connection)
                : context.bindService(intent, connection, 4225);
    }

    /**
     * Errors from unbinding, such as a connection that was never bound, are swallowed so that
     * callers can unbind without tracking state.
     */
    public void unbindSafely(Context context, ServiceConnectionHolder connection) {
        try {
            context.unbindService(connection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
        }
    }
}
