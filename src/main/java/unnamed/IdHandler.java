/*
 * Callback contract that receives one IdEntry through handle and returns nothing.
 */
package unnamed;

public interface IdHandler {
    void handle(IdEntry id);
}
