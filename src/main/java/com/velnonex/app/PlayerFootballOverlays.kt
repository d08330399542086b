package com.velnonex.app

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import unnamed.FootballStatRowContent
import androidx.compose.runtime.currentComposer
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.foundation.focusGroup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppLocale
import unnamed.CatalogSource
import unnamed.CatalogItem
import unnamed.DeviceType
import unnamed.FootballCommunity
import unnamed.FootballLeague
import unnamed.FootballLeagues
import unnamed.FootballRepository
import unnamed.SubmitCommunityVoteTask
import unnamed.VoteDialogContent
import unnamed.VoteType
import unnamed.FootballMatch
import unnamed.LocalDeviceType
import unnamed.MatchStats
import unnamed.MatchStatsFetcher

/**
 * The player's community report on a live [channel] (of [server]): while [showButton], a round
 * button with PlayerCommunityReportIcon opens PlayerFootballReportDialog over the day's live
 * matches (the football repository is started and asked for a refresh on opening). Choosing a
 * match sends the report with SubmitCommunityVoteTask; the dialog cannot close while it is sent.
 */
@Composable
fun BoxScope.PlayerCommunityReportEntry(channel: CatalogItem, server: CatalogSource?, showButton: Boolean, onInteraction: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val reportVisible = remember { mutableStateOf(false) }
    val submitting = remember { mutableStateOf(false) }
    val reportError = remember { mutableStateOf<String?>(null) }
    val reportSent = remember { mutableStateOf(false) }
    val state = FootballRepository.observeState().collectAsState()
    val liveMatches = state.value.matches.filter { it.isLive() }
    if (showButton) {
        Box(
            Modifier.align(Alignment.TopEnd).padding(top = 64.dp, end = 26.dp).size(46.dp).clip(RoundedCornerShape(23.dp))
                .background(Color(0x8A000000.toInt()))
                .semantics { contentDescription = AppLocale.translate("football_report_action") }
                .clickable {
                    // Opening clears any stale error and the last confirmation.
                    reportError.value = null
                    reportSent.value = false
                    reportVisible.value = true
                    FootballRepository.start(context, FootballRepository.observeState().value.matches)
                    FootballRepository.refreshRequests.trySend(Unit)
                    onInteraction()
                },
            contentAlignment = Alignment.Center,
        ) {
            androidx.compose.runtime.CompositionLocalProvider(androidx.compose.material3.LocalContentColor provides Color.White) {
                PlayerCommunityReportIcon(Modifier.size(24.dp))
            }
        }
    }
    if (reportVisible.value) {
        PlayerFootballReportDialog(
            channel, true, liveMatches, submitting.value, reportError.value,
            onDismiss = {
                // The report cannot be closed while a vote is being submitted.
                if (!submitting.value) {
                    reportVisible.value = false
                    onInteraction()
                }
            },
            onMatchSelected = { match, shareLink ->
                // Ignores the tap while a report is already in flight. Setting submitting before
                // launch makes a second tap arriving before the task starts a no-op.
                if (!submitting.value) {
                    submitting.value = true
                    reportError.value = null
                    scope.launch(block = SubmitCommunityVoteTask(match, onInteraction, server, channel, shareLink, submitting, reportVisible, reportError, reportSent) {
                        // The channels of the match are read again, so the hub shows the new association.
                        FootballRepository.requestRefresh(match, true)
                    })
                }
            },
        )
    }
    if (reportSent.value) {
        Text(
            AppLocale.translate("football_report_added"),
            Modifier.align(Alignment.TopCenter).padding(top = 64.dp).background(Color(0x99000000.toInt()), RoundedCornerShape(12.dp))
                .padding(horizontal = 18.dp, vertical = 10.dp),
            color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold,
        )
        LaunchedEffect(Unit) {
            kotlinx.coroutines.delay(2_500L)
            reportSent.value = false
        }
    }
}

/**
 * "Which match is on this channel?": the player's community report for [subject] (the playing
 * channel). Lists [matches] (the day's live matches); choosing one calls [onMatchSelected] with the
 * match and whether the channel's link is shared. [shareOption] shows the share switch (disabled
 * with its reason when the link cannot be shared). [saving] disables the choices and the close
 * button while a report is sent; [errorText] is the last refusal. (The dialog shell of
 * PlayerActivity.2.kt with the body of this file.)
 */
