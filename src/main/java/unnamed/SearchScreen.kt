/*
 * Builds a Compose search screen that looks a query up in the local catalogues of several sources
 * and shows the hits grouped by source. SearchScreen writes an outside type filter into the saved
 * search state and passes a request number to SearchContent. SearchContent holds all screen state,
 * runs searchServers in batches on the IO dispatcher, and renders a ServerResultSection of
 * ResultCard items for each source with hits. Each search takes a new generation number, so a
 * stopped or replaced run drops its late results. The last query and type flags of each mode, and
 * the disabled source keys, persist in SharedPreferences. Voice input writes into the query
 * through VoiceRecognitionListener.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.draw.clip
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import coil.compose.AsyncImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Palette shared by the composables below; HighlightColor also marks focus rings, enabled badges
 * and the active microphone.
 */
val SearchBackground: Color = Color(0xFF05090D)

val SurfaceColor: Color = Color(0xFF0A141A)

val CardColor: Color = Color(0xFF101B21)

val BorderColor: Color = Color(0xFF18313A)

val HighlightColor: Color = Color(0xFF22E5D3)

val TextPrimaryColor: Color = Color(0xFFF2F7F8)

val TextSecondaryColor: Color = Color(0xFF8998A2)

@Composable
fun MicPulse(
	isActive: Boolean,
	level: Float,
	color: Color,
	modifier: Modifier,
) {
	// Draws two concentric pairs of arcs around the centre: a thin inner pair, and an outer pair
	// whose distance and opacity follow the level.
	Canvas(modifier = modifier) {
		val centerX: Float = size.width / 2f
		val baseRadius: Float = size.minDimension / 4f
		// While active, alpha grows linearly from 0.35 at level 0 to 1 at level 1. For example,
		// level 0.5 gives 0.675 here and 0.405 for the outer pair. When idle, the pairs draw at
		// 0.25 and 0.15 whatever the level is.
		val alpha: Float = if (isActive) 0.35f + 0.65f * level else 0.25f
		drawArcPair(baseRadius, centerX, color, 2.dp, alpha)
		// The outer pair sits 6 dp beyond the base radius at level 0 and 12 dp at level 1, so
		// louder input pushes it outward.
		drawArcPair(baseRadius, centerX, color, (6f + 6f * level).dp, alpha * 0.6f)
	}
}

/**
 * Draws two opposite 90 degree arcs of one circle, centred at centerX and half the canvas height,
 * with the given radius plus spread.
 */
fun DrawScope.drawArcPair(
	radius: Float,
	centerX: Float,
	color: Color,
	spread: Dp,
	alpha: Float,
) {
	// Converts spread to pixels with the scope density before adding it, because radius is already
	// in pixels.
	val innerRadius: Float = spread.toPx() + radius
	// The arc's bounding square starts one radius left and up of the centre; for example, centre
	// 29 and radius 20 give a 40 by 40 square at 9, 9 relative to a centre at height 29.
	val left: Float = centerX - innerRadius
	val top: Float = size.height / 2f - innerRadius
	val diameter: Float = innerRadius * 2f
	val arcSize = Size(diameter, diameter)

	// Compose measures angles clockwise from the positive x axis, so 135 through 225 degrees is
	// the left side of the circle.
	drawArc(
		color = color.copy(alpha = alpha),
		startAngle = 135f,
		sweepAngle = 90f,
		useCenter = false,
		topLeft = Offset(left, top),
		size = arcSize,
		style = Stroke(width = 1.7.dp.toPx()),
	)

	// 315 degrees through 45 degrees covers the right side, mirroring the left arc; the top and
	// bottom quarters stay empty.
	drawArc(
		color = color.copy(alpha = alpha),
		startAngle = 315f,
		sweepAngle = 90f,
		useCenter = false,
		topLeft = Offset(left, top),
		size = arcSize,
		style = Stroke(width = 1.7.dp.toPx()),
	)
}

@Composable
fun ResultCard(
	result: SearchHit,
	strings: SearchStrings,
	onClick: () -> Unit,
) {
	val item: CatalogItem = result.item
	val isLive: Boolean = item.mode == CacheStore.LIVE

	// Live items get a wide 178 by 104 dp card; movies and series get a tall 128 by 185 dp poster
	// card.
	val cardWidth: Dp = if (isLive) 178.dp else 128.dp
	val cardHeight: Dp = if (isLive) 104.dp else 185.dp

	Box(
		modifier = Modifier
			.width(cardWidth)
			.height(cardHeight)
			.focusGlow(13.dp, 7.dp)
			.clip(RoundedCornerShape(13.dp))
			.background(CardColor)
			.border(1.dp, BorderColor, RoundedCornerShape(13.dp))
			.clickable(onClick = onClick),
	) {
		val rating: String = item.rating
		val type: CacheStore = item.mode
		// No image is requested for a blank logo, so such a card shows only its background, badge
		// and texts.
		if (!item.logo.isBlank()) {
			// Live logos are fitted inside 8 dp of padding so the whole logo shows; posters are
			// cropped to fill the card.
			AsyncImage(
				model = item.logo,
				contentDescription = item.name,
				modifier = Modifier.fillMaxSize().padding(if (isLive) 8.dp else 0.dp),
				contentScale = if (isLive) ContentScale.Fit else ContentScale.Crop,
			)
		}
		// The gradient's three stops are spread evenly, so the overlay stays transparent down to
		// the middle and darkens toward the bottom, where the white title sits.
		Box(
			modifier = Modifier
				.fillMaxSize()
				.background(Brush.verticalGradient(listOf(Color.Transparent, Color.Transparent, Color(0xEA000508)))),
		)
		// Colored type badge in the corner of the poster.
		val badgeColor: Color = when (type.ordinal) {
			0 -> Color(0xFFE72A59)
			1 -> Color(0xFF143B42)
			2 -> Color(0xFF27405D)
			else -> throw NoWhenBranchMatchedException()
		}
		Box(
			modifier = Modifier
				.align(Alignment.TopStart)
				.padding(8.dp)
				.clip(CircleShape)
				.background(badgeColor)
				.padding(horizontal = 7.dp, vertical = 3.dp),
		) {
			// Ordinals 0, 1 and 2 pick the live, movie and series labels, in the same order as the
			// badge colours above.
			val badgeLabel: String = when (type.ordinal) {
				0 -> strings.liveLabel
				1 -> strings.movieLabel
				2 -> strings.seriesLabel
				else -> throw NoWhenBranchMatchedException()
			}
			Text(
				text = badgeLabel,
				color = Color.White,
				fontSize = 7.sp,
				fontWeight = FontWeight.Bold,
			)
		}
		Column(
			modifier = Modifier
				.align(Alignment.BottomStart)
				.fillMaxWidth()
				.padding(9.dp),
		) {
			Text(
				text = item.name,
				color = Color.White,
				fontSize = 10.sp,
				fontWeight = FontWeight.Bold,
				overflow = TextOverflow.Ellipsis,
				maxLines = 2,
			)
			// The rating line and its 3 dp spacer appear only for a non-blank rating.
			if (!rating.isBlank()) {
				Spacer(Modifier.height(3.dp))
				Text(
					text = "\u2605 " + rating,
					color = Color(0xFFD8E3E6),
					fontSize = 8.sp,
				)
			}
		}
	}
}

