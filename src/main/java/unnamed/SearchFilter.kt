package unnamed

/** Which sections a search covers (the chip row of the search screen). */
enum class SearchFilter {
    ALL,
    LIVE,
    MOVIES,
    SERIES;

    fun toModeFilter(): ModeFilter = when (this) {
        ALL -> ModeFilter(true, true, true)
        LIVE -> ModeFilter(true, false, false)
        MOVIES -> ModeFilter(false, true, false)
        SERIES -> ModeFilter(false, false, true)
    }
}