@Composable
fun PlayerFootballReportDialog(
    subject: CatalogItem,
    shareOption: Boolean,
    matches: List<FootballMatch>,
    saving: Boolean,
    errorText: String?,
    onDismiss: () -> Unit,
    onMatchSelected: (FootballMatch, Boolean) -> Unit,
) {
    val isMobile = LocalDeviceType.current == DeviceType.MOBILE
    // Recreated whenever the first match changes.
    val listState = remember(matches.firstOrNull()?.id) { LazyListState() }
    // The competitions (for the match buttons' logos) start empty and are read once while the
    // dialog stays in composition.
    val competitionsState = remember { mutableStateOf<List<FootballLeague>>(emptyList()) }
    LaunchedEffect(Unit) {
        competitionsState.value = withContext(Dispatchers.IO) { runCatching { FootballLeagues.load() }.getOrDefault(emptyList()) }
    }
    // The share flag goes back to off for another channel or when the option changes.
    val shareLinkState = remember(subject.id, subject.url, shareOption) { mutableStateOf(false) }
    // Why the channel's link cannot be shared (null when it can); only looked up with the option.
    val shareUnavailableReason = remember(subject.url, shareOption) {
        if (shareOption) FootballCommunity.validateShareUrl(subject.url ?: "") else null
    }
    val firstFocus = remember { FocusRequester() }
    // On TV the first match takes the focus (and the list goes back to the top) when the list
    // changes; not while saving.
    LaunchedEffect(matches.firstOrNull()?.id, saving, isMobile) {
        if (!isMobile && !saving && matches.isNotEmpty()) {
            listState.scrollToItem(0)
            runCatching { firstFocus.requestFocus() }
        }
    }
    // The dialog cannot be dismissed with back while a report is being saved.
    Dialog(onDismiss, DialogProperties(dismissOnBackPress = !saving, dismissOnClickOutside = false, usePlatformDefaultWidth = false)) {
        Box(Modifier.fillMaxSize().background(Color(0xA9020609)), contentAlignment = Alignment.Center) {
            BoxWithConstraints {
                reportDialogBody(
                    isMobile, shareOption, errorText, matches, saving, shareLinkState, firstFocus, listState, onMatchSelected,
                    onDismiss, subject, shareUnavailableReason, competitionsState,
                )
            }
        }
    }
}

