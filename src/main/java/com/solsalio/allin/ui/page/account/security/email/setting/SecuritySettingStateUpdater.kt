/*
 * Serves as one (Any) -> Any callback whose kind picks the action. Many kinds cast the argument to
 * a ViewModel's ViewState and return a copy with a field cleared or a flag flipped. Kinds 7 and 19
 * turn an input string into an error message or an empty string, and some kinds act on a
 * navigation builder or a Compose draw scope and return Unit. An argument of the wrong type throws
 * ClassCastException, and any kind not listed falls to the last branch, which expects a
 * FuturesViewModel state.
 */
package com.solsalio.allin.ui.page.account.security.email.setting

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.navigation.PopUpToBuilder

import com.solsalio.allin.ui.page.account.security.google.verify.GoogleAuthVerifyViewModel
import com.solsalio.allin.ui.page.account.security.password.ModifyPasswordViewModel
import com.solsalio.allin.ui.page.account.security.phone.setting.PhoneSettingViewModel
import com.solsalio.allin.ui.page.account.security.verify.SecurityVerifyViewModel
import com.solsalio.allin.ui.page.account.verify.VerifyCodeViewModel
import com.solsalio.allin.ui.page.assets.deposit.detail.AssetsDepositDetailViewModel
import com.solsalio.allin.ui.page.assets.internal.AssetsInternalWithdrawViewModel
import com.solsalio.allin.ui.page.assets.search.AssetsCoinSearchViewModel
import com.solsalio.allin.ui.page.assets.transfer.AssetsTransferViewModel
import com.solsalio.allin.ui.page.futures.FuturesViewModel
import com.solsalio.allin.utils.ext.dpToPxFloat
import com.solsalio.allin.utils.ext.stringRes
import com.solsalio.allin.utils.ext.toAmount

/**
 * 按 kind 分发的合并回调：状态更新、输入校验和绘制。
 */
class SecuritySettingStateUpdater(val kind: Int) : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        return when (kind) {
        // Kinds 0 and 1 empty the same EmailSettingViewModel fields that CountdownStateUpdater
        // kinds 0 and 1 fill.
        0 -> (p1 as EmailSettingViewModel.ViewState).copy(codeCountdownText = "")
        1 -> (p1 as EmailSettingViewModel.ViewState).copy(resendCountdownText = "")
        2 -> {
            p1 as Int
            Unit
        }
        3 -> (p1 as GoogleAuthVerifyViewModel.ViewState).copy(countdownText = "")
        4 -> {
            val state = p1 as ModifyPasswordViewModel.ViewState
            state.copy(showOldPassword = !state.showOldPassword)
        }
        5 -> {
            val state = p1 as ModifyPasswordViewModel.ViewState
            state.copy(showNewPassword = !state.showNewPassword)
        }
        6 -> {
            val state = p1 as ModifyPasswordViewModel.ViewState
            state.copy(showConfirmPassword = !state.showConfirmPassword)
        }
        7 -> {
            val s = p1 as String
            // An empty result means the input is accepted; any non-empty string passes, even a
            // single space, and only "" yields the localized error.
            if (s.length > 0) "" else stringRes("phone_setting_edit_error_phone_new")
        }
        8 -> (p1 as PhoneSettingViewModel.ViewState).copy(codeCountdownText = "")
        9 -> (p1 as PhoneSettingViewModel.ViewState).copy(resendCountdownText = "")
        10 -> (p1 as SecurityVerifyViewModel.ViewState).copy(codeCountdownText = "")
        11 -> (p1 as SecurityVerifyViewModel.ViewState).copy(resendCountdownText = "")
        12 -> (p1 as VerifyCodeViewModel.ViewState).copy(codeCountdownText = "")
        13 -> {
            (p1 as PopUpToBuilder).b = true
            Unit
        }
        14 -> {
            val state = p1 as AssetsDepositDetailViewModel.ViewState
            state.copy(isExpanded = !state.isExpanded)
        }
        // Ignores p1 and returns a default-constructed state, which resets every field to its
        // default.
        15 -> AssetsInternalWithdrawViewModel.ViewState()
        16 -> (p1 as AssetsCoinSearchViewModel.ViewState).copy(searchResults = emptyList())
        17 -> {
            p1 as String
            Unit
        }
        18 -> (p1 as AssetsTransferViewModel.ViewState).copy(amount = "")
        19 -> {
            val s = p1 as String
            // The input is accepted only when toAmount gives a value above zero, so an amount of 0
            // or below returns the localized error text and a positive one returns an empty
            // string.
            if (s.toAmount() > 0.0) "" else stringRes("asset_withdraw_detail_edit_error_amount")
        }
        20 -> {
            val scope = p1 as DrawScope
            // 全屏半透明遮罩，中间挖空一个正方形区域
            val path = Path()
            path.addRect(Rect(0f, 0f, scope.size.width, scope.size.height))
            val centerX = scope.size.width / 2
            val centerY = scope.size.height / 2
            val halfSide = dpToPxFloat(205f) / 2
            path.addRect(Rect(centerX - halfSide, centerY - halfSide, centerX + halfSide, centerY + halfSide))
            // EvenOdd leaves the inner square, which both rectangles cover, as an unfilled hole,
            // so the 60% black overlay covers only the area around it; on a 1080 by 1920 canvas
            // where dpToPxFloat(205f) returns 615, the hole spans x 232.5 to 847.5 and y 652.5 to
            // 1267.5.
            path.fillType = PathFillType.EvenOdd
            scope.drawPath(path, Color.Black.copy(alpha = 0.6f))
            Unit
        }
        21 -> {
            val scope = p1 as ContentDrawScope
            // The clip starts 8 px above the top edge, so content drawn up to 8 px above the
            // bounds is kept while the other edges still clip.
            scope.clipRect(0f, -8f, scope.size.width, scope.size.height) {
                scope.drawContent()
            }
            Unit
        }
        22 -> (p1 as FuturesViewModel.ViewState).copy(showConfirmDialog = false)
        23 -> {
            val state = p1 as FuturesViewModel.ViewState
            state.copy(takeProfitStopLossEnabled = !state.takeProfitStopLossEnabled)
        }
        24 -> {
            val state = p1 as FuturesViewModel.ViewState
            // 依次切换 0 -> 1 -> 2 -> 0
            state.copy(
                depthMode = when (state.depthMode) {
                    0 -> 1
                    1 -> 2
                    else -> 0
                }
            )
        }
        25 -> {
            val state = p1 as FuturesViewModel.ViewState
            state.copy(reduceOnly = !state.reduceOnly)
        }
        // Kinds 26, 27 and 28 share this branch and empty all five order inputs at once.
        26, 27, 28 -> (p1 as FuturesViewModel.ViewState).copy(
            priceInput = "",
            amountInput = "",
            triggerPriceInput = "",
            takeProfitInput = "",
            stopLossInput = ""
        )
        else -> {
            val state = p1 as FuturesViewModel.ViewState
            // Takes the smallest merges entry, or an empty string when marketData or merges is
            // null or the list is empty.
            state.copy(depthMerge = state.marketData?.merges?.minOrNull() ?: "")
        }
    }
    }
}
