/*
 * Shows a full-screen Compose page telling the user that sideloaded installs are unsupported, with
 * an Install button that opens the app's Play Store listing. onCreate sets the content once, and
 * Content lays out a centered white column holding a title, an explanation and the button. No
 * state is kept between compositions; the only action is the button firing a view intent.
 */
package com.peldenia.android_apps.keeper.bundlesideloading.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

class BundleSideLoadingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is built with its default empty modifier, so the column alone fills the screen.
        setContent {
            Content()
        }
    }

    /**
     * Content is a member of the activity, so the button's click handler can call this activity's
     * startActivity directly without a separate context.
     */
    @Composable
    fun Content(modifier: Modifier = Modifier) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(Color.White),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // accentColor is used only for the Install label, not the button background.
            val accentColor = Color(0xFFFFC700)
            Text(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                text = "Sideloading Not Supported",
                color = Color.Black,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleLarge
            )
            Text(
                text = "Keeper does not support sideloading. Please install via the Google Play Store.",
                modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                color = Color.Black,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )

            // ACTION_VIEW with a Play Store https address lets the system choose a handler, either
            // the store app or a browser.
            Button(
                onClick = {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.peldenia.android_apps.keeper")
                        )
                    )
                }) {
                // Only the label text is tinted with accentColor; the button's container keeps the
                // Material3 default colors.
                Text(
                    modifier = modifier.padding(16.dp),
                    text = "Install",
                    textAlign = TextAlign.Center,
                    color = accentColor,
                    style = MaterialTheme.typography.labelLarge
                )
            }
        }
    }
}
