/*
 * Callbacks an implementer receives for start, stop and destroy events.
 */
package unnamed;

public interface Lifecycle {

    void onStart();
    void onStop();
    void onDestroy();

}
