package unnamed;

import java.util.List;

/**
 * Welcome card drawn inside an animated-visibility scope: a pulsing dot next to a column of title,
 * body and hint text. When compact is true, padding, corner radius, body text and the dot all use
 * their compact sizes.
 */
public final class WelcomeScreen implements ComposableFunction3 {
  public final boolean compact;

  public WelcomeScreen(boolean compact) {
    this.compact = compact;
  }

  @Override
  public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
    SourceChoiceHintCopy strings;
    ContentScope AnimatedVisibility = (ContentScope) scopeArg;
    Composer composer = (Composer) composerArg;
    ((Integer) changedArg).getClass();
    AnimatedVisibility.getClass();
    // Languages at ordinals 2 to 7 get their own copy. Every other ordinal, including 0 and 1,
    // falls back to the English copy in the default branch.
    switch (LocalizedStrings.getCurrentLanguage().ordinal()) {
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
    // The dot's alpha runs from 0.62 to 1.0 in 900 ms and then reverses, so one full fade out and
    // back takes 1800 ms.
    AnimationState pulse = ArrayUtils.animateFloat(ArrayUtils.rememberTransition("source_choice_hint_pulse", composer, 0), 0.62f, 1.0f, ArrayUtils.repeatable(ArrayUtils.tween(900, 6, null), RepeatMode.Reverse, 0L, 4), "source_choice_hint_pulse_alpha", composer, 29112, 0);
    ModifierCompanion companion = ModifierCompanion.INSTANCE;
    Modifier modifier = PaddingFactory.fillMaxWidth(companion, 1.0f);
    boolean isCompact = this.compact;
    // The corner radius is 16 in compact mode and 18 otherwise. Clipping comes before the gradient
    // background so the gradient stays inside the rounded corners.
    Modifier clipped = CoroutineUtils.clip(modifier, SizeFactory.rounded(isCompact ? 16.0f : 18.0f));
    ColorStop[] stops = new ColorStop[3];
    stops[0] = new ColorStop(ColorUtils.color(3741914394L));
    stops[1] = new ColorStop(ColorUtils.color(3306432813L));
    stops[2] = new ColorStop(ColorUtils.color(3088062750L));
    List colorStops = ArrayUtils.listOf(stops);
    // The three stops are passed in order as the gradient brush for the card background.
    Modifier gradientHairline = Closeables.brushBackground(clipped, new BrushShape(colorStops, null, 0L, 9187343241974906880L), null, 6);
    // Compact mode uses padding of 14 and 13. The regular mode uses 16 and 14.
    Modifier padded = CoroutineUtils.padding(gradientHairline, isCompact ? 14.0f : 16.0f, isCompact ? 13.0f : 14.0f);
    Alignment boxPolicy = BoxLayout.measurePolicy(TmdbTrendingClient.TOP_START, false);
    ComposerImpl composerImpl = (ComposerImpl) composer;
    int hashCode = Long.hashCode(composerImpl.compoundKeyHash);
    ComposeNode locals = composerImpl.currentLocals();
    Modifier composed = CoroutineUtils.materialize(composer, padded);
    LogBuilder.INSTANCE.getClass();
    PeerKind nodeUpdate = ComposeNodeSetters.CONSTRUCTOR;
    // Each layout node opens with startNode, then creates a node while inserting or reuses the
    // existing one on recomposition. The setters that follow fill in its measure policy, locals,
    // key hash and modifier.
    composerImpl.startNode();
    if (composerImpl.inserting) {
      composerImpl.createNode(nodeUpdate);
    } else {
      composerImpl.useNode();
    }
    NodeSetter setter = ComposeNodeSetters.SET_MEASURE_POLICY;
    ResultKt.set(composer, setter, boxPolicy);
    NodeSetter setter2 = ComposeNodeSetters.SET_LOCALS;
    ResultKt.set(composer, setter2, locals);
    Integer valueOf = hashCode;
    NodeSetter setter3 = ComposeNodeSetters.SET_KEY_HASH;
    ResultKt.setKeyHash(composer, valueOf, setter3);
    NodeInit setter4 = ComposeNodeSetters.APPLY_INIT;
    ResultKt.applyInit(composer, setter4);
    NodeSetter setter5 = ComposeNodeSetters.SET_MODIFIER;
    ResultKt.set(composer, setter5, composed);
    FontWeight verticalAlignment = TmdbTrendingClient.VERTICAL_CENTER;
    // This row holds the dot, a spacer and the text column, centred vertically.
    RowMeasurePolicy rowMeasurePolicy = TypographyFactory.rowPolicy(CoroutineUtils.ROW_ARRANGEMENT, verticalAlignment, composer, 48);
    int hashCode2 = Long.hashCode(composerImpl.compoundKeyHash);
    ComposeNode locals2 = composerImpl.currentLocals();
    Modifier composed2 = CoroutineUtils.materialize(composer, companion);
    composerImpl.startNode();
    if (composerImpl.inserting) {
      composerImpl.createNode(nodeUpdate);
    } else {
      composerImpl.useNode();
    }
    ResultKt.set(composer, setter, rowMeasurePolicy);
    ResultKt.set(composer, setter2, locals2);
    ResultKt.setKeyHash(composer, hashCode2, setter3);
    ResultKt.applyInit(composer, setter4);
    ResultKt.set(composer, setter5, composed2);
    // The dot is 11 in compact mode and 9 otherwise. Its alpha is read from the pulse state on
    // every recomposition, and it is clipped round.
    Modifier dot = CoroutineUtils.clip(Equality.alpha(PaddingFactory.size(companion, isCompact ? 11.0f : 9.0f), ((Number) pulse.state.getValue()).floatValue()), SizeFactory.ROUND);
    long accent = ApkSignatureVerifier.ACCENT;
    BoxLayout.box(Closeables.background(dot, accent, ColorUtils.DEFAULT_SHAPE), composer, 0);
    NumberMath.spacer(composer, PaddingFactory.width(companion, isCompact ? 10.0f : 9.0f));
    // Weight 1 makes the text column take the row width left over after the dot and spacer.
    TextOptions weight = new TextOptions(1.0f, true);
    PainterState columnPolicy = PainterFactory.columnPolicy(CoroutineUtils.COLUMN_ARRANGEMENT, TmdbTrendingClient.COLUMN_START, composer, 0);
    int hashCode3 = Long.hashCode(composerImpl.compoundKeyHash);
    ComposeNode locals3 = composerImpl.currentLocals();
    Modifier composed3 = CoroutineUtils.materialize(composer, weight);
    composerImpl.startNode();
    if (composerImpl.inserting) {
      composerImpl.createNode(nodeUpdate);
    } else {
      composerImpl.useNode();
    }
    ResultKt.set(composer, setter, columnPolicy);
    ResultKt.set(composer, setter2, locals3);
    ResultKt.setKeyHash(composer, hashCode3, setter3);
    ResultKt.applyInit(composer, setter4);
    ResultKt.set(composer, setter5, composed3);
    TextComposable.text(strings.title(), null, accent, ResultKt.sp(10), TextStyle.TITLE, ResultKt.sp(1), null, 0L, 0, false, 0, 0, null, composer, 102261120, 0, 261802);
    NumberMath.spacer(composer, PaddingFactory.height(companion, 5.0f));
    TextComposable.text(strings.body(), null, ApkSignatureVerifier.TEXT_SECONDARY, ResultKt.sp(isCompact ? 12 : 11), TextStyle.BODY, 0L, null, ResultKt.sp(isCompact ? 16 : 15), 0, false, 0, 0, null, composer, 1573248, 0, 260010);
    NumberMath.spacer(composer, PaddingFactory.height(companion, 5.0f));
    // The hint is prefixed with an arrow and two spaces, so "SERVER  •  + M3U" is shown as "↑
    // SERVER  •  + M3U".
    TextComposable.text("↑  ".concat(strings.hint()), null, ColorUtils.color(4290312434L), ResultKt.sp(9), TextStyle.HINT, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597824, 0, 262058);
    // These three end calls close the column, the row and the outer box, in reverse of the order
    // they were started. Dropping one leaves the composer unbalanced.
    composerImpl.end(true);
    composerImpl.end(true);
    composerImpl.end(true);
    return Unit.INSTANCE;
  }
}
