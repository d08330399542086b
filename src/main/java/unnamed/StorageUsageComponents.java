/*
 * Draws the storage panels as functions driven by a composer p: each one reads saved values with
 * p.P, stores new ones with p.l0 and puts a restart object in t.d at its end. StorageSummary turns
 * a StorageInfo into a headline with an app-size figure. It then hands its report, that figure and
 * storage.id to StorageUsageBar, which works out the used, app and data shares of the report total
 * and shows them as text and two animated values. StorageSwipeSection shows or hides
 * StoragePanelContent with enter and exit transitions, and VersionCountLabel and WaitingIndicator
 * show a count badge and a looping sweep. formatBytes renders the binary sizes for the texts.
 */
package unnamed;

import java.util.Arrays;
import java.util.Locale;

public abstract class StorageUsageComponents {
    public static final int $stable = 0;

    /**
     * The static block sets these three colors once through fv1.e; ACCENT_COLOR also colors the
     * free-space text and the VersionCountLabel badge.
     */
    public static final long ACCENT_COLOR;

    public static final long PRIMARY_TEXT_COLOR;

    public static final long SECONDARY_TEXT_COLOR;

    static {
        ACCENT_COLOR = fv1.e(4280411862L);
        PRIMARY_TEXT_COLOR = fv1.e(4294114043L);
        SECONDARY_TEXT_COLOR = fv1.e(4288460216L);
    }

    /**
     * Shows StoragePanelContent only while isBusy is true, storage is non-null and isDragging
     * holds false. Most per-storage states below are keyed on storage.id, so another id rebuilds
     * them, while offsetX is built once and kept.
     */
    public static final void StorageSwipeSection(final StorageInfo storage, final boolean isBusy, final boolean isCompact, final tr2 modifier, pe0 composer, int i) {
        ve0 p = (ve0) composer;
        p.d0(-781199513);
        // Each argument adds the higher of its two bits when p.h, p.g or p.f returns true and the
        // lower one otherwise; isCompact adds no bits, and the caller's i is ORed in.
        int intValue = i | (p.h(storage) ? 4 : 2) | (p.g(isBusy) ? 32 : 16) | (p.f(modifier) ? 2048 : 1024);
        if (p.S(intValue & 1, (intValue & 0x493) != 1170)) {
            Object obj3 = p.P();
            v9 brushFactory = oe0.a;
            // The state is built only when the value read by p.P equals oe0.a; once stored with
            // p.l0 it is reused on later passes, so offsetX outlives a change of storage.
            if (obj3 == brushFactory) {
                obj3 = q32.s(null);
                p.l0(obj3);
            }
            dv2 offsetX = (dv2) obj3;

            Long valueOf = storage != null ? Long.valueOf(storage.id) : null;

            boolean storageChanged = p.h(storage);
            Object obj6 = p.P();
            // Rebuilt whenever p.h(storage) is true, then handed to ug2.e with the storage id, or
            // null without a storage, as its key.
            if (storageChanged || obj6 == brushFactory) {
                obj6 = new StorageSwipeDragEffect(storage, offsetX, null, 3);
                p.l0(obj6);
            }
            ug2.e(p, (oh1) obj6, valueOf);

            // isDragging, currentSize and isCompactState are each rebuilt at false, 0.0 and false
            // whenever p.f on the storage id is true. The isCompact argument never seeds
            // isCompactState and goes only to StoragePanelContent.
            boolean draggingKeyChanged = p.f(storage != null ? Long.valueOf(storage.id) : null);
            Object obj7 = p.P();
            if (draggingKeyChanged || obj7 == brushFactory) {
                obj7 = q32.s(Boolean.FALSE);
                p.l0(obj7);
            }
            dv2 isDragging = (dv2) obj7;

            boolean sizeKeyChanged = p.f(storage != null ? Long.valueOf(storage.id) : null);
            Object obj = p.P();
            if (sizeKeyChanged || obj == brushFactory) {
                obj = q32.s(0.0F);
                p.l0(obj);
            }
            dv2 currentSize = (dv2) obj;

            boolean compactKeyChanged = p.f(storage != null ? Long.valueOf(storage.id) : null);
            Object obj2 = p.P();
            if (compactKeyChanged || obj2 == brushFactory) {
                obj2 = q32.s(Boolean.FALSE);
                p.l0(obj2);
            }
            dv2 isCompactState = (dv2) obj2;

            float n = ((wr0) p.j(rf0.h)).A(72.0F);

            // Animates currentSize under the label storage_swipe_offset; while isCompactState is
            // true the spec is new z74(0) instead of c8.i0(170, 6, null).
            kb4 targetSize = ae.b(
                    ((Number) currentSize.getValue()).floatValue(),
                    ((Boolean) isCompactState.getValue()).booleanValue() ? new z74(0) : c8.i0(170, 6, null),
                    "storage_swipe_offset",
                    p,
                    3072
            );

            // For example, isBusy true with a storage present but isDragging true still gives z
            // false, so a drag hides the panel.
            boolean z = isBusy && storage != null && !((Boolean) isDragging.getValue()).booleanValue();
            z11 enterFade = u11.a(c8.i0(320, 6, null), 2);
            oq4 enterSpec = c8.i0(320, 6, null);

            Object enterOffset = p.P();
            if (enterOffset == brushFactory) {
                enterOffset = new OffsetLambdas(8);
                p.l0(enterOffset);
            }
            z11 enter = enterFade.a(u11.f((ah1) enterOffset, enterSpec));

            g41 onControllerReleased = u11.b(c8.i0(380, 6, null), 2);
            oq4 exitSpec = c8.i0(420, 6, null);

            Object minSwipeDistance = p.P();
            if (minSwipeDistance == brushFactory) {
                minSwipeDistance = new OffsetLambdas(9);
                p.l0(minSwipeDistance);
            }

            ah1 onDragDelta = (ah1) minSwipeDistance;
            t11 exitOffset = new t11(onDragDelta, 2);

            // The modifier's bits 1024 or 2048 shift right by 6 into 16 or 32, matching modifier's
            // place as the second argument; the mask 0x70 drops the other shifted bits before
            // 0x30d80 is added.
            gv1.d(
                    z,
                    modifier,
                    enter,
                    onControllerReleased.a(new g41(new ep4(null, new m74(exitOffset, exitSpec), null, null, null, 125))),
                    null,
                    fv1.H(863151503, new StoragePanelContent(storage, isCompact, isCompactState, currentSize, n, isDragging, targetSize, offsetX), p),
                    p,
                    intValue >> 6 & 0x70 | 0x30d80,
                    16
            );
        } else {
            p.V();
        }
        // Runs whether the body ran or was skipped, and the restart holds the caller's i, not
        // intValue.
        mn3 t = p.t();
        if (t != null) {
            t.d = new StorageSwipeRestart(storage, isBusy, isCompact, modifier, i);
        }
    }

