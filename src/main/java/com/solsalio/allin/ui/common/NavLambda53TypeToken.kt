/*
 * The TypeToken subclass records LoginData as its type argument for Gson conversion.
 */
package com.solsalio.allin.ui.common

import com.solsalio.allin.data.LoginData
import com.google.gson.reflect.TypeToken

class NavLambda53TypeToken : TypeToken<LoginData>()
