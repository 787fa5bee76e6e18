/*
 * Formats a remaining-seconds countdown as a label in parentheses and writes it into one text
 * field of a view state, acting as an (Any) -> Any state reducer; the kind number picks both the
 * state type and the field.
 */
package com.solsalio.allin.ui.page.account.security.email.setting

import com.solsalio.allin.ui.page.account.security.google.verify.GoogleAuthVerifyViewModel
import com.solsalio.allin.ui.page.account.security.phone.setting.PhoneSettingViewModel
import com.solsalio.allin.ui.page.account.security.verify.SecurityVerifyViewModel
import com.solsalio.allin.ui.page.account.verify.VerifyCodeViewModel
import com.solsalio.allin.utils.ext.stringRes


class CountdownStateUpdater(val seconds: Int, val kind: Int) : (Any) -> Any {
    /**
     * Each branch casts p1 to its kind's state type, so a state of any other type throws
     * ClassCastException; for example seconds = 42 with kind 7 sets countdown to "(42" plus the
     * localized second unit plus ")".
     */
    override fun invoke(p1: Any): Any = when (kind) {
        0 -> (p1 as EmailSettingViewModel.ViewState).copy(codeCountdownText = "(${seconds}${stringRes("common_unit_time_second")})")
        1 -> (p1 as EmailSettingViewModel.ViewState).copy(resendCountdownText = "(${seconds}${stringRes("common_unit_time_second")})")
        2 -> (p1 as GoogleAuthVerifyViewModel.ViewState).copy(codeTime = "(${seconds}${stringRes("common_unit_time_second")})")
        3 -> (p1 as PhoneSettingViewModel.ViewState).copy(sendCodeText = "(${seconds}${stringRes("common_unit_time_second")})")
        4 -> (p1 as PhoneSettingViewModel.ViewState).copy(sendEmailCodeText = "(${seconds}${stringRes("common_unit_time_second")})")
        5 -> (p1 as SecurityVerifyViewModel.ViewState).copy(codeSendText = "(${seconds}${stringRes("common_unit_time_second")})")
        6 -> (p1 as SecurityVerifyViewModel.ViewState).copy(newCodeSendText = "(${seconds}${stringRes("common_unit_time_second")})")
        7 -> (p1 as VerifyCodeViewModel.ViewState).copy(countdown = "(${seconds}${stringRes("common_unit_time_second")})")
        // Any other kind leaves the state as it is.
        else -> p1
    }
}