    /**
     * Splits the report into shares of totalBytes. Used space is total minus free, and the app
     * share is appUsage limited to used space. The data share is report.dataBytes limited to the
     * app share, or to used space when appUsage is null. Without a usable total or free amount it
     * shows only syncStrings.unavailable.
     */
    public static final void StorageUsageBar(
            final StorageReport report,
            final Long appUsage,
            final SyncStrings syncStrings,
            final StorageLabels labels,
            final long accentColor,
            pe0 composer,
            int i
    ) {
            ve0 p = (ve0) composer;
            p.d0(1405940187);
            int intValue;
            // A bit pair is filled here only when the caller left it zero, so StorageSummary's
            // pre-set syncStrings and labels bits are kept as given.
            if ((i & 6) == 0) {
                intValue = (p.h(report) ? 4 : 2) | i;
            } else {
                intValue = i;
            }
            if ((i & 0x30) == 0) {
                intValue |= p.f(appUsage) ? 32 : 16;
            }
            if ((i & 0x180) == 0) {
                intValue |= p.h(syncStrings) ? 256 : 128;
            }
            if ((i & 0xc00) == 0) {
                intValue |= p.f(labels) ? 2048 : 1024;
            }
            if ((i & 0x6000) == 0) {
                intValue |= p.e(accentColor) ? 16384 : 8192;
            }
            if (p.S(intValue & 1, (intValue & 0x2493) != 9362)) {
                Long totalBytes = report.totalBytes;
                long systemBytes = 0L;
                // A zero or negative total would make every ratio below meaningless or divide by
                // zero, so it is treated as missing and leads to the unavailable text.
                if (totalBytes == null || totalBytes.longValue() <= 0L) {
                    totalBytes = null;
                }
                Long rawFree;
                Long freeBytes;
                if (totalBytes != null && (rawFree = report.freeBytes) != null) {
                    // freeBytes is passed through n42.m with 0L and totalBytes; it stays null when
                    // the report has no free amount, which also leads to the unavailable branch.
                    freeBytes = n42.m(rawFree, 0L, totalBytes);
                } else {
                    freeBytes = null;
                }
                if (totalBytes == null || freeBytes == null) {
                    // This branch ends its p.b0 group with p.p(false), stores the same restart
                    // class as the normal end but with 0 as last argument, and returns before any
                    // row is built.
                    p.b0(-156577846);
                    String unavailable = syncStrings.unavailable;
                    long unavailableSize = u42.l(10);
                    nk4.b(
                            unavailable,
                            null,
                            SECONDARY_TEXT_COLOR,
                            unavailableSize,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            p,
                            24960,
                            0,
                            262122
                    );
                    p.p(false);
                    mn3 t = p.t();
                    if (t != null) {
                        t.d = new StorageUsageBarRestart(report, appUsage, syncStrings, labels, accentColor, i, 0);
                    }
                    return;
                }
                p.b0(-222779865);
                p.p(false);
                // Example: total 100 GiB and free 40 GiB give usedMinusCache 60 GiB and a ratio of
                // 0.6; a free value above the total would make the difference negative, hence the
                // floor at 0.
                long usedMinusCache = totalBytes - freeBytes;
                if (usedMinusCache < 0L) {
                    usedMinusCache = 0L;
                }

                // Shares of the total: used space, the app within it, and the data within the app
                float denominator = n42.k((float) ((double) usedMinusCache / totalBytes.longValue()), 0.0F, 1.0F);

                // clampedCache is appUsage floored at 0 and capped at usedMinusCache, or 0 without
                // appUsage. With appUsage 10 GiB in the example it is 10 GiB, a ratio of 0.1, and
                // n42.k gets the used ratio as its upper argument.
                long clampedCache;
                if (appUsage != null) {
                    long cacheBytes = appUsage;
                    if (cacheBytes < 0L) {
                        cacheBytes = 0L;
                    }
                    clampedCache = cacheBytes > usedMinusCache ? usedMinusCache : cacheBytes;
                } else {
                    clampedCache = 0L;
                }

                float floatValue = n42.k((float) ((double) clampedCache / totalBytes.longValue()), 0.0F, denominator);

                // Same floor and cap as clampedCache, except that a null appUsage yields
                // usedMinusCache instead of 0, so the data share is then capped by used space
                // rather than by the app share.
                long cacheBytes;
                if (appUsage != null) {
                    cacheBytes = appUsage;
                    if (cacheBytes < 0L) {
                        cacheBytes = 0L;
                    }
                    if (cacheBytes > usedMinusCache) {
                        cacheBytes = usedMinusCache;
                    }
                } else {
                    cacheBytes = usedMinusCache;
                }

                // systemBytes stays 0 unless dataBytes is non-negative, and is then capped at
                // cacheBytes. Example: dataBytes 4 GiB with cacheBytes 10 GiB stays 4 GiB (ratio
                // 0.04), while 15 GiB becomes 10 GiB.
                Long systemUsage = report.dataBytes;
                if (systemUsage != null) {
                    long systemValue = systemUsage;
                    if (systemValue >= 0L) {
                        systemBytes = systemValue;
                    }
                    if (systemBytes > cacheBytes) {
                        systemBytes = cacheBytes;
                    }
                }

                float systemBytesNormalized = n42.k((float) ((double) systemBytes / totalBytes.longValue()), 0.0F, 1.0F);

                qr2 companion = qr2.g;
                tr2 rowModifier = h74.d(companion, 1.0F);
                v9 arrangement = ug2.e;
                ss alignment = p5.q;
                vt3 rowMeasurePolicy = ut3.a(arrangement, alignment, p, 6);
                int id = Long.hashCode(p.T);
                a73 owner = p.l();

                tr2 modifier = ug2.R(p, rowModifier);

                le0.b.getClass();

                yy1 pendingPeers = ke0.b;
                p.f0();
                if (p.S) {
                    p.k(pendingPeers);
                } else {
                    p.o0();
                }

                we measurePolicySetter = ke0.e;
                u42.v(p, measurePolicySetter, rowMeasurePolicy);
                we localMapSetter = ke0.d;
                u42.v(p, localMapSetter, owner);

                Integer hash = id;
                we hashSetter = ke0.f;
                u42.n(p, hash, hashSetter);
                e8 reuseSetter = ke0.g;
                u42.s(p, reuseSetter);

                we modifierSetter = ke0.c;
                u42.v(p, modifierSetter, modifier);

                // Title row: syncStrings.storageTitle in PRIMARY_TEXT_COLOR, then ea4.g built from
                // the formatted free amount, a space and labels.freeLabel in ACCENT_COLOR; with 40
                // GiB free the amount reads 40.0 GiB.
                String title = syncStrings.storageTitle;
                Locale locale = syncStrings.locale;
                vb1 weight = vb1.l;
                long titleSize = u42.l(10);
                tr2 titleModifier = wt3.a(1.0F);
                long primaryColor = PRIMARY_TEXT_COLOR;

                nk4.b(
                        title,
                        titleModifier,
                        primaryColor,
                        titleSize,
                        weight,
                        0L,
                        null,
                        0L,
                        2,
                        false,
                        2,
                        0,
                        null,
                        p,
                        1597824,
                        24960,
                        241576
                );
                n42.c(p, h74.l(companion, 8.0F));
                String freeText = ea4.g(formatBytes(freeBytes, syncStrings), " ", labels.freeLabel);
                long freeSize = u42.l(10);
                nk4.b(freeText,
                        null,
                        ACCENT_COLOR, freeSize, weight, 0L, null, 0L, 0, false,
                        1,
                        0, null, p, 1597824, 24576, 245674
                );
                p.p(true);

                // accentColorState is rebuilt at false when the accentColor bits equal 16384, that
                // is when p.e returned true. StorageSummary passes storage.id as accentColor, so a
                // new id resets it, and StateTimerCoroutine, keyed on that value, is rebuilt
                // whenever the state object changes.
                boolean z = (intValue & 0xe000) == 16384;
                Object accentColorObj = p.P();
                v9 empty = oe0.a;
                if (z || accentColorObj == empty) {
                    accentColorObj = q32.s(Boolean.FALSE);
                    p.l0(accentColorObj);
                }
                dv2 accentColorState = (dv2) accentColorObj;

                Long animationKey = accentColor;
                boolean stateChanged = p.f(accentColorState);
                Object accentColorStateObj = p.P();
                if (stateChanged || accentColorStateObj == empty) {
                    accentColorStateObj = new StateTimerCoroutine(accentColorState, null, 0);
                    p.l0(accentColorStateObj);
                }
                ug2.e(p, (oh1) accentColorStateObj, animationKey);

                // Both targets use a 1250 spec with nk0(0.2, 0.0, 0.15, 1.0). They stay at 0 while
                // accentColorState is false, then move to the used and app ratios, 0.6 and 0.1 in
                // the example.
                kb4 appSelectedTarget = ae.b(
                        ((Boolean) accentColorState.getValue()).booleanValue() ? denominator : 0.0F,
                        c8.i0(1250, 2, new nk0(0.2F, 0.0F, 0.15F, 1.0F)),
                        "storage_used_v36",
                        p,
                        3120
                );

                kb4 selectedAppAnimated = ae.b(
                        ((Boolean) accentColorState.getValue()).booleanValue() ? floatValue : 0.0F,
                        c8.i0(1250, 2, new nk0(0.2F, 0.0F, 0.15F, 1.0F)),
                        "storage_app_v36",
                        p,
                        3120
                );

                tr2 usedBytesModifier = h74.f(h74.d(companion, 1.0F), 6.0F);

                // MultiLambda(6, ...) reads both animated values and is rebuilt only when either
                // value object changes.
                boolean z3 = p.f(appSelectedTarget) | p.f(selectedAppAnimated);
                Object obj21 = p.P();
                if (z3 || obj21 == empty) {
                    obj21 = new MultiLambda(6, appSelectedTarget, selectedAppAnimated);
                    p.l0(obj21);
                }

                ug2.a(usedBytesModifier, (ah1) obj21, p, 6);

                // Example: 60 GiB used of 100 GiB with usedLabel "used" gives "60.0 GiB / 100.0
                // GiB · 60.0 % used"; syncStrings.locale decides the decimal separator.
                String summary = formatBytes(usedMinusCache, syncStrings) + " / " +
                                formatBytes(totalBytes, syncStrings) + " \u00b7 " +
                                String.format(locale, "%.1f %% %s", Arrays.copyOf(new Object[]{Float.valueOf(denominator * 100.0F), syncStrings.usedLabel}, 2));
                long summarySize = u42.l(9);
                long secondaryColor = SECONDARY_TEXT_COLOR;
                nk4.b(
                        summary,
                        null,
                        secondaryColor, summarySize, null, 0L, null, 0L, 0, false, 2, 0, null, p, 24960, 24576, 245738
                );
                n42.c(p, rq4.o(h74.f(h74.d(companion, 1.0F), 1.0F), fv1.d(642611067), fv1.t));

                tr2 legendModifier = h74.d(companion, 1.0F);
                vt3 legendMeasurePolicy = ut3.a(arrangement, alignment, p, 6);
                int legendHash = Long.hashCode(p.T);
                a73 legendOwner = p.l();
                tr2 legendMaterialized = ug2.R(p, legendModifier);
                p.f0();
                if (p.S) {
                    p.k(pendingPeers);
                } else {
                    p.o0();
                }
                u42.v(p, measurePolicySetter, legendMeasurePolicy);
                u42.v(p, localMapSetter, legendOwner);
                ea4.t(legendHash, p, hashSetter, p, reuseSetter);
                u42.v(p, modifierSetter, legendMaterialized);

                // Legend percentages use two decimals: the app ratio 0.1 shows labels.appLabel
                // with ": 10.00 %", and the data ratio 0.04 shows labels.dataLabel with ": 4.00
                // %".
                String appText = ea4.g(labels.appLabel, ": ",
                        String.format(locale, "%.2f %%", Arrays.copyOf(new Object[]{Float.valueOf(floatValue * 100.0F)}, 1)));
                long appSize = u42.l(9);
                nk4.b(appText,
                        wt3.a(1.0F), primaryColor, appSize, null, 0L, null, 0L, 0, false, 0, 0, null, p, 24960, 0, 262120);

                n42.c(p, h74.l(companion, 8.0F));

                String format = ea4.g(labels.dataLabel, ": ",
                        String.format(locale, "%.2f %%",
                                Arrays.copyOf(new Object[]{Float.valueOf(systemBytesNormalized * 100.0F)}, 1)
                        ));
                long dataSize = u42.l(9);

                nk4.b(
                        format,
                        wt3.a(1.0F),
                        secondaryColor,
                        dataSize,
                        null,
                        0L,
                        new jh4(6),
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        p,
                        24960,
                        0,
                        261096
                );

                p.p(true);
            } else {
                p.V();
            }
            mn3 t = p.t();
            if (t != null) {
                t.d = new StorageUsageBarRestart(report, appUsage, syncStrings, labels, accentColor, i, 1);
            }
    }

