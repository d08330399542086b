/*
 * Implements a single-method function whose behaviour is fixed by the kind passed to the
 * constructor. Each case casts the argument to the type it expects and returns a derived value, a
 * Boolean test result, or draws on a ww0 scope and returns tr4.a. A wrong argument type fails with
 * ClassCastException from the cast. Any throwable raised inside a, including the checked one from
 * URLEncoder.encode, leaves through sneakyThrow unchanged. The private helpers split a packed
 * 64-bit size into width and height and pack two floats back into one long for the drawing cases.
 */
package unnamed;

import java.net.URLEncoder;
import java.util.concurrent.ConcurrentHashMap;

public final class ActionDispatcher implements ah1 {

    /**
     * Selects the case in a. Values 0 to 28 each have their own case, and every other value,
     * negative ones included, falls to the default case, which expects a FootballReport.
     */
    public final int kind;

    public ActionDispatcher(final int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final Object a(final Object obj) {
        // The whole switch sits in the try so that checked exceptions, such as the one
        // URLEncoder.encode declares in case 17, can leave without a throws clause on a.
        try {
            switch (this.kind) {
                case 0: {
                    ConnectionRaceCandidate item = (ConnectionRaceCandidate) obj;
                    // True while the candidate's link is still open.
                    return Boolean.valueOf(!item.link.isClosed());
                }
                case 1: {
                    ConnectionRaceCandidate item = (ConnectionRaceCandidate) obj;
                    Long l = item.link.counter.get();
                    return new m43(item, l);
                }
                case 2: {
                    m43 marker = (m43) obj;
                    // Reads h as a Number and accepts only strictly positive values, so zero and
                    // negative counts give false.
                    return Boolean.valueOf(((Number) marker.h).longValue() > 0L);
                }
                case 3: {
                    String input = (String) obj;
                    PeerCatalog catalog = PeerCatalog.INSTANCE;
                    return vc4.m0(vc4.m0(input, '?'), '#');
                }
                case 4: {
                    CacheStore store = (CacheStore) obj;
                    return store.name();
                }
                case 5: {
                    String cid = (String) obj;
                    return CatalogDatabase.resolve(cid);
                }
                case 6: {
                    String peerId = (String) obj;
                    // True when gv1.p holds for LoaderLock.currentId and the id, or else when
                    // LoaderLock.isKnown accepts it. The second check runs only when the first is
                    // false.
                    return Boolean.valueOf(
                            gv1.p(LoaderLock.currentId, peerId)
                            || LoaderLock.isKnown(peerId)
                    );
                }
                case 7: {
                    String partnerId = (String) obj;
                    // Negates gv1.p on the id and LoaderLock.currentId, with the arguments in the
                    // reverse order of case 6.
                    return Boolean.valueOf(!gv1.p(partnerId, LoaderLock.currentId));
                }
                case 8: {
                    Integer progress = (Integer) obj;
                    // Negates before dividing, and integer division truncates toward zero: 12
                    // gives -12 / 5 = -2, and -7 gives 7 / 5 = 1. A null Integer throws
                    // NullPointerException on unboxing.
                    return Integer.valueOf(-progress.intValue() / 5);
                }
                case 9: {
                    // Returns the argument unchanged, so only the cast can fail here.
                    return (Integer) obj;
                }
                case 10: {
                    CatalogSource source = (CatalogSource) obj;
                    String id = CatalogDatabase.primaryKey(source);
                    return id;
                }
                case 11: {
                    CatalogSource source = (CatalogSource) obj;
                    String sourceId = CatalogDatabase.primaryKey(source);
                    String otherId = CatalogDatabase.secondaryKey(source);
                    return StringBuilderUtils.concat(sourceId, ":", otherId);
                }
                case 12: {
                    CategoryEntry item = (CategoryEntry) obj;
                    return item.value;
                }
                case 13: {
                    final Placeholder placeholder = (Placeholder) obj;
                    throw new ClassCastException();
                }
                case 14: {
                    String text = (String) obj;
                    return vc4.q0(text).toString();
                }
                case 15: {
                    String text = (String) obj;
                    // True for any non-empty string. A null text throws NullPointerException.
                    return Boolean.valueOf(text.length() > 0);
                }
                case 16: {
                    FavoriteItem item = (FavoriteItem) obj;
                    return item.value;
                }
                case 17: {
                    m43 pair = (m43) obj;
                    String key = (String) pair.g;
                    String value = (String) pair.h;

                    ConcurrentHashMap myVotes = FootballCommunity.myVotes;
                    // Key and value are each form-encoded as UTF-8 before they are joined with
                    // '=', so a '=' or '&' inside them cannot break the pair apart.
                    String kd = URLEncoder.encode(key, "UTF-8");

                    String vd = URLEncoder.encode(value, "UTF-8");

                    return StringBuilderUtils.concat(kd, "=", vd);
                }
                case 18: {
                    CatalogSource uri = (CatalogSource) obj;
                    return uri.getUri();
                }
                case 19: {
                    ww0 scope = (ww0) obj;

                    // Draws two joined segments in one colour with stroke width scope.A(1.8F). On
                    // a 100 by 100 size the points are (12, 52), (38, 78) and (90, 20).
                    long lineColor = fv1.e(0xFF21E6D6L);
                    ww0.C(scope, lineColor,
                            packFloats(widthOf(scope.c()) * 0.12F, heightOf(scope.c()) * 0.52F),
                            packFloats(widthOf(scope.c()) * 0.38F, heightOf(scope.c()) * 0.78F),
                            scope.A(1.8F), 480);
                    // Starts at the end point of the first segment so that the two strokes meet.
                    ww0.C(scope, lineColor,
                            packFloats(widthOf(scope.c()) * 0.38F, heightOf(scope.c()) * 0.78F),
                            packFloats(widthOf(scope.c()) * 0.9F, heightOf(scope.c()) * 0.2F),
                            scope.A(1.8F), 480);

                    return tr4.a;
                }
                case 20: {
                    ResultCallback callback = (ResultCallback) obj;
                    Publisher.attach(LocalizedStrings.translate("close"), callback);
                    return tr4.a;
                }
                case 21: {
                    ww0 scope = (ww0) obj;

                    // Half the height, reused below. For a height of 100 it is 50, so the vertical
                    // line at half the width runs from y 50 to y 100.
                    float radius = heightOf(scope.c()) * 0.5F;

                    r52 rg = v9.v(
                            c8.P(new bb0[] {
                                new bb0(bb0.f),
                                new bb0(bb0.c(0.055F, FootballComposablesKt.colorLive)),
                                new bb0(bb0.c(0.1F, FootballComposablesKt.colorLive))
                            }), radius, heightOf(scope.c()), 8);

                    ww0.t0(scope, rg, packFloats(0.0F, radius),
                            packFloats(widthOf(scope.c()), heightOf(scope.c()) - radius), 0.0F, null, 120);

                    long core = bb0.c(0.055F, FootballComposablesKt.colorText);
                    float core_x = widthOf(scope.c()) / 2.0F;
                    ww0.C(scope, core, packFloats(core_x, radius),
                            packFloats(core_x, heightOf(scope.c())), 1.0F, 496);

                    // For a 100 by 100 size, ww0.N gets the value 10 and the point (50, 76).
                    float highlightSize = widthOf(scope.c()) * 0.1F;
                    float highlightY = heightOf(scope.c()) * 0.76F;
                    ww0.N(scope, core,
                            highlightSize, packFloats(core_x, highlightY),
                            new dd4(1.0F, 0.0F, 0, 0, 30), 104);

                    // Bottom edge
                    float botleftX = widthOf(scope.c()) * 0.08F;
                    float botleftY = heightOf(scope.c()) * 0.88F;
                    float botrightX = widthOf(scope.c()) * 0.92F;
                    float botrightY = heightOf(scope.c()) * 0.88F;
                    // Uses the same colour and width 1 as the vertical line, at 88% of the height
                    // from 8% to 92% of the width.
                    ww0.C(scope, core,
                            packFloats(botleftX, botleftY),
                            packFloats(botrightX, botrightY),
                            1.0F, 496);

                    return tr4.a;
                }
                case 22: {
                    ValueHolder holder = (ValueHolder) obj;
                    return holder.value;
                }
                case 23: {
                    ResultItem item = (ResultItem) obj;
                    return item.entry.value;
                }
                case 24: {
                    ww0 scope = (ww0) obj;

                    // Stroke width is 9% of a74.c of the size, and coreS below takes 5.5% of the
                    // same measure, so both scale together.
                    float floatS = a74.c(scope.c()) * 0.09F;

                    long color = FootballComposablesKt.colorLive;
                    // This stroke and the next both end at (50%, 3%), one starting from (33%, 18%)
                    // and the other from (67%, 18%).
                    ww0.C(scope, color,
                            packFloats(widthOf(scope.c()) * 0.33F, heightOf(scope.c()) * 0.18F),
                            packFloats(widthOf(scope.c()) * 0.5F, heightOf(scope.c()) * 0.03F),
                            floatS, 480);
                    ww0.C(scope, color,
                            packFloats(widthOf(scope.c()) * 0.67F, heightOf(scope.c()) * 0.18F),
                            packFloats(widthOf(scope.c()) * 0.5F, heightOf(scope.c()) * 0.03F),
                            floatS, 480);

                    // The third packed value uses 12% of the width for both halves, unlike the
                    // other points, which pair a width fraction with a height fraction.
                    ww0.a0(scope, color,
                            packFloats(widthOf(scope.c()) * 0.08F, heightOf(scope.c()) * 0.2F),
                            packFloats(widthOf(scope.c()) * 0.84F, heightOf(scope.c()) * 0.62F),
                            packFloats(widthOf(scope.c()) * 0.12F, widthOf(scope.c()) * 0.12F),
                            new dd4(floatS, 0.0F, 0, 0, 30), 224);

                    float coreS = a74.c(scope.c()) * 0.055F;
                    ww0.N(scope, color, coreS,
                            packFloats(widthOf(scope.c()) * 0.75F, heightOf(scope.c()) * 0.51F),
                            null, 120);

                    ww0.C(scope, color,
                            packFloats(widthOf(scope.c()) * 0.34F, heightOf(scope.c()) * 0.94F),
                            packFloats(widthOf(scope.c()) * 0.66F, heightOf(scope.c()) * 0.94F),
                            floatS, 480);

                    return tr4.a;
                }
                case 25: {
                    st0 holder = (st0) obj;
                    FootballRepository repository = FootballRepository.INSTANCE;
                    // The foreground flag is set before the refresh request is pushed.
                    FootballRepository.isInForeground = true;

                    FootballRepository.refreshRequests.v(tr4.a);

                    return new DisposeCallback(2);
                }
                case 26: {
                    FootballReport report = (FootballReport) obj;
                    return report.title();
                }
                case 27: {
                    FootballReport report = (FootballReport) obj;
                    ConcurrentHashMap myVotes = FootballCommunity.myVotes;
                    return FootballCommunity.buildSearchKey(report);
                }
                case 28: {
                    String text = (String) obj;
                    // True when vc4.a0 rejects the text. The default case uses the same test to
                    // decide whether a name is usable.
                    return Boolean.valueOf(!vc4.a0(text));
                }
                default: {
                    FootballReport report = (FootballReport) obj;
                    String name = report.name;
                    String label;
                    // When vc4.a0 holds for the name, builds home|away|start instead: home A, away
                    // B and start 5 give "A|B|5".
                    if (vc4.a0(name)) {
                        label = report.home + "|" + report.away + "|" + report.start;
                    }
                    else {
                        label = name;
                    }
                    return label;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable, not a wrapper, so callers see exactly what the case
            // raised.
            throw sneakyThrow(thrown);
        }
    }

    // Width stored in the upper 32 bits of a packed size.
    private static float widthOf(long size) {
        // After the shift, the int cast keeps only the upper 32 bits, so sign extension has no
        // effect on the result.
        return Float.intBitsToFloat((int) (size >> 32));
    }

    // Height stored in the lower 32 bits of a packed size.
    private static float heightOf(long size) {
        return Float.intBitsToFloat((int) (size & 0xffffffffL));
    }

    // Packs two floats into one long, x in the upper and y in the lower 32 bits.
    private static long packFloats(float x, float y) {
        // Masking y's bits to 32 stops a negative y's sign extension from overwriting x. Packing
        // (1.0F, 2.0F) gives 0x3F80000040000000.
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }

    // Rethrows any throwable unchecked, since the checked exception of URLEncoder.encode is not declared here.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original object is thrown. The declared
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
