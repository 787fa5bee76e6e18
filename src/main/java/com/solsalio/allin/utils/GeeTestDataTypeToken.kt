/*
 * Gson type token describing GeeTestData, used when parsing captcha results.
 */
package com.solsalio.allin.utils

import com.solsalio.allin.data.GeeTestData
import com.google.gson.reflect.TypeToken

class GeeTestDataTypeToken : TypeToken<GeeTestData>()
