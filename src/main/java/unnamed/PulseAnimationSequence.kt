/*
 * Drives an AnimatedValue through a timed pattern chosen by index. Indices 0 to 3 repeat a rise,
 * hold and fall cycle from zero forever. Index 4 and any other index play one settle from 1.09 to
 * 1.015 and then return. The looping cases end only when the calling coroutine is cancelled at a
 * delay or an animateTo.
 */
package unnamed

import kotlinx.coroutines.delay

private suspend fun AnimatedValue.runAnimationSequence(sequenceIndex: Int) {
    // Target selection for animation group.
    when (sequenceIndex) {
        // Each cycle climbs to 0.34, pauses, then climbs to 1 before falling, and lasts
        // 700+420+180+650+1350+500+650 = 4450 ms.
        0 -> while (true) {
            snapTo(0f)
            delay(700)
            animateTo(
                targetValue = 0.34f,
                animationSpec = ArrayUtils.tween(420, 2, CubicBezier(0.16f, 1f, 0.3f, 1f))
            )
            delay(180)
            animateTo(
                targetValue = 1f,
                animationSpec = ArrayUtils.tween(650, 2, CubicBezier(0.16f, 1f, 0.3f, 1f))
            )
            delay(1350)
            animateTo(
                targetValue = 0f,
                animationSpec = ArrayUtils.tween(500, 2, CubicBezier(0.4f, 0f, 0.2f, 1f))
            )
            delay(650)
        }
        // A single rise to 1; one cycle lasts 700+620+1450+420+650 = 3840 ms.
        1 -> while (true) {
            snapTo(0f)
            delay(700)
            animateTo(
                targetValue = 1f,
                animationSpec = ArrayUtils.tween(620, 2, CubicBezier(0.16f, 1f, 0.3f, 1f))
            )
            delay(1450)
            animateTo(
                targetValue = 0f,
                animationSpec = ArrayUtils.tween(420, 2, CubicBezier(0.4f, 0f, 0.2f, 1f))
            )
            delay(650)
        }
        // Cases 2 and 3 are identical; each cycle lasts 520+760+1300+620+520 = 3720 ms.
        2 -> while (true) {
            snapTo(0f)
            delay(520)
            animateTo(
                targetValue = 1f,
                animationSpec = ArrayUtils.tween(760, 2, CubicBezier(0.16f, 1f, 0.3f, 1f))
            )
            delay(1300)
            animateTo(
                targetValue = 0f,
                animationSpec = ArrayUtils.tween(620, 2, CubicBezier(0.4f, 0f, 0.2f, 1f))
            )
            delay(520)
        }
        3 -> while (true) {
            snapTo(0f)
            delay(520)
            animateTo(
                targetValue = 1f,
                animationSpec = ArrayUtils.tween(760, 2, CubicBezier(0.16f, 1f, 0.3f, 1f))
            )
            delay(1300)
            animateTo(
                targetValue = 0f,
                animationSpec = ArrayUtils.tween(620, 2, CubicBezier(0.4f, 0f, 0.2f, 1f))
            )
            delay(520)
        }
        // This case does not loop: the function returns after the single 8600 ms animation and
        // leaves the value at 1.015.
        4 -> {
            snapTo(1.09f)
            animateTo(
                targetValue = 1.015f,
                animationSpec = ArrayUtils.tween(8600, 2, CubicBezier(0.18f, 0.72f, 0.22f, 1f))
            )
        }
        else -> {
            snapTo(1.09f)
            animateTo(
                targetValue = 1.015f,
                animationSpec = ArrayUtils.tween(8600, 2, CubicBezier(0.18f, 0.72f, 0.22f, 1f))
            )
        }
    }
}
