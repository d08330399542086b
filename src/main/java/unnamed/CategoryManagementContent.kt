package unnamed

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Builds the category management layout: a header with a back button, three type tabs, select and
 * deselect actions, the list area and a hint row. When inventory is true, paddings and text sizes
 * use the smaller values.
 *
 * [hiddenByType] holds the hidden (disabled) category ids of each type; a change is saved at once
 * (prefs vegeta_category_visibility) and reported through [onVisibilityChanged].
 */
@Composable
fun CategoryManagementContent(
    inventory: Boolean,
    categoriesByType: SnapshotStateMap<CacheStore, List<Category2>>,
    hiddenByType: SnapshotStateMap<CacheStore, Set<String>>,
    messagesByType: SnapshotStateMap<CacheStore, String?>,
    onBackClick: () -> Unit,
    selectedTypeState: MutableState<CacheStore>,
    loadingTypeState: MutableState<CacheStore>,
    context: Context,
    source: CatalogSource,
    onVisibilityChanged: (CacheStore) -> Unit,
) {
    // Inventory mode pads by 14, otherwise by 22.
    Column(Modifier.fillMaxSize().padding(if (inventory) 14.dp else 22.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                // Title size is 21 in inventory mode and 27 otherwise.
                Text(
                    AppLocale.translate("manage_categories_title"),
                    color = CategoryManagerScreen.titleTextColor,
                    fontSize = if (inventory) 21.sp else 27.sp,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(Modifier.height(3.dp))
                Text(
                    AppLocale.translate("manage_categories_subtitle"),
                    color = CategoryManagerScreen.secondaryTextColor,
                    fontSize = if (inventory) 10.sp else 12.sp,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            IconButton(onClick = onBackClick, modifier = Modifier.size(50.dp)) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = AppLocale.translate("back"), tint = CategoryManagerScreen.titleTextColor)
            }
        }
        // The gap above the tabs is 10 in inventory mode and 16 otherwise.
        Row(
            Modifier.padding(top = if (inventory) 10.dp else 16.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            val selectedType = selectedTypeState.value
            CategoryManagerScreen.typeTab(AppLocale.translate("live_tv"), selectedType == CacheStore.LIVE, Modifier.weight(1f)) {
                selectedTypeState.value = CacheStore.LIVE
            }
            CategoryManagerScreen.typeTab(AppLocale.translate("movies"), selectedType == CacheStore.MOVIES, Modifier.weight(1f)) {
                selectedTypeState.value = CacheStore.MOVIES
            }
            CategoryManagerScreen.typeTab(AppLocale.translate("series"), selectedType == CacheStore.SERIES, Modifier.weight(1f)) {
                selectedTypeState.value = CacheStore.SERIES
            }
        }
        Spacer(Modifier.height(if (inventory) 9.dp else 13.dp))
        val type = selectedTypeState.value
        // A type with no entry falls back to an empty list, so categories is never null.
        val categories = categoriesByType[type] ?: emptyList()
        val hidden = hiddenByType[type] ?: emptySet()
        // Still loading while the requested type matches the selection and has no categories yet.
        val loading = loadingTypeState.value == type && !categoriesByType.containsKey(type)
        // When non-null and not loading, this text is shown in place of the list.
        val message = messagesByType[type]
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Both action buttons are disabled while loading or when the type has no categories.
            val enabled = !loading && categories.isNotEmpty()
            CategoryManagerScreen.actionButton(AppLocale.translate("select_all"), enabled, Modifier.weight(1f)) {
                saveHiddenCategories(context, source, type, emptySet())
                hiddenByType[type] = emptySet()
                onVisibilityChanged(type)
            }
            CategoryManagerScreen.actionButton(AppLocale.translate("deselect_all"), enabled, Modifier.weight(1f)) {
                val all = categories.map { it.id }.toSet()
                saveHiddenCategories(context, source, type, all)
                hiddenByType[type] = all
                onVisibilityChanged(type)
            }
        }
        Spacer(Modifier.height(if (inventory) 9.dp else 13.dp))
        Box(
            Modifier.weight(1f).fillMaxWidth().clip(RoundedCornerShape(17.dp)).background(CategoryManagerScreen.listBackgroundColor),
            contentAlignment = Alignment.TopStart,
        ) {
            // Branch order decides what shows. Loading wins over message, message over the list,
            // and the no-category text appears only when none of those apply.
            if (loading) {
                Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                    CircularProgressIndicator(Modifier.size(28.dp), color = CategoryManagerScreen.accentColor, strokeWidth = 2.dp)
                    Spacer(Modifier.height(10.dp))
                    Text(AppLocale.translate("loading_catalog"), color = CategoryManagerScreen.secondaryTextColor, fontSize = 12.sp)
                }
            } else if (message != null) {
                Text(message, Modifier.align(Alignment.Center).padding(20.dp), color = CategoryManagerScreen.secondaryTextColor)
            } else if (categories.isNotEmpty()) {
                Column(
                    Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(8.dp),
                    verticalArrangement = Arrangement.spacedBy(5.dp),
                ) {
                    for (category in categories) {
                        val visible = category.id !in hidden
                        CategoryManagerScreen.categoryRow(category.title, visible) {
                            val now = hiddenByType[type] ?: emptySet()
                            val next = if (category.id in now) now - category.id else now + category.id
                            saveHiddenCategories(context, source, type, next)
                            hiddenByType[type] = next
                            onVisibilityChanged(type)
                        }
                    }
                }
            } else {
                Text(AppLocale.translate("no_category_found"), Modifier.align(Alignment.Center).padding(20.dp), color = CategoryManagerScreen.secondaryTextColor)
            }
        }
        // The gap above the hint is 12 outside inventory mode and 8 inside it.
        Row(
            Modifier.padding(top = if (inventory) 8.dp else 12.dp).fillMaxWidth().clip(RoundedCornerShape(14.dp))
                .background(CategoryManagerScreen.hintBackgroundColor).padding(horizontal = 12.dp, vertical = 9.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                Modifier.size(20.dp).clip(CircleShape).background(CategoryManagerScreen.accentColor.copy(alpha = 0.14f)),
                contentAlignment = Alignment.Center,
            ) {
                // The glyph uses the same accent colour as its circle background.
                Text("i", color = CategoryManagerScreen.accentColor, fontSize = 12.sp, fontWeight = FontWeight.Bold)
            }
            Spacer(Modifier.width(9.dp))
            Text(
                AppLocale.translate("category_visibility_hint"),
                color = CategoryManagerScreen.secondaryTextColor,
                fontSize = if (inventory) 9.5.sp else 11.sp,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Saves the hidden category ids of a source and type ("hidden:<source key>:<mode>"); an empty set
 * removes the entry.
 */
fun saveHiddenCategories(context: Context, source: CatalogSource, mode: CacheStore, hidden: Set<String>) {
    val key = "hidden:" + CatalogDatabase.sourceKey(source) + ":" + mode.name
    val editor = context.applicationContext.getSharedPreferences("vegeta_category_visibility", Context.MODE_PRIVATE).edit()
    if (hidden.isEmpty()) editor.remove(key) else editor.putStringSet(key, HashSet(hidden))
    editor.apply()
}

/** The pieces of the category management page: type tabs, action buttons, category rows and colours. */
object CategoryManagerScreen {
    val titleTextColor = Color(0xFFECEFF4)
    val secondaryTextColor = Color(0xFF9AA3B2)
    val listBackgroundColor = Color(0xFF1B1F2A)
    val hintBackgroundColor = Color(0xFF161B26)
    val accentColor = Color(0xFF4F8CFF)

    @Composable
    fun typeTab(text: String, selected: Boolean, modifier: Modifier, onClick: () -> Unit) {
        Box(
            modifier.clip(RoundedCornerShape(12.dp))
                .background(if (selected) accentColor else listBackgroundColor)
                .clickable(onClick = onClick)
                .padding(vertical = 10.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(text, color = if (selected) Color.White else secondaryTextColor, fontWeight = if (selected) FontWeight.Bold else null, maxLines = 1)
        }
    }

    @Composable
    fun actionButton(text: String, enabled: Boolean, modifier: Modifier, onClick: () -> Unit) {
        Box(
            modifier.clip(RoundedCornerShape(12.dp))
                .background(listBackgroundColor)
                .clickable(enabled = enabled, onClick = onClick)
                .padding(vertical = 9.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(text, color = if (enabled) titleTextColor else secondaryTextColor.copy(alpha = 0.5f), fontSize = 13.sp, maxLines = 1)
        }
    }

    @Composable
    fun categoryRow(title: String, visible: Boolean, onToggle: () -> Unit) {
        Row(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).clickable(onClick = onToggle).padding(horizontal = 8.dp, vertical = 2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(
                checked = visible,
                onCheckedChange = { onToggle() },
                colors = CheckboxDefaults.colors(checkedColor = accentColor),
            )
            Text(title, color = if (visible) titleTextColor else secondaryTextColor, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}
