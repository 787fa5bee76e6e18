/*
 * Gives Gson the full List<AssetCoin> type, which erasure would otherwise hide.
 */
package com.solsalio.allin.ui.common

import com.solsalio.allin.data.AssetCoin
import com.google.gson.reflect.TypeToken

class AppNavGraphLambda23FromJson1 : TypeToken<List<AssetCoin>>()
