package unnamed

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Java entries for CatalogSyncComponents (the catalogue sync center) to library calls whose JVM
 * names are mangled (Dp / Color parameters) or that are inline, and the content lambdas and effects
 * the first commit's CatalogSyncComponents creates but the tree lacks (written from their call
 * sites). Colours are packed Color longs, sizes dp floats.
 */
object CatalogSyncUi {
    private fun toColor(packed: Long) = Color(packed.toULong())

    @JvmStatic
    fun heightIn(modifier: Modifier, minDp: Float): Modifier = modifier.heightIn(min = minDp.dp)

    @JvmStatic
    fun clickable(modifier: Modifier, enabled: Boolean, onClick: () -> Unit): Modifier =
        modifier.clickable(enabled = enabled, onClick = onClick)

    @JvmStatic
    @Composable
    fun circularProgress(modifier: Modifier, color: Long, strokeWidthDp: Float) {
        CircularProgressIndicator(modifier = modifier, color = toColor(color), strokeWidth = strokeWidthDp.dp)
    }

    @JvmStatic
    @Composable
    fun surface(modifier: Modifier, shape: Shape, color: Long, borderWidthDp: Float, borderColor: Long, content: @Composable () -> Unit) {
        Surface(modifier = modifier, shape = shape, color = toColor(color),
            border = BorderStroke(borderWidthDp.dp, toColor(borderColor)), content = content)
    }

    @JvmStatic
    @Composable
    fun button(onClick: () -> Unit, modifier: Modifier, content: @Composable RowScope.() -> Unit) {
        Button(onClick = onClick, modifier = modifier, content = content)
    }

    /** The notice text fading and sliding in while [visible], out when not. */
    @JvmStatic
    @Composable
    fun noticeVisibility(visible: Boolean, modifier: Modifier, shownText: State<String>) {
        AnimatedVisibility(
            visible = visible,
            modifier = modifier,
            enter = fadeIn(tween(280)) + slideInVertically(tween(320)) { -it / 2 },
            exit = fadeOut(tween(320)) + slideOutVertically(tween(320)) { -it / 2 },
        ) {
            Text(shownText.value, color = toColor(CatalogSyncComponents.colorMuted), fontSize = 11.sp)
        }
    }

    /** Keeps the last non-blank message shown while the notice fades out (keyed on the message). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun noticeTextEffect(message: String?, shownText: MutableState<String>): Any {
        val block: suspend CoroutineScope.() -> Unit = {
            if (!message.isNullOrBlank()) shownText.value = message
        }
        return block
    }

    /** Refreshes the clock of the countdown to [nextSyncAt] every 30 s until it is due. */
    @JvmStatic
    fun countdownTicker(nextSyncAt: Long?, now: MutableState<Long>): Any {
        val block: suspend CoroutineScope.() -> Unit = {
            if (nextSyncAt != null) {
                while (now.value < nextSyncAt) {
                    delay(30_000L)
                    now.value = System.currentTimeMillis()
                }
            }
        }
        return block
    }

