/*
 * Resolves typefaces for font requests and caches each result in c, guarded by its g_2 monitor. a
 * checks the cache, loads from the platform typefaces held in e, and stores only results whose h
 * flag is set. b adjusts the weight through interceptor b, then calls a.
 */
package unnamed;

import android.graphics.Typeface;

public final class ya1 implements xa1 {

    public final v9 a;

    public final w9 b;

    public final e01 c;

    public final cb1 d;

    public final u4 e;

    public ya1(v9 a, w9 b) {
        e01 cache = za1.a;
        cb1 adapter = new cb1();
        bb1 handler = cb1.a;
        zk1 dispatcher = kt0.a;
        gv1.g(zl0.O(handler, dispatcher).k(r01.g).k(new se4(null)));
        u4 platformAdapter = new u4(17);
        this.a = a;
        this.b = b;
        this.c = cache;
        this.d = adapter;
        this.e = platformAdapter;

        new vt(2, this);
    }

    public final er4 a(dr4 request) {
        e01 cache = this.c;

        synchronized ((xx2) cache.g_2) {
            er4 cached = (er4) ((ab2) cache.h_2).b(request);
            if (cached != null) {
                // Only entries with h set are served; any other entry is removed, so the font is
                // loaded again.
                if (cached.h) {
                    return cached;
                }
                ((ab2) cache.h_2).d(request);
            }
        }

        er4 font;
        try {
            this.d.getClass();

            bg4 fontFamily = request.a;
            ob3 typefaces = (ob3) this.e.h_2;
            int style = request.c;
            vb1 weight = request.b;

            // A null or bo0 family loads by weight and style alone, a hi1 family loads through e,
            // and any other family becomes an exception that the catch turns into null.
            if (fontFamily == null || fontFamily instanceof bo0) {
                Typeface typeface = typefaces.b(weight, style);
                font = new er4(typeface);
            } else if (fontFamily instanceof hi1) {
                Typeface typeface = typefaces.e((hi1) fontFamily, weight, style);
                font = new er4(typeface);
            } else {
                font = null;
            }

            if (font == null) {
                throw new IllegalStateException("Could not load font");
            }
        } catch (Exception exception) {
            h.i("Could not load font", exception);
            return null;
        }

        synchronized ((xx2) cache.g_2) {
            // The load ran outside the lock, so the entry is stored only if no other thread stored
            // one in the meantime and h is set.
            if (((ab2) cache.h_2).b(request) == null && font.h) {
                ((ab2) cache.h_2).c(request, font);
            }
        }
        return font;
    }

    public final er4 b(bg4 fontFamily, vb1 weight, int style, int synthesis) {
        w9 interceptor = this.b;
        interceptor.getClass();
        int adjustment = interceptor.g;
        vb1 adjustedWeight;
        // An adjustment of 0 or Integer.MAX_VALUE leaves the weight unchanged. Otherwise weight.g
        // plus the adjustment is passed to n42.l with the bounds 1 and 1000.
        if (adjustment != 0 && adjustment != Integer.MAX_VALUE) {
            int clamped = n42.l(weight.g + adjustment, 1, 1000);
            adjustedWeight = new vb1(clamped);
        } else {
            adjustedWeight = weight;
        }

        this.a.getClass();

        return this.a(new dr4(fontFamily, adjustedWeight, style, synthesis, null));
    }
}
