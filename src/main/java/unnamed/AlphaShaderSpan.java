/*
 * Text span that sets a fixed alpha and a shader on the paint each time the draw state is updated.
 * The shader is read from a derived state built from a task that receives this span. The span also
 * keeps an observable size state that starts from a fixed packed value.
 */
package unnamed;

import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public final class AlphaShaderSpan extends CharacterStyle implements UpdateAppearance {
    public final float alpha;
    public final BrushSource brush;
    public final ObservableValue sizeState;
    public final StateValue shaderLazy;

    public AlphaShaderSpan(BrushSource brush, float alpha) {
        this.brush = brush;
        this.alpha = alpha;
        this.sizeState = StateFactory.createState(new PackedSize(9205357640488583168L));
        this.shaderLazy = StateFactory.createDerived(new SwitchTask(17, this));
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        PaintUtils.applyAlpha(textPaint, this.alpha);
        textPaint.setShader((Shader) this.shaderLazy.getValue());
    }
}