@Composable
fun ServerResultSection(
	group: SourceSearchResult,
	strings: SearchStrings,
	onItemClick: (SearchHit) -> Unit,
) {
	// Sections start 12 dp apart on phones and 22 dp apart on other device types.
	Column(
		modifier = Modifier
			.fillMaxWidth()
			.padding(top = if (LocalDeviceType.current == DeviceType.MOBILE) 12.dp else 22.dp),
	) {
		Row(
			modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
			verticalAlignment = Alignment.CenterVertically,
		) {
			Box(Modifier.size(7.dp).clip(CircleShape).background(HighlightColor))
			Spacer(Modifier.width(8.dp))
			val server: CatalogSource = group.server
			// Flags are trimmed and followed by one space; for example, flags " FR " and name
			// "Main" give "FR Main", and blank flags give the name alone.
			val title: String = buildString {
				if (!server.flags.isBlank()) {
					append(server.flags.trim())
					append(' ')
				}
				append(server.name)
			}
			Text(
				text = title,
				modifier = Modifier.weight(1f),
				color = TextPrimaryColor,
				fontSize = 17.sp,
				fontWeight = FontWeight.Bold,
				overflow = TextOverflow.Ellipsis,
				maxLines = 1,
			)
			// The count is the number of items in this group, which is what the search returned
			// for the source.
			Text(
				text = strings.resultCountLabel.replace("{count}", group.items.size.toString()),
				color = TextSecondaryColor,
				fontSize = 9.sp,
			)
		}
		Spacer(Modifier.height(11.dp))
		LazyRow(
			contentPadding = PaddingValues(horizontal = 24.dp),
			horizontalArrangement = Arrangement.spacedBy(10.dp),
		) {
			// Each card gets a SearchHit pairing the item with its group's server, and that same
			// object goes to onItemClick.
			items(group.items) { item ->
				val hit = SearchHit(group.server, item)
				ResultCard(result = hit, strings = strings, onClick = { onItemClick(hit) })
			}
		}
	}
}

@Composable
fun StatusBadge(
	label: String,
	enabled: Boolean,
	onClick: () -> Unit,
) {
	// An enabled badge is filled with the highlight colour; a disabled one shows the surface
	// colour inside a plain border.
	Box(
		modifier = Modifier
			.focusGlow(50.dp, 5.dp)
			.clip(CircleShape)
			.background(if (enabled) HighlightColor else SurfaceColor)
			.border(1.dp, if (!enabled) BorderColor else HighlightColor, CircleShape)
			.clickable(onClick = onClick)
			.padding(horizontal = 12.dp, vertical = 8.dp),
		contentAlignment = Alignment.Center,
	) {
		Text(
			text = label,
			color = if (enabled) Color(0xFF002523) else TextSecondaryColor,
			fontSize = 9.sp,
			fontWeight = FontWeight.SemiBold,
		)
	}
}

