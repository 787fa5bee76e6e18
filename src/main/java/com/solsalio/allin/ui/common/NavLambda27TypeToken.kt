/*
 * Gson's TypeToken superclass captures AssetPayToken so Gson can read that type reflectively.
 */
package com.solsalio.allin.ui.common

import com.solsalio.allin.data.AssetPayToken
import com.google.gson.reflect.TypeToken

class NavLambda27TypeToken : TypeToken<AssetPayToken>()
