/*
 * Draws a dashboard in Compose where the user picks a server or a personal playlist profile,
 * switches between content tabs, and opens menus, sheets and dialogs over them.
 * ServerSelectionScreen keeps its state in remembered values and fills them from ServerListStore,
 * PlaylistRepository and the SharedPreferences file "vegeta_server_preferences". A set of
 * LaunchedEffects keeps this state in step: they restore the last chosen server on entry, reload
 * lists when a picker opens, save the explicit-selection flag when a fingerprint string changes,
 * and clear toasts after a delay. The body stacks a header and one tab's content in a Column, with
 * bubbles, sheets and dialogs layered above it in the enclosing Box. The integratedDashboard flag
 * switches between a built-in two-entry server list and the stored server and profile path.
 */
package unnamed

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A singleton that holds shared colours, the card shape, the fallback row lists and the screen
 * composable, so callers reach them as AppScreens members.
 */
object AppScreens {
    /**
     * ARGB colour constants. ColorAccentRed is the one this file uses, as the background of the
     * root Box and of the home LazyColumn.
     */
    val ColorAccentRed      = Color(0xFF05090D)
    val ColorAccentBlue     = Color(0xFF071016)
    val ColorAccentGreen    = Color(0xFF21E6D6)
    val ColorAccentAmber    = Color(0xFF35E58C)
    val ColorTextLight      = Color(0xFFF3F7F8)
    val ColorSurfaceDark    = Color(0xFF8E9BA6)
    val ColorOverlay        = Color(0xFF1B2A33)

    /**
     * Rounded shape with 18dp corners, shared for card surfaces.
     */
    val CardShape: Shape = RoundedCornerShape(18.dp)

    // Fallback rows shown while the content feed has nothing to offer.
    val Gradients: List<Any> = emptyList()
    /**
     * Fallback for the trending row: trendingCards uses it when the feed is null or has no
     * secondary items, so that row then gets an empty list.
     */
    val FilterList: List<Any> = emptyList()

