package com.peldenia.android_apps.keeper.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * How far an outlined text field's border sits below its top: a label floats on the border, so
 * half its line height; without a label, nothing. Fields beside one line up with its border.
 */
@Composable
fun outlinedTextFieldOffsetTop(label: String?): Dp =
    if (label.isNullOrEmpty()) 0.dp else floatingLabelOffset()

@Composable
private fun floatingLabelOffset(): Dp =
    with(LocalDensity.current) { MaterialTheme.typography.bodySmall.lineHeight.toDp() / 2 }

/** Moves content down by the offset of a labelled outlined text field, to line up with it. */
@Composable
fun Modifier.outlinedTextFieldOffsetTop(): Modifier =
    padding(top = floatingLabelOffset())
