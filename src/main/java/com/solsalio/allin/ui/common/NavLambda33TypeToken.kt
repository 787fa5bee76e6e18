/*
 * Subclassing TypeToken stores BillFlow in the generic superclass for Gson to read.
 */
package com.solsalio.allin.ui.common

import com.solsalio.allin.data.BillFlow
import com.google.gson.reflect.TypeToken

class NavLambda33TypeToken : TypeToken<BillFlow>()
