/*
 * Function object that casts its argument to a Number and converts it to Int, then always throws
 * NullPointerException.
 */
package com.solsalio.allin.ui.page.market.search

class DefaultItemContentType : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // 讀取索引後直接拋出空指針異常
        (p1 as Number).toInt()
        throw NullPointerException()
    }
}
