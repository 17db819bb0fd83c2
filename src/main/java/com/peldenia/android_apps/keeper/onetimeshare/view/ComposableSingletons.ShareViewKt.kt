/*
 * Defines the composable lambdas for the share view: an icon with a fixed tint, SHARE and COPY
 * labels, an empty block, a ShareView sample with no-op callbacks, and a column that compares
 * three stylings of one QR code. Each lambda is a val on one object, so it is built once when the
 * object initializes and every read returns that same instance. The lambdas share no state and
 * need no call order.
 */
package com.peldenia.android_apps.keeper.onetimeshare.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.peldenia.android_apps.keeper.compose.theme.KeeperPadding
import com.peldenia.android_apps.keeper.onetimeshare.R
import com.peldenia.android_apps.keeper.onetimeshare.util.fullDateString
import com.peldenia.android_apps.keeper.onetimeshare.util.ninetyDays
import com.lightspark.composeqr.DotShape
import com.lightspark.composeqr.QrCodeColors
import com.lightspark.composeqr.QrCodeView

internal object `ComposableSingletons$ShareViewKt` {
    /**
     * The empty content description gives this icon no text for accessibility services.
     */
    val lambda_1: @Composable
    () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_sharing_icon),
            contentDescription = "",
            tint = Color(0xFFFFC807)
        )
    }

    /**
     * The RowScope receiver means this block runs inside a row, so it fits any slot that asks for
     * row-scoped content.
     */
    val lambda_2: @Composable RowScope.() -> Unit = {
        Text(text = "SHARE")
    }

    val lambda_3: @Composable RowScope.() -> Unit = {
        Text(text = "COPY")
    }

    /**
     * Renders nothing, for places that need a composable but show no content.
     */
    val lambda_4: @Composable
    () -> Unit = {
    }

    /**
     * Every callback is a no-op, so the view can render without any real date, share or copy
     * handling.
     */
    val lambda_5: @Composable
    () -> Unit = {
        ShareView(
            encodedShareLink = encodeLink("https://tinyurl.com/4r6n2247"),
            selectedExpirationTitle = fullDateString(ninetyDays()),
            showDatePicker = {},
            showShareSheet = {},
            copyLink = {}
        )
    }

    /**
     * Stacks three QR views of the same link, 16dp apart and centered, so default and styled
     * output can be compared side by side.
     */
    val lambda_6: @Composable
    () -> Unit = {
        Column(
            modifier = Modifier.padding(with(KeeperPadding) { MaterialTheme.padding.standard }),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Uses the library's defaults for colors, dot shape and encoder, sized to 200dp.
            QrCodeView(
                "https://tinyurl.com/4r6n2247",
                Modifier.size(200.dp)
            )
            // Because padding comes before size in the chain, the code keeps the resource size and
            // the padding adds to the outer bounds. For example, 8dp padding around a 200dp size
            // gives 216dp.
            QrCodeView(
                "https://tinyurl.com/4r6n2247",
                Modifier
                    .shadow(4.dp, shape = MaterialTheme.shapes.small)
                    .padding(with(KeeperPadding) { MaterialTheme.padding.standard })
                    .size(dimensionResource(R.dimen.qr_code_size)),
                encoder = LowErrorLevelQrEncoder()
            )
            // Read once so the background, the code colors and the icon box all use the same
            // value.
            val yellow = colorResource(R.color.keeper_yellow)
            // Draws the code in circle dots with colors built from the yellow and black resources,
            // and uses LowErrorLevelQrEncoder as the encoder.
            QrCodeView(
                "https://tinyurl.com/4r6n2247",
                Modifier
                    .background(yellow)
                    .shadow(4.dp, shape = MaterialTheme.shapes.small)
                    .padding(with(KeeperPadding) { MaterialTheme.padding.standard })
                    .size(dimensionResource(R.dimen.qr_code_size)),
                QrCodeColors(
                    yellow,
                    colorResource(R.color.keeper_black)
                ),
                DotShape.Circle,
                encoder = LowErrorLevelQrEncoder()
            ) {
                // Two rounded clips with 2dp padding between them, both filled yellow, give the
                // icon a yellow backing inside the area QrCodeView gives its trailing content.
                Box(
                    modifier = Modifier.fillMaxSize()
                        .clip(RoundedCornerShape(218.dp))
                        .background(yellow)
                        .padding(2.dp)
                        .clip(RoundedCornerShape(18.dp))
                        .background(yellow),
                    contentAlignment = Alignment.Center
                ) {
                    // The image is 218dp, and fillMaxSize on the Box sets how much of it can be
                    // seen.
                    val painter = painterResource(R.drawable.app_icon_small)
                    val layoutModifier = Modifier.size(218.dp)
                    Image(painter, "", layoutModifier)
                }
            }
        }
    }
}