// Content of the football report dialog, sized from the surrounding box constraints.
@Composable
private fun BoxWithConstraintsScope.reportDialogBody(
    compact: Boolean, showShareOption: Boolean, errorText: String?, matches: List<FootballMatch>,
    saving: Boolean, shareLinkState: MutableState<Boolean>, firstFocus: FocusRequester?, listState: LazyListState,
    onMatchSelected: (FootballMatch, Boolean) -> Unit, onDismiss: () -> Unit,
    subject: CatalogItem, shareUnavailableReason: String?, competitionsState: MutableState<List<FootballLeague>>,
) {
    // The compact width is 94% of the width up to 760, and the wide width 72% up to 860. For
    // example, 1000 gives 760 when compact and 720 when wide.
    val width = if (compact) min(maxWidth * 0.94f, 760.dp) else min(maxWidth * 0.72f, 860.dp)
    // The compact height is 90% of the height up to 680, and the wide height 72% up to 620.
    val height = if (compact) min(maxHeight * 0.9f, 680.dp) else min(maxHeight * 0.72f, 620.dp)
    // focusGroup goes into the panel chain only in the compact layout. Compact also uses 20 and 14
    // where wide uses 22 and 16.
    val panel = Modifier.width(width).height(height).clip(RoundedCornerShape(if (compact) 20.dp else 22.dp))
        .background(Color(0xFF0B151A)).then(if (compact) Modifier.focusGroup() else Modifier).padding(if (compact) 14.dp else 16.dp)
    Column(panel) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                AppLocale.translate("football_report_title"), Modifier.weight(1f), color = Color(0xFFF4F8F9),
                fontSize = if (compact) 18.sp else 21.sp, lineHeight = if (compact) 22.sp else 25.sp, fontWeight = FontWeight.Bold,
            )
            Button(
                onClick = onDismiss, modifier = Modifier.padding(start = 24.dp), enabled = !saving,
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF17262D), contentColor = Color.White),
                contentPadding = PaddingValues(12.dp, 8.dp, 12.dp, 8.dp),
            ) {
                Text(AppLocale.translate("close"))
            }
        }
        Spacer(Modifier.height(12.dp))
        Row(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(Color(0xFF101E25)).padding(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(Modifier.size(46.dp).clip(RoundedCornerShape(10.dp)).background(Color.White.copy(alpha = 0.05f)), contentAlignment = Alignment.Center) {
                // A subject with an image URL shows the loaded image with its title. Otherwise
                // PlayerCommunityReportIcon fills the 46-unit box.
                if (!subject.logo.isNullOrBlank()) {
                    AsyncImage(subject.logo, subject.name, Modifier.fillMaxSize().padding(5.dp), contentScale = ContentScale.Fit)
                } else {
                    PlayerCommunityReportIcon(Modifier.size(24.dp))
                }
            }
            Spacer(Modifier.width(11.dp))
            Column(Modifier.weight(1f)) {
                Text(subject.name ?: "", color = Color(0xFFF4F8F9), fontSize = 14.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                // The subtitle line and its 2-unit gap appear only when there is one. The title
                // above it is always drawn.
                if (!subject.group.isNullOrBlank()) {
                    Spacer(Modifier.height(2.dp))
                    Text(subject.group, color = Color(0xFF8E9BA6), fontSize = 9.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            }
        }
        // The whole share row is left out when showShareOption is false, including the switch and
        // the unavailable reason.
        if (showShareOption) {
            Spacer(Modifier.height(10.dp))
            Row(
                Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(Color(0xFF0D1A20)).padding(10.dp, 8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The switch gets the same condition that reportShareToggle checks before writing,
                // so its enabled state and the write guard stay in step.
                Switch(
                    checked = shareLinkState.value,
                    onCheckedChange = { reportShareToggle(saving, shareUnavailableReason, shareLinkState, it) },
                    modifier = Modifier.padding(end = 8.dp),
                    enabled = !saving && shareUnavailableReason == null,
                )
                Column(Modifier.weight(1f)) {
                    Text(AppLocale.translate("football_report_share_link"), color = Color(0xFFF4F8F9), fontSize = 11.sp, fontWeight = FontWeight.SemiBold)
                    Spacer(Modifier.height(2.dp))
                    Text(AppLocale.translate("football_report_share_description"), color = Color(0xFF8E9BA6), fontSize = 9.sp, lineHeight = 12.sp)
                    if (!shareUnavailableReason.isNullOrBlank()) {
                        Spacer(Modifier.height(4.dp))
                        Text(shareUnavailableReason, color = Color(0xFFFF8A9E), fontSize = 9.sp, lineHeight = 12.sp)
                    }
                }
            }
        }
        // Like the reason text, errorText is shown only when it is not blank.
        if (!errorText.isNullOrBlank()) {
            Spacer(Modifier.height(10.dp))
            Text(errorText, color = Color(0xFFFF8A9E), fontSize = 11.sp, lineHeight = 15.sp, fontWeight = FontWeight.Medium)
        }
        Spacer(Modifier.height(12.dp))
        // An empty match list shows the football_report_no_live text instead of any list.
        if (matches.isEmpty()) {
            Box(if (compact) Modifier.fillMaxWidth().heightIn(min = 96.dp) else Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                Text(AppLocale.translate("football_report_no_live"), color = Color(0xFF8E9BA6), fontSize = 12.sp, textAlign = TextAlign.Center)
            }
        } else if (compact) {
            // The compact layout draws every match directly inside a column spaced 8 apart.
            Column(Modifier.fillMaxWidth().weight(1f, fill = false).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                matches.forEachIndexed { index, match ->
                    // Only the first match takes the initial focus
                    PlayerFootballReportMatchButton(
                        match, saving, readShareLink(shareLinkState), true, readCompetitions(competitionsState),
                        if (index == 0) firstFocus else null, onMatchSelected,
                    )
                }
            }
            Spacer(Modifier.height(8.dp))
        } else {
            // The wide layout gives the match list a weight of 1 and 8 units of spacing.
            LazyColumn(
                Modifier.fillMaxWidth().weight(1f), state = listState, contentPadding = PaddingValues(bottom = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                reportMatchItems(matches, saving, firstFocus, onMatchSelected, shareLinkState, competitionsState)
            }
        }
        // The progress row with the football_report_saving text is drawn only while saving.
        if (saving) {
            Spacer(Modifier.height(9.dp))
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                CircularProgressIndicator(Modifier.size(16.dp), color = Color(0xFF21E6D6), strokeWidth = 2.dp)
                Spacer(Modifier.width(8.dp))
                Text(AppLocale.translate("football_report_saving"), color = Color(0xFF9EADB5), fontSize = 10.sp)
            }
        }
    }
}

private fun readShareLink(state: MutableState<Boolean>): Boolean = state.value

private fun writeShareLink(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readCompetitions(state: MutableState<List<FootballLeague>>): List<FootballLeague> = state.value

/**
 * The write is skipped while saving or while a share unavailable reason exists, so in those states
 * the flag keeps its previous value.
 */
private fun reportShareToggle(saving: Boolean, shareUnavailableReason: String?, shareLinkState: MutableState<Boolean>, enabled: Boolean) {
    if (!saving && shareUnavailableReason == null) {
        writeShareLink(shareLinkState, enabled)
    }
}

/**
 * One item a match. Keys come from reportMatchKey over the same list, so a key must stay stable
 * for a match across passes.
 */
private fun androidx.compose.foundation.lazy.LazyListScope.reportMatchItems(
    matches: List<FootballMatch>, saving: Boolean, firstFocus: FocusRequester?, onMatchSelected: (FootballMatch, Boolean) -> Unit,
    shareLinkState: MutableState<Boolean>, competitionsState: MutableState<List<FootballLeague>>,
) {
    itemsIndexed(matches, key = { _, match -> reportMatchKey(match) }, contentType = { _, _ -> "match" }) { index, match ->
        PlayerFootballReportMatchButton(
            match, saving, readShareLink(shareLinkState), false, readCompetitions(competitionsState),
            if (index == 0) firstFocus else null, onMatchSelected,
        )
    }
}

/**
 * Matches are keyed by FootballCommunity.buildSearchKey, so two matches with equal keys would collide.
 */
private fun reportMatchKey(match: FootballMatch): Any {
    return FootballCommunity.buildSearchKey(match)
}

/**
 * The live score over a football channel opened from the hub: the match whose community key is
 * [matchId], from the football repository (started and refreshed when the overlay enters).
 */
@Composable
fun BoxScope.PlayerFootballScoreEntry(matchId: String) {
    val context = LocalContext.current
    LaunchedEffect(Unit) {
        FootballRepository.start(context, FootballRepository.observeState().value.matches)
        FootballRepository.refreshRequests.trySend(Unit)
    }
    val state = FootballRepository.observeState().collectAsState().value
    val matches = state.matches.filter { FootballCommunity.buildSearchKey(it) == matchId }
    val statsVisible = remember { mutableStateOf(false) }
    val statsState = remember { mutableStateOf<MatchStats?>(null) }
    val statsLoading = remember { mutableStateOf(false) }
    val statsError = remember { mutableStateOf<String?>(null) }
    FootballScoreOverlay(
        matches, 0, state.isLoading && matches.isEmpty(), state.matches.isNotEmpty(),
        Modifier.align(Alignment.TopEnd).padding(top = 64.dp, end = 84.dp).clickable(enabled = matches.isNotEmpty()) { statsVisible.value = true },
    )
    // While the panel shows, the match's statistics are read now and every minute (the first
    // commit's matchStatsTicker): the spinner only before the first answer, later failures keep
    // the last statistics.
    LaunchedEffect(statsVisible.value, matchId) {
        if (!statsVisible.value) return@LaunchedEffect
        while (true) {
            val match = FootballRepository.observeState().value.matches.find { FootballCommunity.buildSearchKey(it) == matchId }
            if (match == null) {
                statsLoading.value = false
                statsError.value = AppLocale.translate("football_stats_unavailable")
                return@LaunchedEffect
            }
            statsLoading.value = statsState.value == null
            val details = runCatching { withContext(Dispatchers.IO) { MatchStatsFetcher(match).fetch() } }.getOrNull()
            if (details != null) {
                statsState.value = details
                statsError.value = null
            } else if (statsState.value == null) {
                statsError.value = AppLocale.translate("football_stats_unavailable")
            }
            statsLoading.value = false
            kotlinx.coroutines.delay(60_000L)
        }
    }
    if (statsVisible.value) {
        PlayerFootballStatsPanel(
            statsState.value, statsLoading.value, statsError.value, LocalDeviceType.current == DeviceType.MOBILE, {},
            { statsVisible.value = false },
        )
    }
}

/**
 * The match statistics panel over the player: score line, then one PlayerFootballStatRow a
 * statistic; a spinner before the first answer, the error when there is none. [onInteraction]
 * keeps the controls up while the panel is used.
 */
@Composable
fun BoxScope.PlayerFootballStatsPanel(
    stats: MatchStats?, loading: Boolean, error: String?, isMobile: Boolean, onInteraction: () -> Unit, onClose: () -> Unit,
) {
    Column(
        Modifier.align(Alignment.CenterEnd).padding(end = 14.dp).width(if (isMobile) 300.dp else 380.dp)
            .clip(RoundedCornerShape(18.dp)).background(Color(0xE60B151A)).padding(if (isMobile) 12.dp else 16.dp),
        verticalArrangement = Arrangement.spacedBy(if (isMobile) 6.dp else 8.dp),
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(AppLocale.translate("football_stats_title"), Modifier.weight(1f), color = Color(0xFF21E6D6), fontSize = 12.sp, fontWeight = FontWeight.Bold)
            Text(
                "\u2715", Modifier.clickable { onInteraction(); onClose() }.semantics { contentDescription = AppLocale.translate("close") }.padding(6.dp),
                color = Color.White, fontSize = 14.sp,
            )
        }
        if (loading && stats == null) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                CircularProgressIndicator(Modifier.size(16.dp), color = Color(0xFF21E6D6), strokeWidth = 2.dp)
                Spacer(Modifier.width(8.dp))
                Text(AppLocale.translate("football_stats_loading"), color = Color(0xFF9EADB5), fontSize = 10.sp)
            }
        } else if (stats == null) {
            Text(error ?: AppLocale.translate("football_stats_unavailable"), color = Color(0xFFFF8A9E), fontSize = 11.sp)
        } else {
            val score = if (stats.homeGoals != null && stats.awayGoals != null) "${stats.homeGoals} - ${stats.awayGoals}" else "vs"
            Text(
                "${stats.homeName}  $score  ${stats.awayName}", Modifier.fillMaxWidth(), color = Color(0xFFF4F8F9),
                fontSize = if (isMobile) 13.sp else 15.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center,
            )
            LazyColumn(verticalArrangement = Arrangement.spacedBy(if (isMobile) 6.dp else 8.dp)) {
                items(stats.stats.size) { i -> FootballStatRowContent(stats.stats, isMobile).invoke(this, i, currentComposer, 0) }
            }
        }
    }
}

/**
 * The score card in the top corner (270 wide): a spinner while loading, else the selected match
 * (the index is clamped, so a stale selection still shows a card), else a short message.
 * (PlayerActivityKt.3.kt's FootballScoreOverlay in real Compose.)
 */
@Composable
fun FootballScoreOverlay(matches: List<FootballMatch>, selectedIndex: Int, isLoading: Boolean, containsSelectedLeague: Boolean, modifier: Modifier = Modifier) {
    val selectedMatch = if (matches.isEmpty()) null else matches[selectedIndex.coerceIn(0, matches.size - 1)]
    Box(
        modifier.width(270.dp).clip(RoundedCornerShape(14.dp)).background(Color(0xCC0B151A)).padding(10.dp, 8.dp),
        contentAlignment = Alignment.TopEnd,
    ) {
        // Loading takes precedence over a selected match, and the message shows only when neither
        // applies.
        if (isLoading) {
            Box(Modifier.fillMaxWidth().height(76.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(Modifier.size(26.dp), color = Color(0xFF21E6D6), strokeWidth = 3.dp)
            }
        } else if (selectedMatch != null) {
            FootballMatchMiniCard(selectedMatch)
        } else {
            Text(
                footballEmptyText(containsSelectedLeague),
                Modifier.padding(vertical = 16.dp), color = Color(0xFFD8E0E5), fontSize = 10.sp, fontWeight = FontWeight.Medium,
            )
        }
    }
}

/** Status (minute or kick-off), competition, then home - score - away. (PlayerActivityKt.2.kt's card.) */
@Composable
private fun FootballMatchMiniCard(match: FootballMatch) {
    Column(Modifier.fillMaxWidth()) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // A live match shows its minute with a prime mark (67 gives "67′"), else "LIVE"; a
            // match to come shows an hourglass and its kick-off time.
            val statusText = if (match.isLive()) {
                match.elapsed?.let { "$it\u2032" } ?: footballLiveText()
            } else {
                val start = kickoffText(match)
                if (start.isNotBlank()) "\u23f3 $start" else "\u23f3"
            }
            Text(statusText, color = if (match.isLive()) Color(0xFF35D07F) else Color(0xFFEAEFF7), fontSize = 10.sp, fontWeight = FontWeight.Bold, maxLines = 1)
            Spacer(Modifier.width(6.dp))
            // Competition and stage joined with " · " when both are there.
            val headline = listOf(match.league ?: "", match.stage ?: "").filter { it.isNotBlank() }.joinToString(" \u00b7 ")
            Text(headline, Modifier.weight(1f), color = Color(0xFFB8C6CC), fontSize = 8.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Spacer(Modifier.width(6.dp))
            if (match.isLive()) {
                FootballLiveIndicator()
            } else if (match.isFinished()) {
                Text(match.statusShort?.takeIf { it.isNotBlank() } ?: "NS", color = Color(0xFFB8C6CC), fontSize = 9.sp, fontWeight = FontWeight.Medium)
            }
        }
        Spacer(Modifier.height(8.dp))
        // Both teams share the width left by the score.
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            FootballTeamMini(match.homeName ?: "", match.homeLogo ?: "", Modifier.weight(1f))
            Text(match.scoreText(), Modifier.padding(horizontal = 8.dp), color = Color(0xFFF4F8F9), fontSize = 18.sp, fontWeight = FontWeight.Bold)
            FootballTeamMini(match.awayName ?: "", match.awayLogo ?: "", Modifier.weight(1f))
        }
    }
}

