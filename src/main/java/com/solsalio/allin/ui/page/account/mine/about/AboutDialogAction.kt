/*
 * Performs one of four about-screen actions chosen by kind, as a no-argument callback that can be
 * handed straight to a click or confirm handler. Kind 0 only asks for confirmation, passing a new
 * instance with kind 1 as the confirm callback, so the cache is wiped only after the user agrees.
 * Kind 1 deletes the cache and writes the new size text into state, kind 2 opens the chart colour
 * sheet, and any other kind shows the points history. The same state object is shared across
 * kinds, so its value type must match the kind used.
 */
package com.solsalio.allin.ui.page.account.mine.about

import android.content.Context
import android.os.Environment
import androidx.compose.runtime.MutableState
import com.solsalio.allin.ui.common.UiStateAction
import com.solsalio.allin.ui.dialog.config.showChartColorToggleBottomSheetDialog
import com.solsalio.allin.ui.dialog.common.showTipsBottomSheetDialog
import com.solsalio.allin.ui.dialog.guess.GuessPointsHistoryDialogConfig
import com.solsalio.allin.ui.dialog.showAlertDialog
import com.solsalio.allin.ui.page.guess.detail.GuessDetailViewModel
import com.solsalio.allin.utils.CacheHelper
import com.solsalio.allin.utils.ext.translate

/**
 * The kind parameter is copied into a public property, so callers can read which action an
 * instance will run.
 */
class AboutDialogAction(val context: Context, val state: MutableState<*>, kind: Int) : () -> Unit {

    val kind: Int = kind

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                showTipsBottomSheetDialog(
                    context,
                    "about_dialog_clear_cache_text_title".translate(),
                    "about_dialog_clear_cache_text_content".translate(),
                    AboutDialogAction(
                        context, state, 1
                    ),
                )
            }
            1 -> {
                // Internal cache is always cleared, and external cache only when media is mounted,
                // since externalCacheDir depends on that storage.
                CacheHelper.deleteRecursive(context.cacheDir)
                if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                    CacheHelper.deleteRecursive(context.externalCacheDir)
                }
                (state as MutableState<String>).value = CacheHelper.cacheSizeText(context)
            }
            2 -> {
                showChartColorToggleBottomSheetDialog(context, UiStateAction(state, 6))
            }
            else -> {
                // For any kind above 2 the state must hold a GuessDetailViewModel.ViewState, or
                // this cast throws.
                val viewState = state.value as GuessDetailViewModel.ViewState
                showAlertDialog(GuessPointsHistoryDialogConfig(
                    context,
                    viewState.topicTransactionList,
                ))
            }
        }
    }
}
