package unnamed

import androidx.compose.animation.core.DurationBasedAnimationSpec
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Java entry points for Compose APIs whose JVM names are mangled (Color, Dp and TextUnit are inline
 * classes, so e.g. Text is "Text--4IGK_g" and cannot be named from Java source). Colors are passed as
 * the packed value Java gets from ColorKt.Color(long), sizes as plain dp / sp numbers.
 */
object JavaCompose {
    private fun toColor(packed: Long) = Color(packed.toULong())

    @JvmStatic
    @Composable
    fun text(text: String, modifier: Modifier, color: Long, fontSizeSp: Float, fontWeight: FontWeight?) {
        Text(text, modifier, color = toColor(color), fontSize = fontSizeSp.sp, fontWeight = fontWeight)
    }

    /** A button label: Text with the theme's color and size, and the given weight. */
    @JvmStatic
    @Composable
    fun label(text: String, fontWeight: FontWeight?) {
        Text(text, fontWeight = fontWeight)
    }

    @JvmStatic
    @Composable
    fun centeredText(text: String, modifier: Modifier, color: Long, fontSizeSp: Float, fontWeight: FontWeight?) {
        Text(text, modifier, color = toColor(color), fontSize = fontSizeSp.sp, fontWeight = fontWeight, textAlign = TextAlign.Center)
    }

    @JvmStatic
    @Composable
    fun surface(modifier: Modifier, color: Long, content: @Composable () -> Unit) {
        Surface(modifier, color = toColor(color), content = content)
    }

    @JvmStatic
    @Composable
    fun buttonColors(containerColor: Long, contentColor: Long): ButtonColors =
        ButtonDefaults.buttonColors(containerColor = toColor(containerColor), contentColor = toColor(contentColor))

    @JvmStatic
    fun colorWithAlpha(alpha: Float, color: Long): Long = toColor(color).copy(alpha = alpha).value.toLong()

    @JvmStatic
    fun rounded(radiusDp: Float): Shape = RoundedCornerShape(radiusDp.dp)

    @JvmStatic
    fun spacedBy(spaceDp: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(spaceDp.dp)

    @JvmStatic
    fun background(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(toColor(color), shape)

    @JvmStatic
    fun border(modifier: Modifier, widthDp: Float, color: Long, shape: Shape): Modifier =
        modifier.border(widthDp.dp, toColor(color), shape)

    @JvmStatic
    fun padding(modifier: Modifier, horizontalDp: Float, verticalDp: Float): Modifier =
        modifier.padding(horizontal = horizontalDp.dp, vertical = verticalDp.dp)

    @JvmStatic
    fun height(modifier: Modifier, heightDp: Float): Modifier = modifier.height(heightDp.dp)

    @JvmStatic
    fun width(modifier: Modifier, widthDp: Float): Modifier = modifier.width(widthDp.dp)

    @JvmStatic
    fun size(modifier: Modifier, sizeDp: Float): Modifier = modifier.size(sizeDp.dp)

    /** FocusRequester.requestFocus(): the no-argument JVM method is hidden; false when nothing could take focus. */
    @JvmStatic
    fun requestFocus(requester: FocusRequester): Boolean = requester.requestFocus()

    /** Text with letter spacing and line height in sp; 0 leaves either unspecified. */
    @JvmStatic
    @Composable
    fun styledText(text: String, color: Long, fontSizeSp: Float, fontWeight: FontWeight?, letterSpacingSp: Float, lineHeightSp: Float) {
        Text(
            text,
            color = toColor(color),
            fontSize = fontSizeSp.sp,
            fontWeight = fontWeight,
            letterSpacing = if (letterSpacingSp != 0f) letterSpacingSp.sp else TextUnit.Unspecified,
            lineHeight = if (lineHeightSp != 0f) lineHeightSp.sp else TextUnit.Unspecified,
        )
    }

    /** Background with the default linear gradient (top-left to bottom-right) through [colors]. */
    @JvmStatic
    fun gradientBackground(modifier: Modifier, colors: LongArray): Modifier =
        modifier.background(Brush.linearGradient(colors.map { toColor(it) }))

    /** infiniteRepeatable(animation, RepeatMode.Reverse) with no start offset. */
    @JvmStatic
    fun reverseRepeat(animation: DurationBasedAnimationSpec<Float>): InfiniteRepeatableSpec<Float> =
        infiniteRepeatable(animation, RepeatMode.Reverse)

    @JvmStatic
    fun verticalScroll(modifier: Modifier, state: ScrollState): Modifier = modifier.verticalScroll(state)
}
