package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.clickable
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextButton
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * Java entries for PlaylistScreens (the personal-source screens) to library calls whose JVM names
 * are mangled (value-class parameters: Dp, Color, TextUnit, ImeAction, KeyboardType, Role) or that
 * are inline: colours as packed Color longs, sizes in dp floats.
 */
object PlaylistUi {
    /** Packed Color.White. */
    @JvmField
    val WHITE: Long = Color.White.value.toLong()

    @JvmField
    val KEY_ENTER: Long = Key.Enter.keyCode

    @JvmField
    val KEY_DPAD_CENTER: Long = Key.DirectionCenter.keyCode

    @JvmField
    val KEY_NUMPAD_ENTER: Long = Key.NumPadEnter.keyCode

    /** An ARGB colour (0xAARRGGBB) as a packed Color long. */
    @JvmStatic
    fun color(argb: Long): Long = Color(argb).value.toLong()

    @JvmStatic
    @Composable
    fun spacer(modifier: Modifier) {
        Spacer(modifier)
    }

    /** A spacer of the given height, then a full-width modifier for the field below it. */
    @JvmStatic
    @Composable
    fun spacerThenFillWidth(heightDp: Float): Modifier {
        Spacer(Modifier.height(heightDp.dp))
        return Modifier.fillMaxWidth()
    }

    @JvmStatic
    fun paddingAll(modifier: Modifier, allDp: Float): Modifier = modifier.padding(allDp.dp)

    /** The app's focus ring with a corner radius and ring width in dp. */
    @JvmStatic
    fun focusScale(modifier: Modifier, radiusDp: Float, widthDp: Float): Modifier = modifier.focusGlow(radiusDp.dp, widthDp.dp)

    @JvmStatic
    fun clickableButton(modifier: Modifier, onClick: () -> Unit): Modifier = modifier.clickable(role = Role.Button, onClick = onClick)

    @JvmStatic
    fun newFocusRequester(composer: Composer): FocusRequester = FocusRequester().also { composer.updateRememberedValue(it) }

    @JvmStatic
    fun concat(vararg parts: String?): String = parts.joinToString("") { it ?: "null" }

    /** KeyboardOptions from KeyboardType / ImeAction values (0 = unspecified type). */
    @JvmStatic
    fun keyboardOptions(keyboardType: Int, imeAction: Int): KeyboardOptions = KeyboardOptions(
        keyboardType = when (keyboardType) {
            5 -> KeyboardType.Uri
            0 -> KeyboardType.Unspecified
            else -> KeyboardType.Text
        },
        imeAction = when (imeAction) {
            6 -> ImeAction.Next
            7 -> ImeAction.Done
            else -> ImeAction.Default
        },
    )

    @JvmStatic
    fun keyboardActions(onDone: (KeyboardActionScope.() -> Unit)?, onNext: (KeyboardActionScope.() -> Unit)?): KeyboardActions =
        KeyboardActions(onDone = onDone, onNext = onNext)

    @JvmStatic
    @Composable
    fun textFieldColors(
        focusedText: Long, unfocusedText: Long, focusedContainer: Long, unfocusedContainer: Long, cursor: Long,
        focusedBorder: Long, unfocusedBorder: Long, focusedPlaceholder: Long, unfocusedPlaceholder: Long,
    ): TextFieldColors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = Color(focusedText.toULong()),
        unfocusedTextColor = Color(unfocusedText.toULong()),
        focusedContainerColor = Color(focusedContainer.toULong()),
        unfocusedContainerColor = Color(unfocusedContainer.toULong()),
        cursorColor = Color(cursor.toULong()),
        focusedBorderColor = Color(focusedBorder.toULong()),
        unfocusedBorderColor = Color(unfocusedBorder.toULong()),
        focusedPlaceholderColor = Color(focusedPlaceholder.toULong()),
        unfocusedPlaceholderColor = Color(unfocusedPlaceholder.toULong()),
    )

    /** maxLines / minLines 0 = the defaults (one line when singleLine). */
    @JvmStatic
    @Composable
    fun textField(
        value: String, onValueChange: (String) -> Unit, modifier: Modifier, enabled: Boolean, readOnly: Boolean,
        placeholder: @Composable () -> Unit, keyboardOptions: KeyboardOptions, keyboardActions: KeyboardActions,
        singleLine: Boolean, maxLines: Int, minLines: Int, shape: Shape, colors: TextFieldColors,
    ) {
        OutlinedTextField(
            value = value, onValueChange = onValueChange, modifier = modifier, enabled = enabled, readOnly = readOnly,
            placeholder = placeholder, keyboardOptions = keyboardOptions, keyboardActions = keyboardActions,
            singleLine = singleLine,
            maxLines = if (singleLine) 1 else if (maxLines <= 0) Int.MAX_VALUE else maxLines,
            minLines = if (minLines <= 0) 1 else minLines,
            shape = shape, colors = colors,
        )
    }

    /** A dialog; wide = not limited to the platform's default dialog width. */
    @JvmStatic
    @Composable
    fun dialog(onDismiss: () -> Unit, wide: Boolean, content: @Composable () -> Unit) {
        Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = !wide), content = content)
    }

    /** Provides the current text style with another font size to the content. */
    @JvmStatic
    @Composable
    fun provideFontSize(sizeSp: Float, content: @Composable () -> Unit) {
        CompositionLocalProvider(LocalTextStyle provides LocalTextStyle.current.copy(fontSize = sizeSp.sp), content = content)
    }

    /** A card without its own colour (the modifier draws background and border). */
    @JvmStatic
    @Composable
    fun card(modifier: Modifier, content: @Composable () -> Unit) {
        Card(modifier = modifier, colors = CardDefaults.cardColors(containerColor = Color.Transparent)) { content() }
    }

    @JvmStatic
    @Composable
    fun textButton(onClick: () -> Unit, modifier: Modifier, enabled: Boolean, content: @Composable RowScope.() -> Unit) {
        TextButton(onClick = onClick, modifier = modifier, enabled = enabled, content = content)
    }

    @JvmStatic
    @Composable
    fun filledButton(
        onClick: () -> Unit, modifier: Modifier, enabled: Boolean, containerColor: Long, contentColor: Long,
        content: @Composable RowScope.() -> Unit,
    ) {
        Button(
            onClick = onClick, modifier = modifier, enabled = enabled,
            colors = ButtonDefaults.buttonColors(containerColor = Color(containerColor.toULong()), contentColor = Color(contentColor.toULong())),
            content = content,
        )
    }

    /** An outlined button with a 1 dp border; disabledContentColor 0 = the default. */
    @JvmStatic
    @Composable
    fun outlinedButton(
        onClick: () -> Unit, modifier: Modifier, enabled: Boolean, contentColor: Long, disabledContentColor: Long,
        borderColor: Long, content: @Composable RowScope.() -> Unit,
    ) {
        OutlinedButton(
            onClick = onClick, modifier = modifier, enabled = enabled,
            colors = if (disabledContentColor == 0L) {
                ButtonDefaults.outlinedButtonColors(contentColor = Color(contentColor.toULong()))
            } else {
                ButtonDefaults.outlinedButtonColors(
                    contentColor = Color(contentColor.toULong()), disabledContentColor = Color(disabledContentColor.toULong()),
                )
            },
            border = BorderStroke(1.dp, Color(borderColor.toULong())),
            content = content,
        )
    }
}
