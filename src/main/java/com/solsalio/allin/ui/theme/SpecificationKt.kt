package com.solsalio.allin.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

// 2dp → Extra small; 4dp → Small; 6dp → Small medium; 8dp → Medium; 10dp → Medium large
@JvmField val extraSmall    = RoundedCornerShape(2.dp)
@JvmField val small         = RoundedCornerShape(4.dp)
@JvmField val smallMedium   = RoundedCornerShape(6.dp)
@JvmField val medium        = RoundedCornerShape(8.dp)
@JvmField val mediumLarge   = RoundedCornerShape(10.dp)

// 12dp → Large; 14dp → Large medium; 16dp → Cornerlarge; 20dp → Large extra; 26dp → Huge
@JvmField val large         = RoundedCornerShape(12.dp)
@JvmField val largeMedium   = RoundedCornerShape(14.dp)
@JvmField val cornerLarge   = RoundedCornerShape(16.dp)
@JvmField val largeExtra    = RoundedCornerShape(20.dp)
@JvmField val huge          = RoundedCornerShape(26.dp)

// Pill / fully round
@JvmField val pill          = RoundedCornerShape(200.dp)

/**
 * These functions return the same shared shape instances as the fields.
 */
fun getMediumLarge(): RoundedCornerShape {
    return mediumLarge
}

fun getExtraSmall(): RoundedCornerShape {
    return extraSmall
}

fun getPill(): RoundedCornerShape {
    return pill
}

fun getSmall(): RoundedCornerShape {
    return small
}

fun getMedium(): RoundedCornerShape {
    return medium
}
