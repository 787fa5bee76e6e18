/*
 * Orders announcements ascending by their sort value; compareValues places a null sort before any
 * non-null one.
 */
package com.solsalio.allin.ui.page.home

import com.solsalio.allin.data.Announcement

import java.util.Comparator

import kotlin.comparisons.compareValues

class AnnouncementSortComparator : Comparator<Announcement> {
    override fun compare(o1: Announcement, o2: Announcement): Int {
        return compareValues(o1.sort, o2.sort)
    }
}
