package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.ui.graphics.Brush
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.content.Context
import androidx.compose.material3.LocalContentColor
import androidx.compose.foundation.lazy.LazyListState as ListState
import coil.compose.AsyncImage
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.ui.focus.focusRequester

/**
 * Java entries for FootballComposablesKt to library calls whose JVM names are mangled (value-class
 * parameters): BorderStroke with a dp width and a packed color, PaddingValues in dp, a vertical
 * gradient background from packed colors, and coil's AsyncImage.
 */
object FootballUi {
    @JvmStatic
    fun stroke(widthDp: Float, color: Long): BorderStroke = BorderStroke(widthDp.dp, Color(color.toULong()))

    /** modifier.background(Brush.verticalGradient(colors)) over the whole height, default shape. */
    @JvmStatic
    fun verticalGradientBackground(modifier: Modifier, colors: LongArray): Modifier =
        modifier.background(Brush.verticalGradient(colors.map { Color(it.toULong()) }))

    @JvmStatic
    fun paddingValues(startDp: Float, topDp: Float, endDp: Float, bottomDp: Float): PaddingValues =
        PaddingValues(start = startDp.dp, top = topDp.dp, end = endDp.dp, bottom = bottomDp.dp)

    @JvmStatic
    @Composable
    fun asyncImage(url: String?, contentDescription: String?, modifier: Modifier, contentScale: ContentScale) {
        AsyncImage(model = url, contentDescription = contentDescription, modifier = modifier, contentScale = contentScale)
    }

    private fun color(packed: Long) = Color(packed.toULong())

    /** The app's focus ring (SearchScreen focusGlow) with a corner radius and ring width in dp. */
    @JvmStatic
    fun focusScale(modifier: Modifier, radiusDp: Float, widthDp: Float): Modifier = modifier.focusGlow(radiusDp.dp, widthDp.dp)

    @JvmStatic
    fun clickable(modifier: Modifier, enabled: Boolean, label: String?, onClick: () -> Unit): Modifier =
        modifier.clickable(enabled = enabled, onClickLabel = label, onClick = onClick)

    @JvmStatic
    fun widthIn(modifier: Modifier, minDp: Float, maxDp: Float): Modifier = modifier.widthIn(min = minDp.dp, max = maxDp.dp)

    @JvmStatic
    fun heightIn(modifier: Modifier, minDp: Float): Modifier = modifier.heightIn(min = minDp.dp)

    @JvmStatic
    fun heightInMax(modifier: Modifier, maxDp: Float): Modifier = modifier.heightIn(max = maxDp.dp)

    @JvmStatic
    fun marquee(modifier: Modifier): Modifier = modifier.basicMarquee()

    @JvmStatic
    @Composable
    fun surface(modifier: Modifier, shape: Shape, color: Long, border: BorderStroke?, content: @Composable () -> Unit) {
        Surface(modifier = modifier, shape = shape, color = color(color), border = border, content = content)
    }

    @JvmStatic
    @Composable
    fun button(
        onClick: () -> Unit, modifier: Modifier, shape: Shape, containerColor: Long, contentColor: Long,
        border: BorderStroke?, contentPadding: PaddingValues, content: @Composable RowScope.() -> Unit,
    ) {
        Button(
            onClick = onClick, modifier = modifier, shape = shape,
            colors = ButtonDefaults.buttonColors(containerColor = color(containerColor), contentColor = color(contentColor)),
            border = border, contentPadding = contentPadding, content = content,
        )
    }

