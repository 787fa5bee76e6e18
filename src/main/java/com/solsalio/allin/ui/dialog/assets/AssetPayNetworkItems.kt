/*
 * Builds a lazy list with one row per entry of the token's chain list. The row content and the row
 * content type come from two helpers that share the same chains list. The content helper also gets
 * the selection index, the show-selected flag, the select callback, the dialog and the token.
 */
package com.solsalio.allin.ui.dialog.assets

import androidx.compose.foundation.lazy.LazyListScope
import com.solsalio.allin.data.AssetPayToken
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.Unit
import kotlin.jvm.functions.Function1

/** Fills the network list with one row per chain of the token. */
class AssetPayNetworkItems(
    private val token: AssetPayToken,
    private val selectedIndex: Int,
    private val showSelected: Boolean,
    private val onSelect: (token: AssetPayToken) -> Unit,
    private val dialog: BottomSheetDialog
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        val chains = token.chain

        // Because key is null, Compose keys each row by its position, so rows are matched by index
        // rather than by chain when the list changes.
        scope.items(
            count = chains.size,
            key = null,
            contentType = AssetsPayNetworkItemContentTypes(chains),
            itemContent = AssetsPayNetworkItemContent(
                chains = chains,
                selectedIndex = selectedIndex,
                showSelected = showSelected,
                onSelect = onSelect,
                dialog = dialog,
                token = token
            )
        )
    }
}