@Composable
fun SearchContent(
	sources: List<CatalogSource>,
	initialMode: SourceMode,
	initialQuery: String,
	searchRequest: Int,
	onResultClick: (SearchHit) -> Unit,
	modifier: Modifier,
) {
	// LocalContext is used for preferences, the permission check and the recognizer.
	val appContext = LocalContext.current
	val keyboardController = LocalSoftwareKeyboardController.current
	val isPhone = LocalDeviceType.current == DeviceType.MOBILE

	// keyboardEnabled starts true only on phones and is reset when the device type changes. With
	// the effect below, it raises the soft keyboard when the field gains focus. On other devices
	// it stays false, because onSearch sets it back to isPhone.
	var keyboardEnabled: Boolean by remember(isPhone) { mutableStateOf(isPhone) }
	var isQueryFocused: Boolean by remember { mutableStateOf(false) }
	LaunchedEffect(keyboardEnabled, isQueryFocused) {
		if (keyboardEnabled && isQueryFocused) {
			keyboardController?.show()
		}
	}

	// savedState is reloaded whenever searchRequest changes, so the flags below pick up what
	// SearchScreen stored for a new request.
	val savedState: SavedSearchState? = remember(appContext, initialMode, searchRequest) {
		loadSavedSearchState(appContext, initialMode)
	}
	// The query, the field, the voice result, the listening flag and the level are held as state
	// objects too: VoiceRecognitionListener writes them.
	val queryState = remember(appContext, initialMode) { mutableStateOf(savedState?.query ?: "") }
	var query: String by queryState
	// The query and the field are keyed only by context and mode, not by searchRequest. A new
	// request therefore keeps the typed text until the request effect replaces it.
	val queryFieldState = remember(appContext, initialMode) {
		val text: String = savedState?.query ?: ""
		mutableStateOf(TextFieldValue(text = text, selection = TextRange(text.length)))
	}
	var queryFieldValue: TextFieldValue by queryFieldState
	// The three type flags are also keyed by searchRequest, so each new request resets them to the
	// saved flags, or to true when nothing was saved.
	var includeLive: Boolean by remember(appContext, initialMode, searchRequest) { mutableStateOf(savedState?.includeLive ?: true) }
	var includeMovies: Boolean by remember(appContext, initialMode, searchRequest) { mutableStateOf(savedState?.includeMovies ?: true) }
	var includeSeries: Boolean by remember(appContext, initialMode, searchRequest) { mutableStateOf(savedState?.includeSeries ?: true) }
	// These hold the results published so far by the current run, not only the final list.
	var results: List<SourceSearchResult> by remember { mutableStateOf(emptyList()) }
	var isSearching: Boolean by remember { mutableStateOf(false) }
	var hasSearched: Boolean by remember { mutableStateOf(false) }
	// These are progress counters of the current run, shown in the status line: sources done,
	// sources in the run, and sources skipped.
	var completedSources: Int by remember { mutableStateOf(0) }
	var searchTotal: Int by remember { mutableStateOf(0) }
	var skippedSources: Int by remember { mutableStateOf(0) }
	var searchStatus: SearchStatus by remember { mutableStateOf(SearchStatus.IDLE) }
	var resultCount: Int by remember { mutableStateOf(0) }
	var resultSourceCount: Int by remember { mutableStateOf(0) }
	var selectedResult: SearchHit? by remember { mutableStateOf(null) }
	// Holds the last searchRequest acted on, so each request starts at most one search even when
	// the request effect reruns.
	var handledRequest: Int? by remember { mutableStateOf(null) }
	// Every start and stop increments the generation; a run compares its own number with it to
	// know whether it is still current.
	var searchGeneration: Int by remember { mutableStateOf(0) }
	var searchJob: Job? by remember { mutableStateOf(null) }
	var showSourceSelector: Boolean by remember { mutableStateOf(false) }
	val voiceResultState = remember { mutableStateOf<String?>(null) }
	var voiceResult: String? by voiceResultState
	val listeningState = remember { mutableStateOf(false) }
	var isListening: Boolean by listeningState
	val voiceLevelState = remember { mutableStateOf(0f) }
	var voiceLevel: Float by voiceLevelState
	var voiceRequested: Boolean by remember { mutableStateOf(false) }
	// The permission is checked once, on first composition; afterwards only the launcher result
	// changes it.
	var hasMicPermission: Boolean by remember {
		mutableStateOf(
			ContextCompat.checkSelfPermission(appContext, "android.permission.RECORD_AUDIO") ==
				PackageManager.PERMISSION_GRANTED,
		)
	}
	// A missing key yields an empty set; toSet gives the state its own copy of the stored set.
	var disabledIntegratedIds: Set<String> by remember {
		val stored: Set<String>? = appContext.applicationContext
			.getSharedPreferences("vegeta_search_source_selection", Context.MODE_PRIVATE)
			.getStringSet("disabled_integrated_v1", emptySet())
		mutableStateOf((stored ?: emptySet()).toSet())
	}
	var disabledPersonalIds: Set<String> by remember {
		val stored: Set<String>? = appContext.applicationContext
			.getSharedPreferences("vegeta_search_source_selection", Context.MODE_PRIVATE)
			.getStringSet("disabled_personal_m3u_v1", emptySet())
		mutableStateOf((stored ?: emptySet()).toSet())
	}
	val scope = rememberCoroutineScope()

	// Keeps the plain query and the field value in step, with the caret placed after the last
	// character.
	fun replaceQuery(newQuery: String) {
		query = newQuery
		queryFieldValue = TextFieldValue(text = newQuery, selection = TextRange(newQuery.length))
	}

	// The recognizer is null when recognition is unavailable or creation throws; VoiceIndicator is
	// then disabled.
	val recognizer: SpeechRecognizer? = remember(appContext) {
		if (SpeechRecognizer.isRecognitionAvailable(appContext)) {
			runCatching { SpeechRecognizer.createSpeechRecognizer(appContext) }.getOrNull()
		} else {
			null
		}
	}

	// A grant also sets voiceRequested, so the listening effect below starts at once. A denial
	// clears the listening flag and the level.
	val micPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
		hasMicPermission = granted
		voiceRequested = granted
		if (!granted) {
			isListening = false
			voiceLevel = 0f
		}
	}

	// The effect is keyed on the recognizer, so it is destroyed when the screen leaves composition
	// or when it is replaced.
	DisposableEffect(recognizer) {
		// Partial results already fill the query; the final one also becomes voiceResult, which
		// starts the search.
		recognizer?.setRecognitionListener(
			VoiceRecognitionListener(listeningState, voiceLevelState, queryState, queryFieldState, voiceResultState),
		)
		onDispose {
			recognizer?.destroy()
		}
	}

	// Language ordinal 2 yields French texts, 3 Spanish, 4 Italian and 5 Portuguese; any other
	// ordinal yields English. Placeholders such as {count}, {query}, {done}, {total} and {skipped}
	// are filled later with plain String.replace.
	val strings: SearchStrings = when (AppLocale.getCurrentLanguage().ordinal) {
		2 -> SearchStrings(
			"RECHERCHE GLOBALE", "Trouver un contenu",
			"Live TV, films et s\u00e9ries dans vos {count} serveurs int\u00e9gr\u00e9s.",
			"Recherchez dans tous vos serveurs int\u00e9gr\u00e9s.", "Tapez un mot-cl\u00e9.",
			"S\u00e9lectionnez au moins un type de contenu.", "Aucun serveur int\u00e9gr\u00e9 disponible.",
			"Recherche de \"{query}\"\u2026 {done}/{total} serveurs",
			"Recherche arr\u00eat\u00e9e \u00b7 {done}/{total} serveurs parcourus.",
			"Aucun r\u00e9sultat pour \"{query}\". Serveurs ignor\u00e9s : {skipped}.",
			"{count} r\u00e9sultat(s) dans {servers} serveur(s). Serveurs ignor\u00e9s : {skipped}.",
			"Ex. Avatar, Toy Story, Real Madrid\u2026", "RECHERCHER", "Recherche\u2026", "ARR\u00caTER",
			"Aucun contenu correspondant.", "{count} r\u00e9sultat(s)", "DIRECT", "FILM", "S\u00c9RIE",
		)
		3 -> SearchStrings(
			"B\u00daSQUEDA GLOBAL", "Encontrar contenido",
			"TV en vivo, pel\u00edculas y series en tus {count} servidores integrados.",
			"Busca en todos tus servidores integrados.", "Escribe una palabra clave.",
			"Selecciona al menos un tipo de contenido.", "No hay servidores integrados disponibles.",
			"Buscando \"{query}\"\u2026 {done}/{total} servidores",
			"B\u00fasqueda detenida \u00b7 {done}/{total} servidores revisados.",
			"No hay resultados para \"{query}\". Servidores omitidos: {skipped}.",
			"{count} resultado(s) en {servers} servidor(es). Servidores omitidos: {skipped}.",
			"Ej. Avatar, Toy Story, Real Madrid\u2026", "BUSCAR", "Buscando\u2026", "DETENER",
			"No hay contenido coincidente.", "{count} resultado(s)", "EN DIRECTO", "PEL\u00cdCULA",
			"SERIE",
		)
		4 -> SearchStrings(
			"RICERCA GLOBALE", "Trova un contenuto",
			"TV in diretta, film e serie nei tuoi {count} server integrati.",
			"Cerca in tutti i server integrati.", "Inserisci una parola chiave.",
			"Seleziona almeno un tipo di contenuto.", "Nessun server integrato disponibile.",
			"Ricerca di \"{query}\"\u2026 {done}/{total} server",
			"Ricerca arrestata \u00b7 {done}/{total} server controllati.",
			"Nessun risultato per \"{query}\". Server ignorati: {skipped}.",
			"{count} risultato/i in {servers} server. Server ignorati: {skipped}.",
			"Es. Avatar, Toy Story, Real Madrid\u2026", "CERCA", "Ricerca\u2026", "ARRESTA",
			"Nessun contenuto corrispondente.", "{count} risultato/i", "DIRETTA", "FILM", "SERIE",
		)
		5 -> SearchStrings(
			"PESQUISA GLOBAL", "Encontrar conte\u00fado",
			"TV ao vivo, filmes e s\u00e9ries nos seus {count} servidores integrados.",
			"Pesquise em todos os seus servidores integrados.", "Digite uma palavra-chave.",
			"Selecione pelo menos um tipo de conte\u00fado.",
			"Nenhum servidor integrado dispon\u00edvel.",
			"Pesquisando \"{query}\"\u2026 {done}/{total} servidores",
			"Pesquisa interrompida \u00b7 {done}/{total} servidores verificados.",
			"Nenhum resultado para \"{query}\". Servidores ignorados: {skipped}.",
			"{count} resultado(s) em {servers} servidor(es). Servidores ignorados: {skipped}.",
			"Ex. Avatar, Toy Story, Real Madrid\u2026", "PESQUISAR", "Pesquisando\u2026",
			"PARAR", "Nenhum conte\u00fado correspondente.", "{count} resultado(s)", "AO VIVO",
			"FILME", "S\u00c9RIE",
		)
		else -> SearchStrings(
			"GLOBAL SEARCH", "Find content",
			"Live TV, movies and series across your {count} integrated servers.",
			"Search across all your integrated servers.", "Enter a keyword.",
			"Select at least one content type.", "No integrated server is available.",
			"Searching for \"{query}\"\u2026 {done}/{total} servers",
			"Search stopped \u00b7 {done}/{total} servers checked.",
			"No results for \"{query}\". Skipped servers: {skipped}.",
			"{count} result(s) across {servers} server(s). Skipped servers: {skipped}.",
			"E.g. Avatar, Toy Story, Real Madrid\u2026", "SEARCH", "Searching\u2026", "STOP",
			"No matching content.", "{count} result(s)", "LIVE", "MOVIE", "SERIES",
		)
	}

	// Uses the same ordinal mapping for the M3U texts. In personal mode these replace the title
	// and the status texts of strings.
	val m3uStrings: M3uSearchStrings = when (AppLocale.getCurrentLanguage().ordinal) {
		2 -> M3uSearchStrings(
			"RECHERCHE M3U", "Live TV, films et s\u00e9ries dans vos {total} M3U enregistr\u00e9s.",
			"Recherchez dans tous vos {total} M3U enregistr\u00e9s.",
			"S\u00e9lectionnez d\u2019abord un M3U personnel.",
			"Recherche de \u00ab {query} \u00bb\u2026 {done}/{total} M3U",
			"Recherche arr\u00eat\u00e9e \u00b7 {done}/{total} M3U parcourus.",
			"Aucun r\u00e9sultat pour \u00ab {query} \u00bb dans vos M3U.",
			"{count} r\u00e9sultat(s) dans {sources} M3U.",
		)
		3 -> M3uSearchStrings(
			"B\u00daSQUEDA M3U",
			"TV en vivo, pel\u00edculas y series en tus {total} M3U guardados.",
			"Busca en todos tus {total} M3U guardados.", "Selecciona primero un M3U personal.",
			"Buscando \u00ab {query} \u00bb\u2026 {done}/{total} M3U",
			"B\u00fasqueda detenida \u00b7 {done}/{total} M3U revisadas.",
			"No hay resultados para \u00ab {query} \u00bb en tus M3U.",
			"{count} resultado(s) en {sources} M3U.",
		)
		4 -> M3uSearchStrings(
			"RICERCA M3U", "TV in diretta, film e serie nei tuoi {total} M3U salvati.",
			"Cerca in tutti i tuoi {total} M3U salvati.", "Seleziona prima un M3U personale.",
			"Ricerca di \u00ab {query} \u00bb\u2026 {done}/{total} M3U",
			"Ricerca arrestata \u00b7 {done}/{total} M3U controllate.",
			"Nessun risultato per \u00ab {query} \u00bb nei tuoi M3U.",
			"{count} risultato/i in {sources} M3U.",
		)
		5 -> M3uSearchStrings(
			"PESQUISA M3U",
			"TV ao vivo, filmes e s\u00e9ries nos seus {total} M3U guardados.",
			"Pesquise em todos os seus {total} M3U guardados.",
			"Selecione primeiro um M3U pessoal.",
			"Pesquisando \u00ab {query} \u00bb\u2026 {done}/{total} M3U",
			"Pesquisa interrompida \u00b7 {done}/{total} M3U verificadas.",
			"Nenhum resultado para \u00ab {query} \u00bb nos seus M3U.",
			"{count} resultado(s) em {sources} M3U.",
		)
		else -> M3uSearchStrings(
			"M3U SEARCH", "Live TV, movies and series across your {total} saved M3Us.",
			"Search across all your {total} saved M3Us.", "Select a personal M3U first.",
			"Searching for \u201c{query}\u201d\u2026 {done}/{total} M3Us",
			"Search stopped \u00b7 {done}/{total} M3Us checked.",
			"No results for \u201c{query}\u201d in your M3Us.",
			"{count} result(s) across {sources} M3Us.",
		)
	}

	// Personal mode keeps only personal sources; integrated mode keeps all the others.
	val isPersonalMode: Boolean = initialMode == SourceMode.PERSONAL_M3U
	val modeSources: List<CatalogSource> = if (isPersonalMode) {
		sources.filter { it.isPersonal }
	} else {
		sources.filter { !it.isPersonal }
	}
	// distinctBy keeps the first source for each key, so duplicates count once in the totals and
	// in the selector.
	val availableSources: List<CatalogSource> = modeSources.distinctBy { it.key }
	val disabledSourceIds: Set<String> = if (isPersonalMode) disabledPersonalIds else disabledIntegratedIds
	// enabledSources is what a search walks through; the disabled keys come from the set of the
	// current mode only.
	val enabledSources: List<CatalogSource> = availableSources.filter { !disabledSourceIds.contains(it.key) }

	// Identifies the current mode and source selection; a change restarts the pending request handling.
	val sourcesKey: String = buildString {
		// For example, INTEGRATED with enabled keys a and b gives "INTEGRATED|a|b". The request
		// effect reruns on a change, but a request it has already handled is not searched again.
		append(initialMode.name)
		for (source in enabledSources) {
			append('|')
			append(source.key)
		}
	}

	// The status line is recomputed on every composition from searchStatus and the counters, so it
	// follows progress live.
	val statusText: String = when (searchStatus) {
		SearchStatus.IDLE -> if (isPersonalMode) {
			m3uStrings.idleStatus.replace("{total}", enabledSources.size.toString())
		} else {
			strings.idleStatus
		}
		SearchStatus.EMPTY_QUERY -> strings.emptyQueryStatus
		SearchStatus.NO_TYPES -> strings.noTypesStatus
		// The text differs between two cases: sources exist but all are deselected, and no source
		// exists for the mode.
		SearchStatus.NO_SERVERS -> if (availableSources.isNotEmpty() && enabledSources.isEmpty()) {
			when (AppLocale.getCurrentLanguage().ordinal) {
				2 -> if (isPersonalMode) "S\u00e9lectionnez au moins un M3U." else "S\u00e9lectionnez au moins un serveur."
				3 -> if (isPersonalMode) "Selecciona al menos un M3U." else "Selecciona al menos un servidor."
				4 -> if (isPersonalMode) "Seleziona almeno un M3U." else "Seleziona almeno un server."
				5 -> if (isPersonalMode) "Selecione pelo menos um M3U." else "Selecione pelo menos um servidor."
				else -> if (isPersonalMode) "Select at least one M3U." else "Select at least one server."
			}
		} else if (isPersonalMode) {
			m3uStrings.noSourcesStatus
		} else {
			strings.noServersStatus
		}
		// Shows the normalised current text, so editing the field during a run changes this line.
		SearchStatus.SEARCHING -> {
			val shownQuery: String = normalizeQuery(query)
			if (isPersonalMode) {
				m3uStrings.searchingStatus
					.replace("{query}", shownQuery)
					.replace("{done}", completedSources.toString())
					.replace("{total}", searchTotal.toString())
			} else {
				strings.searchingStatus
					.replace("{query}", shownQuery)
					.replace("{done}", completedSources.toString())
					.replace("{total}", searchTotal.toString())
			}
		}
		SearchStatus.STOPPED -> if (isPersonalMode) {
			m3uStrings.stoppedStatus
				.replace("{done}", completedSources.toString())
				.replace("{total}", searchTotal.toString())
		} else {
			strings.stoppedStatus
				.replace("{done}", completedSources.toString())
				.replace("{total}", searchTotal.toString())
		}
		// The M3U no-results text has no skipped count, unlike the integrated one.
		SearchStatus.NO_RESULTS -> if (isPersonalMode) {
			m3uStrings.noResultsStatus.replace("{query}", normalizeQuery(query))
		} else {
			strings.noResultsStatus
				.replace("{query}", normalizeQuery(query))
				.replace("{skipped}", skippedSources.toString())
		}
		SearchStatus.RESULTS -> if (isPersonalMode) {
			m3uStrings.resultsStatus
				.replace("{count}", resultCount.toString())
				.replace("{sources}", resultSourceCount.toString())
		} else {
			strings.resultsStatus
				.replace("{count}", resultCount.toString())
				.replace("{servers}", resultSourceCount.toString())
				.replace("{skipped}", skippedSources.toString())
		}
	}

	// Runs one search to completion unless a newer generation appears; every exit leaves a
	// matching searchStatus.
	suspend fun performSearch(generation: Int) {
		// Takes a snapshot of the enabled sources, so selection changes during the run do not
		// alter the sources it walks.
		val searchSources: List<CatalogSource> = enabledSources.toList()
		val normalizedQuery: String = normalizeQuery(query)
		// The normalised form is written back, so the field shows what was actually searched.
		replaceQuery(normalizedQuery)
		// This run now owns isSearching, so an early exit below leaves it cleared.
		isSearching = false

		// A blank query also clears hasSearched, unlike the other early exits.
		if (normalizedQuery.isBlank()) {
			searchStatus = SearchStatus.EMPTY_QUERY
			results = emptyList()
			hasSearched = false
			return
		}
		if (!includeLive && !includeMovies && !includeSeries) {
			searchStatus = SearchStatus.NO_TYPES
			results = emptyList()
			return
		}

		// The flags are read here for saving; each new request reloads them from these preference
		// keys.
		val liveEnabled: Boolean = includeLive
		val moviesEnabled: Boolean = includeMovies
		val seriesEnabled: Boolean = includeSeries
		val savedQuery: String = normalizeQuery(normalizedQuery)
		if (!savedQuery.isBlank()) {
			// The prefix is the mode name, for example "INTEGRATED_query", so each mode keeps its
			// own last search.
			val prefix: String = initialMode.name + "_"
			appContext.applicationContext
				.getSharedPreferences("vegeta_search_last_state_v1", Context.MODE_PRIVATE)
				.edit()
				.putString(prefix + "query", savedQuery)
				.putBoolean(prefix + "live", liveEnabled)
				.putBoolean(prefix + "movies", moviesEnabled)
				.putBoolean(prefix + "series", seriesEnabled)
				.apply()
		}

		// The query and flags are saved before this check, so they persist even when no source is
		// enabled.
		if (searchSources.isEmpty()) {
			searchStatus = SearchStatus.NO_SERVERS
			results = emptyList()
			return
		}

		// Counters and results are reset only once the run will really query sources.
		isSearching = true
		hasSearched = true
		searchStatus = SearchStatus.SEARCHING
		completedSources = 0
		searchTotal = searchSources.size
		skippedSources = 0
		results = emptyList()

		val filter = ModeFilter(includeLive, includeMovies, includeSeries)
		val found = ArrayList<SourceSearchResult>()
		try {
			// Servers are searched in batches of three; a newer search makes this one stop.
			for (batch in searchSources.chunked(3)) {
				// Seven sources, for example, give batches of 3, 3 and 1. A run superseded between
				// batches exits before querying more.
				if (generation != searchGeneration) return
				searchStatus = SearchStatus.SEARCHING
				// searchServers makes blocking catalogue calls, so it runs on the IO dispatcher
				// while the state updates stay on the composition's scope.
				val batchResults: List<SourceSearchResult> = withContext(Dispatchers.IO) {
					searchServers(batch, appContext, normalizedQuery, filter)
				}
				// A start or stop may have bumped the generation while the batch ran; its results
				// are then dropped without touching the state.
				if (generation != searchGeneration) return
				for (group in batchResults) {
					// Skipped counts both sources with no local catalogue and sources whose search
					// threw.
					completedSources += 1
					if (group.skipped) {
						skippedSources += 1
					}
					if (group.items.isNotEmpty()) {
						found.add(group)
					}
				}
				// Results are republished after each batch, so sections appear while later batches
				// are still running.
				results = found.toList()
			}
			// For example, groups of 4 and 60 hits give resultCount 64 over resultSourceCount 2;
			// zero hits ends in NO_RESULTS.
			var total = 0
			for (group in found) {
				total += group.items.size
			}
			resultCount = total
			resultSourceCount = found.size
			searchStatus = if (total == 0) SearchStatus.NO_RESULTS else SearchStatus.RESULTS
		} finally {
			// Runs on normal end, early return, cancellation or exception. Only the current
			// generation clears the flag, so a superseded run cannot clear the flag of the run
			// that replaced it.
			if (generation == searchGeneration) {
				isSearching = false
			}
		}
	}

	fun startSearch() {
		// Cancels any previous job before bumping the generation, so at most one launched run is
		// still current.
		searchJob?.cancel()
		searchGeneration += 1
		val generation: Int = searchGeneration
		searchJob = scope.launch {
			performSearch(generation)
		}
	}

	// Does nothing when neither the flag nor an active job shows a running search, so the status
	// stays as it is.
	fun stopSearch() {
		if (!isSearching) {
			val job: Job? = searchJob
			if (job == null || !job.isActive) return
		}
		// The generation is bumped first, so the cancelled run's checks and its finally block
		// leave the state to this function.
		searchGeneration += 1
		searchJob?.cancel()
		searchJob = null
		isSearching = false
		hasSearched = true
		searchStatus = SearchStatus.STOPPED
	}

	// Updates the state of the current mode and stores the same set under that mode's key, so the
	// selection survives restarts.
	fun saveDisabledSources(disabledKeys: Set<String>) {
		if (isPersonalMode) {
			disabledPersonalIds = disabledKeys
		} else {
			disabledIntegratedIds = disabledKeys
		}

		val editor = appContext.applicationContext
			.getSharedPreferences("vegeta_search_source_selection", Context.MODE_PRIVATE)
			.edit()
		val key: String = when (initialMode) {
			SourceMode.INTEGRATED -> "disabled_integrated_v1"
			SourceMode.PERSONAL_M3U -> "disabled_personal_m3u_v1"
		}
		// The set is copied before storing, so later state changes do not share the stored
		// instance.
		editor.putStringSet(key, disabledKeys.toSet()).apply()
	}

	// Starts listening only when a request, the permission and a recognizer all exist; otherwise
	// the request waits until permission arrives.
	LaunchedEffect(voiceRequested, hasMicPermission) {
		if (voiceRequested && hasMicPermission && recognizer != null) {
			// The request is consumed first, so this effect does not start listening a second
			// time.
			voiceRequested = false
			voiceLevel = 0f
			isListening = true
			recognizer.startListening(
				Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
					.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM),
			)
		}
	}

	// A new final voice result replaces the query and starts a search.
	LaunchedEffect(voiceResult) {
		val spoken: String = voiceResult ?: return@LaunchedEffect
		// Clearing the value lets a repeat of the same text register as a new change.
		voiceResult = null
		replaceQuery(spoken)
		startSearch()
	}

	// Handles an outside request given by initialQuery and searchRequest.
	LaunchedEffect(searchRequest, sourcesKey, showSourceSelector) {
		// Waits while the source selector is open; closing it reruns this effect with the updated
		// sources.
		if (showSourceSelector) return@LaunchedEffect
		// A blank initialQuery never searches, and a request number that was already handled is
		// skipped.
		if (initialQuery.isBlank() || handledRequest == searchRequest) return@LaunchedEffect
		handledRequest = searchRequest
		// An open details view is closed, so the new results are visible.
		selectedResult = null
		replaceQuery(initialQuery)
		startSearch()
	}

	// A selected film or series hit replaces the whole screen with its details; dismissing it
	// clears the selection.
	val selected: SearchHit? = selectedResult
	if (selected != null) {
		CatalogItemDetails(selected.server, selected.item, { selectedResult = null }, modifier)
		// The early return also keeps the list and the source dialog out of composition while
		// details are shown.
		return
	}

	LazyColumn(
		modifier = modifier.fillMaxSize().background(SearchBackground),
		contentPadding = PaddingValues(bottom = 48.dp),
	) {
		// The header is the first lazy item, so it scrolls away with the result sections.
		item {
			Column(
				modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp).padding(top = 24.dp),
			) {
				Text(
					text = if (isPersonalMode) m3uStrings.title else strings.title,
					color = HighlightColor,
					fontSize = 11.sp,
					fontWeight = FontWeight.Bold,
				)
				Spacer(Modifier.height(16.dp))
				Row(verticalAlignment = Alignment.CenterVertically) {
					// Each edit updates both the field value and the plain query that
					// performSearch reads.
					BasicTextField(
						value = queryFieldValue,
						onValueChange = {
							queryFieldValue = it
							query = it.text
						},
						modifier = Modifier
							.weight(1f)
							.clip(RoundedCornerShape(14.dp))
							.background(SurfaceColor)
							.border(1.dp, BorderColor, RoundedCornerShape(14.dp))
							.padding(horizontal = 14.dp, vertical = 12.dp)
							.onFocusChanged { isQueryFocused = it.isFocused },
						singleLine = true,
						textStyle = TextStyle(color = TextPrimaryColor, fontSize = 14.sp),
						keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
						keyboardActions = KeyboardActions(onSearch = {
							keyboardController?.hide()
							keyboardEnabled = isPhone
							startSearch()
						}),
						decorationBox = { innerTextField ->
							Box {
								// The placeholder shows only while the field text is empty, under
								// the inner text field.
								if (queryFieldValue.text.isEmpty()) {
									Text(text = strings.placeholder, color = TextSecondaryColor, fontSize = 14.sp)
								}
								innerTextField()
							}
						},
					)
					Spacer(Modifier.width(10.dp))
					// A click stops listening when active, starts listening when permission is
					// held, and asks for permission otherwise.
					VoiceIndicator(
						enabled = recognizer != null,
						isListening = isListening,
						level = voiceLevel,
						onClick = {
							if (isListening) {
								recognizer?.stopListening()
							} else if (hasMicPermission) {
								voiceRequested = true
							} else {
								micPermissionLauncher.launch("android.permission.RECORD_AUDIO")
							}
						},
					)
					Spacer(Modifier.width(10.dp))
					// The same button starts a search or stops the running one, depending on
					// isSearching.
					Button(
						onClick = {
							if (isSearching) {
								stopSearch()
							} else {
								keyboardController?.hide()
								startSearch()
							}
						},
						shape = RoundedCornerShape(14.dp),
						colors = ButtonDefaults.buttonColors(
							containerColor = HighlightColor,
							contentColor = Color(0xFF002523),
						),
					) {
						Text(
							text = if (isSearching) strings.stopButton else strings.searchButton,
							fontSize = 11.sp,
							fontWeight = FontWeight.Bold,
						)
					}
				}
				Spacer(Modifier.height(12.dp))
				Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
					// Each type badge flips its flag; the change is used by the next search, not
					// by the running one.
					StatusBadge(strings.liveLabel, includeLive) { includeLive = !includeLive }
					StatusBadge(strings.movieLabel, includeMovies) { includeMovies = !includeMovies }
					StatusBadge(strings.seriesLabel, includeSeries) { includeSeries = !includeSeries }
					// Shows enabled over available sources, for example "3/5", and opens the
					// source selector.
					StatusBadge("${enabledSources.size}/${availableSources.size}", true) { showSourceSelector = true }
				}
				Spacer(Modifier.height(12.dp))
				Text(text = statusText, color = TextSecondaryColor, fontSize = 10.sp)
			}
		}
		// Each group with hits becomes one horizontally scrolling section.
		items(results) { group ->
			// A live hit plays; a film or series hit opens its details.
			ServerResultSection(group = group, strings = strings, onItemClick = { hit ->
				if (hit.item.mode == CacheStore.LIVE) onResultClick(hit) else selectedResult = hit
			})
		}
	}

	if (showSourceSelector) {
		// A toggle adds the key to the disabled set or removes it. Enable all stores an empty
		// disabled set; disable all stores every available key.
		SourceSelectionDialog(
			isPersonalMode,
			availableSources,
			disabledSourceIds,
			{ key: String ->
				saveDisabledSources(if (key in disabledSourceIds) disabledSourceIds - key else disabledSourceIds + key)
			},
			{ saveDisabledSources(emptySet()) },
			{ saveDisabledSources(availableSources.map { it.key }.toSet()) },
			{ showSourceSelector = false },
		)
	}
}

