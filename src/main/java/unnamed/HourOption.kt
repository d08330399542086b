package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * One option of the automatic sync interval choice (HourPickerContent draws four: 24, 48, 72 h and
 * 0 = off), written from its call sites there: the option's title and, when given, a second line;
 * the selected one is outlined in the accent colour. Choosing it hands its hours to onSelect.
 */
object HourOption {
    @JvmStatic
    @Composable
    fun draw(hours: Int, selected: Boolean, title: String, subtitle: String?, modifier: Modifier, onSelect: (Int) -> Unit) {
        Surface(
            onClick = { onSelect(hours) },
            modifier = modifier.heightIn(min = 48.dp).focusGlow(12.dp, 5.dp),
            shape = RoundedCornerShape(12.dp),
            color = if (selected) AccentColor.copy(alpha = 0.14f) else SurfaceColor,
            border = BorderStroke(1.dp, if (selected) AccentColor else Color.White.copy(alpha = 0.12f)),
        ) {
            Column(modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    title, color = if (selected) AccentColor else TextColor, fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center, maxLines = 1,
                )
                if (subtitle != null) {
                    Text(subtitle, color = MutedColor, fontSize = 10.sp, textAlign = TextAlign.Center, maxLines = 2)
                }
            }
        }
    }

    /** The box's maximum width in dp (BoxWithConstraintsScope.maxWidth for the Java content). */
    @JvmStatic
    fun maxWidthDp(scope: BoxWithConstraintsScope): Float = scope.maxWidth.value
}
