package unnamed;

import android.view.View;

/**
 * Two composable bodies share this class. Kind 0 draws the vote dialog content; kind 1 sets up
 * effects and hosts a kind-0 instance in a dialog. The two constructors differ only in the order
 * of onDismiss and shape, and that order alone picks the kind.
 */
public final class VoteDialogContent implements SuspendFunction2 {
  public final int kind;
  public final MutableState subtitle;
  public final BooleanSupplier onDismiss;
  public final Dispatcher shape;
  public final CoroutineScope colors;
  public final String trackId;
  public final String trackName;
  public final BooleanSupplier onVote;
  public final MutableState isError;
  public final MutableState isLoading;

  /**
   * Kind 0 constructor: onDismiss comes before shape.
   */
  public VoteDialogContent(MutableState isLoading, MutableState isError, MutableState subtitle, BooleanSupplier onDismiss, Dispatcher shape, CoroutineScope colors, String trackId, String trackName, BooleanSupplier onVote) {
    this.kind = 0;
    this.isLoading = isLoading;
    this.isError = isError;
    this.subtitle = subtitle;
    this.onDismiss = onDismiss;
    this.shape = shape;
    this.colors = colors;
    this.trackId = trackId;
    this.trackName = trackName;
    this.onVote = onVote;
  }

