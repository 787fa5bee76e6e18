/*
 * Bundles many small unrelated callbacks into one function object, with caseIndex picking which
 * one runs. Some cases flip or reset fields of the spot and preference view states. Others create
 * a DepthMapView, set pop-up options on a navigation PopUpToBuilder, return fixed strings or Unit,
 * or build slide transitions. The rest pass the argument straight to a library helper.
 */
package com.solsalio.allin.ui.page.spot

import android.app.AlertDialog
import android.content.Context
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.ui.text.TextLayoutResult
import androidx.navigation.PopUpToBuilder
import com.solsalio.allin.ui.page.spot.preference.SpotPreferenceViewModel
import com.solsalio.allin.ui.widgets.depth.DepthMapView
import com.google.gson.JsonElement
import io.intercom.android.sdk.api.ErrorStringExtractorKt
import io.intercom.android.sdk.api.KotlinXConvertorFactory
import io.intercom.android.sdk.m5.utils.TextFieldSaver
import io.intercom.android.sdk.survey.block.BlockViewKt
import io.intercom.android.sdk.survey.block.CodeBlockKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonBuilder

class SpotViewLambda(
    caseIndex: Int,
) : (Any?) -> Any? {
	private val caseIndex: Int = caseIndex

	/**
	 * Each case casts p to the type it expects, so a mismatched argument throws ClassCastException
	 * instead of returning null.
	 */
	override fun invoke(p: Any?): Any? {
		return when (caseIndex) {
			0 -> {
				val state = p as SpotViewModel.ViewState
				state.copy(isHideOtherMarket = !state.isHideOtherMarket)
			}
			1 -> {
				val state = p as SpotViewModel.ViewState
				// cycles the depth type 0 -> 1 -> 2 -> 0
				val type = when (state.curDepthType) {
					0 -> 1
					1 -> 2
					else -> 0
				}
				state.copy(curDepthType = type)
			}
			2 -> {
				val state = p as SpotViewModel.ViewState
				// Both order inputs are cleared together, so a stale price is never left paired
				// with an emptied quantity.
				state.copy(quantity = "", price = "")
			}
			3 -> {
				val state = p as SpotViewModel.ViewState
				// The entry with the smallest value wins; for values 0.1, 0.01 and 1 it picks
				// 0.01. A null tickerData or depth makes merge null. An empty depth list makes
				// minBy throw NoSuchElementException.
				state.copy(merge = state.tickerData?.depth?.minBy { spotDepthType ->
					spotDepthType.value
				})
			}
			4 -> {
				DepthMapView(p as Context)
			}
			5 -> {
				val state = p as SpotPreferenceViewModel.ViewState
				// The incoming state is ignored and a default-constructed ViewState is returned,
				// which resets every field.
				SpotPreferenceViewModel.ViewState()
			}
			6 -> {
				val state = p as PopUpToBuilder
				// Together these flags pop the target destination as well and save the state of
				// the popped entries.
				state.saveState = true
				state.inclusive = true
				Unit
			}
			7 -> {
				// Cases 7 and 8 only check that the argument is a String and return an empty
				// string whatever it holds.
				p as String
				""
			}
			8 -> {
				p as String
				""
			}
			// Cases 9, 18, 20 and 22 return "0", and cases 10, 19, 21 and 23 return "#", whatever
			// the Int value is.
			9 -> {
				p as Int
				"0"
			}
			10 -> {
				p as Int
				"#"
			}
			11 -> {
				// Cases 11 to 13 only check the argument's type and return Unit.
				p as AlertDialog
				Unit
			}
			12 -> {
				p as CoroutineScope
				Unit
			}
			13 -> {
				p as CoroutineScope
				Unit
			}
			14 -> {
				val state = p as AnimatedContentTransitionScope<*>
				// Cases 14 to 17 build 300 ms slides: 14 and 15 enter and exit toward the left,
				// and 16 and 17 do the same toward the right.
				state.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(300))
			}
			15 -> {
				val state = p as AnimatedContentTransitionScope<*>
				state.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(300))
			}
			16 -> {
				val state = p as AnimatedContentTransitionScope<*>
				state.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween(300))
			}
			17 -> {
				val state = p as AnimatedContentTransitionScope<*>
				state.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween(300))
			}
			18 -> {
				p as Int
				"0"
			}
			19 -> {
				p as Int
				"#"
			}
			20 -> {
				p as Int
				"0"
			}
			21 -> {
				p as Int
				"#"
			}
			22 -> {
				p as Int
				"0"
			}
			23 -> {
				p as Int
				"#"
			}
			24 -> {
				ErrorStringExtractorKt.a(p as JsonElement)
			}
			25 -> {
				KotlinXConvertorFactory.a(p as JsonBuilder)
			}
			26 -> {
				TextFieldSaver.a(p as List<*>)
			}
			27 -> {
				BlockViewKt.b(p as List<*>)
			}
			28 -> {
				BlockViewKt.e(p as TextLayoutResult)
			}
			else -> {
				CodeBlockKt.b(p as TextLayoutResult)
			}
		}
	}

}
