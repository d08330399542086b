package unnamed;

import java.util.Arrays;
import java.util.Random;

/** A random permutation of indices that can grow by inserting new indices at random positions. */
public final class IndexPermutation {

  public final int[] sourceOrder;

  public final Random random;
  /**
   * inverse[v] is the position of value v. The constructor fills it, so every value must index an
   * array of the same length.
   */
  public final int[] inverse;

  public IndexPermutation() {
    this(new Random());
  }

  public IndexPermutation(Random random) {
    this(new int[0], random);
  }

  public IndexPermutation(int[] sourceOrder, Random random) {
    this.sourceOrder = sourceOrder;
    this.random = random;
    this.inverse = new int[sourceOrder.length];
    for (int i = 0; i < sourceOrder.length; i++) {
      inverse[sourceOrder[i]] = i;
    }
  }

  /**
   * Returns a copy with {@code count} new indices inserted at random positions in random order;
   * existing indices are shifted up by {@code count}.
   *
   * @param count how many elements to insert
   * @return the new copy
   */
  public final IndexPermutation withInsertions(int count) {
    // count 0 returns a same-order copy. A negative count throws when the arrays are allocated.
    final int[] positions = new int[count];
    final int[] values = new int[count];
    for (int i = 0; i < count; i++) {
      // Positions range over 0..length inclusive and may repeat. Sorting makes equal positions
      // insert consecutively.
      positions[i] = random.nextInt(sourceOrder.length + 1);
      final int j = random.nextInt(i + 1); // inside-out shuffle of the inserted values
      values[i] = values[j];
      values[j] = i;
    }
    Arrays.sort(positions);
    final int[] newSourceOrder = new int[count + sourceOrder.length];
    int inserted = 0;
    int base = 0;
    for (int i = 0; i < count + sourceOrder.length; i++) {
      // For example, sourceOrder [1,0] with count 1 at position 1 gives [2,0,1].
      if (inserted < count && base == positions[inserted]) {
        newSourceOrder[i] = values[inserted];
        inserted++;
      } else {
        final int value = sourceOrder[base];
        base++;
        newSourceOrder[i] = value >= 0 ? value + count : value;
      }
    }
    // The copy's Random is seeded from this one, so results follow from the original seed without
    // sharing its state.
    return new IndexPermutation(newSourceOrder, new Random(random.nextLong()));
  }
}