    /** The summary card's content: count, title, subtitle and detail; a click hands on the count. */
    @JvmStatic
    fun syncSummaryContent(count: Int, title: String, onClick: (Int) -> Unit, subtitle: String, detail: String):
        @Composable BoxWithConstraintsScope.() -> Unit = {
        val wide = maxWidth >= 420.dp
        Row(
            modifier = Modifier.fillMaxWidth().focusGlow(16.dp, 5.dp).clickable { onClick(count) }
                .padding(horizontal = 15.dp, vertical = 13.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(title, color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
                Text(subtitle, color = toColor(CatalogSyncComponents.colorMuted), fontSize = 9.sp, maxLines = if (wide) 1 else 2)
                if (detail.isNotBlank()) Text(detail, color = toColor(CatalogSyncComponents.colorMuted), fontSize = 9.sp)
            }
            Text(count.toString(), color = toColor(CatalogSyncComponents.colorAccent), fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
        }
    }

    /** The sync center button: a spinner while a sync of the type runs, and the sync label. */
    @JvmStatic
    fun syncButtonContent(syncing: Boolean): @Composable RowScope.() -> Unit = {
        if (syncing) {
            CatalogSyncComponents.drawProgressBar(13f, 1.8f, Color.White.value.toLong(), currentComposer, 0, 0)
            Spacer(Modifier.width(8.dp))
        }
        Text(CatalogSyncComponents.getSyncLabels().syncingLabel())
    }

    /** drawInfoBanner's card content: title, subtitle, then the banner's own content. */
    @JvmStatic
    fun bannerContent(title: String, subtitle: String, content: @Composable () -> Unit): @Composable () -> Unit = {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(title, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
            Text(subtitle, color = toColor(CatalogSyncComponents.colorMuted), fontSize = 10.sp)
            content()
        }
    }

    /** Stores whether a source may use global sync and updates the picker's in-memory copy. */
    @JvmStatic
    fun toggleSource(context: Context, enabledSources: MutableState<Map<String, Boolean>>): (CatalogSource, Boolean) -> Unit =
        { source, enabled ->
            CatalogDatabase.setGlobalSyncEnabled(context, source, enabled)
            enabledSources.value = enabledSources.value + (CatalogDatabase.sourceKey(source) to enabled)
        }

    /** "Enable all" / "Disable all" of the picker. */
    @JvmStatic
    fun bulkToggle(sources: List<CatalogSource>, context: Context, enabledSources: MutableState<Map<String, Boolean>>): (Boolean) -> Unit =
        { enabled ->
            val map = LinkedHashMap(enabledSources.value)
            for (source in sources) {
                CatalogDatabase.setGlobalSyncEnabled(context, source, enabled)
                map[CatalogDatabase.sourceKey(source)] = enabled
            }
            enabledSources.value = map
        }

    /**
     * The sync center dialog: schedule (24 / 48 / 72 h / off, the countdown under the chosen one),
     * sync now, the sources allowed to use global sync (opens the picker) and the concurrency.
     */
    @JvmStatic
    fun syncCenterDialogContent(
        labels: SyncCenterLabels, intervalHours: Int, countdown: String?, onScheduleChange: (Int) -> Unit,
        context: Context, sources: List<CatalogSource>, syncing: Boolean, onSyncRequest: () -> Unit,
        enabledSources: MutableState<Map<String, Boolean>>, onDismiss: () -> Unit, sourceType: SourceMode,
        maxParallel: MutableState<Int>, sourcePickerOpen: MutableState<Boolean>,
    ): @Composable () -> Unit = {
        SyncDialogCard(12.dp, labels.close, onDismiss) {
                Text(labels.title, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                Text(if (sourceType == SourceMode.INTEGRATED) labels.serverSubtitle else labels.m3uSubtitle,
                    color = toColor(CatalogSyncComponents.colorMuted), fontSize = 11.sp)
                CatalogSyncComponents.drawInfoBanner(labels.scheduleTitle, labels.scheduleHint, content {
                    val picker = HourPickerContent(intervalHours, countdown, onScheduleChange, labels.disabledLabel, labels.scheduleOffHint)
                    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) { picker.invoke(this, currentComposer, 0) }
                }, currentComposer, 0)
                CatalogSyncComponents.drawToggleRow(syncing, labels.syncNow, labels.synchronizing, onSyncRequest, currentComposer, 0)
                val enabledCount = sources.count { enabledSources.value[CatalogDatabase.sourceKey(it)] == true }
                CatalogSyncComponents.drawInfoBanner(labels.sourcesTitle, labels.sourcesHint, content {
                    CatalogSyncComponents.drawSyncCounterCard(enabledCount, sources.size, labels.manageSources,
                        labels.manageSourcesHint, { sourcePickerOpen.value = true }, currentComposer, 0)
                }, currentComposer, 0)
                CatalogSyncComponents.drawInfoBanner(labels.concurrencyTitle, labels.concurrencyHint, content {
                    // The state keeps the value; the stored preference is clamped to 1..5.
                    CatalogSyncComponents.drawConcurrencyPicker(maxParallel.value, labels.concurrencySuffix, { value: Int ->
                        maxParallel.value = value
                        context.applicationContext.getSharedPreferences("vegeta_catalog_sync_settings", 0).edit()
                            .putInt("max_parallel_syncs", value.coerceIn(1, 5)).apply()
                    }, currentComposer, 0)
                }, currentComposer, 0)
        }
    }

    /** The source picker: count, enable / disable all, one row a source (tap toggles), close. */
    @JvmStatic
    fun sourceListContent(
        sources: List<CatalogSource>, enabled: Map<*, *>, statuses: Map<*, *>, labels: SyncCenterLabels,
        onToggle: (CatalogSource, Boolean) -> Unit, onDismiss: () -> Unit, enabledCount: Int, onBulk: (Boolean) -> Unit,
    ): @Composable () -> Unit = {
        SyncDialogCard(10.dp, labels.close, onDismiss) {
                Text(labels.sourcesTitle + "  " + enabledCount + " / " + sources.size, color = Color.White,
                    fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Text(labels.sourcesHint, color = toColor(CatalogSyncComponents.colorMuted), fontSize = 11.sp)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    CatalogSyncComponents.drawStatusChip(labels.enableAll, CatalogSyncComponents.colorSuccess, Modifier,
                        { onBulk(true) }, currentComposer, 0)
                    CatalogSyncComponents.drawStatusChip(labels.disableAll, CatalogSyncComponents.colorMuted, Modifier,
                        { onBulk(false) }, currentComposer, 0)
                }
                for (source in sources) {
                    val key = CatalogDatabase.sourceKey(source)
                    val on = enabled[key] == true
                    CatalogSyncComponents.drawSourceRow(source, statuses[key] as? CatalogSyncStatus, on, labels.globalOn,
                        labels.progressiveOnly, { onToggle(source, !on) }, currentComposer, 0)
                }
        }
    }

    /** A sync dialog: dark rounded card, scrolling column spaced by [spacing], [body], then the close button. */
    @Composable
    private fun SyncDialogCard(spacing: Dp, close: String, onDismiss: () -> Unit, body: @Composable ColumnScope.() -> Unit) {
        Surface(
            shape = RoundedCornerShape(22.dp), color = toColor(CatalogSyncComponents.colorSurfaceDark),
            modifier = Modifier.fillMaxWidth(0.94f).widthIn(max = 620.dp),
        ) {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()).padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(spacing),
            ) {
                body()
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    TextButton(onClick = onDismiss) { Text(close, color = toColor(CatalogSyncComponents.colorAccent)) }
                }
            }
        }
    }

    /** A composable lambda as the Function2<Composer, Int, Unit> the Java composables take. */
    @Suppress("UNCHECKED_CAST")
    private fun content(block: @Composable () -> Unit): Function2<Composer, Int, Unit> = block as Function2<Composer, Int, Unit>
}
