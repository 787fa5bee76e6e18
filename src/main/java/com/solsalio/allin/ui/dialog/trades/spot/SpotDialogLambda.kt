/*
 * Packs many two-argument Compose callbacks into one class: the constructor stores a kind plus
 * three untyped slots and a number, and invoke casts those slots back to the types that kind
 * expects. For kinds 0 to 8, p1 is used as the Composer and one app composable is called again
 * with the stored values. Kind 9 uses p1 and p2 as a subcompose measure scope and its constraints.
 * Kind 10, kind 11, kind 12 and any kind above 12 forward to Intercom functions, passing number
 * and p2 as an Int. Each constructor must put values in the slots its kind reads, because a
 * mismatch throws ClassCastException inside invoke.
 */
package com.solsalio.allin.ui.dialog.trades.spot

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavHostController
import com.solsalio.allin.data.FuturesMarketData
import com.solsalio.allin.data.FuturesMarketState
import com.solsalio.allin.data.FuturesPositionHistory
import com.solsalio.allin.data.GuessTopic
import com.solsalio.allin.data.SpotTickerData
import com.solsalio.allin.data.VerifyData
import com.solsalio.allin.ui.page.account.security.verify.LayoutContent
import com.solsalio.allin.ui.page.account.security.verify.SecurityVerifyViewModel
import com.solsalio.allin.ui.page.assets.bill.AssetsBillPage
import com.solsalio.allin.ui.page.assets.bill.AssetsBillViewModel
import com.solsalio.allin.ui.page.futures.history.ItemPosition
import com.solsalio.allin.ui.page.guess.detail.GuessDetailPage
import com.solsalio.allin.ui.page.guess.detail.GuessDetailViewModel
import com.solsalio.allin.ui.page.guess.list.GuessListViewModel
import com.solsalio.allin.ui.page.guess.list.GuessTopicCard
import com.solsalio.allin.ui.page.guess.mine.GuessMineViewModel
import com.solsalio.allin.ui.page.guess.mine.TopicCard
import com.solsalio.allin.ui.page.market.FuturesMarketRow
import com.solsalio.allin.ui.page.market.search.MarketItemCard
import dev.shreyaspatil.capturable.controller.CaptureController
import io.intercom.android.sdk.helpcenter.search.ArticleSearchState
import io.intercom.android.sdk.helpcenter.search.HelpCenterSearchTopBarKt
import io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchScreenKt
import io.intercom.android.sdk.m5.components.FooterNoticeKt
import io.intercom.android.sdk.survey.ui.models.Answer
import io.intercom.android.sdk.survey.ui.questiontype.numericscale.EmojiQuestionKt
import kotlin.collections.CollectionsKt

/**
 * Shared two-argument callback; [kind] selects which composable is restarted
 * or, for kind 9, how the equal-height layout is measured.
 */
@Suppress("UNCHECKED_CAST")
class SpotDialogLambda : Function2<Any?, Any?, Any?> {
    /**
     * Values 0 to 12 each pick their own branch in invoke, and any other value falls through to
     * the else branch.
     */
    val kind: Int
    /**
     * The meaning of each slot depends on kind: for kind 0, first holds the ticker, second the
     * click callback and third the per-ticker callback.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val number: Int

    /**
     * General form, in which the caller must match each slot to what its kind reads.
     */
    constructor(number: Int, kind: Int, first: Any?, second: Any?, third: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.number = number
    }

    /**
     * Always sets kind 2 and does not store changed, because kind 2 passes number to
     * AssetsBillPage as its first argument and uses constant flags.
     */
    constructor(number: Int, navHostController: NavHostController, context: Context, viewModel: AssetsBillViewModel, changed: Int) {
        kind = 2
        this.number = number
        first = navHostController
        second = context
        third = viewModel
    }

    /**
     * Same slots with a different argument order; second is typed Function0 because kinds 3 and 8
     * cast it to () -> Unit.
     */
    constructor(first: Any?, third: Any?, second: Function0<*>, number: Int, kind: Int) {
        this.kind = kind
        this.first = first
        this.third = third
        this.second = second
        this.number = number
    }