    /**
     * Shows labels.waitingText, then an element whose WaitingIndicatorEffect reads progress.
     * progress comes from c8.m over the range 0.0 to 1.0, with a 1500 spec, tq3.Restart and the
     * label v36_wait_sweep.
     */
    public static final void WaitingIndicator(final StorageLabels labels, pe0 composer, final int i) {
        ve0 p = (ve0) composer;
        p.d0(1611872515);
        int intValue = (p.f(labels) ? 4 : 2) | i;
        if (p.S(intValue & 1, (intValue & 3) != 2)) {
            String section = labels.waitingText;
            long sectionSize = u42.l(9);
            nk4.b(section, null, SECONDARY_TEXT_COLOR, sectionSize, null, 0L, null, 0L, 0, false, 2, 0, null, p, 24960, 24576, 245738);

            qs1 progress = c8.m(c8.W("v36_wait", p, 0), 0.0F, 1.0F, c8.J(c8.i0(1500, 2, ty0.b), tq3.Restart, 0L, 4), "v36_wait_sweep", p, 29112, 0);

            tr2 appVisibilityModifier = h74.f(h74.d(qr2.g, 1.0F), 5.0F);

            boolean z = p.f(progress);
            Object obj = p.P();
            if (z || obj == oe0.a) {
                obj = new WaitingIndicatorEffect(progress, 0);
                p.l0(obj);
            }
            ug2.a(appVisibilityModifier, (ah1) obj, p, 6);
        } else {
            p.V();
        }
        mn3 t = p.t();
        if (t != null) {
            t.d = new LambdaDispatch(i, 3, labels);
        }
    }

