package com.solsalio.allin.ui.page.guess.leisure

/**
 * labelList holds the tag texts shown under the item.
 */
data class Leisure(
    val title: String,
    val content: String,
    val describe: String,
    val cover: Int,
    val labelList: List<String>
)
