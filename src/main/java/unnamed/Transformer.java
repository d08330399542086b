/*
 * Single-method contract that takes a Frame and returns a Frame.
 */
package unnamed;

public interface Transformer {
    Frame transform(Frame frame);
}
