/*
 * Extends dv2 with a single accessor, theme, that returns a p5.
 */
package unnamed;

public interface ThemeHolder extends dv2 {
    p5 theme();
}
