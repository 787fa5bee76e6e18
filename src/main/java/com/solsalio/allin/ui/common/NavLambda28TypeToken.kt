/*
 * Extending TypeToken keeps AssetWithdrawData as the generic argument Gson reads at runtime.
 */
package com.solsalio.allin.ui.common

import com.solsalio.allin.data.AssetWithdrawData
import com.google.gson.reflect.TypeToken

class NavLambda28TypeToken : TypeToken<AssetWithdrawData>()
