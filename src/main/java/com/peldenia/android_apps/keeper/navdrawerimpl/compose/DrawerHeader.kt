/*
 * Renders the navigation drawer header as a tappable row with a 40 dp profile picture beside the
 * user's name and account. DrawerHeader reads all three values from a DrawerHeaderState and passes
 * the bitmap to ProfileImage. ProfileImage draws that bitmap clipped to a circle, or a tinted
 * account icon when it is null. The preview renders the header once for each state from
 * DrawerHeaderStateProvider, inside PreviewKeeperTheme.
 */
package com.peldenia.android_apps.keeper.navdrawerimpl.compose

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding.padding
import com.peldenia.android_apps.keeper.compose.util.PreviewKeeperTheme
import com.peldenia.android_apps.keeper.navdrawerimpl.R

@Composable
fun DrawerHeader(
    state: DrawerHeaderState,
    onHeaderClick: () -> Unit
) {
    // Modifiers apply in order, so the padding comes before clickable and the outer padding is not
    // part of the touch area. Swapping the two would make the padded margin respond to taps as
    // well.
    Row(
        modifier = Modifier
            .padding(
                horizontal = MaterialTheme.padding.standard,
                vertical = MaterialTheme.padding.small
            )
            .clickable(onClick = onHeaderClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ProfileImage(state.profileImage)
        Column(
            modifier = Modifier.padding(start = MaterialTheme.padding.standard),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A single line with an ellipsis stops long names, such as the second preview state,
            // from making the header taller.
            Text(
                text = state.name,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium
            )
            // The account uses the muted onSurfaceVariant color and a smaller style, so it reads
            // as secondary to the name.
            Text(
                text = state.account,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

@Composable
private fun ProfileImage(profileImage: Bitmap?) {
    // Both branches share this size, so the text column starts at the same offset whether or not a
    // bitmap exists.
    val sizeModifier = Modifier.size(40.dp)
    // Both the photo and the fallback icon use the same accessibility label.
    val contentDescription = stringResource(R.string.profile_image)

    if (profileImage != null) {
        // Only the photo branch clips to a circle; the icon branch is sized but not clipped.
        Image(
            bitmap = profileImage.asImageBitmap(),
            contentDescription = contentDescription,
            modifier = sizeModifier.clip(CircleShape)
        )
    } else {
        Icon(
            imageVector = Icons.Default.AccountCircle,
            contentDescription = contentDescription,
            modifier = sizeModifier,
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

@Preview
@Composable
private fun Preview(
    @PreviewParameter(DrawerHeaderStateProvider::class) state: DrawerHeaderState
) {
    PreviewKeeperTheme {
        DrawerHeader(state = state, onHeaderClick = {})
    }
}
