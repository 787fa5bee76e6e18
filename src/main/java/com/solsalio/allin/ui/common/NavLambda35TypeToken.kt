/*
 * Extending TypeToken lets Gson resolve TransferRecord from the declared generic superclass.
 */
package com.solsalio.allin.ui.common

import com.solsalio.allin.data.TransferRecord
import com.google.gson.reflect.TypeToken

class NavLambda35TypeToken : TypeToken<TransferRecord>()
