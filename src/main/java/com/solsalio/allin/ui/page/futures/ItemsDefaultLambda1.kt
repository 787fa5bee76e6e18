/*
 * Single-argument function object whose arity the caller sets and which returns null for any
 * input.
 */
package com.solsalio.allin.ui.page.futures

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class ItemsDefaultLambda1(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
   override fun invoke(param: Any?): Any? {
       return null
   }
}
