/*
 * Holds one coin's record as read from JSON, with @SerializedName mapping the snake_case keys onto
 * camelCase fields, and @Parcelize generates Parcelable code so a Coin can travel in an Intent or
 * Bundle.
 */
package com.solsalio.allin.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard
import kotlinx.parcelize.Parcelize

/**
 * The six transfer fields for futures, guess and spot, in and out, are Int rather than Boolean,
 * while price and guessRate stay String, so callers must convert them.
 */
@IgnoredOnProguard
@Parcelize
data class Coin(
    val decimals: Int,
    @SerializedName("guess_rate")
    val guessRate: String,
    @SerializedName("is_transfer_futures_in")
    val isTransferFuturesIn: Int,
    @SerializedName("is_transfer_futures_out")
    val isTransferFuturesOut: Int,
    @SerializedName("is_transfer_guess_in")
    val isTransferGuessIn: Int,
    @SerializedName("is_transfer_guess_out")
    val isTransferGuessOut: Int,
    @SerializedName("is_transfer_spot_in")
    val isTransferSpotIn: Int,
    @SerializedName("is_transfer_spot_out")
    val isTransferSpotOut: Int,
    val name: String,
    val price: String,
    @SerializedName("token_image_url")
    val tokenImageUrl: String,
    @SerializedName("whole_name")
    val wholeName: String
) : Parcelable
