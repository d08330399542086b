/*
 * Immutable bundle of nine display strings for series playback prompts, compared by value. equals,
 * hashCode and toString each cover every field in declaration order, so two instances are equal
 * only when all nine strings are equal.
 */
package unnamed;

public final class SeriesUiStrings {
    public final String resumeTitle;
    public final String nextTitle;
    public final String stoppedAt;
    public final String episodeFinished;
    public final String nextEpisode;
    public final String continueAction;
    public final String playNextAction;
    public final String close;
    public final String completed;

    public SeriesUiStrings(String resumeTitle, String nextTitle, String stoppedAt, String episodeFinished, String nextEpisode, String continueAction, String playNextAction, String close, String completed) {
        this.resumeTitle = resumeTitle;
        this.nextTitle = nextTitle;
        this.stoppedAt = stoppedAt;
        this.episodeFinished = episodeFinished;
        this.nextEpisode = nextEpisode;
        this.continueAction = continueAction;
        this.playNextAction = playNextAction;
        this.close = close;
        this.completed = completed;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        // All nine fields must match, and the comparison stops at the first field that differs.
        return obj instanceof SeriesUiStrings && resumeTitle.equals(((SeriesUiStrings) obj).resumeTitle) && nextTitle.equals(((SeriesUiStrings) obj).nextTitle) && stoppedAt.equals(((SeriesUiStrings) obj).stoppedAt) && episodeFinished.equals(((SeriesUiStrings) obj).episodeFinished) && nextEpisode.equals(((SeriesUiStrings) obj).nextEpisode) && continueAction.equals(((SeriesUiStrings) obj).continueAction) && playNextAction.equals(((SeriesUiStrings) obj).playNextAction) && close.equals(((SeriesUiStrings) obj).close) && completed.equals(((SeriesUiStrings) obj).completed);
    }

    public final int hashCode() {
        // hashCode uses the usual multiply-by-31 fold in declaration order: resumeTitle seeds h,
        // the loop folds in the next seven fields, and the last two lines fold in completed. Each
        // earlier field is multiplied by 31 once more for every later field. With only two fields
        // whose hashes are 1 and 2, the result would be 1 * 31 + 2 = 33.
        int h = resumeTitle.hashCode();
        for (String field : new String[]{nextTitle, stoppedAt, episodeFinished, nextEpisode, continueAction, playNextAction, close}) {
            h = h * 31 + field.hashCode();
        }
        // Multiplying before adding completed is the same step the loop applies to each field.
        h *= 31;
        return h + completed.hashCode();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("SeriesUiStrings(resumeTitle=").append(resumeTitle).append(", nextTitle=").append(nextTitle).append(", stoppedAt=");
        sb.append(stoppedAt).append(", episodeFinished=").append(episodeFinished).append(", nextEpisode=");
        sb.append(nextEpisode).append(", continueAction=").append(continueAction).append(", playNextAction=");
        sb.append(playNextAction).append(", close=").append(close).append(", completed=");
        return sb.append(completed).append(")").toString();
    }
}
