/*
 * The TypeToken subclass records VerifyData as the generic type for Gson conversion.
 */
package com.solsalio.allin.ui.common

import com.solsalio.allin.data.VerifyData
import com.google.gson.reflect.TypeToken

class NavLambda70TypeToken : TypeToken<VerifyData>()
