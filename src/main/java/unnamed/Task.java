package unnamed;

/**
 * Declares one operation with no arguments and no result.
 */
public interface Task {
    void execute();
}
