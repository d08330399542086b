package com.velnonex.app

import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import java.util.Locale
import unnamed.AppStrings
import unnamed.CanvasPaths
import unnamed.CanvasTransform
import unnamed.ColorStop
import unnamed.ColorValue
import unnamed.ColorValues
import unnamed.ContentDrawing
import unnamed.ContentDrawingImpl
import unnamed.DrawModifiers
import unnamed.DrawingScope
import unnamed.Gradients
import unnamed.LayerModifiers
import unnamed.LayerScope
import unnamed.LayerScopeImpl
import unnamed.PlaybackPlayer
import unnamed.PlaybackPlayerImpl
import unnamed.PlayerTrackOption
import unnamed.StrokeStyle
import unnamed.UiModifier

private fun appLocale(): Locale {
    // Any ordinal outside 2 to 7 falls back to English.
    return when (AppStrings.language().ordinal) {
        2 -> Locale.FRENCH
        3 -> Locale("es")
        4 -> Locale.ITALIAN
        5 -> Locale("pt")
        6 -> Locale.GERMAN
        7 -> Locale.forLanguageTag("tr")
        else -> Locale.ENGLISH
    }
}

private fun availablePlayerTracks(player: PlaybackPlayer, trackType: Int): List<PlayerTrackOption> {
    val tracks = ArrayList<PlayerTrackOption>()
    // The cast throws if the player is not a PlaybackPlayerImpl.
    val groups = (player as PlaybackPlayerImpl).currentTracks().groups
    // Every matching group counts, so tracks from several groups end up in one list.
    val matchingGroups = groups.filter { it.mediaGroup.type == trackType }
    for (group in matchingGroups) {
        for (index in 0 until group.length) {
            if (group.isSupported(index)) {
                // The index addresses the group's formats and selected arrays in parallel. The !!
                // throws if a supported index has no format.
                tracks.add(PlayerTrackOption(group, index, group.mediaGroup.formats[index]!!, group.selected[index]))
            }
        }
    }
    return tracks
}

private fun drawPlayerMobileZoomHintHand(scope: DrawingScope) {
    val hand = CanvasPaths.create()
    hand.moveTo(52.0f, 67.0f)
    hand.lineTo(34.0f, 44.0f)
    hand.cubicTo(29.0f, 38.0f, 35.0f, 33.0f, 40.0f, 39.0f)
    hand.lineTo(53.0f, 55.0f)
    hand.lineTo(50.0f, 51.0f)
    hand.cubicTo(47.0f, 45.0f, 54.0f, 41.0f, 59.0f, 47.0f)
    hand.lineTo(63.0f, 52.0f)
    hand.lineTo(59.0f, 46.0f)
    hand.cubicTo(56.0f, 40.0f, 63.0f, 36.0f, 68.0f, 42.0f)
    hand.lineTo(72.0f, 48.0f)
    hand.lineTo(69.0f, 43.0f)
    hand.cubicTo(66.0f, 37.0f, 73.0f, 33.0f, 78.0f, 40.0f)
    hand.lineTo(85.0f, 51.0f)
    hand.cubicTo(96.0f, 67.0f, 89.0f, 81.0f, 78.0f, 87.0f)
    hand.cubicTo(72.0f, 90.0f, 65.0f, 90.0f, 59.0f, 87.0f)
    hand.lineTo(43.0f, 80.0f)
    hand.cubicTo(36.0f, 77.0f, 39.0f, 70.0f, 44.0f, 69.0f)
    hand.lineTo(54.0f, 70.0f)
    hand.close()
    // Shadow pass, drawn slightly offset.
    (scope.drawContext().transform as CanvasTransform).translate(1.0f, 3.0f)
    try {
        DrawingScope.drawPath(scope, hand, ColorValues.ofInt(1342177280), null, 60)
    } finally {
        (scope.drawContext().transform as CanvasTransform).translate(-1.0f, -3.0f)
    }
    // Fill, then outline.
    DrawingScope.drawPath(scope, hand, ColorValues.ofLong(4294507773L), null, 60)
    DrawingScope.drawPath(scope, hand, ColorValues.ofLong(4278654235L), StrokeStyle(3.8f, 0.0f, 1, 1, 18), 52)
}

private fun fadeBottomEdge(modifier: UiModifier): UiModifier {
    return DrawModifiers.drawWithContent(
        LayerModifiers.layer(modifier) { scope: LayerScope ->
            // Switch the layer to compositing strategy 1 and mark that property as changed.
            val layer = scope as LayerScopeImpl
            // The changed flag is set only on a real change, so an unchanged layer is not marked
            // dirty.
            if (layer.compositingStrategy != 1) {
                layer.changedFlags = layer.changedFlags or 0x8000
                layer.compositingStrategy = 1
            }
        }
    ) { scope: ContentDrawing ->
        (scope as ContentDrawingImpl).drawContent()
        // Content stays fully solid up to 78% of the gradient and fades to clear over the last
        // 22%.
        val stops = arrayOf(
            ColorStop(0.0f, ColorValue(ColorValue.SOLID)),
            ColorStop(0.78f, ColorValue(ColorValue.SOLID)),
            ColorStop(1.0f, ColorValue(ColorValue.CLEAR))
        )
        DrawingScope.fillBrush(scope, Gradients.linear(stops), 0L, 0L, 0.0f, null, 62)
    }
}