/**
 * A 58 dp microphone button whose arcs react to the voice level.
 */
@Composable
fun VoiceIndicator(
	enabled: Boolean,
	isListening: Boolean,
	level: Float,
	onClick: () -> Unit,
) {
	// Clamps the level to 0 through 1 and animates it over 90 ms, so level changes drive a smooth
	// pulse.
	val animatedLevel: Float by animateFloatAsState(
		targetValue = level.coerceIn(0f, 1f),
		animationSpec = tween(durationMillis = 90),
		label = "voiceRms",
	)

	Button(
		onClick = onClick,
		modifier = Modifier.size(58.dp).focusGlow(14.dp, 6.dp),
		enabled = enabled,
		shape = RoundedCornerShape(14.dp),
		colors = ButtonDefaults.buttonColors(
			containerColor = if (isListening) Color(0xFF0D2B2B) else SurfaceColor,
			contentColor = HighlightColor,
			disabledContainerColor = SurfaceColor,
			disabledContentColor = TextSecondaryColor,
		),
		contentPadding = PaddingValues(0.dp),
	) {
		// Both the arcs and the disabled colour follow the enabled flag, which the caller ties to
		// having a recognizer.
		MicPulse(
			isActive = isListening,
			level = animatedLevel,
			color = if (enabled) HighlightColor else TextSecondaryColor,
			modifier = Modifier.fillMaxSize(),
		)
	}
}

