/*
 * Draws the football match widgets for the player screen. One is a clickable match button laid out
 * as home team, then a centre column with league and match state, then away team. Another is a
 * stat row that shows home and away values around a label, with a split bar under them. The button
 * gets its centre text from playerReportMatchStateText and its team badges from the private logo
 * composable. Every composable here takes a compact flag that shrinks sizes, padding and fonts
 * together.
 */
package com.velnonex.app

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import java.util.Locale
import unnamed.FootballMatchStatRow
import unnamed.AppLocale
import unnamed.FootballLeague
import unnamed.FootballLeagues
import unnamed.FootballMatch
import unnamed.focusGlow

@Composable
fun PlayerFootballReportMatchButton(
    report: FootballMatch,
    disabled: Boolean,
    shareLink: Boolean,
    compact: Boolean,
    sportLogos: List<FootballLeague>,
    focusRequester: FocusRequester?,
    onMatchClick: (FootballMatch, Boolean) -> Unit
) {
    // The league lookup is remembered and keyed on the match id, league, country and the logo
    // list, so it runs again only when one of these changes.
    val competitionLogo = remember(report.id, report.league, report.country, sportLogos) {
        FootballLeagues.find(report, sportLogos)
    }
    // Prefer the badge image, fall back to the plain logo.
    val competitionLogoUrl = competitionLogo?.let { logo -> logo.logo.ifBlank { logo.logoDark } } ?: ""
    val logoSize = if (compact) 44.dp else 54.dp
    val rowHeight = if (compact) 70.dp else 84.dp
    // The click hands back the match together with the shareLink flag unchanged, so the caller
    // decides what a share click means.
    Button(
        onClick = { onMatchClick(report, shareLink) },
        modifier = Modifier
            .fillMaxWidth()
            .then(if (focusRequester != null) Modifier.focusRequester(focusRequester) else Modifier)
            .focusGlow(15.dp, 5.dp),
        enabled = !disabled,
        shape = RoundedCornerShape(15.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color(0xFF11232C),
            contentColor = Color.White,
            disabledContainerColor = Color(0xFF0E171C),
            disabledContentColor = Color(0xFF6F7D84)
        ),
        contentPadding = PaddingValues(
            horizontal = if (compact) 10.dp else 14.dp,
            vertical = if (compact) 8.dp else 10.dp
        )
    ) {
        // heightIn sets a minimum height only, so two-line team names can make the row taller than
        // 70 or 84 dp.
        Row(
            Modifier
                .fillMaxWidth()
                .heightIn(min = rowHeight),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both team sides have weight 1 and the centre has 0.92 in compact mode or 1.05
            // otherwise. So the centre is a little narrower than each side in compact mode and a
            // little wider in normal mode.
            Row(
                Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                PlayerFootballReportTeamLogo(report.homeLogo, report.homeName, logoSize)
                Spacer(Modifier.width(if (compact) 8.dp else 11.dp))
                Text(
                    text = report.homeName,
                    modifier = Modifier.weight(1f),
                    color = Color(0xFFF4F8F9),
                    fontSize = if (compact) 11.sp else 13.sp,
                    lineHeight = if (compact) 13.sp else 16.sp,
                    fontWeight = FontWeight.ExtraBold,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
            }
            Spacer(Modifier.width(if (compact) 8.dp else 12.dp))
            Column(
                Modifier.weight(if (compact) 0.92f else 1.05f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The league line and the spacer under it appear only for a non-null, non-blank
                // league, so a match without one shows just the state text.
                if (!report.league.isNullOrBlank()) {
                    Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        if (competitionLogoUrl.isNotBlank()) {
                            AsyncImage(
                                model = competitionLogoUrl,
                                contentDescription = report.league,
                                modifier = Modifier.size(if (compact) 16.dp else 20.dp),
                                contentScale = ContentScale.Fit
                            )
                            Spacer(Modifier.width(6.dp))
                        }
                        Text(
                            text = report.league,
                            color = Color(0xFFAEBAC1),
                            fontSize = if (compact) 8.sp else 10.sp,
                            lineHeight = if (compact) 10.sp else 12.sp,
                            fontWeight = FontWeight.Medium,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                    Spacer(Modifier.height(if (compact) 3.dp else 5.dp))
                }
                // If the score and minute are missing, this falls back to a translated status
                // label.
                Text(
                    text = playerReportMatchStateText(report),
                    color = Color(0xFFF4F8F9),
                    fontSize = if (compact) 12.sp else 15.sp,
                    lineHeight = if (compact) 15.sp else 18.sp,
                    fontWeight = FontWeight.ExtraBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            Spacer(Modifier.width(if (compact) 8.dp else 12.dp))
            // The away side is built as a mirror of the home side: the name is right-aligned and
            // placed before its logo, so both badges sit at the outer edges.
            Row(
                Modifier.weight(1f),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = report.awayName,
                    modifier = Modifier.weight(1f),
                    color = Color(0xFFF4F8F9),
                    fontSize = if (compact) 11.sp else 13.sp,
                    lineHeight = if (compact) 13.sp else 16.sp,
                    fontWeight = FontWeight.ExtraBold,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.End
                )
                Spacer(Modifier.width(if (compact) 8.dp else 11.dp))
                PlayerFootballReportTeamLogo(report.awayLogo, report.awayName, logoSize)
            }
        }
    }
}

/**
 * The centre line of a report match button: score and minute joined by a bullet ("2 - 1  \u2022  67 min");
 * with neither, the status picks the label (half-time, extra time, penalties, else live).
 */
fun playerReportMatchStateText(report: FootballMatch): String {
    val parts = ArrayList<String>(2)
    // Both goal counts must be present for a score to appear. A match with only one known count
    // shows the minute or the status instead.
    if (report.homeGoals != null && report.awayGoals != null) parts.add("${report.homeGoals} - ${report.awayGoals}")
    // For example, goals 2 and 1 with elapsed 67 give both parts; with elapsed null the result is
    // just "2 - 1".
    report.elapsed?.let { parts.add("$it min") }
    if (parts.isNotEmpty()) return parts.joinToString("  \u2022  ")
    // A null status becomes an empty string and falls to the live label. Uppercasing with
    // Locale.ROOT lets "ht" match "HT" whatever the device locale is.
    return when ((report.statusShort ?: "").uppercase(Locale.ROOT)) {
        "HT" -> AppLocale.translate("football_report_half_time")
        "ET" -> AppLocale.translate("football_report_extra_time")
        "P" -> AppLocale.translate("football_report_penalties")
        else -> AppLocale.translate("football_report_live")
    }
}

@Composable
private fun PlayerFootballReportTeamLogo(logoUrl: String, teamName: String, size: Dp) {
    Box(Modifier.size(size), contentAlignment = Alignment.Center) {
        // A blank URL means no image request is made, and the initial placeholder is drawn
        // instead.
        if (logoUrl.isNotBlank()) {
            AsyncImage(
                model = logoUrl,
                contentDescription = teamName,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
        } else {
            // Without a logo, show the team's initial in a faint circle.
            Box(
                Modifier
                    .fillMaxSize()
                    .clip(CircleShape)
                    .background(Color.White.copy(alpha = 0.05f)),
                contentAlignment = Alignment.Center
            ) {
                // take(1) on an empty team name gives an empty string, so the circle is then drawn
                // without a letter.
                Text(
                    text = teamName.take(1).uppercase(Locale.getDefault()),
                    color = Color(0xFFD8E0E4),
                    fontSize = if (size <= 44.dp) 12.sp else 14.sp,
                    fontWeight = FontWeight.ExtraBold
                )
            }
        }
    }
}

@Composable
fun PlayerFootballStatRow(
    row: FootballMatchStatRow,
    compact: Boolean = false
) {
    // When either side yields null, total stays null and no bar is drawn; the raw text values are
    // still shown.
    val home = footballStatNumber(row.homeValue)
    val away = footballStatNumber(row.awayValue)
    val total = if (home != null && away != null) home + away else null
    // The non-null assertion holds because total is non-null only when both values are. For
    // example, values of 60 and 40 give a total of 100 and fractions of 0.6 and 0.4.
    val homeFraction = if (total != null && total > 0f) (home!! / total).coerceIn(0f, 1f) else 0f
    // Clamping keeps odd inputs in range: 5 and -2 give a total of 3, so the home fraction of 1.67
    // becomes 1 and the away fraction of -0.67 becomes 0.
    val awayFraction = if (total != null && total > 0f) (away!! / total).coerceIn(0f, 1f) else 0f

    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(if (compact) 11.dp else 14.dp))
            .background(Color(0x62101E24))
            .border(1.dp, Color(0x2921E6D6), RoundedCornerShape(if (compact) 11.dp else 14.dp))
            .padding(
                horizontal = if (compact) 8.dp else 12.dp,
                vertical = if (compact) 5.dp else 8.dp
            )
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The home and away columns show the original strings, not the parsed numbers, inside
            // fixed widths of 52 or 70 dp.
            Text(
                text = row.homeValue,
                modifier = Modifier.width(if (compact) 52.dp else 70.dp),
                color = Color(0xFFF5FBFC),
                fontSize = if (compact) 10.5.sp else 12.sp,
                fontWeight = FontWeight.ExtraBold
            )
            Text(
                text = footballStatLabel(row.label),
                modifier = Modifier.weight(1f),
                color = Color(0xFFA7B7BE),
                fontSize = if (compact) 9.sp else 10.5.sp,
                lineHeight = if (compact) 11.sp else 13.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Text(
                text = row.awayValue,
                modifier = Modifier.width(if (compact) 52.dp else 70.dp),
                color = Color(0xFFF5FBFC),
                fontSize = if (compact) 10.5.sp else 12.sp,
                fontWeight = FontWeight.ExtraBold,
                textAlign = TextAlign.End
            )
        }
        // The bar appears only for a positive total, so 0 against 0 shows the numbers with no bar
        // under them.
        if (total != null && total > 0f) {
            Spacer(Modifier.height(if (compact) 4.dp else 6.dp))
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(if (compact) 3.dp else 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The home half is end-aligned, so its fill grows from the centre gap toward the
                // left.
                Box(
                    Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    Box(
                        Modifier
                            .fillMaxWidth(homeFraction)
                            .fillMaxHeight()
                            .clip(RoundedCornerShape(50.dp))
                            .background(Color(0xFF21E6D6))
                    )
                }
                Spacer(Modifier.width(4.dp))
                // The away half is start-aligned, so its fill grows from the centre gap toward the
                // right. The two halves mirror each other around the 4 dp spacer.
                Box(
                    Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    contentAlignment = Alignment.CenterStart
                ) {
                    Box(
                        Modifier
                            .fillMaxWidth(awayFraction)
                            .fillMaxHeight()
                            .clip(RoundedCornerShape(50.dp))
                            .background(Color(0xFF65C7D4))
                    )
                }
            }
        }
    }
}
