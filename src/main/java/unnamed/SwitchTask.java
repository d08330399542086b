/*
 * No-argument task that runs one of twenty-four actions, chosen by kind, on a single payload that
 * it casts to the type that action needs. Some actions invalidate, send or notify and return Unit,
 * while others build or fetch a value. Cases 13, 14 and 17 return null when their condition fails.
 * A payload of the wrong type throws ClassCastException at its cast.
 */
package unnamed;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.app.RemoteAction;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputMethodManager;

import com.velnonex.app.XtreamBrowserKt;

import java.util.List;

public final class SwitchTask implements ContentSlot {

    public final int kind;
    public final Object payload;

    public SwitchTask(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        // Cases 13 and 14 may assign this; it is also the null that case 17 returns as its
        // fallback.
        Object result = null;
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                ArrayUtils.markDraw((DrawTarget) payload);
                return unit;
            case 1:
                return ((Mapper) payload).mapValue();
            case 2:
                return (RectFrame) payload;
            case 3:
                return ((List) payload).iterator();
            case 4:
                ((HostActivity) payload).reportFullyDrawn();
                return unit;
            case 5:
                return ((TextState) payload).currentValue();
            case 6:
                final AnchorState anchorState = (AnchorState) payload;
                // Each call creates a fresh AnchorOffset at 0 for the anchor state.
                return new AnchorOffset(anchorState, 0.0F);
            case 7:
                ((Event) payload).close();
                return unit;
            case 8:
                ArrayUtils.complete((ContinuationHolder) payload);
                return unit;
            case 9:
                final FootballRepository repository = FootballRepository.INSTANCE;
                FootballRepository.requestRefresh((FootballReport) payload, false);
                return unit;
            case 10:
                final Object systemService = ((View) ((ViewOwner) payload).view).getContext().getSystemService("input_method");
                // A null service throws here rather than at a later use.
                systemService.getClass();
                return (InputMethodManager) systemService;
            case 11:
                // Each call creates a new connection with fullEditor set to false.
                return new BaseInputConnection(((InputViewHolder) payload).view, false);
            case 12:
                return ((ValueProvider) ((ValueSource) payload)).get();
            case 13:
                final LayoutNode layoutNode = (LayoutNode) payload;
                final IntValue current = layoutNode.current;
                // A float is produced only when current exceeds limit: current 5, limit 3 and
                // padding 2 give 7.0, and otherwise the result is null.
                if(current.getInt() > layoutNode.limit.getInt()) {
                    ((LayoutConfig) layoutNode.config.getValue()).getClass();
                    int currentValue = current.getInt();
                    result = (float) (layoutNode.getPadding() + currentValue);
                }
                return result;
            case 14:
                final Object polled = ((ChannelSource) payload).poll();
                // A closed marker yields null instead of being returned as a payload.
                if(!(polled instanceof ClosedMarker)) {
                    result = (Payload) polled;
                }
                return result;
            case 15:
                final ProgressState progressState = (ProgressState) payload;
                return new Dimension(ResultKt.lerp(24.0f, 16.0f, progressState.getFraction()));
            case 16:
                return (ViewParent) payload;
            case 17:
                final AlphaShaderSpan alphaShaderSpan = (AlphaShaderSpan) payload;
                final ObservableValue sizeState = alphaShaderSpan.sizeState;
                // A shader is built only when the packed size is neither equal to this constant
                // nor empty; otherwise the result is null.
                if(((SizeValue) sizeState.getValue()).packed != 0x7FC000007FC00000L && !SizeValue.isEmpty(((SizeValue) sizeState.getValue()).packed)) {
                    return alphaShaderSpan.brush.createShader(((SizeValue) sizeState.getValue()).packed);
                }
                return result;
            case 18:
                final TextNode textNode = (TextNode) payload;
                // The substitution is cleared first, so the semantics, layout and draw passes
                // marked next each see it cleared.
                textNode.substitution = null;
                FloatMath.markSemantics(textNode);
                Closeables.markLayout(textNode);
                ArrayUtils.markDraw(textNode);
                return Boolean.TRUE;
            case 19:
                final PendingIntent actionIntent = ((RemoteAction) payload).getActionIntent();
                // From API 34 the intent is sent with options built from
                // ActivityOptions.makeBasic, and a cancelled intent is only logged.
                if(Build.VERSION.SDK_INT >= 34) {
                    try {
                        actionIntent.send(Options.configure(ActivityOptions.makeBasic()).toBundle());
                        return unit;
                    }
                    catch(PendingIntent.CanceledException canceledException) {
                        Log.e("TextClassification", "error sending pendingIntent: " + actionIntent + " error: " + canceledException);
                        return unit;
                    }
                }
                try {
                    actionIntent.send();
                }
                catch(PendingIntent.CanceledException canceledException) {
                    // Below API 34, cancellation leaves as the original CanceledException, passed
                    // through rethrow without being declared.
                    throw rethrow(canceledException);
                }
                return unit;
            case 20:
                final ModifierNode trackedNode = (TrackedNode) payload;
                // A detached node gives SuggestionResult.EMPTY without resolving anything.
                return trackedNode.attached ? NodeQueries.resolve(trackedNode) : SuggestionResult.EMPTY;
            case 21:
                ((ToggleNode) payload).onToggle.invoke(!((ToggleNode) payload).checked);
                return unit;
            case 22:
                final List visibleItems = ((PlaylistRepository) payload).getLayoutInfo().visibleItems;
                // With no visible items the range packs as (-1, -1); otherwise it packs the first
                // and last visible indices, so items 4 through 9 give (4, 9).
                if(visibleItems.isEmpty()) {
                    return XtreamBrowserKt.packViewportRange(-1, -1);
                }
                return XtreamBrowserKt.packViewportRange(((LazyLayoutItem) CollectionUtils2.first(visibleItems)).index, ((LazyLayoutItem) CollectionUtils2.last(visibleItems)).index);
            default:
                final List visibleEntries = ((CoroutineProducer) payload).getLayoutInfo().visibleEntries;
                // Applies the same rule as case 22, read from the visible entries instead.
                if(visibleEntries.isEmpty()) {
                    return XtreamBrowserKt.packViewportRange(-1, -1);
                }
                return XtreamBrowserKt.packViewportRange(((TrackEntry) CollectionUtils2.first(visibleEntries)).index, ((TrackEntry) CollectionUtils2.last(visibleEntries)).index);
        }
    }

    // Rethrows a checked exception unchanged, since invoke() cannot declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the throwable leaves unchanged; the RuntimeException
        // return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
