/*
 * Maps each JsonToken ordinal to a switch case number: NULL 1, STRING 2, NUMBER 3, BOOLEAN 4, and
 * 0 for every other token. Each assignment catches NoSuchFieldError, so a constant missing at
 * runtime leaves its entry at 0.
 */
package unnamed;

import android.util.JsonToken;

public abstract class JsonTokenOrdinals {
    public static final int[] $SwitchMap$android$util$JsonToken;

    static {
        int[] ordinals = new int[JsonToken.values().length];
        try {
            ordinals[JsonToken.NULL.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[JsonToken.STRING.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[JsonToken.NUMBER.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinals[JsonToken.BOOLEAN.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$android$util$JsonToken = ordinals;
    }
}
