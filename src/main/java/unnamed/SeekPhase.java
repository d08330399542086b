package unnamed;

/**
 * Phases of a seek operation.
 */
public enum SeekPhase {
  /**
   * Ordinals follow declaration order, so reordering changes ordinal() and compareTo().
   */
  SEEK_STARTED,
  VERIFY_WITHOUT_SEEK,
  WAITING_FOR_CONTENT_MATCH,
  EMERGENCY_ONLY
}
