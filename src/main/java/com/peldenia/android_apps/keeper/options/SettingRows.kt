package com.peldenia.android_apps.keeper.options

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.utilsui.theme.Theme

/**
 * The rows of the settings screen. A row whose setting is not visible draws nothing.
 */
@Composable
fun SettingHeader(title: String) {
    Text(
        title,
        style = MaterialTheme.typography.titleSmall,
        color = MaterialTheme.colorScheme.primary,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp)
    )
}

@Composable
private fun SettingText(setting: BaseSetting, modifier: Modifier = Modifier, onLearnMoreClick: () -> Unit = {}) {
    Column(modifier = modifier) {
        Text(setting.title, style = MaterialTheme.typography.bodyLarge)
        if (setting.description.isNotEmpty()) {
            Text(setting.description, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        if (setting.learnMore.isNotEmpty()) {
            Text(
                setting.learnMore,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.primary,
                modifier = Modifier.clickable(onClick = onLearnMoreClick)
            )
        }
    }
}

@Composable
fun SettingValueView(setting: BaseSetting, onClick: () -> Unit) {
    if (!setting.visible) return
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        SettingText(setting, Modifier.weight(1f))
        if (setting.value.isNotEmpty()) {
            Text(setting.value, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(start = 8.dp))
        }
    }
}

@Composable
fun SettingSwitchView(setting: SwitchSetting, onLearnMoreClick: () -> Unit = {}, onCheckedChange: (Boolean) -> Unit) {
    if (!setting.baseSetting.visible) return
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onCheckedChange(!setting.checked) }.padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        SettingText(setting.baseSetting, Modifier.weight(1f), onLearnMoreClick)
        Switch(checked = setting.checked, onCheckedChange = onCheckedChange, modifier = Modifier.padding(start = 8.dp))
    }
}

/**
 * Shows the selected value; a tap runs [onClick] and opens the list, and a choice reports its index.
 */
@Composable
fun SettingSpinnerView(setting: SelectSetting, onClick: () -> Unit = {}, onItemSelected: (Int) -> Unit) {
    if (!setting.baseSetting.visible) return
    var expanded by remember { mutableStateOf(false) }
    Box {
        Row(
            modifier = Modifier.fillMaxWidth().clickable { onClick(); expanded = true }.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            SettingText(setting.baseSetting, Modifier.weight(1f))
            setting.values.getOrNull(setting.selectedIndex)?.let {
                Text(it, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(start = 8.dp))
            }
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            setting.values.forEachIndexed { index, value ->
                DropdownMenuItem(text = { Text(value) }, onClick = {
                    expanded = false
                    onItemSelected(index)
                })
            }
        }
    }
}

@Composable
fun SettingTheme(currentTheme: Theme, onThemeSelected: (Theme) -> Unit) {
    LazyRow(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
        items(Theme.entries) { theme ->
            TextButton(onClick = { onThemeSelected(theme) }) {
                Text(theme.name, fontWeight = if (theme == currentTheme) FontWeight.Bold else FontWeight.Normal)
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SettingVersion(versionInfo: String, onLongClick: () -> Unit) {
    Text(
        versionInfo,
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        modifier = Modifier.fillMaxWidth().combinedClickable(onClick = {}, onLongClick = onLongClick).padding(16.dp)
    )
}
