/*
 * Gives Gson the full List<String> type, which erasure would otherwise hide.
 */
package com.solsalio.allin.ui.common

import com.google.gson.reflect.TypeToken

class AppNavGraphLambda11FromJson1 : TypeToken<List<String>>()
