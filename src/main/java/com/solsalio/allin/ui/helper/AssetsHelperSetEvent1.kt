/*
 * Emits the AssetTransferResult view event on AssetsHelper.events, suspending until emit returns.
 */
package com.solsalio.allin.ui.helper

suspend fun assetsHelperSetEvent1() {
    AssetsHelper.events.emit(AssetsHelper.ViewEvent.AssetTransferResult)
}