    /** A full-size dialog (the content sizes itself by fractions of the screen). */
    @JvmStatic
    @Composable
    fun dialog(onDismiss: () -> Unit, content: @Composable () -> Unit) {
        Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false), content = content)
    }

    @JvmStatic
    @Composable
    fun lazyColumn(modifier: Modifier, state: LazyListState, contentPadding: PaddingValues, spacing: Arrangement.Vertical, content: LazyListScope.() -> Unit) {
        LazyColumn(modifier = modifier, state = state, contentPadding = contentPadding, verticalArrangement = spacing, content = content)
    }

    @JvmStatic
    @Composable
    fun progressCircle(modifier: Modifier, color: Long, strokeDp: Float) {
        CircularProgressIndicator(modifier = modifier, color = color(color), strokeWidth = strokeDp.dp)
    }

    /** Endless 1 -> 0 linear sweep (the live bar's shimmer). */
    @JvmStatic
    @Composable
    fun shimmer(durationMs: Int): State<Float> =
        rememberInfiniteTransition().animateFloat(1f, 0f, infiniteRepeatable(tween(durationMs, easing = LinearEasing), RepeatMode.Restart))

    /** onFocusChanged handler: records the focus and scrolls the item into view when it gains it. */
    @JvmStatic
    fun focusIntoView(scope: CoroutineScope, focused: MutableState<Boolean>, requester: BringIntoViewRequester): (FocusState) -> Unit = { state ->
        focused.value = state.isFocused
        if (state.isFocused) scope.launch { requester.bringIntoView() }
    }

    /** Live bar: a faint track, the played share in the live colour and a light sweep moving over it. */
    @JvmStatic
    fun liveBarDrawing(progress: Animatable<Float, AnimationVector1D>, shimmer: State<Float>, track: Long, fill: Long): DrawScope.() -> Unit = {
        val radius = CornerRadius(size.height / 2, size.height / 2)
        drawRoundRect(color(track), cornerRadius = radius)
        val played = size.width * progress.value.coerceIn(0f, 1f)
        if (played > 0f) {
            drawRoundRect(color(fill), size = Size(played, size.height), cornerRadius = radius)
            val sweep = played * (1f - shimmer.value)
            drawRect(Color.White.copy(alpha = 0.35f), topLeft = Offset((sweep - size.height * 4).coerceAtLeast(0f), 0f),
                size = Size(minOf(size.height * 4, played), size.height))
        }
    }

    /** Small TV set: screen outline and a foot, in [tint]; filled screen when [filled]. */
    @JvmStatic
    fun tvIconDrawing(tint: Long, filled: Boolean): DrawScope.() -> Unit = {
        val c = color(tint)
        val w = size.width
        val h = size.height
        val stroke = w * 0.09f
        val screen = Size(w * 0.9f, h * 0.62f)
        val topLeft = Offset(w * 0.05f, h * 0.12f)
        if (filled) drawRoundRect(c, topLeft, screen, CornerRadius(w * 0.12f))
        else drawRoundRect(c, topLeft, screen, CornerRadius(w * 0.12f), style = Stroke(stroke))
        drawLine(c, Offset(w * 0.3f, h * 0.9f), Offset(w * 0.7f, h * 0.9f), stroke)
    }

    /** Thin horizontal rule across the canvas in [tint]. */
    @JvmStatic
    fun dividerDrawing(tint: Long): DrawScope.() -> Unit = {
        drawLine(color(tint), Offset(0f, size.height / 2), Offset(size.width, size.height / 2), size.height.coerceAtLeast(1f))
    }

    /** Round dot filling the canvas in [tint]. */
    @JvmStatic
    fun dotDrawing(tint: Long): DrawScope.() -> Unit = {
        drawCircle(color(tint), radius = size.minDimension / 4)
    }

    @JvmStatic
    @Composable
    fun statusIcon(active: Boolean, modifier: Modifier, tint: Long) {
        androidx.compose.foundation.Canvas(modifier, tvIconDrawing(tint, active))
    }

    @JvmStatic
    @Composable
    fun localContentColor(): Long = LocalContentColor.current.value.toLong()

    /** LaunchedEffect block: animates [animatable] to [target]. */
    @JvmStatic
    fun animateToEffect(animatable: Animatable<Float, AnimationVector1D>, target: Float): suspend CoroutineScope.() -> Unit = {
        animatable.animateTo(target, tween(700))
    }

    /** LaunchedEffect block: runs a blocking [block] on the IO dispatcher. */
    @JvmStatic
    fun ioEffect(block: () -> Unit): suspend CoroutineScope.() -> Unit = {
        withContext(Dispatchers.IO) { block() }
    }

    /** LaunchedEffect block: initial focus for TV once the dialog window is attached. */
    @JvmStatic
    fun focusEffect(tv: Boolean, requester: androidx.compose.ui.focus.FocusRequester): suspend CoroutineScope.() -> Unit = {
        if (tv) {
            delay(150)
            runCatching { requester.requestFocus() }
        }
    }

    /** LaunchedEffect block: back to the top of the list for a new scroll request (> 0). */
    @JvmStatic
    fun scrollEffect(request: Int, state: ListState): suspend CoroutineScope.() -> Unit = {
        if (request > 0) state.animateScrollToItem(0)
    }

    /** LaunchedEffect block: starts the football repository's refresh loop and asks for a refresh. */
    @JvmStatic
    fun startRepositoryEffect(context: Context): suspend CoroutineScope.() -> Unit = {
        FootballRepository.start(context, FootballRepository.observeState().value.matches)
        FootballRepository.refreshRequests.trySend(Unit)
    }

    /** LaunchedEffect block: the competitions (leagues file) into [state]; an unreadable file leaves it empty. */
    @JvmStatic
    fun loadLeaguesEffect(state: MutableState<List<FootballLeague>>): suspend CoroutineScope.() -> Unit = {
        state.value = withContext(Dispatchers.IO) { runCatching { FootballLeagues.load() }.getOrDefault(emptyList()) }
    }

    @JvmStatic
    @Composable
    fun closeButton(onClick: () -> Unit, modifier: Modifier, tint: Long) {
        IconButton(onClick = onClick, modifier = modifier) {
            Icon(Icons.Filled.Close, contentDescription = localized("close"), tint = color(tint))
        }
    }

    /** A check mark in [tint] when [checked]; the same room left empty otherwise. */
    @JvmStatic
    @Composable
    fun checkMark(checked: Boolean, modifier: Modifier, tint: Long) {
        Icon(Icons.Filled.Check, contentDescription = null, modifier = modifier, tint = if (checked) color(tint) else Color.Transparent)
    }

    @JvmStatic
    fun focusRequester(modifier: Modifier, requester: androidx.compose.ui.focus.FocusRequester): Modifier =
        modifier.focusRequester(requester)
}

/**
 * The football hub as MainScreen calls it: hands on to FootballComposablesKt.FootballScreen with
 * the built-in servers as the channels' sources. [onServerSelected] receives the server of a
 * channel that could not be found in its catalogue (to search it there); [onHighlightChanged]
 * tells whether one of the day's matches is live.
 */
@Composable
fun FootballScreen(
    servers: List<CatalogSource>,
    onServerSelected: (CatalogSource) -> Unit,
    modifier: Modifier = Modifier,
    onHighlightChanged: (Boolean) -> Unit,
) {
    val composer = androidx.compose.runtime.currentComposer
    FootballComposablesKt.FootballScreen(
        servers, 0, 0,
        { server: Any? -> onServerSelected(server as CatalogSource) },
        modifier,
        { matches: Any? -> onHighlightChanged((matches as List<*>).any { (it as FootballMatch).isLive() }) },
        null, composer, 0, 0x46,
    )
}