/** Texts of the search screen in one language (integrated servers). */
data class SearchStrings(
	val title: String,
	val heading: String,
	val description: String,
	val idleStatus: String,
	val emptyQueryStatus: String,
	val noTypesStatus: String,
	val noServersStatus: String,
	val searchingStatus: String,
	val stoppedStatus: String,
	val noResultsStatus: String,
	val resultsStatus: String,
	val placeholder: String,
	val searchButton: String,
	val searchingButton: String,
	val stopButton: String,
	val noMatches: String,
	val resultCountLabel: String,
	val liveLabel: String,
	val movieLabel: String,
	val seriesLabel: String,
)

/** Texts of the search screen that differ for personal M3U sources. */
data class M3uSearchStrings(
	val title: String,
	val description: String,
	val idleStatus: String,
	val noSourcesStatus: String,
	val searchingStatus: String,
	val stoppedStatus: String,
	val noResultsStatus: String,
	val resultsStatus: String,
)

/**
 * statusText maps each of these statuses to one line of text.
 */
enum class SearchStatus { IDLE, EMPTY_QUERY, NO_TYPES, NO_SERVERS, SEARCHING, STOPPED, NO_RESULTS, RESULTS }

/** The last search of a mode (prefs vegeta_search_last_state_v1, keys prefixed with the mode name). */
data class SavedSearchState(
	val query: String,
	val includeLive: Boolean,
	val includeMovies: Boolean,
	val includeSeries: Boolean,
)

