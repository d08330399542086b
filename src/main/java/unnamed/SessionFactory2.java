/*
 * Abstract factory whose single method create() yields a SyntheticMarker.
 */
package unnamed;

public abstract class SessionFactory2 {
    public abstract SyntheticMarker create();
}
