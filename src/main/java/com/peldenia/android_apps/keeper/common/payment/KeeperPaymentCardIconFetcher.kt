/*
 * Supplies Coil with payment card brand icons. The factory builds one fetcher per
 * PaymentCardIconFetcherData request. The fetcher classifies the card number with CardValidator
 * and loads the matching drawable from the application. The keyer uses that same classification as
 * the memory cache key, so all numbers of one recognised type share one cached icon. A blank
 * number, a type with no icon or a drawable that cannot be loaded each end the fetch with
 * IllegalStateException.
 */
package com.peldenia.android_apps.keeper.common.payment

import android.annotation.SuppressLint
import android.app.Application
import coil.ImageLoader
import coil.decode.DataSource
import coil.fetch.DrawableResult
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.key.Keyer
import coil.request.Options

class KeeperPaymentCardIconFetcher(
    private val application: Application,
    private val cardValidator: CardValidator,
    private val data: PaymentCardIconFetcherData,
) : coil.fetch.Fetcher {

    @SuppressLint("UseCompatLoadingForDrawables")
    override suspend fun fetch(): FetchResult {
        if (data.cardNumber.isBlank()) {
            throw IllegalStateException("No card number")
        }

        val type = CardValidator.validate(data.cardNumber)
        // A resource id of -1 is taken to mean the card type has no icon.
        val iconResId =
            cardValidator.getDrawableResIdForCardType(type).takeIf { it != -1 }
                ?: throw IllegalStateException("No card icon")
        val drawable =
            application.getDrawable(iconResId)
                ?: throw IllegalStateException("Couldn't get card icon for $type")

        return DrawableResult(
            drawable = drawable,
            isSampled = false,
            dataSource = DataSource.DISK,
        )
    }

    class FetcherFactory(private val application: Application) : Fetcher.Factory<PaymentCardIconFetcherData>  {
        override fun create(data: PaymentCardIconFetcherData, options: Options, imageLoader: ImageLoader): Fetcher {
            return KeeperPaymentCardIconFetcher(
                application,
                cardValidator = CardValidator,
                data
            )
        }
    }

    class DataKeyer : Keyer<PaymentCardIconFetcherData> {
        /**
         * Returning null keeps the result out of Coil's memory cache, so UNKNOWN numbers are
         * loaded each time rather than sharing one entry.
         */
        override fun key(data: PaymentCardIconFetcherData, options: Options): String? {
            val cardType = CardValidator.validate(data.cardNumber)
            return if (cardType == CardValidator.CardType.UNKNOWN) {
                null
            } else {
                cardType.name
            }
        }
    }
}
