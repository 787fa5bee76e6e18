package com.solsalio.allin.ui.page.guess.leisure

/**
 * labelList is List<Any>, so readers must check each element's type.
 */
data class Leisure(
    val title: String,
    val content: String,
    val describe: String,
    val cover: Int,
    val labelList: List<Any>
)
