/*
 * Holds two shared theme colors, a green accent and a dark red, created once in the static
 * initializer.
 */
package unnamed;

public abstract class ThemeColors {
   public static final Color GREEN_ACCENT;
   public static final Color DARK_RED;

   static {
      new Color(0.2F, 0.0F, 0.0F, 1.0F);
      new Color(0.3F, 0.0F, 0.8F, 0.15F);
      GREEN_ACCENT = new Color(0.05F, 0.7F, 0.1F, 1.0F);
      new Color(0.4F, 0.0F, 0.2F, 1.0F);
      new Color(0.4F, 0.0F, 1.0F, 1.0F);
      new Color(0.0F, 0.0F, 0.2F, 1.0F);
      new Color(0.0F, 0.0F, 1.0F, 1.0F);
      DARK_RED = new Color(0.2F, 0.0F, 0.0F, 1.0F);
      new Color(0.3F, 0.0F, 1.0F, 1.0F);
      new Color(0.0F, 0.0F, 0.0F, 1.0F);
   }
}
