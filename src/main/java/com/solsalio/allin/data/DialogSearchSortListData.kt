/*
 * Wraps a list of String–T pairs as DialogData; the List keeps their order and any duplicates.
 */
package com.solsalio.allin.data

import com.valnotec.base.IgnoredOnProguard

@IgnoredOnProguard
data class DialogSearchSortListData<T>(
    val list: List<Pair<String, T>>
) : DialogData<T>
