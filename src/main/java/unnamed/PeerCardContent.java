/*
 * Builds a card for a peer connection from one class whose invoke draws either an outer framed
 * surface or the content inside it, chosen by the stored class id. The outer pass wraps a second
 * instance as the surface content, sharing every field but with class id 1, so one construction
 * drives both passes. The inner pass lays out a column of title, subtitle and status text, then
 * one of two control sets picked by the isConnected state. When connected, these are a detail
 * field with two buttons; when not, a two-field form with a submit button. All state holders and
 * callbacks are handed on to click actions created during composition, and a closing row holds a
 * text button wired to onRetry.
 */
package unnamed;

import android.content.Context;

public final class PeerCardContent implements EffectBlock {
    public final StringResources info;
    public final Context context;
    public final ContentBlock content;
    public final MutableState2 isConnected;
    public final MutableState2 isDownloading;
    public final MutableState2 statusText;
    public final MutableState2 isEnabled;
    public final MutableState2 errorText;
    public final MutableState2 hintText;
    public final MutableState2 detailText;
    public final ContentBlock onRetry;
    /**
     * Selects the body run by invoke: 0 draws the outer surface, and any other value draws the
     * inner column.
     */
    public final int $r8$classId;


    public PeerCardContent(StringResources info, Context context, ContentBlock content, MutableState2 isConnected, MutableState2 isDownloading, MutableState2 statusText, MutableState2 isEnabled, MutableState2 errorText, MutableState2 hintText, MutableState2 detailText, ContentBlock onRetry, int classId) {
        this.$r8$classId = classId;
        this.info = info;
        this.context = context;
        this.content = content;
        this.isConnected = isConnected;
        this.isDownloading = isDownloading;
        this.statusText = statusText;
        this.isEnabled = isEnabled;
        this.errorText = errorText;
        this.hintText = hintText;
        this.detailText = detailText;
        this.onRetry = onRetry;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        Unit unit = Unit.INSTANCE;
        StringResources info = this.info;
        switch (i) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue2 = (Integer) obj2;
                // The composer decides from the low bits of the passed flags whether this body
                // must run; when it need not, the else branch skips the whole group to its end
                // instead.
                if (composer.shouldCompose(intValue2 & 1, (intValue2 & 3) != 2)) {
                    // The surface spans 0.94 of the available width, with 24-unit rounded corners
                    // and a 1-unit border. Its content lambda is a copy of this object with class
                    // id 1, so composing that content runs the default branch below.
                    SurfaceComposable.surface(ModifierFactory.fillMaxWidth(Dimens.DEFAULT, 0.94f), ShapeFactory.rounded(24.0f), ColorUtils2.color(4278652950L), 0L, Shapes.stroke(1.0f, ColorUtils2.color(4279710525L)), ColorUtils2.composableLambda(1308647192, new PeerCardContent(info, this.context, this.content, this.isConnected, this.isDownloading, this.statusText, this.isEnabled, this.errorText, this.hintText, this.detailText, this.onRetry, 1), composer), composer, 14156166, 56);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            // Any class id other than 0 lands here, including the 1 used by the copy made in case
            // 0.
            default: {
                Composer composer3 = (Composer) obj;
                int intValue3 = (Integer) obj2;
                if (composer3.shouldCompose(intValue3 & 1, (intValue3 & 3) != 2)) {
                    Dimens base = Dimens.DEFAULT;
                    ComposeModifier modifier = ModifierFactory.fillMaxWidth(base, 1.0f);
                    ComposeModifier modifier2 = ComposeHelpers.padding(modifier, 22.0f);
                    // A column measured from the top with children aligned to the start. The node
                    // below then receives this policy, the current locals, the key hash and the
                    // materialized modifier, in that order.
                    ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(ComposeHelpers.verticalTop, SnapshotPolicy.alignStart, composer3, 0);
                    int int2 = Long.hashCode(composer3.compositeKeyHash);
                    LocalsMap composer6 = composer3.currentLocals();
                    ComposeModifier composer7 = BorderFactory.materialize(composer3, modifier2);
                    NodeFactory constructor = NodeSetters.constructor;
                    composer3.startNode();
                    // While the composer is inserting, a new node is built from the shared
                    // constructor; otherwise the node already in place is taken over.
                    if (composer3.inserting) {
                        composer3.createNode(constructor);
                    } else {
                        composer3.useNode();
                    }
                    NodeSetter setMeasurePolicy = NodeSetters.setMeasurePolicy;
                    DimensionUtils.set(composer3, setMeasurePolicy, columnPolicy);
                    NodeSetter setLocals = NodeSetters.setLocals;
                    DimensionUtils.set(composer3, setLocals, composer6);
                    Integer keyHash = int2;
                    NodeSetter setKeyHash = NodeSetters.setKeyHash;
                    DimensionUtils.updateKeyHash(composer3, keyHash, setKeyHash);
                    KeyHashApplier applyKeyHash = NodeSetters.applyKeyHash;
                    DimensionUtils.applyKeyHash(composer3, applyKeyHash);
                    NodeSetter setModifier = NodeSetters.setModifier;
                    DimensionUtils.set(composer3, setModifier, composer7);
                    String str = info.title;
                    String str2 = info.codeFieldLabel;
                    long textColor = Palette.primary;
                    TextWeight bold = TextWeight.bold;
                    TextComposable.text(str, null, textColor, DimensionUtils.sp(22), bold, 0L, null, 0L, 0, false, 0, 0, null, composer3, 1597824, 0, 262058);
                    MathUtils.spacer(composer3, ModifierFactory.height(base, 5.0f));
                    TextComposable.text(info.subtitle, null, ColorUtils2.color(4287536038L), DimensionUtils.sp(12), null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 24960, 0, 262122);
                    MathUtils.spacer(composer3, ModifierFactory.height(base, 14.0f));
                    MutableState2 isConnected = this.isConnected;
                    MutableState2 isDownloading = this.isDownloading;
                    // The connected wording appears only when isConnected and isDownloading both
                    // hold, so connected but not downloading still shows disconnectedStatus; the
                    // same two-state test picks the text colour on the next line.
                    String str3 = ((Boolean) isConnected.getValue()).booleanValue() && ((Boolean) isDownloading.getValue()).booleanValue() ? info.connectedStatus : info.disconnectedStatus;
                    TextComposable.text(str3, null, ((Boolean) isConnected.getValue()).booleanValue() && ((Boolean) isDownloading.getValue()).booleanValue() ? ColorUtils2.color(4281722252L) : ColorUtils2.color(4287536038L), DimensionUtils.sp(12), TextWeight.medium, 0L, null, 0L, 0, false, 0, 0, null, composer3, 1597440, 0, 262058);
                    MutableState2 statusText = this.statusText;
                    MutableState2 isEnabled = this.isEnabled;
                    // A blank status, for example one made only of spaces, skips both the spacer
                    // and the status text.
                    if (!StringKt.isBlank((String) statusText.getValue())) {
                        TextAppender.spacerGroup(composer3, -1854252663, base, 10.0f, composer3);
                        TextComposable.text((String) statusText.getValue(), null, ((Boolean) isEnabled.getValue()).booleanValue() ? ColorUtils2.color(4294933382L) : ColorUtils2.color(4281722252L), DimensionUtils.sp(12), TextWeight.medium, 0L, null, 0L, 0, false, 0, 0, null, composer3, 1597440, 0, 262058);
                    } else {
                        // The blank branch still opens an empty replace group, so the endGroup
                        // below has a group to close in either case.
                        composer3.startReplaceGroup(-1867477728);
                    }
                    composer3.endGroup(false);
                    MathUtils.spacer(composer3, ModifierFactory.height(base, 16.0f));
                    // isConnected is read once to choose between the two control sets; each set
                    // lives in its own replace group with a distinct key, closed at the end of
                    // that branch.
                    boolean connected = (Boolean) isConnected.getValue();
                    Context context = this.context;
                    ContentBlock content = this.content;
                    MutableState2 detailText = this.detailText;
                    EmptyMarker empty = ComposerState.EMPTY;
                    if (connected) {
                        composer3.startReplaceGroup(-1851275950);
                        // While downloading, the detail field sits above the main button;
                        // otherwise the same field is placed below it further down, so it appears
                        // exactly once either way.
                        if ((Boolean) isDownloading.getValue()) {
                            composer3.startReplaceGroup(-1851347374);
                            String detailValue = (String) detailText.getValue();
                            // The setter that writes typed text back into detailText is built only
                            // when nothing is remembered yet, then reused on later passes, since
                            // it depends only on that state holder.
                            Object onDetailChange = composer3.rememberedValue();
                            if (onDetailChange == empty) {
                                onDetailChange = new StateSetter(detailText, 17);
                                composer3.updateRememberedValue(onDetailChange);
                            }
                            InputField.field(detailValue, (ColumnContent2) onDetailChange, str2, composer3, 48);
                            MathUtils.spacer(composer3, ModifierFactory.height(base, 12.0f));
                        } else {
                            composer3.startReplaceGroup(-1867477728);
                        }
                        composer3.endGroup(false);
                        // Full-width sizing with arguments 14 and 6, repeated for the outlined
                        // button below.
                        ComposeModifier modif = DimensionUtils.sized(ModifierFactory.fillMaxWidth(base, 1.0f), 14.0f, 6.0f, null, composer3, 438, 60);
                        // The main button's container colour switches with isDownloading, while
                        // its content colour is the primary palette colour.
                        ButtonColorSet btnColor = ButtonColorDefaults.colors(((Boolean) isDownloading.getValue()).booleanValue() ? ColorUtils2.color(4280411862L) : ColorUtils2.color(4279710525L), textColor, 0L, 0L, composer3, 12);
                        RoundedShape shape = ShapeFactory.rounded(14.0f);
                        // The non-short-circuit | makes all three change checks run on every pass,
                        // whatever the earlier ones return. If any reports a change, or nothing is
                        // remembered yet, a fresh PeerButtonAction replaces the stored one, so it
                        // never keeps an old context, info or content.
                        boolean composer11 = composer3.changedInstance(context) | composer3.changed(info) | composer3.changed(content);
                        Object onClick = composer3.rememberedValue();
                        if (composer11 || onClick == empty) {
                            onClick = new PeerButtonAction(context, info, isDownloading, detailText, statusText, isEnabled, content, isConnected);
                            composer3.updateRememberedValue(onClick);
                        }
                        // The label lambda receives info and isDownloading, so its text can follow
                        // the download state.
                        CollectionUtils2.button((ContentBlock) onClick, modif, false, shape, btnColor, null, null, null, ColorUtils2.composableLambda(-1558410633, new LabelContent(4, info, isDownloading), composer3), composer3, 805306368, 484);
                        MathUtils.spacer(composer3, ModifierFactory.height(base, 9.0f));
                        // True when not downloading, which places the detail field here instead of
                        // above the main button.
                        boolean composer10 = !(Boolean) isDownloading.getValue();
                        if (composer10) {
                            composer3.startReplaceGroup(-1849170957);
                            String detailValue = (String) detailText.getValue();
                            Object onDetailChange = composer3.rememberedValue();
                            if (onDetailChange == empty) {
                                onDetailChange = new StateSetter(detailText, 18);
                                composer3.updateRememberedValue(onDetailChange);
                            }
                            InputField.field(detailValue, (ColumnContent2) onDetailChange, str2, composer3, 48);
                            MathUtils.spacer(composer3, ModifierFactory.height(base, 9.0f));
                        } else {
                            composer3.startReplaceGroup(-1867477728);
                        }
                        composer3.endGroup(false);
                        ComposeModifier modif3 = DimensionUtils.sized(ModifierFactory.fillMaxWidth(base, 1.0f), 14.0f, 6.0f, null, composer3, 438, 60);
                        Stroke border = Shapes.stroke(1.0f, ColorUtils2.color(4286459189L));
                        ButtonColorSet btnColor2 = ButtonColorDefaults.outlinedColors(ColorUtils2.color(4294938520L), composer3);
                        RoundedShape shape2 = ShapeFactory.rounded(14.0f);
                        // Same change checks and rebuild rule as for the main button; this action
                        // receives the same holders in a different order.
                        boolean composer16 = composer3.changedInstance(context) | composer3.changed(info) | composer3.changed(content);
                        Object onClick2 = composer3.rememberedValue();
                        if (composer16 || onClick2 == empty) {
                            onClick2 = new PeerButtonAction(context, info, detailText, statusText, isEnabled, content, isConnected, isDownloading);
                            composer3.updateRememberedValue(onClick2);
                        }
                        // Outlined secondary button with a 1-unit border, labelled through a
                        // TextStyleLambda built with info and 0.
                        CollectionUtils2.outlinedButton((ContentBlock) onClick2, modif3, false, shape2, btnColor2, border, null, ColorUtils2.composableLambda(-1815873099, new TextStyleLambda(info, 0), composer3), composer3, 806879232, 420);
                        // Closes the replace group opened for the connected branch.
                        composer3.endGroup(false);
                    } else {
                        // Not connected: a form title, two input fields and a submit button, all
                        // inside this replace group.
                        composer3.startReplaceGroup(-1853768195);
                        TextComposable.text(info.formTitle, null, textColor, DimensionUtils.sp(14), bold, 0L, null, 0L, 0, false, 0, 0, null, composer3, 1597824, 0, 262058);
                        MathUtils.spacer(composer3, ModifierFactory.height(base, 9.0f));
                        MutableState2 errorText = this.errorText;
                        // The first field shows and edits the text held in errorText under
                        // firstFieldLabel; its setter is remembered once, like the detail field's.
                        String errorValue = (String) errorText.getValue();
                        Object onClick3 = composer3.rememberedValue();
                        if (onClick3 == empty) {
                            onClick3 = new StateSetter(errorText, 19);
                            composer3.updateRememberedValue(onClick3);
                        }
                        InputField.field(errorValue, (ColumnContent2) onClick3, info.firstFieldLabel, composer3, 48);
                        MathUtils.spacer(composer3, ModifierFactory.height(base, 9.0f));
                        // The second field shows and edits hintText under secondFieldLabel, again
                        // with a setter built only once.
                        MutableState2 hintText = this.hintText;
                        String hintValue = (String) hintText.getValue();
                        Object onClick1 = composer3.rememberedValue();
                        if (onClick1 == empty) {
                            onClick1 = new StateSetter(hintText, 20);
                            composer3.updateRememberedValue(onClick1);
                        }
                        InputField.field(hintValue, (ColumnContent2) onClick1, info.secondFieldLabel, composer3, 48);
                        ComposeModifier modif2 = DimensionUtils.sized(TextAppender.spacerThenFill(base, 12.0f, composer3, base, 1.0f),
                                14.0f, 6.0f, null, composer3, 438, 60);
                        ButtonColorSet btnColor4 = ButtonColorDefaults.colors(ColorUtils2.color(4280411862L), ColorUtils2.color(4278201131L), 0L, 0L, composer3, 12);
                        RoundedShape shape4 = ShapeFactory.rounded(14.0f);
                        // Rebuilt under the same rule as the connected buttons;
                        // PeerFormSubmitAction receives info, context, content and every state
                        // holder of the card.
                        boolean composer3d = composer3.changed(info) | composer3.changedInstance(context) | composer3.changed(content);
                        Object onClick4 = composer3.rememberedValue();
                        if (composer3d || onClick4 == empty) {
                            onClick4 = new PeerFormSubmitAction(info, context, errorText, statusText, isEnabled, hintText, detailText, content, isConnected, isDownloading);
                            composer3.updateRememberedValue(onClick4);
                        }
                        CollectionUtils2.button((ContentBlock) onClick4, modif2, false, shape4, btnColor4, null, null, null, ColorUtils2.composableLambda(-1435717408, new TextStyleLambda(info, 2), composer3), composer3, 805306368, 484);
                        composer3.endGroup(false);
                    }
                    // After the branch-specific controls comes a row laid out from the start and
                    // centred vertically; its node is created or reused exactly as the column's
                    // was.
                    ComposeModifier composer21 = TextAppender.spacerThenFill(base, 14.0f, composer3, base, 1.0f);
                    VerticalAlignment composer23 = SnapshotPolicy.centerVertically;
                    RowPolicy composer25 = RowLayout.measurePolicy(ComposeHelpers.horizontalStart, composer23, composer3, 48);
                    int j = Long.hashCode(composer3.compositeKeyHash);
                    LocalsMap composer31 = composer3.currentLocals();
                    ComposeModifier composer33 = BorderFactory.materialize(composer3, composer21);
                    composer3.startNode();
                    if (composer3.inserting) {
                        composer3.createNode(constructor);
                    } else {
                        composer3.useNode();
                    }
                    DimensionUtils.set(composer3, setMeasurePolicy, composer25);
                    DimensionUtils.set(composer3, setLocals, composer31);
                    // One call both updates and applies the key hash, taking the place of the two
                    // separate steps used for the column.
                    FormatUtils.setKeyHashAndApply(j, composer3, setKeyHash, composer3, applyKeyHash);
                    DimensionUtils.set(composer3, setModifier, composer33);
                    // A weight-1 filler takes all spare width, pushing the text button to the
                    // row's end edge.
                    MathUtils.spacer(composer3, new WeightModifier(1.0f, true));
                    ComposeModifier modif5 = DimensionUtils.sized(base, 50.0f, 5.0f, null, composer3, 438, 60);
                    ComposableLambda retryLabel = ColorUtils2.composableLambda(1504826145, new TextStyleLambda(info, 1), composer3);
                    // The retry text button calls onRetry directly, with fixed 50 by 5 sizing and
                    // a label from a TextStyleLambda built with info and 1.
                    CollectionUtils2.textButton(this.onRetry, modif5, false, null, null, null, retryLabel, composer3, 805306368, 508);
                    // The first endGroup closes the row node and the second closes the column
                    // node; both pass true, unlike the false used to close replace groups.
                    composer3.endGroup(true);
                    composer3.endGroup(true);
                } else {
                    composer3.skipToGroupEnd();
                }
                break;
            }
        }
        // Both class ids return Unit, whether the body ran or was skipped.
        return unit;
    }
}
