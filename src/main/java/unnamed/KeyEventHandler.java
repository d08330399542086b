/*
 * A key handler that returns TRUE when it consumes a key, with kind choosing one of three
 * behaviours. Kind 0 handles up and down, kind 1 tracks a hold across two event types for the
 * enter-like keys, and kind 2 reports the first list item on left.
 */
package unnamed;

import android.view.KeyEvent;

import com.velnonex.app.PlayerActivityKt;

import java.util.Collection;
import java.util.List;

public final class KeyEventHandler implements Callback1 {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Fields are filled in a different order from the parameters: callback goes to second, and t,
     * t2, t3 go to first, third and fourth. That layout is what kinds 0 and 1 read.
     */
    public KeyEventHandler(Callback0 callback, Object t, Object t2, Object t3, int kind) {
        this.kind = kind;
        this.second = callback;
        this.first = t;
        this.third = t2;
        this.fourth = t3;
    }

    public KeyEventHandler(List items, String[] id, ComposableFunction3 onEdge, CoroutineProducer listState) {
        this.kind = 2;
        this.first = items;
        this.second = id;
        this.third = onEdge;
        this.fourth = listState;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0: {
                KeyEvent keyEvent = ((KeyEventBox) p1).event;
                Collection indices = (List) first;
                keyEvent.getClass();

                // Only event type 2 is handled; any other type returns FALSE and leaves the event
                // unconsumed.
                if (KeyEvents.eventType(keyEvent) != 2) return Boolean.FALSE;

                long key = KeyCodes.toKey(keyEvent.getKeyCode());
                if (Keys.same(key, Keys.DIRECTION_UP)) {
                    ((Callback0) second).invoke();
                    return Boolean.TRUE;
                } else if (Keys.same(key, Keys.DIRECTION_DOWN)) {
                    // Down is consumed even when the list is empty, but the coroutine is launched
                    // only when there are indices to act on.
                    if (!indices.isEmpty()) {
                        Coroutines.launch((TaskScope) third, null, new AsyncBlock((CoroutineProducer) fourth,
                                indices, null, 23), 3);
                    }
                    return Boolean.TRUE;
                } else {
                    return Boolean.FALSE;
                }
            }
            case 1: {
                KeyEvent keyEvent = ((KeyEventBox) p1).event;
                MutableValue state = (MutableValue) fourth;
                MutableValue state1 = (MutableValue) third;
                keyEvent.getClass();

                // Keys other than center, enter and numpad enter return FALSE. Every event type of
                // these three keys returns TRUE.
                if (!Keys.same(KeyCodes.toKey(keyEvent.getKeyCode()), Keys.DIRECTION_CENTER)
                        && !Keys.same(KeyCodes.toKey(keyEvent.getKeyCode()), Keys.ENTER)
                        && !Keys.same(KeyCodes.toKey(keyEvent.getKeyCode()), Keys.NUMPAD_ENTER)) {
                    return Boolean.FALSE;
                }
                int x = KeyEvents.eventType(keyEvent);
                if (x == 2) {
                    // The hold state in third is set only when it is not already held, so repeated
                    // type-2 events leave both states as they are.
                    boolean held = PlayerActivityKt.SeekHoldRoundButton$lambda$662(state1);
                    if (!held) {
                        PlayerActivityKt.SeekHoldRoundButton$lambda$666(state, false);
                        PlayerActivityKt.SeekHoldRoundButton$lambda$663(state1, true);
                    }
                } else if (x == 1) {
                    // The flag in state is read before state1 is cleared. It selects whether
                    // second or first runs, and is then reset to false.
                    boolean reset = PlayerActivityKt.SeekHoldRoundButton$lambda$665(state);
                    PlayerActivityKt.SeekHoldRoundButton$lambda$663(state1, false);
                    if (reset) {
                        ((Callback0) second).invoke();
                    } else {
                        ((Callback0) first).invoke();
                    }
                    PlayerActivityKt.SeekHoldRoundButton$lambda$666(state, false);
                }
                return Boolean.TRUE;
            }
            default: {
                KeyEvent keyEvent = ((KeyEventBox) p1).event;
                CoroutineProducer listState = (CoroutineProducer) fourth;
                keyEvent.getClass();

                MotionState item = (MotionState) Lists.firstOrNull((List) first);
                // Four conditions must all hold: type 2, the left key, a non-empty list, and a
                // first item whose id equals element 0 of the id array. The callback then gets
                // that item with the list state's current index and offset.
                if (KeyEvents.eventType(keyEvent) == 2 && Keys.same(KeyCodes.toKey(keyEvent.getKeyCode()), Keys.DIRECTION_LEFT)
                        && item != null && Equality.areEqual(((String[]) second)[0], item.id)) {
                    ((ComposableFunction3) third).invoke(item, listState.currentIndex(), listState.currentOffset());
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            }
        }
    }
}
