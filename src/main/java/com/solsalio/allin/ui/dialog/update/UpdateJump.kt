package com.solsalio.allin.ui.dialog.update

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.fragment.app.FragmentActivity
import com.solsalio.allin.data.VersionInfo

/**
 * Opens the new version's download page, the store listing or file that the server names; from
 * then on the update button shows that the update is under way.
 */
fun FragmentActivity.jumpGooglePlayByUpDateBlock(versionInfo: VersionInfo, updateNow: MutableState<Boolean>) {
    updateNow.value = true
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(versionInfo.downloadUrl)))
}
