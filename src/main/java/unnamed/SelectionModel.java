/*
 * Item source with integer queries for capacity, count, cursor, size and the item at an index,
 * plus a two-argument move.
 */
package unnamed;

public interface SelectionModel extends ItemSource {
    int capacity();

    void move(int i, int i2);

    int count();

    int cursor();

    int itemAt(int i);

    int size();
}
