/*
 * A FlagProvider whose isEnabled always returns false.
 */
package unnamed;

public final class DisabledFlag implements FlagProvider {

    @Override
    public final boolean isEnabled() {
        return false;
    }
}