    /**
     * Shows a warning when the scan is not COMPLETE and a row with a localized headline and an app
     * size in decimal megabytes. It then runs StorageUsageBar on the same report, using that size
     * as appUsage and storage.id as the accentColor key.
     */
    public static final void StorageSummary(
            final StorageInfo storage,
            final SyncStrings syncStrings,
            final StorageLabels labels,
            pe0 composer,
            int i
    ) {
        ve0 p = (ve0) composer;
        p.d0(686201420);
        int intValue = i | (p.h(storage) ? 4 : 2) | (p.h(syncStrings) ? 32 : 16) | (p.f(labels) ? 256 : 128);
        if (p.S(intValue & 1, (intValue & 0x93) != 146)) {
            StorageReport storageReport = storage.report;
            Long total = storageReport.appBytes;
            Long used = storageReport.dataWithCacheBytes;
            Long app = storageReport.cacheBytes;

            // The locals total, used and app hold appBytes, dataWithCacheBytes and cacheBytes. The
            // result is appBytes minus cacheBytes only when all three are present and non-negative
            // and cacheBytes exceeds neither other value; otherwise it is null. Example:
            // 250,000,000, 80,000,000 and 50,000,000 give 200,000,000.
            Long longVal = total != null && used != null && app != null && total.longValue() >= 0L && used.longValue() >= 0L
                    && app.longValue() >= 0L && app.longValue() <= used.longValue() && app.longValue() <= total.longValue()
                    ? Long.valueOf(total.longValue() - app.longValue()) : null;

            String apiLabel;
            if (longVal != null) {
                Object[] args = new Object[1];
                long longValue = longVal.longValue();
                Locale locale = syncStrings.locale;
                // Divides by 1E06, so these are decimal megabytes unlike formatBytes, and rounds
                // to no decimals: 200,000,000 shows "200 MB".
                args[0] = longValue / 1E06;
                apiLabel = String.format(locale, "%.0f MB", Arrays.copyOf(args, 1));
            } else {
                apiLabel = syncStrings.unavailable;
            }

            // Both branches call p.b0, with different keys, and share the p.p(false) that follows;
            // only the incomplete branch adds labels.incompleteWarning.
            if (storage.scanMode != ScanMode.COMPLETE) {
                p.b0(-1417221021);
                nk4.b(labels.incompleteWarning, null, fv1.e(4294955883L), u42.l(8), null, 0L, null, 0L, 0, false, 0, 0, null, p, 24960, 0, 262122);
            } else {
                p.b0(-1482315658);
            }
            p.p(false);

            qr2 companion = qr2.g;
            tr2 storageInfoModifierUsed = h74.d(companion, 1.0F);
            vt3 rowMeasurePolicy = ut3.a(ug2.e, p5.r, p, 54);
            int id = Long.hashCode(p.T);
            a73 owner = p.l();
            tr2 modifier = ug2.R(p, storageInfoModifierUsed);

            le0.b.getClass();

            yy1 pendingPeers = ke0.b;
            p.f0();
            if (p.S) {
                p.k(pendingPeers);
            } else {
                p.o0();
            }

            u42.v(p, ke0.e, rowMeasurePolicy);
            u42.v(p, ke0.d, owner);

            u42.n(p, id, ke0.f);
            u42.s(p, ke0.g);
            u42.v(p, ke0.c, modifier);

            StorageCacheDisplayCopy cacheDisplayCopy;
            // The copy follows AppLocale.current(), not syncStrings.locale. Ordinals 2 to 7 pick
            // French, Spanish, Italian, Portuguese, German and Turkish copy, and any other
            // ordinal, 0 and 1 included, gets English, so reordering AppLocale changes which text
            // appears.
            switch (AppLocale.current().ordinal()) {
                case 2:
                    cacheDisplayCopy = new StorageCacheDisplayCopy("StreamBox (hors cache)", "Total avec cache",
                            "Cache d\u00e9j\u00e0 inclus dans les donn\u00e9es");
                    break;
                case 3:
                    cacheDisplayCopy = new StorageCacheDisplayCopy("StreamBox (sin cache)", "Total con cache", "Cache ya incluido en datos");
                    break;
                case 4:
                    cacheDisplayCopy = new StorageCacheDisplayCopy("StreamBox (senza cache)", "Totale con cache", "Cache gi\u00e0 inclusa nei dati");
                    break;
                case 5:
                    cacheDisplayCopy = new StorageCacheDisplayCopy("StreamBox (sem cache)", "Total com cache", "Cache j\u00e1 inclu\u00eddo nos dados");
                    break;
                case 6:
                    cacheDisplayCopy = new StorageCacheDisplayCopy("StreamBox (ohne Cache)", "Gesamt inkl. Cache", "Cache ist bereits in den Daten enthalten");
                    break;
                case 7:
                    cacheDisplayCopy = new StorageCacheDisplayCopy("StreamBox (\u00f6nbellek hari\u00e7)", "\u00d6nbellek dahil toplam",
                            "\u00d6nbellek zaten verilere dahil");
                    break;
                default:
                    cacheDisplayCopy = new StorageCacheDisplayCopy("StreamBox (excluding cache)", "Total including cache", "Cache is already included in data");
                    break;
            }

            vz1 gravity = new vz1(1.0F, true);

            long headlineSize = u42.l(10);
            nk4.b(
                    cacheDisplayCopy.headlineWithoutCache,
                    gravity,
                    SECONDARY_TEXT_COLOR,
                    headlineSize,
                    null,
                    0L,
                    null,
                    0L,
                    2,
                    false,
                    2,
                    0,
                    null,
                    p,
                    24960,
                    24960,
                    241640
            );

            n42.c(p, h74.l(companion, 8.0F));
            vb1 weight = vb1.m;
            long valueSize = u42.l(19);
            nk4.b(apiLabel, null, PRIMARY_TEXT_COLOR, valueSize, weight, 0L, null, 0L, 0, false, 1, 0, null, p, 1597824, 24576, 245674);

            p.p(true);

            // Shifting by 3 moves the syncStrings bits 16/32 to 128/256 and the labels bits
            // 128/256 to 1024/2048, the places StorageUsageBar checks. The mask 0x1f80 drops the
            // shifted storage bits, so the report, appUsage and accentColor bits are worked out
            // there.
            StorageUsageBar(storageReport, longVal, syncStrings, labels, storage.id, p, intValue << 3 & 0x1f80);

        } else {
            p.V();
        }
        mn3 t = p.t();
        if (t != null) {
            t.d = new StorageSummaryRestart(storage, syncStrings, labels, i, 1);
        }
    }

