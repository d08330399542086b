/*
 * A three-argument composable lambda whose body is chosen by caseIndex. Each case casts the two
 * captured objects and the receiver, composer and changed-flags arguments to its own types. Cases
 * 0 to 3 emit content and skip to the group end when the composer says not to execute. Cases 4 and
 * 5 delegate to functions in PlayerActivityKt. Case 6 and the default build a modifier from values
 * remembered in the composer and return it inside a replace group. Remembered slots are read in a
 * fixed order, with ComposerEmpty marking an unfilled slot.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.velnonex.app.PlayerActivityKt;

public final class PlayerComposableLambda implements ComposableFunction3 {
    /**
     * Any value outside 0 to 6 runs the default case.
     */
    public final int caseIndex;
    public final Object capturedHandler;
    public final Object capturedState;

    /**
     * The first object becomes capturedHandler and the second becomes capturedState.
     */
    public PlayerComposableLambda(int i, Object obj, Object obj2) {
        this.caseIndex = i;
        this.capturedHandler = obj;
        this.capturedState = obj2;
    }

    /**
     * Fixes caseIndex at 6. The producer goes to capturedState and the function to
     * capturedHandler, the reverse of the argument order.
     */
    public PlayerComposableLambda(ValueProducer producer, ValueFunction function) {
        this.caseIndex = 6;
        this.capturedState = producer;
        this.capturedHandler = function;
    }

    @Override
    public final Object invoke(Object receiver, Object p1, Object p2) {
        switch (this.caseIndex) {
            case 0: {
                ValueFunction function1 = (ValueFunction) this.capturedHandler;
                ContentBlock contentBlock = (ContentBlock) this.capturedState;
                BoxLayoutScope boxScope = (BoxLayoutScope) receiver;
                ComposerApi composer = (ComposerApi) p1;
                int changed = (Integer) p2;
                // Only bits 0 and 4 are tested. shouldRun is false only when bit 4 is set and bit
                // 0 is clear, so changed = 16 gives false while 0, 1 and 17 give true.
                boolean shouldRun = (changed & 17) != 16;
                ComposerCore composerImpl = (ComposerCore) composer;
                if (composerImpl.shouldExecute(changed & 1, shouldRun)) {
                    // The collector is created once, when the slot is still empty, and reused on
                    // later runs.
                    Object remembered = composerImpl.rememberedValue();
                    if (remembered == ComposerEmpty.INSTANCE) {
                        remembered = new ContentCollector();
                        composerImpl.updateRememberedValue(remembered);
                    }
                    ContentCollector collector = (ContentCollector) remembered;
                    // Items from the previous run are cleared before function1 refills the
                    // collector; otherwise they would pile up across runs.
                    collector.items.clear();
                    function1.invoke(collector);
                    collector.collect(contentBlock, composerImpl, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return UnitResult.INSTANCE;
            }
            case 1: {
                DensityScale density = (DensityScale) this.capturedHandler;
                ContentOwner contentOwner = (ContentOwner) this.capturedState;
                ConstraintsScope constraintsScope = (ConstraintsScope) receiver;
                ComposerApi composer = (ComposerApi) p1;
                int changed = (Integer) p2;
                // getClass throws NullPointerException if the receiver is null.
                constraintsScope.getClass();
                // When bits 1 and 2 are both clear, the flag is filled in from the composer: 4 if
                // it reports the scope changed, otherwise 2.
                if ((changed & 6) == 0) {
                    changed |= ((ComposerCore) composer).changed(constraintsScope) ? 4 : 2;
                }
                // Only bits 0, 1 and 4 are tested, and the body is skipped only for pattern 18.
                // For example, changed = 16 with an unchanged scope becomes 18 and does not run;
                // with a changed scope it becomes 20, and 20 & 19 = 16 runs.
                boolean shouldRun = (changed & 19) != 18;
                ComposerCore composerImpl = (ComposerCore) composer;
                if (composerImpl.shouldExecute(changed & 1, shouldRun)) {
                    long constraints = ((ConstraintsScopeImpl) constraintsScope).constraints;
                    float containerWidth = SizeUtils.getWidth(constraints);
                    float containerHeight = SizeUtils.getHeight(constraints);
                    // A container with zero height is never landscape, even when its width is
                    // positive.
                    boolean isLandscape = containerWidth >= containerHeight && containerHeight > 0.0f;
                    float shortSide;
                    // A non-positive density gives a short side of 0, which rules out the compact
                    // case.
                    if (density.getDensity() > 0.0f) {
                        shortSide = Math.min(containerWidth, containerHeight) / density.getDensity();
                    } else {
                        shortSide = 0.0f;
                    }
                    // Smaller reference size for landscape screens whose short side is under 600
                    boolean isCompact = isLandscape && shortSide > 0.0f && shortSide < 600.0f;
                    if (isLandscape) {
                        float widthScale = isCompact ? 800.0f : 1280.0f;
                        float heightScale = isCompact ? 450.0f : 720.0f;
                        // Worked example: a 1920 x 1080 container at density 2 has a short side of
                        // 540, so it is compact, and the scale is min(1920/800, 1080/450) = 2.4.
                        // At density 1 the short side is 1080, so it is not compact, and the scale
                        // is min(1920/1280, 1080/720) = 1.5.
                        float sizeScale = Math.min(containerWidth / widthScale, containerHeight / heightScale);
                        // The scale is floored at 0.1, so very small containers cannot shrink the
                        // content below a tenth.
                        if (sizeScale < 0.1f) {
                            sizeScale = 0.1f;
                        }
                        // Only the local density is replaced, and only in landscape. Portrait
                        // keeps the captured density.
                        density = new ScaleSpec(sizeScale, 1.0f);
                    }
                    // The chosen density is provided to the owner's content, which is wrapped as a
                    // composable lambda.
                    LocalProviders.provide(CompositionLocals.provider.provides(density), DispatchHelper.composableLambda(880333289, new OwnerContent(contentOwner), composerImpl), composerImpl, 56);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return UnitResult.INSTANCE;
            }
            case 2: {
                String text = (String) this.capturedHandler;
                ItemSet modifier = (ItemSet) this.capturedState;
                RowLayoutScope rowScope = (RowLayoutScope) receiver;
                ComposerApi composer = (ComposerApi) p1;
                int changed = (Integer) p2;
                rowScope.getClass();
                boolean shouldRun = (changed & 17) != 16;
                ComposerCore composerImpl = (ComposerCore) composer;
                if (composerImpl.shouldExecute(changed & 1, shouldRun)) {
                    // A null caption is shown as an empty string.
                    FootballComposablesKt.CaptionText(text == null ? "" : text, modifier, composerImpl, 48, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return UnitResult.INSTANCE;
            }
            case 3: {
                TextStyles textStyles = (TextStyles) this.capturedHandler;
                ValueHolder selectedState = (MutableValue) this.capturedState;
                ColumnLayoutScope columnScope = (ColumnLayoutScope) receiver;
                ComposerApi composer = (ComposerApi) p1;
                int changed = (Integer) p2;
                columnScope.getClass();
                boolean shouldRun = (changed & 17) != 16;
                ComposerCore composerImpl = (ComposerCore) composer;
                if (composerImpl.shouldExecute(changed & 1, shouldRun)) {
                    // The boolean in selectedState chooses between the active and inactive colour
                    // of textStyles.
                    TextDefaults.showText(((Boolean) selectedState.getValue()).booleanValue() ? textStyles.activeColor : textStyles.inactiveColor, null, 0L, 0L, TextStyleDefaults.DEFAULT, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 1572864, 0, 262078);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return UnitResult.INSTANCE;
            }
            case 4:
                // Cases 4 and 5 pass the captured values and all three arguments straight through
                // and return whatever the called function returns.
                return PlayerActivityKt.footballStatsFirstUseHint((ValueProducer) this.capturedHandler, (HintDispatcher) this.capturedState, (HintScope) receiver, (ComposerApi) p1, (Integer) p2);
            case 5:
                return PlayerActivityKt.playerDoubleTapZoomHint((ZoomHintCopy) this.capturedHandler, (ValueProducer) this.capturedState, (ConstraintsScope) receiver, (ComposerApi) p1, (Integer) p2);
            case 6: {
                ValueProducer producer = (ValueProducer) this.capturedState;
                ValueFunction modifierFactory = (ValueFunction) this.capturedHandler;
                ItemSet modifier = (ItemSet) receiver;
                ComposerApi composer = (ComposerApi) p1;
                ((Integer) p2).getClass();
                ComposerCore composerImpl = (ComposerCore) composer;
                // The replace group must be closed by the endGroup call before the value is
                // returned.
                composerImpl.startReplaceGroup(759876635);
                Object derived = composerImpl.rememberedValue();
                if (derived == ComposerEmpty.INSTANCE) {
                    // The derived state over producer is created once and then reused.
                    derived = LazyStates.derived(producer);
                    composerImpl.updateRememberedValue(derived);
                }
                ValueHolder targetState = (ValueHolder) derived;
                Object animated = composerImpl.rememberedValue();
                if (animated == ComposerEmpty.INSTANCE) {
                    // The animated value starts from the target's current packed value with a
                    // default spring and threshold. It is created only once, so later target
                    // values are not written into it here.
                    long initialValue = ((FloatValue) targetState.getValue()).packedValue;
                    FloatValue initial = new FloatValue(initialValue);
                    FloatValue threshold = new FloatValue(ThresholdDefaults.ThresholdBits);
                    animated = new AnimatedValue(initial, ThresholdDefaults.DefaultSpring, threshold, 8);
                    composerImpl.updateRememberedValue(animated);
                }
                AnimatedValue animatedValue = (AnimatedValue) animated;
                // The effect receives both the target state and the animated value, and it is
                // rebuilt whenever the composer reports a different animated instance.
                boolean animatedChanged = composerImpl.changedInstance(animatedValue);
                Object effect = composerImpl.rememberedValue();
                if (animatedChanged || effect == ComposerEmpty.INSTANCE) {
                    effect = new EffectLambda(targetState, animatedValue, null, 12);
                    composerImpl.updateRememberedValue(effect);
                }
                SideEffects.effect(composerImpl, (SuspendBlock2) effect, UnitResult.INSTANCE);
                AnimationHolder animationState = animatedValue.state;
                boolean stateChanged = composerImpl.changed(animationState);
                Object provider = composerImpl.rememberedValue();
                if (stateChanged || provider == ComposerEmpty.INSTANCE) {
                    // The provider wraps the animation state and is rebuilt whenever that state
                    // changes. modifierFactory turns it into the returned modifier.
                    provider = new StateValueProvider(animationState, 0);
                    composerImpl.updateRememberedValue(provider);
                }
                ItemSet value = (ItemSet) modifierFactory.invoke((ValueProducer) provider);
                composerImpl.endGroup(false);
                return value;
            }
            default: {
                ValueFunction keyInfo = (ValueFunction) this.capturedHandler;
                PointerKey key = (PointerKey) this.capturedState;
                ItemSet modifier = (ItemSet) receiver;
                ComposerApi composer = (ComposerApi) p1;
                ((Integer) p2).getClass();
                ComposerCore composerImpl = (ComposerCore) composer;
                // As in case 6, this group must be closed by endGroup before returning.
                composerImpl.startReplaceGroup(-102778667);
                Object scope = composerImpl.rememberedValue();
                if (scope == ComposerEmpty.INSTANCE) {
                    // The coroutine scope is created once, and handlers rebuilt later reuse it.
                    scope = SideEffects.rememberCoroutineScope(composerImpl);
                    composerImpl.updateRememberedValue(scope);
                }
                EffectScope coroutineScope = (EffectScope) scope;
                Object eventState = composerImpl.rememberedValue();
                if (eventState == ComposerEmpty.INSTANCE) {
                    // The pointer event state starts as null and is shared by the keyed effect and
                    // the input handler.
                    eventState = LazyStates.mutableState(null);
                    composerImpl.updateRememberedValue(eventState);
                }
                MutableValue pointerEvent = (MutableValue) eventState;
                // keyInfo is wrapped in an updated state holder, and the handler receives that
                // holder.
                MutableValue currentKeyInfo = LazyStates.rememberUpdated(keyInfo, composerImpl);
                boolean keyChanged = composerImpl.changed(key);
                Object disposable = composerImpl.rememberedValue();
                // The disposable lambda is rebuilt whenever key changes, and keyedEffect runs it
                // against that key.
                if (keyChanged || disposable == ComposerEmpty.INSTANCE) {
                    disposable = new PointerLambda(2, pointerEvent, key);
                    composerImpl.updateRememberedValue(disposable);
                }
                SideEffects.keyedEffect(key, (ValueFunction) disposable, composerImpl);
                // The non-short-circuit | makes all three changed calls run on every pass. With
                // ||, the later checks would be skipped once an earlier one returned true.
                boolean inputsChanged = composerImpl.changedInstance(coroutineScope) | composerImpl.changed(key) | composerImpl.changed(currentKeyInfo);
                Object handlerValue = composerImpl.rememberedValue();
                if (inputsChanged || handlerValue == ComposerEmpty.INSTANCE) {
                    handlerValue = new PointerSuspend(coroutineScope, pointerEvent, key, currentKeyInfo);
                    composerImpl.updateRememberedValue(handlerValue);
                }
                PointerInputEventHandler handler = (PointerInputEventHandler) handlerValue;
                // Pointer input is attached to an empty modifier with key and the remembered
                // handler.
                ItemSet value = PointerInputModifiers.pointerInput(ItemSets.EMPTY, key, handler);
                composerImpl.endGroup(false);
                return value;
            }
        }
    }
}
