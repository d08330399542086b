/*
 * Holds four side rulers in one of two forms: kind 0 combines an array of RulerSets and builds
 * each side from that same side of every member, while kind 1 is a named set whose rulers carry no
 * function. value holds either the array or the name, and toString prints according to the kind.
 */
package unnamed;

import java.io.Serializable;

public final class RulerSet {
    public final int kind;
    public final Serializable value;

    public final Ruler leftRuler;
    public final Ruler topRuler;
    public final Ruler rightRuler;
    public final Ruler bottomRuler;

    public RulerSet(RulerSet[] rulers) {
        kind = 0;
        // value keeps the array, and the loops below read it back through casts of value.
        this.value = rulers;

        // An empty array gives side rulers built over empty arrays.
        Ruler[] leftRulers = new Ruler[rulers.length];
        int i = 0;
        for (int length = leftRulers.length; i < length; i++) {
            leftRulers[i] = ((RulerSet[]) this.value)[i].getLeftRuler();
        }
        // Left and right pass flag 1 with a GradientFunction, while top and bottom pass 0 with a
        // Selector; the trailing 0 or 1 differs between the two sides of each pair.
        this.leftRuler = new Ruler(1, new GradientFunction(leftRulers, 0));

        Ruler[] topRulers = new Ruler[((RulerSet[]) this.value).length];
        int j = 0;
        for (int length = topRulers.length; j < length; j++) {
            topRulers[j] = ((RulerSet[]) this.value)[j].getTopRuler();
        }
        this.topRuler = new Ruler(0, new Selector(topRulers, 0));

        Ruler[] rightRulers = new Ruler[((RulerSet[]) this.value).length];
        int k = 0;
        for (int length = rightRulers.length; k < length; k++) {
            rightRulers[k] = ((RulerSet[]) this.value)[k].getRightRuler();
        }
        this.rightRuler = new Ruler(1, new GradientFunction(rightRulers, 1));

        Ruler[] bottomRulers = new Ruler[((RulerSet[]) this.value).length];
        int l = 0;
        for (int length = bottomRulers.length; l < length; l++) {
            bottomRulers[l] = ((RulerSet[]) this.value)[l].getBottomRuler();
        }
        this.bottomRuler = new Ruler(0, new Selector(bottomRulers, 1));
    }

    public RulerSet(String cacheKey) {
        kind = 1;
        this.value = cacheKey;
        // All four rulers get a null function and keep only the same 1/0 flags as the kind-0 form.
        this.leftRuler = new Ruler(1, null);
        this.topRuler = new Ruler(0, null);
        this.rightRuler = new Ruler(1, null);
        this.bottomRuler = new Ruler(0, null);
    }

    public final Ruler getBottomRuler() {
        return this.bottomRuler;
    }

    public final Ruler getLeftRuler() {
        return this.leftRuler;
    }

    public final Ruler getRightRuler() {
        return this.rightRuler;
    }

    public final Ruler getTopRuler() {
        return this.topRuler;
    }

    @Override
    public final String toString() {
        String joined;
        switch (this.kind) {
            case 0:
                // Kind 0 hands the member array to HexUtil.joinToString; any other kind wraps the
                // name, so "a" gives RectRulers(a).
                joined = HexUtil.joinToString((RulerSet[]) this.value, null, 57);
                break;
            default:
                joined = "RectRulers(" + (String) this.value + ")";
        }

        return joined;
    }
}
