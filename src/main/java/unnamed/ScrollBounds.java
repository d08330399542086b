/*
 * Mutable holder for a minimum and a maximum scroll limit, both null until assigned.
 */
package unnamed;

public final class ScrollBounds {
    public ScrollLimit minimum;
    public ScrollLimit maximum;
}
