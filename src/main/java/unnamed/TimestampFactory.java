/*
 * Singleton yg1 whose b() returns a new DpValue built from a fixed packed ARGB value.
 */
package unnamed;

public final class TimestampFactory implements yg1 {
    public static final TimestampFactory INSTANCE = new TimestampFactory();

    @Override
    public final Object b() {
        return new DpValue(DispatchHelper.packArgb(1308617531));
    }
}
