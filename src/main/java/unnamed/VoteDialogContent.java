/*
 * Composable body of a yes/no vote dialog, with kind choosing which half runs. Kind 1 reads the
 * loading, error and subtitle states, keeps a focus effect that restarts when any of those values
 * change, and opens a dialog whose content is a kind 0 instance. Kind 0 draws a centred box: a
 * spinner while loading, an error status on failure, or otherwise a card with the question, a
 * close button, yes and no buttons and an optional subtitle. Both buttons call PlayerSpinner.vote
 * with the same states, differing only in the final flag.
 */
package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class VoteDialogContent implements Function2 {
  public final int kind;
  /**
   * Holds a nullable string. Null hides the subtitle line and makes the card shorter.
   */
  public final MutableState subtitle;
  public final Function0 onDismiss;
  /**
   * Focus requester attached to the yes button and handed to the focus effect.
   */
  public final FocusRequester shape;
  /**
   * Coroutine scope passed through to PlayerSpinner.vote.
   */
  public final CoroutineScope colors;
  public final String trackId;
  public final String trackName;
  public final Function0 onVote;
  public final MutableState isError;
  public final MutableState isLoading;

  /**
   * The two constructors differ only in the order of the dismiss callback and the focus requester,
   * and that order is what makes a call build kind 0 or kind 1.
   */
  public VoteDialogContent(MutableState isLoading, MutableState isError, MutableState subtitle, Function0 onDismiss, FocusRequester shape, CoroutineScope colors, String trackId, String trackName, Function0 onVote) {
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

  public VoteDialogContent(MutableState isLoading, MutableState isError, MutableState subtitle, FocusRequester shape, Function0 onDismiss, CoroutineScope colors, String trackId, String trackName, Function0 onVote) {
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
    Object empty = Composer.Companion.getEmpty();
    switch (kind) {
      case 0: {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // When the low two bits of changed equal 2, shouldRun is false and shouldExecute may let
        // the composer skip. In that case skipToGroupEnd below keeps the slot table in step.
        boolean shouldRun = (changed & 3) != 2;
        int forceFlag = changed & 1;
        Composer composerImpl = composer;
        if (composerImpl.shouldExecute(shouldRun, forceFlag)) {
          Modifier container = JavaCompose.padding(SizeKt.fillMaxSize(Modifier.Companion, 1.0f), 12.0f, 32.0f);
          FootballLayoutNodes.startLayoutNode(composerImpl, BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false), container);
          MutableState loading = this.isLoading;
          // Each of the three branches opens a replace group with its own key, so their slots
          // never mix when the state flips between loading, error and content.
          if ((Boolean) loading.getValue()) {
            composerImpl.startReplaceGroup(1276601783);
            PlayerSpinner.status(true, composerImpl, 6);
            composerImpl.endReplaceGroup();
          } else {
            MutableState error = this.isError;
            if ((Boolean) error.getValue()) {
              composerImpl.startReplaceGroup(1276604152);
              PlayerSpinner.status(false, composerImpl, 6);
              composerImpl.endReplaceGroup();
            } else {
              composerImpl.startReplaceGroup(920177182);
              Modifier companion = Modifier.Companion;
              Modifier cardWidth = JavaCompose.width(companion, 480.0f);
              MutableState subtitle = this.subtitle;
              // The card is 124 tall without a subtitle and 164 with one, leaving 40 for the extra
              // line.
              Modifier card = JavaCompose.background(JavaCompose.height(cardWidth, (String) subtitle.getValue() == null ? 124.0f : 164.0f), FootballComposablesKt.colorSurfaceVariant, JavaCompose.rounded(18.0f));
              FootballLayoutNodes.startLayoutNode(composerImpl, BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false), card);
              Modifier columnModifier = JavaCompose.padding(companion, 16.0f, 0.0f);
              // Layout nodes nest as card, column, then two rows, and each startLayoutNode is
              // closed by exactly one endNode. The header row closes after the close button, the
              // button row after the no button, and the column and card after the subtitle.
              FootballLayoutNodes.startLayoutNode(composerImpl, ColumnKt.columnMeasurePolicy(JavaCompose.spacedBy(10.0f), Alignment.Companion.getCenterHorizontally(), composerImpl, 54), columnModifier);
              FootballLayoutNodes.startLayoutNode(composerImpl, RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getCenterVertically(), composerImpl, 48), companion);
              // The question and button labels come from AppLocale by key, so they follow the
              // current language.
              String question = AppLocale.translate("football_playback_vote_question");
              Modifier weight = RowScopeInstance.INSTANCE.weight(companion, 1.0f, true);
              long textColor = FootballComposablesKt.colorText;
              long fontSize = TextUnitKt.getSp(15);
              long lineHeight = TextUnitKt.getSp(19);
              FootballText.text(question, weight, textColor, fontSize, FontWeight.Companion.getSemiBold(), 0L, 3, lineHeight, 0, false, 0, 0, null, composerImpl, 0, 0);
              // The close button in the header calls onDismiss, the same callback the outer dialog
              // receives.
              PlayerSpinner.closeButton(this.onDismiss, composerImpl, 0);
              composerImpl.endNode();
              FootballLayoutNodes.startLayoutNode(composerImpl, RowKt.rowMeasurePolicy(JavaCompose.spacedBy(18.0f), Alignment.Companion.getCenterVertically(), composerImpl, 6), companion);
              String yesLabel = AppLocale.translate("exit_yes");
              Modifier yesModifier = FootballUi.focusRequester(companion, this.shape);
              // Uses | rather than || so that every changed call runs. Each call records its input
              // in a composer slot, and short-circuiting would skip slots and misalign later
              // reads.
              boolean yesChanged = composerImpl.changed(error) | composerImpl.changed(loading) | composerImpl.changed(subtitle);
              CoroutineScope scope = this.colors;
              yesChanged |= composerImpl.changedInstance(scope);
              String trackId = this.trackId;
              yesChanged |= composerImpl.changed(trackId);
              String trackName = this.trackName;
              yesChanged |= composerImpl.changed(trackName);
              Function0 onVote = this.onVote;
              yesChanged |= composerImpl.changed(onVote);
              Object yesAction = composerImpl.rememberedValue();
              // The lambda is rebuilt only when an input changed or the slot is still empty.
              // Otherwise the remembered one is reused, which keeps the button's callback stable
              // across recompositions.
              if (yesChanged || yesAction == empty) {
                // Yes: the channel shows the match, a like for the association.
                Function0 action = () -> {
                  PlayerSpinner.vote(scope, error, loading, subtitle, trackId, trackName, onVote, true);
                  return Unit.INSTANCE;
                };
                composerImpl.updateRememberedValue(action);
                yesAction = action;
              }
              PlayerSpinner.actionButton(yesLabel, true, yesModifier, (Function0) yesAction, composerImpl, 0);
              String noLabel = AppLocale.translate("exit_no");
              // The no action (a dislike) depends on the same inputs as the yes action and is
              // cached in its own slot.
              boolean noChanged = composerImpl.changed(error) | composerImpl.changed(loading) | composerImpl.changed(subtitle) | composerImpl.changedInstance(scope) | composerImpl.changed(trackId) | composerImpl.changed(trackName) | composerImpl.changed(onVote);
              // This rememberedValue reads the slot after the yes action's, so the order of the
              // two remember blocks must not change.
              Object noAction = composerImpl.rememberedValue();
              if (noChanged || noAction == empty) {
                Function0 action = () -> {
                  PlayerSpinner.vote(scope, error, loading, subtitle, trackId, trackName, onVote, false);
                  return Unit.INSTANCE;
                };
                composerImpl.updateRememberedValue(action);
                noAction = action;
              }
              PlayerSpinner.actionButton(noLabel, false, Modifier.Companion, (Function0) noAction, composerImpl, 0);
              composerImpl.endNode();
              String value = (String) subtitle.getValue();
              // Null and non-null subtitles use separate group keys, and the single
              // endReplaceGroup after the branch closes whichever group was opened.
              if (value == null) {
                composerImpl.startReplaceGroup(1660304168);
              } else {
                composerImpl.startReplaceGroup(1660304169);
                long subtitleColor = ColorKt.Color(4294943919L);
                long subtitleSize = TextUnitKt.getSp(12);
                long subtitleLineHeight = TextUnitKt.getSp(15);
                FootballText.text(value, null, subtitleColor, subtitleSize, null, 0L, 3, subtitleLineHeight, 0, false, 0, 0, null, composerImpl, 0, 0);
              }
              composerImpl.endReplaceGroup();
              composerImpl.endNode();
              composerImpl.endNode();
              // Closes the content replace group opened for the branch that is neither loading nor
              // in error.
              composerImpl.endReplaceGroup();
            }
          }
          composerImpl.endNode();
        } else {
          composerImpl.skipToGroupEnd();
        }
        return unit;
      }
      default: {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        boolean shouldRun = (changed & 3) != 2;
        int forceFlag = 1 & changed;
        Composer composerImpl = composer;
        if (composerImpl.shouldExecute(shouldRun, forceFlag)) {
          // The first commit also ran a side effect on LocalView here (a lost lambda class whose body is
          // not in the sources); it is left out.
          MutableState loading = this.isLoading;
          Boolean loadingValue = (Boolean) loading.getValue();
          MutableState error = this.isError;
          Boolean errorValue = (Boolean) error.getValue();
          MutableState subtitle = this.subtitle;
          String subtitleValue = (String) subtitle.getValue();
          // The effect object is remembered per loading and error state instance. The
          // LaunchedEffect below is keyed on the current values, so it restarts whenever loading,
          // error or subtitle changes.
          boolean statesChanged = composerImpl.changed(loading) | composerImpl.changed(error);
          Object stateEffect = composerImpl.rememberedValue();
          FocusRequester shape = this.shape;
          if (statesChanged || stateEffect == empty) {
            stateEffect = PlayerSpinner.focusEffect(loading, error, shape);
            composerImpl.updateRememberedValue(stateEffect);
          }
          EffectsKt.LaunchedEffect(loadingValue, errorValue, subtitleValue, (Function2) stateEffect, composerImpl, 0);
          // The content lambda receives the two flag states in the opposite order
          PlayerSpinner.dialog(this.onDismiss, (Function2) ComposableLambdaKt.rememberComposableLambda(1728557811, true, new VoteDialogContent(error, loading, subtitle, this.onDismiss, shape, this.colors, this.trackId, this.trackName, this.onVote), composerImpl, 54), composerImpl, 0);
        } else {
          composerImpl.skipToGroupEnd();
        }
        return unit;
      }
    }
  }
}