/**
 * The live mark of the mini card: a 6 x 13 bar that moves 12 dp down and back in a 25 dp box, 1100
 * ms each way, for as long as it stays in composition. The offset is read in the layer, so a frame
 * moves the bar without recomposing. (PlayerActivityKt.2.kt's FootballLiveIndicator.)
 */
@Composable
private fun FootballLiveIndicator() {
    val progress = rememberInfiniteTransition("football_live_indicator").animateFloat(
        0.0f, 1.0f, infiniteRepeatable(tween(1100, easing = LinearEasing), RepeatMode.Reverse), "football_live_indicator_progress",
    )
    // The 12 dp of travel plus the 13 dp bar equals the 25 dp box.
    val travel = with(LocalDensity.current) { 12.dp.toPx() }
    Box(Modifier.height(25.dp).width(6.dp)) {
        Box(Modifier.graphicsLayer { translationY = travel * progress.value }.height(13.dp).width(4.dp).background(Color(0xFF35D07F)))
    }
}

/** A team's logo (or its initial) over its name. */
@Composable
private fun FootballTeamMini(name: String, logoUrl: String, modifier: Modifier = Modifier) {
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        if (logoUrl.isNotBlank()) {
            AsyncImage(logoUrl, name, Modifier.size(34.dp), contentScale = ContentScale.Fit)
        } else {
            Box(Modifier.size(34.dp).clip(RoundedCornerShape(17.dp)).background(Color.White.copy(alpha = 0.06f)), contentAlignment = Alignment.Center) {
                Text(name.trim().take(1).uppercase(java.util.Locale.ROOT), color = Color(0xFFD8E0E4), fontSize = 11.sp, fontWeight = FontWeight.Bold)
            }
        }
        Spacer(Modifier.height(4.dp))
        Text(name, color = Color(0xFFF0F6F7), fontSize = 9.sp, lineHeight = 10.sp, maxLines = 2, overflow = TextOverflow.Ellipsis, textAlign = TextAlign.Center)
    }
}

/** Kick-off as local "HH:mm", blank when unknown. */
private fun kickoffText(match: FootballMatch): String {
    val millis = match.kickoffMillis()
    if (millis <= 0L) return ""
    return java.text.SimpleDateFormat("HH:mm", java.util.Locale.ROOT).format(java.util.Date(millis))
}

/**
 * The playback vote dialog (VoteDialogContent, kind 1): does this channel show match [matchId]? Yes
 * likes the association [associationId], no dislikes it; a counted vote calls [onVote].
 */
@Composable
fun PlayerFootballVoteDialog(matchId: String, associationId: String, onVote: () -> Unit, onDismiss: () -> Unit) {
    val scope = rememberCoroutineScope()
    val dialog = remember(matchId, associationId) {
        VoteDialogContent(mutableStateOf(false), mutableStateOf(false), mutableStateOf<String?>(null), FocusRequester(), onDismiss, scope, matchId, associationId, onVote)
    }
    dialog.invoke(currentComposer, 0)
}
