@file:JvmName("SpecificationKt")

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

/*
 * Shapes by what they are used for, on the radii above. Callers spell some of them in more than
 * one case (CardShape/cardShape); both names read the same shape.
 */
// Tags, labels and badges on text
@JvmField val TagShape = extraSmall
@JvmField val tagShape = TagShape
@JvmField val LabelShape = TagShape

// Small boxes: 4dp
@JvmField val SmallShape = small
@JvmField val smallShape = SmallShape
@JvmField val smallCornerShape = SmallShape
@JvmField val SmallRoundedShape = SmallShape
@JvmField val RoundedCorner4 = SmallShape
@JvmField val roundedShape = SmallShape
@JvmField val levelItemShape = SmallShape
@JvmField val periodItemShape = SmallShape
@JvmField val DigitShape = SmallShape
@JvmField val QrCodeShape = SmallShape

// Fields, buttons, options and tips: 8dp
@JvmField val RoundedShape = medium
@JvmField val defaultShape = RoundedShape
@JvmField val CommonRoundedShape = RoundedShape
@JvmField val MediumShape = RoundedShape
@JvmField val MediumRoundedCornerShape = RoundedShape
@JvmField val schedule_8dp = RoundedShape
@JvmField val tipsShape = RoundedShape
@JvmField val editBgShape = RoundedShape
@JvmField val OptionShape = RoundedShape
@JvmField val chipShape = RoundedShape
@JvmField val TabShape = RoundedShape
@JvmField val FieldShape = RoundedShape
@JvmField val fieldShape = FieldShape
@JvmField val InputShape = FieldShape
@JvmField val inputShape = FieldShape
@JvmField val InputFieldShape = FieldShape
@JvmField val searchShape = FieldShape
@JvmField val ButtonShape = RoundedShape
@JvmField val buttonShape = ButtonShape
@JvmField val MoreButtonShape = ButtonShape

// Cards, panels and banners: 12dp
@JvmField val CardShape = large
@JvmField val cardShape = CardShape
@JvmField val panelShape = CardShape
@JvmField val BannerShape = CardShape
@JvmField val CoverShape = CardShape

// Fully round: pills, badges, thin bars and drag handles
@JvmField val PillShape = pill
@JvmField val BadgeShape = pill
@JvmField val barShape = pill
@JvmField val DragHandleShape = pill
@JvmField val dragHandleShape = DragHandleShape

// A card whose top corners are rounded and whose bottom corners are square.
@JvmField val SpecificationForHalfSide = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)

fun SpecificationForShape(): RoundedCornerShape {
    return medium
}
