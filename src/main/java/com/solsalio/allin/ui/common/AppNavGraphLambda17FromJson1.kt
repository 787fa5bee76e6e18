/*
 * Gives Gson the full FuturesPositionHistory type, and AppNavGraphLambda9 decodes its route
 * argument with it.
 */
package com.solsalio.allin.ui.common

import com.solsalio.allin.data.FuturesPositionHistory
import com.google.gson.reflect.TypeToken

class AppNavGraphLambda17FromJson1 : TypeToken<FuturesPositionHistory>()
