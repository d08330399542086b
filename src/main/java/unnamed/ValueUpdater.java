/*
 * Applies one of two updates, chosen by the constructor through mode. Mode 0 limits a dismissible
 * state's current value by amount and adds the change to a FloatCell, dismissing the state when
 * the value was limited or rounding alters the change. Mode 1 advances a FloatAnimator for a frame
 * time, storing the new value and velocity and handing the value change to the handler.
 */
package unnamed;

public final class ValueUpdater implements td1 {
    public final int mode;
    public final float amount;
    public final Object target;
    public final Object handler;

    public ValueUpdater(float rotation, FloatCell onRotationChangeFinished, SequenceState state) {
        this.mode = 0;
        this.amount = rotation;
        this.target = onRotationChangeFinished;
        this.handler = state;
    }

    @Override
    public final Object a(Object panelState) {
        switch (this.mode) {
            case 0:
                FloatCell layoutState = (FloatCell) this.target;
                IntSequence focused = (SequenceState) this.handler;
                DismissibleState state = (DismissibleState) panelState;
                float newValue = this.amount;
                float currentRotation = 0;
                // A positive amount caps the value from above (amount 5, value 7 gives 5), a
                // negative one floors it from below (amount -3, value -5 gives -3), and an amount
                // of zero leaves 0.
                if (newValue > 0) {
                    currentRotation = ((Number)state.valueState.getValue()).floatValue();
                    if (currentRotation > newValue) {
                        currentRotation = newValue;
                    }
                } else if (newValue < 0) {
                    currentRotation = ((Number)state.valueState.getValue()).floatValue();
                    if (currentRotation < newValue) {
                        currentRotation = newValue;
                    }
                }
                float delta = currentRotation - layoutState.value;
                // The state is dismissed if focused.roundTo alters delta or if the value was
                // limited above.
                if (delta != focused.roundTo(delta) || currentRotation != ((Number)state.valueState.getValue()).floatValue()) {
                    state.dismiss();
                }
                // The cell still moves by the full delta even when the state was dismissed.
                layoutState.value += delta;
                return ei4.a;
            default:
                FloatAnimator streamer = (FloatAnimator) this.target;
                td1 panelState2 = (td1) this.handler;
                long worldTimeUs = ((Long) panelState).longValue();
                // Long.MIN_VALUE marks that no frame has been seen, so the first frame counts zero
                // elapsed time.
                if (streamer.lastFrameNanos == Long.MIN_VALUE) {
                    streamer.lastFrameNanos = worldTimeUs;
                }
                float newValue2 = this.amount;
                float estimatedTranslationErrorSeconds = streamer.value;
                FloatVector estimatedTranslation = new FloatVector(estimatedTranslationErrorSeconds);
                FloatVector state2 = FloatAnimator.TARGET;
                long elapsedSteps;
                if (newValue2 == 0.0f) {
                    // With amount 0 the spec is evaluated at its full duration from the current
                    // value to TARGET.
                    elapsedSteps = streamer.spec.durationNanos(new FloatVector(estimatedTranslationErrorSeconds), state2, streamer.velocity);
                } else {
                    // Elapsed time is divided by amount, so frames 16,000,000 apart with amount 2
                    // give 8,000,000 steps.
                    double round = (worldTimeUs - streamer.lastFrameNanos) / newValue2;
                    if (Double.isNaN(round)) {
                        Diagnostics.warn("Cannot round NaN value.");
                        return null;
                    }
                    elapsedSteps = Math.round(round);
                }
                float estimatedTranslationSeconds = ((FloatVector) streamer.spec.valueAt(elapsedSteps, estimatedTranslation, state2, streamer.velocity)).value;
                // Value and velocity are both computed from the old velocity before it is
                // overwritten.
                streamer.velocity = (FloatVector) streamer.spec.velocityAt(elapsedSteps, estimatedTranslation, state2, streamer.velocity);
                streamer.lastFrameNanos = worldTimeUs;
                float f = streamer.value;
                // The handler receives old minus new, so a move from 10 to 7 passes 3.
                float newEstimatedTranslationErrorSeconds = f - estimatedTranslationSeconds;
                streamer.value = estimatedTranslationSeconds;
                panelState2.a(newEstimatedTranslationErrorSeconds);
                return ei4.a;
        }
    }

    public ValueUpdater(FloatAnimator streamer, float startValue, td1 endValue) {
        this.mode = 1;
        this.target = streamer;
        this.amount = startValue;
        this.handler = endValue;
    }
}