private fun findFirstTextureView(view: View): TextureView? {
    // This is a depth-first search in child order. It returns the first TextureView found, or null
    // if the tree has none.
    if (view is TextureView) {
        return view
    }
    if (view !is ViewGroup) {
        return null
    }
    for (i in 0 until view.childCount) {
        val found = findFirstTextureView(view.getChildAt(i))
        if (found != null) {
            return found
        }
    }
    return null
}

private fun footballEmptyText(hasMatches: Boolean): String {
    // True here means matches exist but their scores are missing.
    if (hasMatches) {
        return when (AppStrings.language().ordinal) {
            2 -> "Scores indisponibles."
            3 -> "Marcadores no disponibles."
            4 -> "Risultati non disponibili."
            5 -> "Resultados indispon\u00edveis."
            6 -> "Ergebnisse nicht verf\u00fcgbar."
            7 -> "Skorlar mevcut de\u011fil."
            else -> "Scores unavailable."
        }
    }
    return when (AppStrings.language().ordinal) {
        2 -> "Aucun match disponible."
        3 -> "No hay partidos disponibles."
        4 -> "Nessuna partita disponibile."
        5 -> "Nenhum jogo dispon\u00edvel."
        6 -> "Keine Spiele verf\u00fcgbar."
        7 -> "Mevcut ma\u00e7 yok."
        else -> "No matches available."
    }
}

private fun footballLiveText(): String {
    // Ordinals 4 and 6 fall through to "LIVE", like any other unlisted ordinal.
    return when (AppStrings.language().ordinal) {
        2 -> "DIRECT"
        3 -> "EN VIVO"
        5 -> "AO VIVO"
        7 -> "CANLI"
        else -> "LIVE"
    }
}

private fun footballStatLabel(name: String): String {
    // Trimming, lowercasing and collapsing whitespace runs let "Ball  Possession " match "ball
    // possession".
    val normalized = Regex("\\s+").replace(name.trim().lowercase(Locale.ROOT), " ")
    val key = when (normalized) {
        "expected goals" -> "football_stat_expected_goals"
        "accurate passes", "passes accurate" -> "football_stat_accurate_passes"
        "goal assists", "assists" -> "football_stat_assists"
        "dangerous attacks" -> "football_stat_dangerous_attacks"
        "shots off target", "off target shots" -> "football_stat_shots_off_target"
        "shots outside box" -> "football_stat_shots_outside_box"
        "ball possession", "possession" -> "football_stat_possession"
        "passes" -> "football_stat_passes"
        "shots on target", "shots on goal" -> "football_stat_shots_on_target"
        "corner kicks", "corners" -> "football_stat_corners"
        "offsides" -> "football_stat_offsides"
        "attacks" -> "football_stat_attacks"
        "yellow cards" -> "football_stat_yellow_cards"
        "shots inside box" -> "football_stat_shots_inside_box"
        "red cards" -> "football_stat_red_cards"
        "fouls" -> "football_stat_fouls"
        "saves" -> "football_stat_saves"
        "shots", "total shots" -> "football_stat_shots"
        "total passes" -> "football_stat_total_passes"
        "blocked shots" -> "football_stat_blocked_shots"
        else -> null
    }
    if (key != null) {
        return AppStrings.text(key)
    }
    // Unknown names fall back to the raw input uppercased, not to the normalized form.
    return name.uppercase(Locale.ROOT)
}

private fun footballStatNumber(value: String): Float? {
    // Takes only the first number in the text and turns a comma decimal into a dot. "45%" gives
    // 45.0, "1,5" gives 1.5, and text with no digits gives null.
    return Regex("-?\\d+(?:[.,]\\d+)?").find(value)?.value?.replace(',', '.')?.toFloatOrNull()
}

private fun formatTime(millis: Long): String {
    // Negative input is clamped to zero. For example, 3725000 ms is 3725 s, which gives "1:02:05";
    // 125000 ms gives "02:05" with no hour field.
    val totalSeconds = millis.coerceAtLeast(0L) / 1000L
    val hours = totalSeconds / 3600L
    val minutes = totalSeconds % 3600L / 60L
    val seconds = totalSeconds % 60L
    if (hours > 0L) {
        return String.format("%d:%02d:%02d", hours, minutes, seconds)
    }
    return String.format("%02d:%02d", minutes, seconds)
}
