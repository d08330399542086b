package unnamed;

import android.os.Bundle;
import android.speech.RecognitionListener;

import java.util.ArrayList;

/**
 * Maps recognizer callbacks onto state values: the listening flag, a 0 to 1 level, and the query
 * text.
 */
public final class VoiceRecognitionListener implements RecognitionListener {

    public final MutableValue listening;

    public final MutableValue rmsLevel;

    public final MutableValue partialText;

    public final MutableValue partialTarget;

    public final MutableValue results;

    public VoiceRecognitionListener(MutableValue listening, MutableValue rmsLevel,
                             MutableValue partialText, MutableValue partialTarget,
                             MutableValue results) {
        this.listening = listening;
        this.rmsLevel = rmsLevel;
        this.partialText = partialText;
        this.partialTarget = partialTarget;
        this.results = results;
    }

    @Override
    public final void onBeginningOfSpeech() {
        SearchComponents.setFlagState(this.listening, true);
    }

    @Override
    public final void onBufferReceived(byte[] buffer) {
    }

    @Override
    public final void onEndOfSpeech() {
        // End of speech only zeroes the level. Listening stays true until results or an error
        // arrive.
        SearchComponents.setFloatState(this.rmsLevel, 0.0f);
    }

    @Override
    public final void onError(int error) {
        SearchComponents.setFlagState(this.listening, false);
        SearchComponents.setFloatState(this.rmsLevel, 0.0f);
    }

    @Override
    public final void onEvent(int eventType, Bundle extras) {
    }

    @Override
    public final void onPartialResults(Bundle results) {
        ArrayList<String> matches;
        String firstResult;
        String transcript;
        // Takes the first match and normalizes it. A missing bundle, list or entry gives empty
        // text. Blank text leaves the current query unchanged, so the last partial stays shown.
        if (results != null && (matches = results.getStringArrayList("results_recognition")) != null
                && (firstResult = (String) ListUtils.elementOrNull(matches)) != null) {
            transcript = TextNormalizer.normalize(firstResult);
        } else {
            transcript = null;
        }

        if (transcript == null) transcript = "";
        if (!StringHelpers.isBlank(transcript)) {
            SearchComponents.setQueryText(this.partialText, this.partialTarget, transcript);
        }
    }

    @Override
    public final void onReadyForSpeech(Bundle extras) {
        SearchComponents.setFlagState(this.listening, true);
        SearchComponents.setFloatState(this.rmsLevel, 0.0f);
    }

    @Override
    public final void onResults(Bundle results) {
        // Listening and level are cleared before the text is checked, even when no usable result
        // arrived.
        SearchComponents.setFlagState(this.listening, false);
        SearchComponents.setFloatState(this.rmsLevel, 0.0f);

        ArrayList<String> matches = results != null ? results.getStringArrayList("results_recognition") : null;
        String result = (matches == null) ? null : (String) ListUtils.elementOrNull(matches);

        if (result != null) {
            result = TextNormalizer.normalize(result);
        }

        if (result == null) {
            result = "";
        }

        // results is set only for non-blank text, so an empty recognition never overwrites a
        // previous result.
        if (!StringHelpers.isBlank(result)) {
            SearchComponents.setQueryText(this.partialText, this.partialTarget, result);
            this.results.setValue(result);
        }
    }

    @Override
    public final void onRmsChanged(float rmsdB) {
        // Maps -2 dB to 0 and 10 dB to 1, so 4 dB gives 0.5. Values outside that range are
        // clamped.
        float normalized = MathHelpers.clamp((rmsdB + 2.0f) / 12.0f, 0.0f, 1.0f);
        SearchComponents.setFloatState(this.rmsLevel, normalized);
    }
}
