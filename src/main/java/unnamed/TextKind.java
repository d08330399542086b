/*
 * Distinguishes text that can be edited from static text.
 */
package unnamed;

public enum TextKind {
    EditableText,
    StaticText
}
