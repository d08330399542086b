/*
 * Static table of spec constants, each pairing a key object (a BorderColor or SpecKey with an int)
 * with a value object, mostly a SpecFunction index. Fields are built in textual order when the
 * class initializes, including the two unnamed entries in static blocks. resolveOrFalse is a
 * separate helper that maps a value through a ValueMapper2 with a fallback.
 */
package unnamed;

public abstract class SpecTable {

	// Built but not kept.
	static {
		new SpecEntry(new BorderColor(12), new SpecFunction(1));
	}

	/**
	 * Across the table, BorderColor arguments 12 to 29, SpecKey arguments 0 to 12 and SpecFunction
	 * arguments 0 to 29 each appear exactly once. Names of the colorSpec and keySpec fields carry
	 * their key number, while the other names do not.
	 */
	public static final SpecEntry colorSpec19 =
			new SpecEntry(new BorderColor(19), new SpecFunction(13));

	public static final SpecEntry keySpec1 =
			new SpecEntry(new SpecKey(1), new SpecFunction(25));

	public static final SpecEntry keySpec8 =
			new SpecEntry(new SpecKey(8), new SpecFunction(27));

	public static final SpecEntry keySpec10 =
			new SpecEntry(new SpecKey(10), new SpecFunction(28));

	public static final SpecEntry colorSpec17 =
			new SpecEntry(new BorderColor(17), new SpecFunction(10));

	public static final SpecEntry colorSpec28 =
			new SpecEntry(new BorderColor(28), new SpecFunction(21));

	public static final SpecEntry keySpec9 =
			new SpecEntry(new SpecKey(9), new SpecFunction(29));

	public static final SpecEntry keySpec11 =
			new SpecEntry(new SpecKey(11), new SpecDefault(0));

	public static final SpecEntry keySpec12 =
			new SpecEntry(new SpecKey(12), new SpecFunction(0));

	public static final SpecEntry colorSpec13 =
			new SpecEntry(new BorderColor(13), new SpecFunction(2));

	public static final SpecEntry colorSpec14 =
			new SpecEntry(new BorderColor(14), new SpecFunction(3));

	public static final SpecEntry colorSpec15 =
			new SpecEntry(new BorderColor(15), new SpecFunction(4));

	public static final SpecEntry colorSpec16 =
			new SpecEntry(new BorderColor(16), new SpecFunction(5));

	public static final SpecEntry colorSpec18 =
			new SpecEntry(new BorderColor(18), new SpecFunction(6));

	// Built but not kept.
	static {
		new SpecEntry(new BorderColor(20), new SpecFunction(7));
	}

	public static final SpecEntry colorSpec21 =
			new SpecEntry(new BorderColor(21), new SpecFunction(8));

	/**
	 * The only spec built from the two singleton instances rather than from a numbered key and
	 * value.
	 */
	public static final SpecPair defaultPairSpec =
			new SpecPair(SpecKeyType.INSTANCE, SpecValueType.INSTANCE);

	public static final SpecPair colorPairSpec22 =
			new SpecPair(new BorderColor(22), new SpecFunction(9));

	public static final SpecPair colorPairSpec23 =
			new SpecPair(new BorderColor(23), new SpecFunction(11));

	public static final SpecPair colorPairSpec24 =
			new SpecPair(new BorderColor(24), new SpecFunction(12));

	public static final SpecEntry colorSpec25 =
			new SpecEntry(new BorderColor(25), new SpecFunction(14));

	public static final SpecEntry colorSpec26 =
			new SpecEntry(new BorderColor(26), new SpecFunction(15));

	public static final SpecPair colorPairSpec27 =
			new SpecPair(new BorderColor(27), new SpecFunction(16));

	public static final SpecPair newAddDirectionSpec =
			new SpecPair(new BorderColor(29), new SpecFunction(17));

	public static final SpecPair visibilitySpec =
			new SpecPair(new SpecKey(0), new SpecFunction(18));

	public static final SpecEntry specUpperY =
			new SpecEntry(new SpecKey(2), new SpecFunction(19));

	public static final SpecEntry specLowerZ =
			new SpecEntry(new SpecKey(3), new SpecFunction(20));

	public static final SpecEntry specUpperA =
			new SpecEntry(new SpecKey(4), new SpecFunction(22));

	public static final SpecPair specUpperB =
			new SpecPair(new SpecKey(5), new SpecFunction(23));

	public static final SpecPair specUpperC =
			new SpecPair(new SpecKey(6), new SpecFunction(24));

	public static final SpecPair specUpperD =
			new SpecPair(new SpecKey(7), new SpecFunction(26));

	/**
	 * Returns the mapper's result for a non-null value. A null value skips the mapper and a null
	 * result is replaced, so callers get Boolean.FALSE, never null; for example, value null gives
	 * FALSE without calling mapWith.
	 */
	public static Object resolveOrFalse(Object value, ValueMapper2 defaultMapper, Scope evaluationEnv) {
		if (value != null) {
			// mapWith receives the environment first and the value second.
			Object mappedValue = defaultMapper.mapWith(evaluationEnv, value);
			if (mappedValue != null) {
				return mappedValue;
			}
		}
		return Boolean.FALSE;
	}
}
