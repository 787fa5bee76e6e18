package com.solsalio.allin.ui.page.spot.detail

import android.content.Context
import com.solsalio.allin.ui.dialog.common.showMenuBottomSheetDialog

/** What the chart toolbar of the spot detail page asks for. */
enum class SpotDetailIntent {
    OnKLineAction,
}

/** Which chart setting an [SpotDetailIntent.OnKLineAction] changes. */
enum class Tag {
    MINUTTE,
    MAIN,
    SUB,
}

/**
 * A chart-toolbar tap: the interval, the main indicator or the deputy indicator, chosen by [tag].
 * Picking the indicator already shown turns it off (see UiActionReducer).
 */
fun SpotDetailViewModel.setEvent(intent: SpotDetailIntent, value: Any?, tag: Tag) {
    when (intent) {
        SpotDetailIntent.OnKLineAction -> when (tag) {
            Tag.MINUTTE -> onAction(SpotDetailViewModel.UiAction.ChangeKLineInterval(value as String))
            Tag.MAIN -> onAction(SpotDetailViewModel.UiAction.ChangeKLineMainImg(value as String))
            Tag.SUB -> onAction(SpotDetailViewModel.UiAction.ChangeKLineDeputyImg(value as String))
        }
    }
}

/** The interval menu behind the toolbar's "more" entry. */
object Dispatch {
    /** Intervals that have no quick button of their own. */
    private val moreIntervals = listOf("1m", "3m", "5m", "10m", "1h", "2h", "6h", "12h", "1w")

    /** Shows the intervals with the current one marked and hands the chosen one to [onSelect]. */
    fun action(context: Context, curMinute: String, onSelect: (String) -> Unit) {
        showMenuBottomSheetDialog(context, moreIntervals, curMinute, onSelect)
    }
}
