/*
 * Feeds speech recognizer callbacks into Compose state: a listening flag, a 0..1 level, the query
 * text and the final result. Partial and final results both update the query text, but only final
 * results set results. Errors and final results both clear listening and the level.
 */
package unnamed;

import android.os.Bundle;
import android.speech.RecognitionListener;

import androidx.compose.runtime.MutableState;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class VoiceRecognitionListener implements RecognitionListener {

    public final MutableState listening;

    public final MutableState rmsLevel;

    public final MutableState partialText;

    public final MutableState partialTarget;

    public final MutableState results;

    public VoiceRecognitionListener(MutableState listening, MutableState rmsLevel,
                             MutableState partialText, MutableState partialTarget,
                             MutableState results) {
        this.listening = listening;
        this.rmsLevel = rmsLevel;
        this.partialText = partialText;
        this.partialTarget = partialTarget;
        this.results = results;
    }

    @Override
    public final void onBeginningOfSpeech() {
        // Listening is set at both readiness and start of speech.
        this.listening.setValue(true);
    }

    @Override
    public final void onBufferReceived(byte[] buffer) {
    }

    @Override
    public final void onEndOfSpeech() {
        // Only the level is cleared here; listening stays true until results or an error arrive.
        this.rmsLevel.setValue(0.0f);
    }

    @Override
    public final void onError(int error) {
        // The error code is ignored; every error just stops listening and clears the level.
        this.listening.setValue(false);
        this.rmsLevel.setValue(0.0f);
    }

    @Override
    public final void onEvent(int eventType, Bundle extras) {
    }

    @Override
    public final void onPartialResults(Bundle results) {
        ArrayList<String> matches;
        String firstResult;
        String transcript;
        // Takes the first candidate under "results_recognition"; a missing bundle, missing list or
        // empty list gives an empty transcript.
        if (results != null && (matches = results.getStringArrayList("results_recognition")) != null
                && (firstResult = (String) CollectionsKt.firstOrNull(matches)) != null) {
            transcript = SearchScreenKt.normalizeQuery(firstResult);
        } else {
            transcript = null;
        }

        if (transcript == null) transcript = "";
        // Blank transcripts leave the query text unchanged.
        if (!StringsKt.isBlank(transcript)) {
            SearchScreenKt.setQueryText(this.partialText, this.partialTarget, transcript);
        }
    }

    @Override
    public final void onReadyForSpeech(Bundle extras) {
        this.listening.setValue(true);
        this.rmsLevel.setValue(0.0f);
    }

    @Override
    public final void onResults(Bundle results) {
        this.listening.setValue(false);
        this.rmsLevel.setValue(0.0f);

        // Uses the same extraction as partial results.
        ArrayList<String> matches = results != null ? results.getStringArrayList("results_recognition") : null;
        String result = (matches == null) ? null : (String) CollectionsKt.firstOrNull(matches);

        if (result != null) {
            result = SearchScreenKt.normalizeQuery(result);
        }

        if (result == null) {
            result = "";
        }

        // A blank final result leaves both the query text and results as they were.
        if (!StringsKt.isBlank(result)) {
            SearchScreenKt.setQueryText(this.partialText, this.partialTarget, result);
            this.results.setValue(result);
        }
    }

    @Override
    public final void onRmsChanged(float rmsdB) {
        // Maps -2..10 dB onto 0..1, so 4 dB gives 0.5, values below -2 give 0 and values above 10
        // give 1.
        float normalized = RangesKt.coerceIn((rmsdB + 2.0f) / 12.0f, 0.0f, 1.0f);
        this.rmsLevel.setValue(normalized);
    }
}
