/*
 * Gives Gson the full GuessTopic type for decoding JSON.
 */
package com.solsalio.allin.ui.common

import com.solsalio.allin.data.GuessTopic
import com.google.gson.reflect.TypeToken

class AppNavGraphLambda19FromJson1 : TypeToken<GuessTopic>()