    /**
     * Shows a badge holding an ellipsis while isRefreshing is true and a check mark otherwise,
     * followed by a label for firstCount plus secondCount.
     */
    public static final void VersionCountLabel(final StorageInfo storage, final boolean isRefreshing, final SyncStrings syncStrings, pe0 composer, int i) {
            ve0 p = (ve0) composer;
            p.d0(-856428370);
            int intValue = i | (p.h(storage) ? 4 : 2) | (p.g(isRefreshing) ? 32 : 16) | (p.h(syncStrings) ? 256 : 128);
            if (p.S(intValue & 1, (intValue & 0x93) != 146)) {
                int local = storage.firstCount;

                int other = storage.secondCount;
                // A sum of exactly one uses the single label of whichever count is 1. Any other
                // sum becomes the number, a space and countLabel: 2 and 3 give "5 " plus
                // countLabel, 0 and 0 give "0 " plus countLabel, and 2 and -1 give "1 " plus
                // countLabel.
                String str = local + other == 1 && local == 1 ? syncStrings.singleFirstLabel : local + other == 1 && other == 1 ? syncStrings.singleSecondLabel : local + other + " " + syncStrings.countLabel;

                ss alignment = p5.r;

                vt3 vt = ut3.a(ug2.a, alignment, p, 48);

                int hashCode = Long.hashCode(p.T);

                a73 owner = p.l();
                qr2 companion = qr2.g;
                tr2 cacheLabelModifier = ug2.R(p, companion);

                le0.b.getClass();

                yy1 pendingPeers = ke0.b;
                p.f0();

                if (p.S) {
                    p.k(pendingPeers);
                } else {
                    p.o0();
                }

                we measurePolicySetter = ke0.e;
                u42.v(p, measurePolicySetter, vt);
                we localMapSetter = ke0.d;
                u42.v(p, localMapSetter, owner);

                Integer hash = hashCode;
                we hashSetter = ke0.f;
                u42.n(p, hash, hashSetter);
                e8 reuseSetter = ke0.g;
                u42.s(p, reuseSetter);
                we modifierSetter = ke0.c;
                u42.v(p, modifierSetter, cacheLabelModifier);

                tr2 combinedCacheModifier = h74.j(companion, 18.0F);
                long badgeColor = ACCENT_COLOR;
                long badgeBackground = bb0.c(0.85F, badgeColor);
                mt3 sizeSpec = nt3.a;

                tr2 contentModifier = rq4.o(c8.r(combinedCacheModifier, 0.8F, badgeBackground, sizeSpec), fv1.d(639755990), sizeSpec);

                hh2 boxMeasurePolicy = ku.d(p5.l, false);

                int hashCode2 = Long.hashCode(p.T);
                a73 boxNode = p.l();

                tr2 spinnerModifier = ug2.R(p, contentModifier);

                p.f0();
                if (p.S) {
                    p.k(pendingPeers);
                } else {
                    p.o0();
                }

                u42.v(p, measurePolicySetter, boxMeasurePolicy);
                u42.v(p, localMapSetter, boxNode);
                ea4.t(hashCode2, p, hashSetter, p, reuseSetter);
                u42.v(p, modifierSetter, spinnerModifier);

                String label = isRefreshing
                        ? "\u2026"
                        : "\u2713";

                nk4.b(label, null, badgeColor, u42.l(10), vb1.m, 0L, null, 0L, 0, false, 0, 0, null, p, 1597824, 0, 262058);

                p.p(true);

                n42.c(p, h74.l(companion, 7.0F));
                long numericValue5 = u42.l(11);
                vb1 weight = vb1.l;

                nk4.b(str, null, PRIMARY_TEXT_COLOR, numericValue5, weight, 0L, null, 0L, 2, false, 1, 0, null, p, 1597824, 24960, 241578);
                p.p(true);
            } else {
                p.V();
            }
            mn3 t = p.t();
            if (t != null) {
                t.d = new VersionCountLabelRestart(i, 0, storage, syncStrings, isRefreshing);
            }
    }

