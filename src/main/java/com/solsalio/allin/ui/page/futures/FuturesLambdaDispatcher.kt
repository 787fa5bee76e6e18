/*
 * Selects one of many small single-argument behaviours by the id fixed at construction, so one
 * class can serve as many separate function values. Most branches cast the argument to a view
 * state and return a new copy of it, for futures, guess, market, search and mini futures screens.
 * Other branches navigate with a NavHostController, build a view, fill a lazy list, adjust a
 * graphics layer, describe an animated transition or draw clipped content. Branch 12 creates
 * dispatchers with ids 13 and 14 and uses them as its offset functions. Passing an argument of the
 * wrong type for the id throws ClassCastException, and ids outside 0..28 return Unit.
 */
package com.solsalio.allin.ui.page.futures

import android.content.Context

import androidx.compose.animation.AnimatedContentKt
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.navigation.NavHostController
import androidx.navigation.PopUpToBuilder

import com.solsalio.allin.ui.common.routes
import com.solsalio.allin.ui.dialog.guess.showGuessConvertDialog
import com.solsalio.allin.ui.helper.ConfigHelper
import com.solsalio.allin.ui.page.futures.preference.FuturesPreferenceViewModel
import com.solsalio.allin.ui.page.guess.GuessViewModel
import com.solsalio.allin.ui.page.guess.detail.GuessDetailViewModel
import com.solsalio.allin.ui.page.guess.list.GuessListViewModel
import com.solsalio.allin.ui.page.guess.mine.`ComposableSingletons$GuessMinePageKt`
import com.solsalio.allin.ui.page.guess.mine.GuessMineViewModel
import com.solsalio.allin.ui.page.market.MarketViewModel
import com.solsalio.allin.ui.page.market.search.MarketSearchViewModel
import com.solsalio.allin.ui.page.mini.MiniFuturesViewModel
import com.solsalio.allin.ui.widgets.depth.DepthMapView

import kotlin.collections.CollectionsKt
import kotlin.jvm.internal.Ref

/**
 * Shared single-argument function whose behaviour is selected by [id].
 */
