/*
 * Function object that converts its argument to an int through a Number cast, then always throws
 * NullPointerException.
 */
package com.solsalio.allin.ui.page.futures

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class ItemsDefaultLambda2 protected constructor() : Lambda<Any?>(0), Function1<Any?, Any?> {
    override fun invoke(param: Any?): Any? {
        (param as Number).toInt();
        throw NullPointerException()
    }
}
