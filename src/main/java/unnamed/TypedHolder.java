/*
 * Holds one TrackFormat and answers getType with the same constant for every instance.
 */
package unnamed;

public final class TypedHolder implements TypedData {

    public final TrackFormat format;

    public TypedHolder(TrackFormat format) {
        this.format = format;
    }

    @Override
    public final int getType() {
        // four-character type code
        return 1718776947;
    }
}
