/*
 * Orders Int and String pairs by their Int, largest first.
 */
package com.solsalio.allin.utils

class NumFormatUnitsComparator : Comparator<Pair<Int, String>> {
    override fun compare(o1: Pair<Int, String>, o2: Pair<Int, String>): Int {
        return o2.first.compareTo(o1.first)
    }
}
