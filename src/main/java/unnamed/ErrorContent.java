/*
 * Composable callback that captures a full set of error-view settings and, when invoked with a
 * composer and change flags, renders them through ErrorScaffold.show. invoke either skips to the
 * group end or builds a sized modifier, a content color from the text style and a remembered
 * ErrorContentBody lambda, then hands them with the captured fields to the scaffold. Both paths
 * return Unit.INSTANCE.
 */
package unnamed;

import android.content.Context;

import com.velnonex.app.R;

public final class ErrorContent implements SuspendFunction2 {
    public final ItemSet modifier;
    public final TextStyleSet textStyle;
    public final ValueSnapshot errorState;
    public final Function1 onRetry;
    public final boolean showDetails;
    public final boolean enabled;
    public final Shape shape;
    public final Colors colors;
    public final PaddingValues contentPadding;
    public final boolean expanded;
    public final int width;

    public final int height;
    public final Typography typography;
    public final Painter painter;
    public final SuspendFunction2 leadingIcon;

    public final SuspendFunction2 trailingIcon;
    public final Marker onDismiss;

    public ErrorContent(
            ItemSet modifier, TextStyleSet textStyle,
            ValueSnapshot errorState, Function1 onRetry, boolean showDetails, boolean enabled,
            Shape shape, Colors colors, PaddingValues contentPadding, boolean expanded, int width, int height,
            Typography typography, Painter painter, SuspendFunction2 leadingIcon,
            SuspendFunction2 trailingIcon, Marker onDismiss
    ) {
        super();
        this.modifier = modifier;
        this.textStyle = textStyle;
        this.errorState = errorState;
        this.onRetry = onRetry;
        this.showDetails = showDetails;
        this.enabled = enabled;
        this.shape = shape;
        this.colors = colors;
        this.contentPadding = contentPadding;
        this.expanded = expanded;
        this.width = width;
        this.height = height;
        this.typography = typography;
        this.painter = painter;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.onDismiss =  onDismiss;
    }

    @Override
    public Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        int unchanged = ((Number) (changedObject)).intValue();
        // Only the low two bits of the flags matter here: exactly 2 in those bits makes skipping
        // false, any other value makes it true, and bit 0 is passed to shouldExecute on its own.
        int flags = unchanged & 3;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        boolean skipping = flags != 2;
        int changedBit = unchanged & 1;
        if (composerImpl.shouldExecute(changedBit, skipping)) {
            composerImpl.startReplaceableGroup(-1901156115);
            composerImpl.endReplaceableGroup(false);
            ItemSetCompanion companion = ItemSetCompanion.companion;
            ItemSet modifier = this.modifier.then(companion);
            composerImpl.consume(CompositionLocals.LocalLifecycleOwner);
            ((Context) composerImpl.consume(CompositionLocals.LocalContext)).getResources().getString(R.string.default_error_message);

           // The size call receives the captured modifier extended with the companion, with width
           // 280 and height 56; only this sized modifier reaches the scaffold.
           ItemSet sizedModifier = PaddingFactory.sizeModifier(modifier, 280.0F, 56.0F);

            TextStyleSet style = textStyle;

            // The content color is built from the text style's packed value, so the color packed
            // there becomes the scaffold's content color argument.
            Color contentColor = new Color(style.packedValue);

            ValueSnapshot errorState = this.errorState;
            SuspendFunction2 trailingIcon = this.trailingIcon;
            SuspendFunction2 leadingIcon = this.leadingIcon;
            Painter painter = this.painter;
           Typography typography = this.typography;
            boolean expanded = this.expanded;
            boolean showDetails = this.showDetails;
            Marker onDismiss = this.onDismiss;
            // The body lambda gets its own copy of the captured settings and is wrapped by
            // rememberLambda with this composer, so the scaffold receives it as its content
            // argument.
            ErrorContentBody errorContentBody = new ErrorContentBody(errorState, showDetails, expanded, typography, painter, leadingIcon, trailingIcon, style, onDismiss);
           ContentOwner content = DispatchHelper.rememberLambda(674541106, errorContentBody, composerImpl);

            // The scaffold gets the sized modifier rather than the raw captured one, together with
            // the content color and the remembered body built above.
            ErrorScaffold.show(errorState, this.onRetry, sizedModifier, showDetails, enabled, shape, colors, contentPadding, expanded, width, height, typography, null, painter, contentColor, content,  composerImpl, 0);
        } else {
            // When shouldExecute returns false, the composer jumps to the end of the current group
            // instead of rebuilding the content.
            composerImpl.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
