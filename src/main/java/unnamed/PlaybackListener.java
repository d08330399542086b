/*
 * A listener interface where every lifecycle and event hook does nothing by default, so
 * implementers override only what they need but must always supply the enabled accessors.
 */
package unnamed;

public interface PlaybackListener {
    default void onAttach(ListenerOwner owner) {}

    default void onDetach(ListenerOwner owner) {}

    default void onChanged(Header header) {}

    default void onEvent(PlaybackEvent event) {}

    default void onStart(Header header) {}

    default void onStop(Header header) {}

    default void onResume(Header header) {}

    boolean isEnabled();

    void setEnabled(boolean enabled);
}
