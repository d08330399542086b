/*
 * Maps three setting levels to the default, secondary and tertiary text styles.
 */
package unnamed;

public abstract class LevelDefaults {

    public static final TextStyle PRIMARY_SETTING = TextStyle.Defaults;
    public static final TextStyle SECONDARY_SETTING = TextStyle.Secondary;
    public static final TextStyle TERTIARY_SETTING = TextStyle.Tertiary;

}
