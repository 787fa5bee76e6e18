/*
 * Localized document-type labels; the view model defaults to the first.
 */
package com.solsalio.allin.ui.page.account.identity

import com.solsalio.allin.utils.ext.localizedString

val documentTypes = listOf(localizedString("identity_verify_dialog_text_id_card"), localizedString("identity_verify_dialog_text_passport"))
