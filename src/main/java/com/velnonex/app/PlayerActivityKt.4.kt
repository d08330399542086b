package com.velnonex.app

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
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
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import java.util.Locale

@Composable
private fun LiveChannelDrawer(
    title: String,
    list: List<ShareSubject>,
    selectedChannelKey: String,
    loading: Boolean,
    error: Boolean,
    focusRequester: FocusRequester,
    listState: LazyListState,
    onClose: () -> Unit,
    onSelect: () -> Unit,
    onItemSelected: (ShareSubject) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .onPreviewKeyEvent { event ->
                // Any key keeps the drawer active; Back closes it.
                onSelect()
                // Only the Back KeyDown is consumed; its KeyUp and all other keys return false and
                // carry on to the focused child.
                if (event.type == KeyEventType.KeyDown && event.key == Key.Back) {
                    onClose()
                    true
                } else {
                    false
                }
            }
            .background(PlayerDrawerBackground, RoundedCornerShape(18.dp))
            .padding(start = 10.dp, top = 10.dp, end = 4.dp, bottom = 8.dp)
    ) {
        // Focusable header; gaining focus counts as drawer activity.
        Column(
            modifier = Modifier.fillMaxWidth()
                .focusRequester(focusRequester)
                .onFocusChanged { state ->
                    if (state.isFocused) {
                        // The focus requester targets this header, not a row, so requesting focus
                        // lands on the header and counts as activity.
                        onSelect()
                    }
                }
                .focusable(),
        ) {
            Text(
                text = AppLocale.translate("player_channels"),
                color = Color(0xFF21E6D6),
                fontSize = 9.sp,
                fontWeight = FontWeight.Bold,
            )

            Spacer(modifier = Modifier.height(2.dp))

            Text(
                text = if (title.isBlank()) AppLocale.translate("live_tv").uppercase(Locale.forLanguageTag(AppLocale.current().language)) else title,
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

        Spacer(modifier = Modifier.height(12.dp))

        // weight(1f) gives the content area all height left under the header, so the centred
        // messages and the list fill the drawer.
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
            // Order sets precedence: loading hides an error, an error hides an empty list, and the
            // list shows only when all three are false.
            when {
                loading -> {
                    Column(
                        modifier = Modifier.align(Alignment.Center),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(26.dp),
                            color = Color(0xFF21E6D6),
                            strokeWidth = 2.dp,
                        )
                        Spacer(modifier = Modifier.height(10.dp))
                        Text(
                            text = AppLocale.translate("player_channels_loading"),
                            color = Color(0xFF9FB0BA),
                            fontSize = 10.sp,
                        )
                    }
                }
                error -> {
                    Text(
                        text = AppLocale.translate("player_channels_error"),
                        color = Color(0xFFFF708D),
                        fontSize = 10.sp,
                        modifier = Modifier.align(Alignment.Center),
                    )
                }
                list.isEmpty() -> {
                    Text(
                        text = AppLocale.translate("player_channels_empty"),
                        color = Color(0xFF9FB0BA),
                        fontSize = 10.sp,
                        modifier = Modifier.align(Alignment.Center),
                    )
                }
                else -> {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize().fadeBottomEdge(),
                        state = listState,
                        contentPadding = PaddingValues(bottom = 64.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // Keys combine id and sourceId, so the same id from two sources still gets
                        // distinct LazyColumn keys; duplicate keys would make LazyColumn throw.
                        items(list, key = { channel -> "${channel.id}|${channel.sourceId}" }) { channel ->
                            LiveChannelDrawerRow(
                                item = channel,
                                selected = channel.id == selectedChannelKey,
                                onFocus = onSelect,
                                onClick = { onItemSelected(channel) },
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun LiveChannelDrawerRow(
    item: ShareSubject,
    selected: Boolean,
    onFocus: () -> Unit,
    onClick: () -> Unit,
) {
    // Keyed on id and sourceId so a recycled row slot showing another channel starts unfocused.
    var focused by remember(item.id, item.sourceId) { mutableStateOf(false) }

    // Focus outranks selection, so a selected row that has focus shows the focused gradient.
    val brush = when {
        focused -> Brush.horizontalGradient(
            listOf(Color(0xE01A2A31), Color(0xB614242B), Color(0x64101B20), Color(0x2410191E))
        )
        selected -> Brush.horizontalGradient(
            listOf(Color(0xD20D3031), Color(0xA312292B), Color(0x59101E22), Color(0x2010191E))
        )
        else -> Brush.horizontalGradient(
            listOf(Color(0xC9141F25), Color(0x94121C22), Color(0x5210191E), Color(0x1C10191E))
        )
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .focusGlow(14.dp, 6.dp, null)
            .clip(RoundedCornerShape(14.dp))
            .background(brush)
            .onFocusChanged { state ->
                focused = state.isFocused
                // onFocus fires only on gaining focus, not on losing it.
                if (state.isFocused) {
                    onFocus()
                }
            }
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 9.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Channel logo over a "TV" placeholder.
        Box(
            modifier = Modifier.size(42.dp)
                .clip(RoundedCornerShape(9.dp))
                .background(Color(0x66152127), RectangleShape),
            contentAlignment = Alignment.Center,
        ) {
            // The placeholder is drawn first and the logo on top, so "TV" stays visible while the
            // logo loads, if it fails, or through transparent areas.
            Text(text = "TV", color = Color(0x667E919C), fontSize = 9.sp, fontWeight = FontWeight.Bold)
            if (item.logoUrl.isNotBlank()) {
                AsyncImage(
                    model = item.logoUrl,
                    contentDescription = item.name,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
            }
        }

        Spacer(modifier = Modifier.width(10.dp))

        Text(
            text = item.name,
            modifier = Modifier.weight(1f),
            color = Color.White,
            fontSize = 11.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )

        // The dot and bold name together mark the selected channel even while another row has
        // focus.
        if (selected) {
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = "\u25cf", color = Color(0xFF21E6D6), fontSize = 10.sp)
        }
    }
}

@Composable
private fun LoadingSpinner() {
    Box(
        modifier = Modifier.size(66.dp).background(Color(0xCC101A1F), CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(42.dp),
            color = Color(0xFF21E6D6),
            strokeWidth = 4.dp,
        )
    }
}