    /**
     * Whole dashboard screen. With integratedDashboard true it starts on defaultServers, skips
     * store reads and the effect-driven preference writes, and disables the back handler.
     * Otherwise it loads servers, profiles and source mode from their stores and restores the
     * saved selection. All state lives in remember blocks, so it lasts only while this composable
     * stays in the composition.
     */
    @Composable
    fun ServerSelectionScreen(integratedDashboard: Boolean = false) {
        val context = LocalContext.current
        // Rebuilt only when the context instance changes; any other recomposition reuses the same
        // loader.
        val homeFeedLoader = remember(context) { HomeFeedLoaders.create(context, "") }
        // Used as a key of the effect below, so a different version value on a later composition
        // reloads homeProfiles.
        val profileVersion = ProfileEvents.version
        // Supplies the count for the second home row. In integrated mode nothing loads it, so it
        // keeps whatever it last held, which starts out empty.
        val homeProfiles = remember { mutableStateOf<List<ConnectionDetails>>(emptyList()) }
        LaunchedEffect(profileVersion, integratedDashboard) {
            if (!integratedDashboard) {
                homeProfiles.value = PlaylistRepository.loadProfiles(context)
            }
        }

        // Two built-in entries, used as the server list and as the first selection when
        // integratedDashboard is true.
        val defaultServers = remember { listOf(ServerCategory(1, "Server 1", "", "\uD83C\uDDEB\uD83C\uDDF7"), ServerCategory(2, "Server 2", "", "\uD83C\uDDEA\uD83C\uDDF8 \uD83C\uDDF5\uD83C\uDDF9")) }
        // Keyed on context, so all later reads and writes in this screen share one preferences
        // handle.
        val prefsState = remember(context) { context.getSharedPreferences("vegeta_server_preferences", Context.MODE_PRIVATE) }
        // remember with no keys reads this once, on first composition. Later writes of the same
        // key therefore leave it unchanged, and the first-load effect restores the server the user
        // had before this screen opened.
        val persistedActiveServerUrlAtEntry = remember { prefsState.getString("last_active_server_url", null) }
        // Also read once on entry. It seeds hasExplicitSelection and decides whether the saved URL
        // is restored at all.
        val persistedActiveServerChosen = remember { prefsState.getBoolean("has_explicit_server_selection", false) }

        // Read synchronously during composition. Integrated mode skips the repository and uses an
        // empty list.
        val storedProfiles = remember(integratedDashboard, context) { if (integratedDashboard) emptyList() else PlaylistRepository.loadProfiles(context) }
        // Seeded from storedProfiles only on first composition. remember has no key, so a later
        // storedProfiles value does not replace it.
        var profiles by remember { mutableStateOf(storedProfiles) }

        // True in integrated mode. Otherwise shouldAutoLoadLocalProfileOnEntry decides, told
        // whether the user already made a choice or has at least one stored profile.
        val showServerList = remember(context, integratedDashboard) {
            integratedDashboard || shouldAutoLoadLocalProfileOnEntry(context, persistedActiveServerChosen || storedProfiles.isNotEmpty())
        }
        // The details dialog starts open exactly when showServerList is true.
        var showDetailsDialog by remember { mutableStateOf(showServerList) }
        var showServerHint by remember { mutableStateOf(false) }

        // Reset whenever integratedDashboard or context changes: INTEGRATED for the built-in list,
        // otherwise the source mode saved in PlaylistRepository.
        var currentServerType by remember(integratedDashboard, context) { mutableStateOf(if (integratedDashboard) SourceMode.INTEGRATED else PlaylistRepository.getSourceMode(context)) }
        val currentProfile = remember { mutableStateOf(if (integratedDashboard) null else PlaylistRepository.getActiveProfile(context)) }

        val storedServers = remember(integratedDashboard, context) { if (integratedDashboard) emptyList() else ServerListStore.load(context) }
        var servers by remember { mutableStateOf(if (integratedDashboard) defaultServers else storedServers) }
        // Initial pick: the first default entry in integrated mode, the active profile's server in
        // PERSONAL_M3U mode, or null otherwise. A null here is filled with servers.firstOrNull()
        // by the effect keyed on selectedTab.
        var selectedServer by remember {
            mutableStateOf(
                if (integratedDashboard) {
                    defaultServers.firstOrNull()
                } else if (currentServerType == SourceMode.PERSONAL_M3U) {
                    currentProfile.value?.server
                } else {
                    null
                }
            )
        }
        val integratedServer = remember { mutableStateOf(if (integratedDashboard) defaultServers.firstOrNull() else null) }

        // Saves the selected server's URL whenever its url or name changes. A null selection
        // writes nothing, so the previously saved URL stays. Example: picking a server with url
        // "u2" saves "u2".
        LaunchedEffect(selectedServer?.url, selectedServer?.name, integratedDashboard) {
            val server = selectedServer
            if (!integratedDashboard && server != null) {
                context.getSharedPreferences("vegeta_server_preferences", Context.MODE_PRIVATE).edit()
                    .putString("last_active_server_url", server.url)
                    .apply()
            }
        }

        // Starts from the persisted flag. The server choice callbacks set it to true, and the
        // fingerprint effect writes it back.
        val hasExplicitSelection = remember { mutableStateOf(persistedActiveServerChosen) }
        val autoSwitchEnabled = remember(context) { mutableStateOf(ServerSettings.isAutoSwitchEnabled(context)) }
        // The selected index for each server source is read once per context. The sheets update
        // these through their index callbacks.
        val integratedServerIndex = remember(context) { mutableStateOf(ServerIndexStore.selectedIndex(context, ServerSource.INTEGRATED)) }
        val personalServerIndex = remember(context) { mutableStateOf(ServerIndexStore.selectedIndex(context, ServerSource.PERSONAL_M3U)) }
        val serverStatuses = remember { mutableStateOf<Map<String, ServerStatus>>(emptyMap()) }
        // Holds an id and a text. The id keys the auto-dismiss effect, so each new id restarts its
        // timer.
        val toastMessage = remember { mutableStateOf<Pair<Int, String>?>(null) }
        val profileRefreshKey = remember { mutableStateOf(0) }
        val scope = rememberCoroutineScope()

        // Re-created as integratedDashboard when that flag changes, and the effect below assigns
        // the same value again after such a change.
        var integratedActive by remember(integratedDashboard) { mutableStateOf(integratedDashboard) }
        LaunchedEffect(integratedDashboard) {
            integratedActive = integratedDashboard
        }

        // Joins profile ids with '|'. For example, ids "a" and "b" give "a|b". The effect below
        // then restarts only when the id sequence changes, not when a new but same-id list is
        // assigned.
        val profilesKey = remember(profiles) { profiles.joinToString("|") { it.id } }
        LaunchedEffect(integratedDashboard, profilesKey, integratedActive) {
            // Keep the active profile and source mode in step with the saved profiles.
            if (!integratedActive) {
                // Re-reads the active profile and source mode from the repository each time the
                // flag or the profile ids change.
                currentProfile.value = PlaylistRepository.getActiveProfile(context)
                currentServerType = PlaylistRepository.getSourceMode(context)
                // Only PERSONAL_M3U mode takes its selection from the active profile. Other modes
                // leave selectedServer as it is.
                if (currentServerType == SourceMode.PERSONAL_M3U) {
                    selectedServer = currentProfile.value?.server
                }
            }
        }

        // Every tab change drives the ordinal switch below, the scroll-to-top effect and the
        // null-selection fallback.
        var selectedTab by remember { mutableStateOf(MobileFooterAction.HOME) }
        // Fallback: when nothing is selected in stored mode, take the first server. A null
        // assignment elsewhere changes selectedServer?.url, which re-runs this effect. It also
        // re-runs on each tab change.
        LaunchedEffect(selectedServer?.url, selectedServer?.name, selectedTab, integratedDashboard) {
            if (!integratedDashboard && selectedServer == null) {
                selectedServer = servers.firstOrNull()
            }
        }

        val isRefreshing = remember { mutableStateOf(false) }
        var searchQuery by remember { mutableStateOf("") }
        var selectedFilter by remember { mutableStateOf(ContentFilter.ALL) }
        val searchPosition = remember { mutableStateOf(0) }
        var browseCategory by remember { mutableStateOf<String?>(null) }
        var isLoading by remember { mutableStateOf(false) }
        // Timestamp seeded once: the current time in integrated mode, otherwise "saved_at" from
        // the integrated servers cache preferences, or 0 when that key is absent.
        val deferHomeRoute = remember {
            mutableStateOf(
                if (integratedDashboard) {
                    System.currentTimeMillis()
                } else {
                    context.getSharedPreferences("vegeta_integrated_servers_cache", Context.MODE_PRIVATE).getLong("saved_at", 0L)
                }
            )
        }
        var loadError by remember { mutableStateOf<String?>(null) }
        val showServerPicker = remember { mutableStateOf(false) }
        val serverPickerListState = rememberLazyListState()
        val profileListState = rememberLazyListState()
        val showProfileManager = remember { mutableStateOf(false) }
        var showAddProfile by remember { mutableStateOf(false) }
        var profileForOptions by remember { mutableStateOf<ConnectionDetails?>(null) }
        var showMenu by remember { mutableStateOf(false) }
        var showSettingsDialog by remember { mutableStateOf(false) }
        var showHelpDialog by remember { mutableStateOf(false) }
        var showAboutDialog by remember { mutableStateOf(false) }
        var showClearDialog by remember { mutableStateOf(false) }
        val favoritesVersion = remember { mutableStateOf(0) }
        var appUpdate by remember { mutableStateOf<AppUpdateInfo?>(null) }
        val updateDownloading = remember { mutableStateOf(false) }
        var updateProgress by remember { mutableStateOf<Int?>(null) }
        var downloadedUpdate by remember { mutableStateOf<Any?>(null) }
        var updateError by remember { mutableStateOf<String?>(null) }
        val contentFeed = remember { mutableStateOf<ContentFeed?>(null) }
        val feedLoading = remember { mutableStateOf(false) }
        val feedError = remember { mutableStateOf<String?>(null) }

        // Recomputed when any listed key changes. The hint is true only in stored mode with no
        // load in progress and the details dialog closed.
        LaunchedEffect(integratedDashboard, selectedTab, isLoading, feedLoading.value, showDetailsDialog) {
            // The server hint is only offered on a settled home screen.
            showServerHint = !integratedDashboard && !isLoading && !feedLoading.value && !showDetailsDialog
        }

        var pingResults by remember { mutableStateOf<Map<String, Any>>(emptyMap()) }
        var statusChecks by remember { mutableStateOf<Map<String, Any>>(emptyMap()) }
        val checkedServerCount = remember { mutableStateOf(0) }
        // Starts true only in integrated mode. The status effect further down clears it.
        var checkingServers by remember { mutableStateOf(integratedDashboard) }

        // Reloads servers and profiles from their stores while the server picker or profile
        // manager is open, so the sheets show current data. servers and profiles are themselves
        // keys, so a reload that yields a list unequal to the old one starts one more run.
        LaunchedEffect(
            integratedDashboard, selectedServer?.url, selectedServer?.name, showServerPicker.value,
            showProfileManager.value, integratedActive, servers, profiles
        ) {
            if (!integratedActive && (showServerPicker.value || showProfileManager.value)) {
                servers = ServerListStore.load(context)
                profiles = PlaylistRepository.loadProfiles(context)
            }
        }

        // One string that changes whenever any part of the server selection changes.
        val stateFingerprint = remember(
            hasExplicitSelection.value, autoSwitchEnabled.value, integratedServerIndex.value, personalServerIndex.value,
            currentServerType, selectedServer?.url, integratedServer.value?.url, servers, profiles
        ) {
            // Example: flag true, auto-switch false, indices 0 and 2, PERSONAL_M3U, selected url
            // "u1", no integrated server, servers u1 and u2, profile p1. This gives
            // "true|false|0|2|PERSONAL_M3U|u1||u1|u2|p1". The missing integrated URL shows as an
            // empty field between two bars.
            buildString {
                append(hasExplicitSelection.value)
                append('|')
                append(autoSwitchEnabled.value)
                append('|')
                append(integratedServerIndex.value)
                append('|')
                append(personalServerIndex.value)
                append('|')
                append(currentServerType.name)
                append('|')
                append(selectedServer?.url ?: "")
                append('|')
                append(integratedServer.value?.url ?: "")
                for (server in servers) {
                    append('|')
                    append(server.url)
                }
                for (profile in profiles) {
                    append('|')
                    append(profile.id)
                }
            }
        }
        // Saves the explicit-selection flag each time the fingerprint changes, in stored mode
        // only. apply() writes in the background and does not block composition.
        LaunchedEffect(integratedDashboard, stateFingerprint, integratedActive) {
            if (!integratedDashboard && !integratedActive) {
                context.getSharedPreferences("vegeta_server_preferences", Context.MODE_PRIVATE).edit()
                    .putBoolean("has_explicit_server_selection", hasExplicitSelection.value)
                    .apply()
            }
        }

        // Read outside the effect so that only a change of id, not of the text, restarts the
        // timer.
        val toastId = toastMessage.value?.first
        // After 2000 ms the toast is cleared. A new id cancels the pending delay and starts a
        // fresh one, so the latest toast always gets the full two seconds.
        LaunchedEffect(toastId) {
            if (toastId != null) {
                delay(2000)
                toastMessage.value = null
            }
        }

        val focusRequester = remember { FocusRequester() }
        val homeListState = rememberLazyListState()
        // Header visibility follows scrolling of the home list and is tracked only while the HOME
        // tab is selected.
        val headerVisible = rememberHeaderVisible(homeListState, selectedTab == MobileFooterAction.HOME)
        var scrollToTopSignal by remember { mutableStateOf(0) }
        var contentFocused by remember { mutableStateOf(false) }

        // In stored mode, back is consumed here and not passed on. It clears content focus, moves
        // focus to the header through focusRequester, and bumps the scroll signal. When
        // integratedDashboard is true the handler is disabled and back goes elsewhere.
        BackHandler(enabled = !integratedDashboard) {
            scope.launch {
                contentFocused = false
                focusRequester.requestFocus()
                scrollToTopSignal++
            }
        }

        // Scrolls the home list to its first item on every signal bump or tab change, and once on
        // first composition.
        LaunchedEffect(scrollToTopSignal, selectedTab) {
            homeListState.scrollToItem(0)
        }

        // Clears the refresh indicator whenever the dashboard mode or integratedActive changes.
        LaunchedEffect(integratedDashboard, integratedActive) {
            isRefreshing.value = false
        }

        // Runs once per integratedDashboard value. It sets isLoading around a synchronous store
        // read, so the flag is true only within this single coroutine run.
        LaunchedEffect(integratedDashboard) {
            // First load: restore the server list and the last chosen server.
            if (!integratedDashboard) {
                isLoading = true
                loadError = null
                servers = ServerListStore.load(context)
                val lastUrl = persistedActiveServerUrlAtEntry
                // Restores the saved server only if an explicit choice was recorded. If no loaded
                // server has that URL, the current selection stays.
                if (persistedActiveServerChosen && lastUrl != null) {
                    selectedServer = servers.firstOrNull { it.url == lastUrl } ?: selectedServer
                }
                isLoading = false
            }
        }

        // Retries loading whenever the stored-mode list is empty. Assigning servers re-keys this
        // effect, so it stops once the list is non-empty or unchanged.
        LaunchedEffect(integratedDashboard, servers, integratedActive) {
            if (!integratedDashboard && !integratedActive && servers.isEmpty()) {
                servers = ServerListStore.load(context)
            }
        }

        // Resets feed loading and error state once per dashboard mode.
        LaunchedEffect(integratedDashboard) {
            feedLoading.value = false
            feedError.value = null
        }

        // Leaving integrated mode drops any ping results from the previous mode.
        LaunchedEffect(integratedDashboard, integratedActive) {
            if (!integratedActive) {
                pingResults = emptyMap()
            }
        }

        // Any change of the selected server or mode ends the checking phase. The checked count
        // becomes the number of status checks currently held.
        LaunchedEffect(integratedDashboard, selectedServer?.url, selectedServer?.isEnabled, integratedActive) {
            checkingServers = false
            checkedServerCount.value = statusChecks.size
        }

        // Maps the feed's primary items to cards. A null feed or an empty list falls back to
        // Gradients.
        val featuredCards = remember(contentFeed.value, Gradients) {
            contentFeed.value?.primaryItems?.map { toCardItem(it) }?.takeIf { it.isNotEmpty() } ?: Gradients
        }
        val trendingCards = remember(contentFeed.value, FilterList) {
            contentFeed.value?.secondaryItems?.map { toCardItem(it) }?.takeIf { it.isNotEmpty() } ?: FilterList
        }
        // At most the first 10 primary items. Only the count is passed on, to the first home row.
        val topItems = contentFeed.value?.primaryItems?.take(10) ?: emptyList()

        // Looks up the selected server's status under the key ServerIndexStore builds for it. The
        // result is null when no server is selected or none is recorded.
        val currentStatus = selectedServer?.let { serverStatuses.value[ServerIndexStore.statusKey(it)] }

        // Root Box: the Column holds the header and tab content, and later children draw on top in
        // declaration order.
        Box(modifier = Modifier.fillMaxSize().background(ColorAccentRed)) {
            Column(modifier = Modifier.fillMaxSize()) {
                // Arguments are positional, so their order must match DashboardHeader's
                // parameters. The lambdas, in order, select a tab, reset search, open the server
                // picker, open the profile manager, open the menu, and scroll to top.
                DashboardHeader(
                    servers.size,
                    selectedServer,
                    currentServerType,
                    profiles.size,
                    currentProfile.value?.name,
                    isLoading,
                    if (checkingServers) checkedServerCount.value else null,
                    selectedTab,
                    { tab ->
                        contentFocused = false
                        // Dropping content focus first lets the header keep focus across the tab
                        // switch.
                        selectedTab = tab
                    },
                    {
                        // Resets search to an empty query, the ALL filter and position 0.
                        searchQuery = ""
                        selectedFilter = ContentFilter.ALL
                        searchPosition.value = 0
                    },
                    {
                        // Opening the picker hides the hint and also opens the details dialog,
                        // which keeps the hint off through its effect.
                        showServerHint = false
                        showDetailsDialog = true
                        showServerPicker.value = true
                    },
                    {
                        showServerHint = false
                        showProfileManager.value = true
                    },
                    { showMenu = true },
                    {
                        // Bumping the signal re-runs the scroll effect and is also passed to each
                        // tab screen.
                        contentFocused = false
                        scrollToTopSignal++
                    },
                    focusRequester,
                    isRefreshing.value,
                    currentStatus
                )

                // Tabs in their declaration order.
                when (selectedTab.ordinal) {
                    // Ordinal 0 is the home list. Its two rows receive the featured cards with the
                    // top-items count and the trending cards with the home profile count.
                    0 -> {
                        LazyColumn(
                            modifier = Modifier.fillMaxWidth().weight(1f).background(ColorAccentRed),
                            state = homeListState,
                            contentPadding = PaddingValues(bottom = 48.dp)
                        ) {
                            item { CardRow(featuredCards, topItems.size, headerVisible) }
                            item { CardRow(trendingCards, homeProfiles.value.size, headerVisible) }
                        }
                    }
                    1 -> {
                        // Picking a server here writes the URL and flag to preferences at once, so
                        // both are saved even if the effects never run.
                        ServerListScreen(
                            servers,
                            scrollToTopSignal,
                            { server ->
                                selectedServer = server
                                // Marks the pick as explicit, which changes the fingerprint and
                                // keeps the flag set on later entries.
                                hasExplicitSelection.value = true
                                prefsState.edit()
                                    .putString("last_active_server_url", server.url)
                                    .putBoolean("has_explicit_server_selection", true)
                                    .apply()
                            },
                            Modifier.weight(1f),
                            { isRefreshing.value = it }
                        )
                    }
                    2 -> {
                        // Live catalog for the selected server. favoritesVersion lets it notice
                        // cleared favourites, and the first callback returns focus to the header.
                        CatalogScreen(
                            selectedServer,
                            ContentKind.LIVE,
                            scrollToTopSignal,
                            favoritesVersion.value,
                            {
                                scope.launch {
                                    contentFocused = false
                                    focusRequester.requestFocus()
                                }
                            },
                            { contentFocused = it },
                            Modifier.weight(1f)
                        )
                    }
                    3 -> {
                        // Browse only records the query and filter and resets the position. The
                        // tab stays where it is.
                        BrowseScreen(
                            scrollToTopSignal,
                            browseCategory,
                            { browseCategory = null },
                            { query: String, filter: ContentFilter ->
                                searchQuery = query
                                selectedFilter = filter
                                searchPosition.value = 0
                            },
                            Modifier.weight(1f)
                        )
                    }
                    // Same wiring as the live tab, with ContentKind.MOVIES.
                    4 -> {
                        CatalogScreen(
                            selectedServer,
                            ContentKind.MOVIES,
                            scrollToTopSignal,
                            favoritesVersion.value,
                            {
                                scope.launch {
                                    contentFocused = false
                                    focusRequester.requestFocus()
                                }
                            },
                            { contentFocused = it },
                            Modifier.weight(1f)
                        )
                    }
                    // Same wiring as the live tab, with ContentKind.SERIES.
                    5 -> {
                        CatalogScreen(
                            selectedServer,
                            ContentKind.SERIES,
                            scrollToTopSignal,
                            favoritesVersion.value,
                            {
                                scope.launch {
                                    contentFocused = false
                                    focusRequester.requestFocus()
                                }
                            },
                            { contentFocused = it },
                            Modifier.weight(1f)
                        )
                    }
                    6 -> {
                        // Receives favoritesVersion, which the clear dialog bumps.
                        FavoritesScreen(favoritesVersion.value, Modifier.weight(1f))
                    }
                    7 -> {
                        // In PERSONAL_M3U mode the search covers each profile's server, otherwise
                        // the stored server list.
                        val searchServers = if (currentServerType == SourceMode.PERSONAL_M3U) {
                            profiles.map { it.server }
                        } else {
                            servers
                        }
                        // A result pick saves the URL and flag directly, the same way the server
                        // list tab does.
                        SearchResultsScreen(
                            searchServers,
                            currentServerType,
                            searchQuery,
                            selectedFilter,
                            searchPosition.value,
                            { server ->
                                selectedServer = server
                                hasExplicitSelection.value = true
                                prefsState.edit()
                                    .putString("last_active_server_url", server.url)
                                    .putBoolean("has_explicit_server_selection", true)
                                    .apply()
                            },
                            Modifier.weight(1f)
                        )
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            // Shown only on the HOME tab, with the hint set and the details dialog closed. It is
            // anchored below the top bar at the end edge.
            ServerHintBubble(
                showServerHint && !showDetailsDialog && selectedTab == MobileFooterAction.HOME,
                false,
                Modifier.align(Alignment.TopEnd).statusBarsPadding().padding(top = 62.dp, end = 64.dp).width(318.dp)
            )
            // Its text comes from the toast pair and becomes null when the auto-dismiss effect
            // clears it.
            ToastBanner(
                toastMessage.value?.second,
                Modifier.align(Alignment.TopEnd).statusBarsPadding().padding(top = 58.dp, end = 18.dp)
            )

            // Each menu entry closes the menu before opening its dialog, so only one of them is on
            // screen at a time.
            if (showMenu) {
                MainMenuDialog(
                    { showMenu = false },
                    {
                        showMenu = false
                        showSettingsDialog = true
                    },
                    {
                        showMenu = false
                        showHelpDialog = true
                    },
                    {
                        showMenu = false
                        showAboutDialog = true
                    },
                    {
                        showMenu = false
                        showClearDialog = true
                    }
                )
            }
            // Dismissing settings, help, about or clear returns to the menu rather than to the
            // screen.
            if (showSettingsDialog) {
                SettingsDialog {
                    showSettingsDialog = false
                    showMenu = true
                }
            }
            if (showHelpDialog) {
                HelpDialog {
                    showHelpDialog = false
                    showMenu = true
                }
            }
            if (showAboutDialog) {
                AboutDialog {
                    showAboutDialog = false
                    showMenu = true
                }
            }
            if (showClearDialog) {
                // The second callback bumps favoritesVersion, which the catalog and favourites
                // screens receive.
                ClearFavoritesDialog(
                    {
                        showClearDialog = false
                        showMenu = true
                    },
                    { favoritesVersion.value++ }
                )
            }

            if (showServerPicker.value) {
                // Positional arguments again. This sheet is fed the shared load, ping, status and
                // index state, and reports changes back through the callbacks that follow.
                ServerPickerSheet(
                    servers,
                    selectedServer,
                    serverPickerListState,
                    isLoading,
                    loadError,
                    pingResults,
                    statusChecks,
                    checkedServerCount.value,
                    serverStatuses.value,
                    integratedServerIndex.value,
                    autoSwitchEnabled.value,
                    { enabled -> autoSwitchEnabled.value = enabled },
                    { index -> integratedServerIndex.value = index },
                    {
                        // Refreshing reloads both lists and bumps profileRefreshKey.
                        servers = ServerListStore.load(context)
                        profiles = PlaylistRepository.loadProfiles(context)
                        profileRefreshKey.value++
                    },
                    { showServerPicker.value = false },
                    {
                        // Runs the reload in the screen's scope, with isLoading set around the
                        // synchronous store read.
                        scope.launch {
                            isLoading = true
                            loadError = null
                            servers = ServerListStore.load(context)
                            isLoading = false
                        }
                    },
                    { server ->
                        selectedServer = server
                        // A pick here marks it explicit, closes the sheet, and saves the URL and
                        // flag.
                        hasExplicitSelection.value = true
                        showServerPicker.value = false
                        prefsState.edit()
                            .putString("last_active_server_url", server.url)
                            .putBoolean("has_explicit_server_selection", true)
                            .apply()
                    }
                )
            }

            if (showProfileManager.value) {
                // Sheet listing profiles, with the active id marked and the personal source index
                // shown. The callbacks update the index, refresh the lists, close the sheet, open
                // the add dialog, and pick a profile for the options dialog.
                ProfileManagerSheet(
                    profiles,
                    currentProfile.value?.id,
                    profileListState,
                    serverStatuses.value,
                    personalServerIndex.value,
                    { index -> personalServerIndex.value = index },
                    {
                        servers = ServerListStore.load(context)
                        profiles = PlaylistRepository.loadProfiles(context)
                        profileRefreshKey.value++
                    },
                    { showProfileManager.value = false },
                    {
                        // The manager closes while the add dialog is open. Both outcomes of that
                        // dialog reopen it.
                        showProfileManager.value = false
                        showAddProfile = true
                    },
                    { profileForOptions = it }
                )
            }

            if (showAddProfile) {
                AddProfileDialog(
                    {
                        showAddProfile = false
                        showProfileManager.value = true
                    },
                    { profile: ConnectionDetails ->
                        profiles = PlaylistRepository.loadProfiles(context)
                        currentProfile.value = profile
                        currentServerType = SourceMode.PERSONAL_M3U
                        selectedServer = profile.server
                        showAddProfile = false
                        showProfileManager.value = true
                    }
                )
            }

            // Copied to a local val so the null check smart-casts, which a delegated var does not
            // allow.
            val optionsProfile = profileForOptions
            if (optionsProfile != null) {
                // Tells the dialog whether this profile is the active one, by comparing ids.
                val isActiveProfile = currentProfile.value?.id == optionsProfile.id
                ProfileOptionsDialog(
                    optionsProfile,
                    isActiveProfile,
                    { profileForOptions = null },
                    {
                        // Activating switches to PERSONAL_M3U with this profile's server and
                        // closes the manager.
                        profileForOptions = null
                        currentProfile.value = optionsProfile
                        currentServerType = SourceMode.PERSONAL_M3U
                        selectedServer = optionsProfile.server
                        showProfileManager.value = false
                    },
                    {
                        // Filters the in-memory list by id. If the removed profile was active, the
                        // profile and selection are cleared. The null selection then re-runs the
                        // fallback effect, which picks servers.firstOrNull().
                        profiles = profiles.filter { it.id != optionsProfile.id }
                        if (currentProfile.value?.id == optionsProfile.id) {
                            currentProfile.value = null
                            selectedServer = null
                        }
                        profileForOptions = null
                    }
                )
            }

            // Only offer an update that is newer than the installed build.
            val pendingUpdate = appUpdate?.takeIf { it.latestVersionCode > it.currentVersionCode }
            if (pendingUpdate != null) {
                // Shows progress, the downloading state, whether a download is held, and any
                // error. Its callbacks start the download state and clear the held download.
                AppUpdateDialog(
                    pendingUpdate,
                    updateProgress,
                    updateDownloading.value,
                    downloadedUpdate != null,
                    updateError,
                    {
                        // Starting sets the downloading flag, clears the error and sets progress
                        // to 0 inside the screen's coroutine scope.
                        scope.launch {
                            updateDownloading.value = true
                            updateError = null
                            updateProgress = 0
                        }
                    },
                    { downloadedUpdate = null }
                )
            }
        }
    }
}
