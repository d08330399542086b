/*
 * Animated-visibility content that draws a welcome hint card: a pulsing dot beside three lines of
 * text asking the user to pick a server or add an M3U list. The text comes from a per-language
 * copy chosen by language ordinal. The compact flag switches corner radius, padding, dot size,
 * spacing and text sizes. The dot's alpha is driven by an infinite transition that keeps running
 * while this content stays composed.
 */
package unnamed;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.animation.core.InfiniteTransitionKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.AlphaKt;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.text.font.FontWeight;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class WelcomeScreen implements Function3<AnimatedVisibilityScope, Composer, Integer, Unit> {
  public final boolean compact;

  public WelcomeScreen(boolean compact) {
    this.compact = compact;
  }

  @Override
  public final Unit invoke(AnimatedVisibilityScope AnimatedVisibility, Composer composer, Integer changedArg) {
    SourceChoiceHintCopy strings;
    // Ordinals 2 to 7 pick French, Spanish, Italian, Portuguese, German and Turkish copy. Every
    // other ordinal, including 0 and 1, falls back to English.
    switch (AppLocale.getCurrentLanguage().ordinal()) {
      case 2:
        strings = new SourceChoiceHintCopy("BIENVENUE", "Choisissez un serveur ou ajoutez votre M3U pour commencer.", "SERVEUR  •  + M3U");
        break;
      case 3:
        strings = new SourceChoiceHintCopy("BIENVENIDO", "Elige un servidor o añade tu M3U para empezar.", "SERVIDOR  •  + M3U");
        break;
      case 4:
        strings = new SourceChoiceHintCopy("BENVENUTO", "Scegli un server o aggiungi il tuo M3U per iniziare.", "SERVER  •  + M3U");
        break;
      case 5:
        strings = new SourceChoiceHintCopy("BEM-VINDO", "Escolha um servidor ou adicione o seu M3U para começar.", "SERVIDOR  •  + M3U");
        break;
      case 6:
        strings = new SourceChoiceHintCopy("WILLKOMMEN", "Wählen Sie einen Server oder fügen Sie Ihre M3U hinzu.", "SERVER  •  + M3U");
        break;
      case 7:
        strings = new SourceChoiceHintCopy("HOŞ GELDİNİZ", "Başlamak için bir sunucu seçin veya M3U listenizi ekleyin.", "SUNUCU  •  + M3U");
        break;
      default:
        strings = new SourceChoiceHintCopy("WELCOME", "Choose a server or add your M3U to get started.", "SERVER  •  + M3U");
        break;
    }
    InfiniteTransition transition = InfiniteTransitionKt.rememberInfiniteTransition("source_choice_hint_pulse", composer, 0, 0);
    // Alpha runs from 0.62 to 1.0 over a 900 ms fast-out-slow-in tween, then reverses and repeats,
    // so the dot never becomes fully transparent.
    State<Float> pulse = InfiniteTransitionKt.animateFloat(transition, 0.62f, 1.0f, JavaCompose.reverseRepeat(AnimationSpecKt.tween(900, 0, EasingKt.getFastOutSlowInEasing())), "source_choice_hint_pulse_alpha", composer, 29112, 0);
    Modifier companion = Modifier.Companion;
    Modifier modifier = SizeKt.fillMaxWidth(companion, 1.0f);
    boolean isCompact = this.compact;
    // Compact cards use radius 16 and padding 14 by 13, while the regular layout uses 18 and 16 by
    // 14.
    Modifier clipped = ClipKt.clip(modifier, JavaCompose.rounded(isCompact ? 16.0f : 18.0f));
    long[] stops = new long[3];
    stops[0] = ColorKt.Color(3741914394L);
    stops[1] = ColorKt.Color(3306432813L);
    stops[2] = ColorKt.Color(3088062750L);
    // The gradient is applied after the clip, so its three stops follow the rounded corners.
    Modifier gradientHairline = JavaCompose.gradientBackground(clipped, stops);
    Modifier padded = JavaCompose.padding(gradientHairline, isCompact ? 14.0f : 16.0f, isCompact ? 13.0f : 14.0f);
    // Copied into a final local so the nested lambdas can capture it, since strings is assigned in
    // several branches and is not effectively final.
    final SourceChoiceHintCopy copy = strings;
    // The box holds a row of the dot, a spacer and the text column, centred vertically.
    BoxKt.Box(padded, Alignment.Companion.getTopStart(), false, (Function3<BoxScope, Composer, Integer, Unit>) (boxScope, boxComposer, boxChanged) -> {
      RowKt.Row(Modifier.Companion, Arrangement.INSTANCE.getStart(), Alignment.Companion.getCenterVertically(), (Function3<RowScope, Composer, Integer, Unit>) (rowScope, rowComposer, rowChanged) -> {
        // The dot is 11 when compact and 9 otherwise, faded by the current pulse value and clipped
        // to a circle. Reading pulse here ties this row to the animated state.
        Modifier dot = ClipKt.clip(AlphaKt.alpha(JavaCompose.size(Modifier.Companion, isCompact ? 11.0f : 9.0f), pulse.getValue()), RoundedCornerShapeKt.getCircleShape());
        // The palette of the first commit's screens: accent 0xFF21E6D6, secondary text 0xFF8E9BA6.
        long accent = ColorKt.Color(0xFF21E6D6L);
        BoxKt.Box(JavaCompose.background(dot, accent, RectangleShapeKt.getRectangleShape()), rowComposer, 0);
        SpacerKt.Spacer(JavaCompose.width(Modifier.Companion, isCompact ? 10.0f : 9.0f), rowComposer, 0);
        Modifier weight = rowScope.weight(Modifier.Companion, 1.0f, true);
        ColumnKt.Column(weight, Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), (Function3<ColumnScope, Composer, Integer, Unit>) (columnScope, c, columnChanged) -> {
          // The eyebrow, message and action lines are separated by spacers of 5. When compact, the
          // message is larger, 12 against 11, with line height 16 against 15.
          JavaCompose.styledText(copy.getEyebrow(), accent, 10.0f, FontWeight.Companion.getBlack(), 1.0f, 0.0f, c, 0);
          SpacerKt.Spacer(JavaCompose.height(Modifier.Companion, 5.0f), c, 0);
          JavaCompose.styledText(copy.getMessage(), ColorKt.Color(0xFF8E9BA6L), isCompact ? 12.0f : 11.0f, FontWeight.Companion.getMedium(), 0.0f, isCompact ? 16.0f : 15.0f, c, 0);
          SpacerKt.Spacer(JavaCompose.height(Modifier.Companion, 5.0f), c, 0);
          // The action line is prefixed with an up arrow and two spaces.
          JavaCompose.styledText("↑  ".concat(copy.getAction()), ColorKt.Color(4290312434L), 9.0f, FontWeight.Companion.getBold(), 0.0f, 0.0f, c, 0);
          return Unit.INSTANCE;
        }, rowComposer, 0, 0);
        return Unit.INSTANCE;
      }, boxComposer, 0, 0);
      return Unit.INSTANCE;
    }, composer, 0, 0);
    return Unit.INSTANCE;
  }
}