/** Null when no query was saved for the mode. */
fun loadSavedSearchState(context: Context, mode: SourceMode): SavedSearchState? {
	/**
	 * Uses the same preference file and keys that performSearch and SearchScreen write.
	 */
	val prefs = context.applicationContext.getSharedPreferences("vegeta_search_last_state_v1", Context.MODE_PRIVATE)
	val prefix = mode.name + "_"
	/**
	 * A missing or blank query returns null, so the default flags of true apply only when a query
	 * was saved.
	 */
	val query = prefs.getString(prefix + "query", null)?.takeIf { it.isNotBlank() } ?: return null
	return SavedSearchState(
		query,
		prefs.getBoolean(prefix + "live", true),
		prefs.getBoolean(prefix + "movies", true),
		prefs.getBoolean(prefix + "series", true),
	)
}

/** Puts [text] in the query and in the field, with the caret at its end (SearchComponents.setQueryText). */
fun setQueryText(query: MutableState<String>, field: MutableState<TextFieldValue>, text: String) {
	// The query is set first and then the field, with the caret after the last character.
	query.value = text
	field.value = TextFieldValue(text = text, selection = TextRange(text.length))
}

/** Trims the query and collapses runs of white space to one space. */
fun normalizeQuery(query: String): String = query.trim().replace(Regex("\\s+"), " ")