    /**
     * Always sets kind 10, and stores the arguments in the slot order that the kind 10 branch
     * reads.
     */
    constructor(second: Function0<*>, third: Function1<*, *>, first: Function1<*, *>, number: Int) {
        kind = 10
        this.second = second
        this.third = third
        this.first = first
        this.number = number
    }

    /**
     * For kinds 0 to 8, p2 is ignored and the result is Unit; kind 9 returns the layout result;
     * the remaining kinds return what the forwarded call returns.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                // Setting the low bit before updateChangedFlags means number 0 becomes 1 and
                // number 6 stays 7.
                SpotTickerItem(first as SpotTickerData, second as () -> Unit, third as (SpotTickerData) -> Unit, p1 as Composer, updateChangedFlags(number or 1))
                Unit
            }
            1 -> {
                LayoutContent(first as VerifyData, second as Context, third as SecurityVerifyViewModel, p1 as Composer, updateChangedFlags(number or 1))
                Unit
            }
            2 -> {
                // Here number is passed as the first argument rather than used as flags, so the
                // changed flags are always built from 1.
                AssetsBillPage(number, first as NavHostController, second as Context, third as AssetsBillViewModel, p1 as Composer, updateChangedFlags(1))
                Unit
            }
            3 -> {
                // Slot order is swapped here: the controller comes from third and the callback
                // from second.
                ItemPosition(first as FuturesPositionHistory, third as CaptureController, second as () -> Unit, p1 as Composer, updateChangedFlags(number or 1))
                Unit
            }
            4 -> {
                GuessDetailPage(first as GuessTopic, second as Context, third as GuessDetailViewModel, p1 as Composer, updateChangedFlags(number or 1))
                Unit
            }
            5 -> {
                GuessTopicCard(first as GuessTopic, second as NavHostController, third as GuessListViewModel, p1 as Composer, updateChangedFlags(number or 1))
                Unit
            }
            6 -> {
                TopicCard(first as GuessTopic, second as NavHostController, third as GuessMineViewModel, p1 as Composer, updateChangedFlags(number or 1))
                Unit
            }
            7 -> {
                FuturesMarketRow(first as FuturesMarketState, second as FuturesMarketData, third as (FuturesMarketData) -> Unit, p1 as Composer, updateChangedFlags(number or 1))
                Unit
            }
            8 -> {
                // As in kind 3, second holds the callback and third holds the market data.
                MarketItemCard(first as FuturesMarketState, third as FuturesMarketData, second as () -> Unit, p1 as Composer, updateChangedFlags(number or 1))
                Unit
            }
            9 -> {
                val scope = p1 as SubcomposeMeasureScope
                val constraints = p2 as Constraints
                // Only the first measurable from the "content" slot is measured, and the [0]
                // lookup throws if the content emits nothing.
                val placeable = scope.subcompose("content", first as ComposableLambdaImpl)[0].measure(constraints)
                val height = placeable.height
                val density = second as Density
                val heightDp = with(density) { height.toDp() }
                // Remember this item's height and lay out at the tallest one seen so far
                val heights = third as SnapshotStateMap<Int, Dp>
                // Keyed by number, so remeasuring an item replaces its own entry instead of adding
                // another one.
                heights[number] = heightDp
                val maxHeight = CollectionsKt.Q(heights.values) as Dp?
                val layoutHeight = with(density) { (maxHeight ?: heightDp).toPx() }.toInt()
                val width = Constraints.h(constraints.value)
                val placement = coil.compose.c_2(placeable, 2)
                // This call is the branch's last expression, so the layout result becomes invoke's
                // return value for the measure caller.
                scope.layout(width, layoutHeight, emptyMap(), placement)
            }
            // These branches pass p2 through directly instead of using number to build the flags.
            10 -> HelpCenterSearchTopBarKt.a(second as Function0<*>, third as Function1<*, *>, first as Function1<*, *>, number, p1 as Composer, p2 as Int)
            11 -> IntercomArticleSearchScreenKt.a(first as ArticleSearchState, second as Function0<*>, third as Function1<*, *>, number, p1 as Composer, p2 as Int)
            12 -> FooterNoticeKt.a(first as String, third as List<*>, second as Function0<*>, number, p1 as Composer, p2 as Int)
            else -> EmojiQuestionKt.a(first as List<*>, second as Answer, third as Function1<*, *>, number, p1 as Composer, p2 as Int)
        }
    }
}
