/*
 * Describes one blockchain network on which an asset can be paid in or out, with its limits,
 * timing, confirmation count and fee. Gson fills the fields from the snake_case JSON keys given by
 * SerializedName, and Parcelize lets the object be passed in a Parcel. Equality and hashing are
 * written out by hand over all fourteen fields so that the two agree for the Double fields.
 */
package com.solsalio.allin.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.valnotec.base.IgnoredOnProguard
import kotlinx.parcelize.Parcelize

@IgnoredOnProguard
@Parcelize
data class AssetPayTokenChain(
    val network: String,
    @SerializedName("chain_name") val chainName: String,
    @SerializedName("chain_whole_name") val chainWholeName: String,
    val protocol: String,
    @SerializedName("contract_address") val contractAddress: String,
    @SerializedName("is_pay_in") val isPayIn: Int,
    @SerializedName("least_pay_in") val leastPayIn: Double,
    @SerializedName("pay_in_time") val payInTime: Long,
    @SerializedName("confirm_times") val confirmTimes: Int,
    @SerializedName("is_pay_out") val isPayOut: Int,
    @SerializedName("least_pay_out") val leastPayOut: Double,
    @SerializedName("most_pay_out") val mostPayOut: Double,
    @SerializedName("pay_out_time") val payOutTime: Long,
    @SerializedName("pay_out_fee") val payOutFee: Double
): Parcelable {
    /**
     * Two chains are equal only when every field matches. The Double fields are compared with
     * compareTo, so NaN equals NaN, while 0.0 and -0.0 count as different.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AssetPayTokenChain) return false

        if (network != other.network) return false
        if (chainName != other.chainName) return false
        if (chainWholeName != other.chainWholeName) return false
        if (protocol != other.protocol) return false
        if (contractAddress != other.contractAddress) return false
        if (isPayIn != other.isPayIn) return false
        if (leastPayIn.compareTo(other.leastPayIn) != 0) return false
        if (payInTime != other.payInTime) return false
        if (confirmTimes != other.confirmTimes) return false
        if (isPayOut != other.isPayOut) return false
        if (leastPayOut.compareTo(other.leastPayOut) != 0) return false
        if (mostPayOut.compareTo(other.mostPayOut) != 0) return false
        if (payOutTime != other.payOutTime) return false
        if (payOutFee.compareTo(other.payOutFee) != 0) return false

        return true
    }

    /**
     * Starts from the network hash and folds in each field by multiplying the running result by 31
     * and adding that field's hash. Int fields are added as they are, so an isPayIn of 1 adds just
     * 1 after the multiply. Double.hashCode works from the bit pattern, which matches the
     * compareTo checks in equals, so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = network.hashCode()
        result = 31 * result + chainName.hashCode()
        result = 31 * result + chainWholeName.hashCode()
        result = 31 * result + protocol.hashCode()
        result = 31 * result + contractAddress.hashCode()
        result = 31 * result + isPayIn
        result = 31 * result + leastPayIn.hashCode()
        result = 31 * result + payInTime.hashCode()
        result = 31 * result + confirmTimes
        result = 31 * result + isPayOut
        result = 31 * result + leastPayOut.hashCode()
        result = 31 * result + mostPayOut.hashCode()
        result = 31 * result + payOutTime.hashCode()
        result = 31 * result + payOutFee.hashCode()
        return result
    }
}
