package com.solsalio.allin.ui.page.account.mine

import com.solsalio.allin.R
import com.solsalio.allin.data.User
import com.solsalio.allin.utils.ext.localized

/** The badge beside the identity status pill; the app ships one badge for every status. */
val User.verifyStatusIconExt: Int get() = R.drawable.ic_verify_status_default

/** The identity status pill's text for [User.verifyStatus] (0 unverified, 1 in review, 2 verified, 3 rejected). */
val User.verifyStatusExt: String get() = "mine_text_verify_status_$verifyStatus".localized()
