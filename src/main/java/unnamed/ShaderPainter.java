/*
 * A brush that caches one shader for one size. applyTo asks the subclass's createShader for a new
 * shader only when the size changes or none exists yet, then updates the paint's color, shader and
 * alpha.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Shader;

public abstract class ShaderPainter extends BrushBase {
    public BufferPool cachedShader;

    // Unspecified size until a shader has been created
    public long cachedSize = 9205357640488583168L;

    public abstract Shader createShader(long j);

    @Override
    public final void applyTo(float alpha, long size, DrawParams params) {
        Paint paint = params.paint;
        BufferPool buffer = this.cachedShader;
        // An unspecified size drops the cache and leaves no shader; otherwise the existing holder
        // is reused and only its shader value is replaced.
        if (buffer == null || !SizeUtils.sameSize(this.cachedSize, size)) {
            if (SizeUtils.isUnspecified(size)) {
                this.cachedShader = null;
                this.cachedSize = 9205357640488583168L;
                buffer = null;
            } else {
                buffer = this.cachedShader;
                if (buffer == null) {
                    buffer = new BufferPool(29, false);
                    this.cachedShader = buffer;
                }
                buffer.value = createShader(size);
                this.cachedShader = buffer;
                this.cachedSize = size;
            }
        }
        // Each paint property is written only when it differs, so repeating a call with the same
        // size and alpha changes nothing.
        if (!ColorValues.isEqual(ObjectUtils.toColorLong(paint.getColor()), ColorValues.DEFAULT)) {
            params.setColor(ColorValues.DEFAULT);
        }
        if (!ObjectUtils.equal(params.shader, buffer != null ? (Shader) buffer.value : null)) {
            params.setShader(buffer != null ? (Shader) buffer.value : null);
        }
        if (paint.getAlpha() / 255.0f == alpha) {
            return;
        }
        params.setAlpha(alpha);
    }
}
