/*
 * Acts as a suspend function with two modes fixed by the constructor. The `Sampler` mode scrolls
 * vertically by the input amount through a scroll function looked up in config and returns the
 * vertical part of its result. The `AnimatedValue` mode animates to the stored value over a 950 ms
 * tween and returns `Unit`.
 */
package unnamed

import androidx.compose.animation.core.tween

class FloatSampleCoroutine private constructor(
    val caseIndex: Int,
    val source: Any,
    var value: Float
) : suspend (Any?) -> Any? {

    constructor(source: AnimatedValue, value: Float) : this(1, source, value)

    constructor(source: Sampler) : this(0, source, 0.0f)

    override suspend fun invoke(input: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val viewport = source as Sampler
                val target = (input as Number).toFloat()
                // Throws `IllegalStateException` if the config has no scroll function under this
                // key.
                val scrollBy = checkNotNull(
                    viewport.owner.config.values.get(PeerFactoryGeneration.key)
                        as (suspend (PackedOffset) -> PackedOffset)?
                )
                viewport.owner.config.get(ScrollAxis.maxValue)
                // x = 0 in the high 32 bits, y = target in the low 32 bits.
                val packed = (target.toRawBits().toLong() and 0xffffffffL) or
                    (0.0f.toRawBits().toLong() shl 32)
                val result = scrollBy(PackedOffset(packed))
                // Reads the low 32 bits of the result back as a float, which is the y component.
                Float.fromBits((result.packed and 0xffffffffL).toInt())
            }
            else -> {
                (source as AnimatedValue).animateTo(value, tween(950))
                Unit
            }
        }
    }
}
