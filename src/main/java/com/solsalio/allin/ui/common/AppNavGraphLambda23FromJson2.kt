/*
 * Carries the same List<String> runtime type as AppNavGraphLambda11FromJson1.
 */
package com.solsalio.allin.ui.common

import com.google.gson.reflect.TypeToken

class AppNavGraphLambda23FromJson2 : TypeToken<List<String>>()
