package com.solsalio.allin.ui.page.market

import com.solsalio.allin.data.SpotTickerData

/**
 * Whether the pair belongs on the memes page rather than in the spot market list. The ticker
 * data the app receives carries no meme flag or category (only the hot and new tags), so no pair
 * counts as a meme: the spot list shows every pair and the memes page shows its empty state.
 */
fun SpotTickerData.isMemeExt(): Boolean = false