/** The hits of one source; skipped when the source has no local catalogue to search yet. */
data class SourceSearchResult(
	val server: CatalogSource,
	val items: List<CatalogItem>,
	val skipped: Boolean,
)

/** Searches each source's local catalogue; a source never synced is skipped and gets a sync queued. */
fun searchServers(
	sources: List<CatalogSource>,
	context: Context,
	query: String,
	filter: ModeFilter,
): List<SourceSearchResult> = sources.map { source ->
	if (!CatalogDatabase.hasLocalCatalog(context, source)) {
		// A source without a local catalogue has a sync scheduled and counts as skipped, with no
		// hits.
		LoaderLock.scheduleSync(context, source)
		SourceSearchResult(source, emptyList(), true)
	} else {
		// Hits of adult categories stay out while the parental lock is on.
		val items = runCatching {
			// The parental filter runs after the limit, so a source can yield fewer than the limit
			// even when more items match.
			CatalogDatabase.search(context, source, query, filter, SEARCH_LIMIT_PER_SOURCE).filter { ParentalControl.isAllowed(context, it.group) }
		}
		// An exception from the search or the filter gives an empty list marked as skipped.
		SourceSearchResult(source, items.getOrDefault(emptyList()), items.isFailure)
	}
}

/**
 * Passed as the limit to each per-source catalogue search.
 */