    /**
     * Negative input counts as 0. Below 1,048,576 bytes it prints whole KiB, so 500 gives "0 KiB"
     * and 1536 gives "2 KiB". Below 100 MiB it prints MiB with one decimal (5,242,880 gives "5.0
     * MiB"), below 1 GiB whole MiB (209,715,200 gives "200 MiB"), and from there GiB with one
     * decimal (1,610,612,736 gives "1.5 GiB").
     */
    public static final String formatBytes(long bytes, SyncStrings syncStrings) {
        String str;
        Locale locale = syncStrings.locale;
        double j = bytes < 0L ? 0L : bytes;
        if (j < 1.048576E06) {
            str = String.format(locale, "%.0f %s", Arrays.copyOf(new Object[]{Double.valueOf(j / 1024.0), "KiB"}, 2));
        } else if (j < 1.073741824E09) {
            if (j < 1.048576E08) {
                str = String.format(locale, "%.1f %s", Arrays.copyOf(new Object[]{Double.valueOf(j / 1.048576E06), "MiB"}, 2));
            } else {
                str = String.format(locale, "%.0f %s", Arrays.copyOf(new Object[]{Double.valueOf(j / 1.048576E06), "MiB"}, 2));
            }
        } else {
            str = String.format(locale, "%.1f %s", Arrays.copyOf(new Object[]{Double.valueOf(j / 1.073741824E09), "GiB"}, 2));
        }
        return str;
    }
}