  /**
   * Kind 1 constructor: shape comes before onDismiss. Swapping those two arguments yields the
   * other kind.
   */
  public VoteDialogContent(MutableState isLoading, MutableState isError, MutableState subtitle, Dispatcher shape, BooleanSupplier onDismiss, CoroutineScope colors, String trackId, String trackName, BooleanSupplier onVote) {
    this.kind = 1;
    this.isLoading = isLoading;
    this.isError = isError;
    this.subtitle = subtitle;
    this.shape = shape;
    this.onDismiss = onDismiss;
    this.colors = colors;
    this.trackId = trackId;
    this.trackName = trackName;
    this.onVote = onVote;
  }

  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    int kind = this.kind;
    Unit unit = Unit.INSTANCE;
    Object empty = ComposerEmpty.INSTANCE;
    switch (kind) {
      case 0: {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        boolean shouldRun = (changed & 3) != 2;
        int forceFlag = changed & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // When shouldExecute declines, skip() at the end of this branch keeps the earlier output.
        if (composerImpl.shouldExecute(forceFlag, shouldRun)) {
          Modifier container = CoroutineUtils.padding(CoroutineUtils.decorate(PaddingFactory.FILL_MAX_SIZE, new ShaperConstraints(24)), 12.0f, 32.0f);
          Alignment boxPolicy = BoxLayout.measurePolicy(TmdbTrendingClient.CENTER, false);
          int hashCode = Long.hashCode(composerImpl.compoundKeyHash);
          ComposeNode locals = composerImpl.currentLocals();
          Modifier composed = CoroutineUtils.materialize(composerImpl, container);
          LogBuilder.INSTANCE.getClass();
          PeerKind nodeUpdate = ComposeNodeSetters.CONSTRUCTOR;
          composerImpl.startNode();
          if (composerImpl.inserting) {
            composerImpl.createNode(nodeUpdate);
          } else {
            composerImpl.useNode();
          }
          NodeSetter setter = ComposeNodeSetters.SET_MEASURE_POLICY;
          ResultKt.set(composerImpl, setter, boxPolicy);
          NodeSetter setter2 = ComposeNodeSetters.SET_LOCALS;
          ResultKt.set(composerImpl, setter2, locals);
          Integer valueOf = hashCode;
          NodeSetter setter3 = ComposeNodeSetters.SET_KEY_HASH;
          ResultKt.setKeyHash(composerImpl, valueOf, setter3);
          NodeInit setter4 = ComposeNodeSetters.APPLY_INIT;
          ResultKt.applyInit(composerImpl, setter4);
          NodeSetter setter5 = ComposeNodeSetters.SET_MODIFIER;
          ResultKt.set(composerImpl, setter5, composed);
          // Loading takes precedence over error. The vote card appears only when neither flag is
          // set. Each branch opens its own group key so the composer can tell the branches apart.
          MutableState loading = this.isLoading;
          if ((Boolean) loading.getValue()) {
            composerImpl.startGroup(1276601783);
            PlayerSpinner.status(true, composerImpl, 6);
            composerImpl.end(false);
          } else {
            MutableState error = this.isError;
            if ((Boolean) error.getValue()) {
              composerImpl.startGroup(1276604152);
              PlayerSpinner.status(false, composerImpl, 6);
              composerImpl.end(false);
            } else {
              composerImpl.startGroup(920177182);
              ModifierCompanion companion = ModifierCompanion.INSTANCE;
              Modifier cardWidth = PaddingFactory.width(companion, 480.0f);
              MutableState subtitle = this.subtitle;
              // The card is 124 tall without a subtitle and 164 with one, leaving 40 for the
              // subtitle line.
              Modifier card = Closeables.background(PaddingFactory.height(cardWidth, (String) subtitle.getValue() == null ? 124.0f : 164.0f), ApkSignatureVerifier.SURFACE, SizeFactory.rounded(18.0f));
              Alignment cardPolicy = BoxLayout.measurePolicy(TmdbTrendingClient.DIALOG_ALIGNMENT, false);
              int hashCode1 = Long.hashCode(composerImpl.compoundKeyHash);
              ComposeNode locals1 = composerImpl.currentLocals();
              Modifier composed1 = CoroutineUtils.materialize(composerImpl, card);
              composerImpl.startNode();
              if (composerImpl.inserting) {
                composerImpl.createNode(nodeUpdate);
              } else {
                composerImpl.useNode();
              }
              ResultKt.set(composerImpl, setter, cardPolicy);
              ResultKt.set(composerImpl, setter2, locals1);
              NodeHelper.setHashAndInit(hashCode1, composerImpl, setter3, composerImpl, setter4);
              ResultKt.set(composerImpl, setter5, composed1);
              Modifier columnModifier = CoroutineUtils.paddingSymmetric(companion, 16.0f, 0.0f, 2);
              HorizontalAlignment centerHorizontally = TmdbTrendingClient.CENTER_HORIZONTALLY;
              PainterState columnPolicy = PainterFactory.columnPolicy(new SpacedArrangement(10.0f, new SpaceAlignment(0)), centerHorizontally, composerImpl, 54);
              int hashCode2 = Long.hashCode(composerImpl.compoundKeyHash);
              ComposeNode locals2 = composerImpl.currentLocals();
              Modifier composed2 = CoroutineUtils.materialize(composerImpl, columnModifier);
              composerImpl.startNode();
              if (composerImpl.inserting) {
                composerImpl.createNode(nodeUpdate);
              } else {
                composerImpl.useNode();
              }
              ResultKt.set(composerImpl, setter, columnPolicy);
              ResultKt.set(composerImpl, setter2, locals2);
              NodeHelper.setHashAndInit(hashCode2, composerImpl, setter3, composerImpl, setter4);
              ResultKt.set(composerImpl, setter5, composed2);
              FontWeight verticalCenter = TmdbTrendingClient.VERTICAL_CENTER;
              RowMeasurePolicy headerPolicy = TypographyFactory.rowPolicy(CoroutineUtils.ROW_ARRANGEMENT, verticalCenter, composerImpl, 48);
              int hashCode3 = Long.hashCode(composerImpl.compoundKeyHash);
              ComposeNode locals3 = composerImpl.currentLocals();
              Modifier composed3 = CoroutineUtils.materialize(composerImpl, companion);
              composerImpl.startNode();
              if (composerImpl.inserting) {
                composerImpl.createNode(nodeUpdate);
              } else {
                composerImpl.useNode();
              }
              ResultKt.set(composerImpl, setter, headerPolicy);
              ResultKt.set(composerImpl, setter2, locals3);
              NodeHelper.setHashAndInit(hashCode3, composerImpl, setter3, composerImpl, setter4);
              ResultKt.set(composerImpl, setter5, composed3);
              String question = LocalizedStrings.getString("football_playback_vote_question");
              TextOptions weight = new TextOptions(1.0f, true);
              long textColor = ColorStop.DEFAULT;
              long fontSize = ResultKt.sp(15);
              long lineHeight = ResultKt.sp(19);
              // The question has weight 1, so the close button after it sits at the row's end.
              TextComposable.text(question, weight, textColor, fontSize, TextStyle.QUESTION, 0L, new TextAlignment(3), lineHeight, 0, false, 0, 0, null, composerImpl, 1597824, 48, 258984);
              PlayerSpinner.closeButton(this.onDismiss, composerImpl, 0);
              composerImpl.end(true);
              RowMeasurePolicy buttonsPolicy = TypographyFactory.rowPolicy(new SpacedArrangement(18.0f, new SpaceAlignment(0)), TmdbTrendingClient.BUTTON_ROW_ALIGNMENT, composerImpl, 6);
              int hashCode4 = Long.hashCode(composerImpl.compoundKeyHash);
              ComposeNode locals4 = composerImpl.currentLocals();
              Modifier composed4 = CoroutineUtils.materialize(composerImpl, companion);
              composerImpl.startNode();
              if (composerImpl.inserting) {
                composerImpl.createNode(nodeUpdate);
              } else {
                composerImpl.useNode();
              }
              ResultKt.set(composerImpl, setter, buttonsPolicy);
              ResultKt.set(composerImpl, setter2, locals4);
              NodeHelper.setHashAndInit(hashCode4, composerImpl, setter3, composerImpl, setter4);
              ResultKt.set(composerImpl, setter5, composed4);
              String yesLabel = LocalizedStrings.getString("exit_yes");
              Modifier yesModifier = CoroutineUtils.attach(companion, this.shape);
              // The yes action is rebuilt when any captured state, scope, id, name or onVote
              // changes, or when its slot is empty on first composition. Otherwise the cached
              // instance is reused.
              boolean yesChanged = composerImpl.changed(error) | composerImpl.changed(loading) | composerImpl.changed(subtitle);
              CoroutineScope scope = this.colors;
              yesChanged |= composerImpl.changedInstance(scope);
              String trackId = this.trackId;
              yesChanged |= composerImpl.changed(trackId);
              String trackName = this.trackName;
              yesChanged |= composerImpl.changed(trackName);
              BooleanSupplier onVote = this.onVote;
              yesChanged |= composerImpl.changed(onVote);
              // The yes action's slot is read before the no action's. The two must keep this
              // order, or they would read each other's cached action.
              Object yesAction = composerImpl.nextSlot();
              if (yesChanged || yesAction == empty) {
                VoteAction action = new VoteAction(scope, error, loading, subtitle, trackId, trackName, onVote, 0);
                composerImpl.updateSlot(action);
                yesAction = action;
              }
              PlayerSpinner.actionButton(yesLabel, true, yesModifier, (BooleanSupplier) yesAction, composerImpl, 6, 0);
              String noLabel = LocalizedStrings.getString("exit_no");
              // The no action depends on the same inputs as the yes action but is built with kind
              // 1 and cached in its own slot.
              boolean noChanged = composerImpl.changed(error) | composerImpl.changed(loading) | composerImpl.changed(subtitle) | composerImpl.changedInstance(scope) | composerImpl.changed(trackId) | composerImpl.changed(trackName) | composerImpl.changed(onVote);
              Object noAction = composerImpl.nextSlot();
              if (noChanged || noAction == empty) {
                VoteAction action = new VoteAction(scope, error, loading, subtitle, trackId, trackName, onVote, 1);
                composerImpl.updateSlot(action);
                noAction = action;
              }
              PlayerSpinner.actionButton(noLabel, false, null, (BooleanSupplier) noAction, composerImpl, 6, 4);
              composerImpl.end(true);
              String value = (String) subtitle.getValue();
              // The two group keys differ by one, so the subtitle appearing or disappearing counts
              // as a change in structure. The end(false) after this if and else closes whichever
              // group was opened.
              if (value == null) {
                composerImpl.startGroup(1660304168);
              } else {
                composerImpl.startGroup(1660304169);
                long subtitleColor = ColorUtils.color(4294943919L);
                long subtitleSize = ResultKt.sp(12);
                long subtitleLineHeight = ResultKt.sp(15);
                TextComposable.text(value, null, subtitleColor, subtitleSize, null, 0L, new TextAlignment(3), subtitleLineHeight, 0, false, 0, 0, null, composerImpl, 24960, 48, 259050);
              }
              composerImpl.end(false);
              // These close the column, the card box and the vote-card group. The remaining
              // end(true) closes the outer box for every branch.
              composerImpl.end(true);
              composerImpl.end(true);
              composerImpl.end(false);
            }
          }
          composerImpl.end(true);
        } else {
          composerImpl.skip();
        }
        return unit;
      }
      default: {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        boolean shouldRun = (changed & 3) != 2;
        int forceFlag = 1 & changed;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(forceFlag, shouldRun)) {
          View view = (View) composerImpl.consume(ViewTags.LOCAL_VIEW);
          // The view effect is recreated only when the view instance read from LOCAL_VIEW changes.
          boolean viewChanged = composerImpl.changedInstance(view);
          Object viewEffect = composerImpl.nextSlot();
          if (viewChanged || viewEffect == empty) {
            viewEffect = new ViewLambda(view, 0);
            composerImpl.updateSlot(viewEffect);
          }
          CoroutineUtils.effect((BooleanSupplier) viewEffect, composerImpl);
          MutableState loading = this.isLoading;
          Boolean loadingValue = (Boolean) loading.getValue();
          MutableState error = this.isError;
          Boolean errorValue = (Boolean) error.getValue();
          MutableState subtitle = this.subtitle;
          String subtitleValue = (String) subtitle.getValue();
          boolean statesChanged = composerImpl.changed(loading) | composerImpl.changed(error);
          Object stateEffect = composerImpl.nextSlot();
          Dispatcher shape = this.shape;
          // The effect object is recreated only when the loading or error state objects themselves
          // change. launchedEffect is keyed on the current loading, error and subtitle values, so
          // a change to any of them restarts it.
          if (statesChanged || stateEffect == empty) {
            stateEffect = new StateEffect(loading, error, shape, null, 3);
            composerImpl.updateSlot(stateEffect);
          }
          CoroutineUtils.launchedEffect(loadingValue, errorValue, subtitleValue, (SuspendFunction2) stateEffect, composerImpl);
          // The content lambda receives the two flag states in the opposite order
          PlayerSpinner.dialog(ColorUtils.composableLambda(1728557811, new VoteDialogContent(error, loading, subtitle, this.onDismiss, shape, this.colors, this.trackId, this.trackName, this.onVote), composerImpl), composerImpl, 6);
        } else {
          composerImpl.skip();
        }
        return unit;
      }
    }
  }
}