class FuturesLambdaDispatcher(@JvmField val id: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        // Every branch starts by casting o to the type it expects, so the caller must pair each id
        // with the matching argument type.
        return when (id) {
            0 -> {
                val state = o as FuturesViewModel.ViewState
                val marketData = state.marketData
                val leverages = marketData?.leverages
                val s = if (leverages != null) CollectionsKt.L(leverages) as String? else null
                // Falls back to the current leverage when the market offers no leverage list
                val leverage = if (s != null) Integer.parseInt(s) else state.leverage
                // Returns a copy holding the leverage chosen above; parseInt throws
                // NumberFormatException if the listed value is not a plain integer.
                FuturesViewModel.ViewState.`copy$default`(
                    state, null, null, null, null, null, 0, leverage, 0, 0, false,
                    null, null, 0, null, 0, null, null, false, false, SnapshotStateList(),
                    SnapshotStateList(), SnapshotStateList(), null, null, false, 29884351
                )
            }
            // Creates a new DepthMapView on every call, using the argument as its Context.
            1 -> DepthMapView(o as Context)
            // Ignores the argument and returns a fresh default state.
            2 -> FuturesPreferenceViewModel.ViewState()
            3 -> {
                val controller = o as NavHostController
                // The dialog is opened with the controller's own context, and the branch returns
                // Unit.
                showGuessConvertDialog(controller.context)
                Unit
            }
            4 -> {
                val controller = o as NavHostController
                val value = ConfigHelper.state.value as ConfigHelper.ViewState
                val ref = Ref.ObjectRef<Any?>()
                // The ref stays null unless routes contains the target route; branches 15, 16 and
                // 17 repeat this pattern with other route names.
                if (routes.contains("guess_mine")) {
                    ref.element = CollectionsKt.B(value.items)
                }
                androidx.datastore.preferences.protobuf.a_2.t(ref, true, controller, "guess_mine")
                Unit
            }
            // Stamps the copy with the current wall-clock time, so each call produces a new value
            // even when the rest of the state is unchanged.
            5 -> GuessViewModel.ViewState.`copy$default`(
                o as GuessViewModel.ViewState, null, null, System.currentTimeMillis(),
                false, 23
            )
            6 -> GuessDetailViewModel.ViewState.`copy$default`(
                o as GuessDetailViewModel.ViewState, null, 0.0, null, false,
                System.currentTimeMillis(), false, 47
            )
            7 -> {
                val state = o as GuessDetailViewModel.ViewState
                // Flips expanded, so calling this twice returns the flag to its original value;
                // the other copy arguments are passed as placeholders.
                GuessDetailViewModel.ViewState.`copy$default`(state, null, 0.0, null, !state.expanded, 0L, false, 55)
            }
            // Like branch 5, this records the current time in the copied list state.
            8 -> GuessListViewModel.ViewState.`copy$default`(
                o as GuessListViewModel.ViewState, null, null,
                System.currentTimeMillis(), 3
            )
            9 -> {
                val scope = o as LazyListScope
                // The two composable lambdas are added in this order, lambda-1 before lambda-2, so
                // their order in the list follows these calls.
                LazyListScope.a(scope, `ComposableSingletons$GuessMinePageKt`.`lambda-1`, 3)
                LazyListScope.a(scope, `ComposableSingletons$GuessMinePageKt`.`lambda-2`, 3)
                Unit
            }
            // Builds a new state from the current time rather than copying the argument, which is
            // only cast.
            10 -> GuessMineViewModel.ViewState(System.currentTimeMillis())
            11 -> {
                val scope = o as GraphicsLayerScope
                // Uses X0 to get both values, passing 5 through i and the negated result for 2
                // through e.
                scope.i(scope.X0(5))
                scope.e(-scope.X0(2))
                Unit
            }
            // Pairs an enter transition plus a 300 ms fade-in with an exit transition plus a 300
            // ms fade-out, both driven by the offset functions in branches 13 and 14.
            12 -> AnimatedContentKt.d(
                EnterExitTransitionKt.n(FuturesLambdaDispatcher(13) as (Int) -> Int) + fadeIn(tween(300)),
                EnterExitTransitionKt.q(FuturesLambdaDispatcher(14) as (Int) -> Int, 1) + fadeOut(tween(300))
            )
            // Returns the integer unchanged; branch 14 returns its negation, for example 120
            // becomes -120, so enter and exit offsets point in opposite directions.
            13 -> o as Int
            14 -> -(o as Int)
            15 -> {
                val controller = o as NavHostController
                val value = ConfigHelper.state.value as ConfigHelper.ViewState
                val ref = Ref.ObjectRef<Any?>()
                // Same as branch 4, with the target route assets_account.
                if (routes.contains("assets_account")) {
                    ref.element = CollectionsKt.B(value.items)
                }
                androidx.datastore.preferences.protobuf.a_2.t(ref, true, controller, "assets_account")
                Unit
            }
            16 -> {
                val controller = o as NavHostController
                val value = ConfigHelper.state.value as ConfigHelper.ViewState
                val ref = Ref.ObjectRef<Any?>()
                // Same as branch 4, with the target route identity_verification.
                if (routes.contains("identity_verification")) {
                    ref.element = CollectionsKt.B(value.items)
                }
                androidx.datastore.preferences.protobuf.a_2.t(ref, true, controller, "identity_verification")
                Unit
            }
            17 -> {
                val controller = o as NavHostController
                val value = ConfigHelper.state.value as ConfigHelper.ViewState
                val ref = Ref.ObjectRef<Any?>()
                // Same as branch 4, with the target route nexus.
                if (routes.contains("nexus")) {
                    ref.element = CollectionsKt.B(value.items)
                }
                androidx.datastore.preferences.protobuf.a_2.t(ref, true, controller, "nexus")
                Unit
            }
            18 -> {
                val builder = o as PopUpToBuilder
                builder.b = true
                Unit
            }
            // Sort order cycles 0 -> 1 -> -1 -> 0; the other columns are reset
            19 -> {
                val sort = (o as MarketViewModel.ViewState).firstSort
                // Any value other than 0 or 1, including an unexpected one such as 5, maps to 0;
                // for example firstSort 1 yields -1.
                val i = if (sort != 0) (if (sort != 1) 0 else -1) else 1
                // Building a new state instead of copying it leaves only one sort column active at
                // a time.
                MarketViewModel.ViewState(i, 0, 0, 0)
            }
            20 -> {
                val sort = (o as MarketViewModel.ViewState).secondSort
                // Uses the same mapping as branch 19, applied to the second column.
                val i = if (sort != 0) (if (sort != 1) 0 else -1) else 1
                MarketViewModel.ViewState(0, i, 0, 0)
            }
            21 -> {
                val sort = (o as MarketViewModel.ViewState).thirdSort
                // Uses the same mapping as branch 19, applied to the third column.
                val i = if (sort != 0) (if (sort != 1) 0 else -1) else 1
                MarketViewModel.ViewState(0, 0, i, 0)
            }
            22 -> {
                val sort = (o as MarketViewModel.ViewState).fourthSort
                // Uses the same mapping as branch 19, applied to the fourth column.
                val i = if (sort != 0) (if (sort != 1) 0 else -1) else 1
                MarketViewModel.ViewState(0, 0, 0, i)
            }
            // Returns the argument as a String; both branches 23 and 24 fail the cast on a null or
            // non-String argument.
            23 -> o as String
            24 -> o as String
            // Copies the search state with an empty list passed as its new list value.
            25 -> MarketSearchViewModel.ViewState.`copy$default`(
                o as MarketSearchViewModel.ViewState, null, emptyList<Nothing>(), 1
            )
            // Copies the mini futures state, passing an empty string and false among the
            // replacement arguments.
            26 -> MiniFuturesViewModel.ViewState.`copy$default`(
                o as MiniFuturesViewModel.ViewState, null, null, null, 0, "",
                null, null, null, null, false, 1007
            )
            27 -> {
                val state = o as MiniFuturesViewModel.ViewState
                val marketData = state.marketData
                val leverages = marketData?.leverages
                val s = if (leverages != null) CollectionsKt.L(leverages) as String? else null
                // Falls back to the current leverage when the market offers no leverage list
                val leverage = if (s != null) Integer.parseInt(s) else state.leverage
                MiniFuturesViewModel.ViewState.`copy$default`(
                    state, null, null, null, leverage, null, null, null, null,
                    null, false, 1015
                )
            }
            28 -> {
                val scope = o as ContentDrawScope
                // h() packs two floats into one long: the upper 32 bits hold the width and the
                // lower 32 bits hold the height, read back with Float.fromBits.
                val width = Float.fromBits((scope.h() shr 32).toInt())
                val height = Float.fromBits((scope.h() and 0xffffffffL).toInt())
                val drawContext = scope.a1()
                // The previous size is saved before drawing so the finally block can restore it.
                val previousSize = drawContext.d()
                drawContext.a().i()
                try {
                    // Lets the content draw up to 8px above its bounds
                    drawContext.a.b(0.0f, -8.0f, width, height, 1)
                    scope.C1()
                } finally {
                    // Running in finally means the draw context is restored even if drawing the
                    // content throws.
                    androidx.compose.animation.a_2.C(drawContext, previousSize)
                }
                Unit
            }
            else -> Unit
        }
    }
}