private const val SEARCH_LIMIT_PER_SOURCE = 60

/** A highlight ring drawn while the element has focus (D-pad navigation). */
fun Modifier.focusGlow(radius: Dp, width: Dp): Modifier = composed {
	// composed gives every element that uses this modifier its own focus state.
	var focused by remember { mutableStateOf(false) }
	// The ring is half the given width, for example 3.5 dp for focusGlow(13.dp, 7.dp), and 0 dp
	// while unfocused.
	this
		.onFocusChanged { focused = it.isFocused }
		.border(if (focused) width / 2 else 0.dp, if (focused) HighlightColor else Color.Transparent, RoundedCornerShape(radius))
}

/**
 * Turns sources on or off for the search; keys are CatalogSource.key. The picker is the first
 * commit's SearchFilterScreen.renderSourceList (its rows, chips and texts).
 */
@Composable
fun SourceSelectionDialog(
	isPersonalMode: Boolean,
	sources: List<CatalogSource>,
	disabledKeys: Set<String>,
	onToggle: (String) -> Unit,
	onEnableAll: () -> Unit,
	onDisableAll: () -> Unit,
	onDismiss: () -> Unit,
) {
	// Passes a fresh ArrayList copy of the sources together with the callbacks.
	SearchFilterScreen.renderSourceList(
		isPersonalMode, ArrayList(sources), disabledKeys, onToggle, onEnableAll, onDisableAll, onDismiss,
		currentComposer, 0,
	)
}

/**
 * The search tab as MainScreen shows it: [query] is an outside request (searched once, anew when
 * [scopeIndex] changes); a live hit plays, a film or series hit opens its details; [onSelectServer]
 * makes the hit's source current.
 */
@Composable
fun SearchScreen(
	servers: List<CatalogSource>,
	sourceMode: SourceMode,
	query: String,
	filter: SearchFilter,
	scopeIndex: Int,
	onSelectServer: (CatalogSource) -> Unit,
	modifier: Modifier = Modifier,
) {
	// Runs the block below during composition, before SearchContent reads the saved state.
	val context = LocalContext.current
	// The filter chosen outside becomes the saved type selection before the content reads it.
	remember(filter, query) {
		// A blank query or the ALL filter writes nothing, so the flags already saved for the mode
		// stay.
		if (query.isNotBlank() && filter != SearchFilter.ALL) {
			val modes = filter.toModeFilter()
			// Writes the same mode-prefixed keys that performSearch uses, so SearchContent loads
			// these flags as its saved state.
			context.applicationContext.getSharedPreferences("vegeta_search_last_state_v1", Context.MODE_PRIVATE).edit()
				.putString(sourceMode.name + "_query", normalizeQuery(query))
				.putBoolean(sourceMode.name + "_live", modes.live)
				.putBoolean(sourceMode.name + "_movies", modes.movies)
				.putBoolean(sourceMode.name + "_series", modes.series)
				.apply()
		}
		// The value is unused; remember serves only to run the write again when filter or query
		// changes.
		0
	}
	// The request number is scopeIndex plus the query's hash, so a change of either gives a new
	// number, which reloads the saved state and lets the request effect search again.
	SearchContent(
		servers,
		sourceMode,
		query,
		scopeIndex + query.hashCode(),
		{ hit ->
			onSelectServer(hit.server)
			// The hit's source is made current before the item is opened.
			openCatalogItem(context, hit.server, hit.item, null)
		},
		modifier,
	)
}

