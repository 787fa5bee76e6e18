/*
 * The TypeToken subclass keeps AssetWithdrawAddress as the generic type Gson resolves at runtime.
 */
package com.solsalio.allin.ui.common

import com.solsalio.allin.data.AssetWithdrawAddress
import com.google.gson.reflect.TypeToken

class NavLambda29TypeToken : TypeToken<AssetWithdrawAddress>()
