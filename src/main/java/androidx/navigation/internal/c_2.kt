/*
 * Acts as one function object whose behaviour is fixed by the selector `a`, so a single class can
 * stand in for many different one-argument callbacks. Each branch casts the call argument and the
 * captured slots `b`, `c`, `d` and `f` to the types that branch needs. It then either updates
 * shared state, fills a lazy list with rows, builds and returns a view or a copied view state, or
 * passes everything on to a package-level function. Slot types differ per branch, so an instance
 * must be built with captures that match its selector, or the casts throw ClassCastException on
 * the first call.
 */
package androidx.navigation.internal

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import com.solsalio.allin.App
import com.solsalio.allin.R
import com.solsalio.allin.config.AppConfig
import com.solsalio.allin.data.FlashFrequency
import com.solsalio.allin.data.FlashSymbolData
import com.solsalio.allin.ui.dialog.assets.AssetsTransferItems
import com.solsalio.allin.ui.dialog.assets.AssetsTransferSelect
import com.solsalio.allin.ui.dialog.assets.`ComposableSingletons$AssetsTransferAccountKt`
import com.solsalio.allin.ui.dialog.common.MenuItems1
import com.solsalio.allin.ui.dialog.common.MenuItems2
import com.solsalio.allin.ui.dialog.common.MenuSelect1
import com.solsalio.allin.ui.dialog.common.MenuSelect2
import com.solsalio.allin.ui.dialog.trades.futures.showFuturesOrderConfirmBottomSheetDialog
import com.solsalio.allin.ui.helper.AssetsHelper
import com.solsalio.allin.ui.helper.FlashHelper
import com.solsalio.allin.ui.page.account.identity.confirm.IdentityConfirmLambda
import com.solsalio.allin.ui.page.account.identity.confirm.IdentityVerificationConfirmViewModel
import com.solsalio.allin.ui.page.flash.FlashViewModel
import com.solsalio.allin.ui.page.futures.FuturesOrderClickHandler
import com.solsalio.allin.ui.page.futures.FuturesViewModel
import com.solsalio.allin.ui.page.mini.LayoutKLineDataListener
import com.solsalio.allin.ui.page.mini.MiniFuturesViewModel
import com.solsalio.allin.utils.ImageGenerator
import com.solsalio.allin.utils.ext.stringRes
import com.solsalio.allin.utils.ext.toDoubleSafe
import com.solsalio.kline.KData
import com.solsalio.kline.MiniKLineView
import com.solsalio.kline.QuotaUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import flash.kline.v1.FlashProto
import io.intercom.android.sdk.m5.helpcenter.HelpCenterViewModel
import io.intercom.android.sdk.survey.QuestionState
import io.intercom.android.sdk.ui.component.MediaPickerButtonCTAStyle
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * The slots are typed Any? and reread per branch, and `a` is set at construction, so one instance
 * always runs the same branch on every call.
 */
class c_2(
    val b: Any?,
    val c: Any?,
    val d: Any?,
    val f: Any?,
    val a: Int,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        // The value of `when` is the return value: Unit for the side-effect branches, a new state
        // copy in branch 5, the built view in branch 7, and the delegate's own result in branches
        // 8 and above.
        return when (a) {
            0 -> {
                val entry = input as NavBackStackEntry
                val popped = b as Ref.BooleanRef
                val controller = c as NavControllerImpl
                val destination = d as NavDestination
                val args = f as Bundle?
                popped.element = true
                controller.a(destination, args, entry, emptyList())
                Unit
            }

            1 -> {
                val list = input as LazyListScope
                list.d(`ComposableSingletons$AssetsTransferAccountKt`.transfer_title)
                // The state value is read once per call, so the rows reflect the transfer config
                // as it is when the list content is built.
                val currentState = (b as MutableState<AssetsHelper.ViewState>).value
                val transferConfig = currentState.transferConfig
                // Example for the filter below: a selected type "spot_1" keeps keys "spot" and
                // "spot_2" but drops "futures_1". A type with no '_' is compared whole, and the
                // kept values follow the map's iteration order.
                val selectedType = c as String
                // Keep only the entries whose key prefix (before the first '_') matches the selected type's prefix
                val filteredConfig = transferConfig.filterKeys { it.substringBefore("_") == selectedType.substringBefore("_") }.values.toList()
                val onMenuCallback = d as (Any?) -> Unit
                val bottomSheetDialog = f as BottomSheetDialog
                // The count, the item wrapper and the row content all come from `filteredConfig`,
                // so every index from 0 to size minus 1 that the list asks for exists in the list
                // the wrappers hold.
                list.c(
                    filteredConfig.size,
                    null,
                    AssetsTransferItems(filteredConfig),
                    ComposableLambdaImpl(
                        -632812321,
                        AssetsTransferSelect(
                            itemList = filteredConfig,
                            onMenuCallback = onMenuCallback,
                            bottomSheetDialog = bottomSheetDialog,
                            selectedIso = selectedType
                        ),
                        true
                    )
                )
                Unit
            }

            2 -> {
                val list = input as LazyListScope
                val fromIndexList = b as List<Pair<String, String>>
                val onMenuCallback = c as (Any?) -> Unit
                val bottomSheetDialog = d as BottomSheetDialog
                val selectedIso = f as String
                // Same row layout as branch 1, but over the given pair list with no filtering;
                // `selectedIso` goes to the row content so it can be compared per row.
                list.c(
                    fromIndexList.size,
                    null,
                    MenuItems1(fromIndexList),
                    ComposableLambdaImpl(
                        -632812321,
                        MenuSelect1(
                            itemList = fromIndexList,
                            onMenuCallback = onMenuCallback,
                            bottomSheetDialog = bottomSheetDialog,
                            selectedIso = selectedIso
                        ),
                        true
                    )
                )
                Unit
            }

            3 -> {
                val list = input as LazyListScope
                val leverageList = b as List<String>
                val leverage = c as Pair<String, Int>
                val onMenuCallback = d as (Any?) -> Unit
                val bottomSheetDialog = f as BottomSheetDialog
                // Same layout again, over a list of plain strings; the current `leverage` pair is
                // handed to every row instead of a selected iso string.
                list.c(
                    leverageList.size,
                    null,
                    MenuItems2(leverageList),
                    ComposableLambdaImpl(
                        -632812321,
                        MenuSelect2(
                            itemList = leverageList,
                            leverage = leverage,
                            onMenuCallback = onMenuCallback,
                            bottomSheetDialog = bottomSheetDialog
                        ),
                        true
                    )
                )
                Unit
            }

            4 -> {
                val imageUri = input as Uri?
                val mDelegate = c as Lazy<ImageGenerator>
                // Reading `value` creates the lazy generator on first use, and it does so before
                // the null check, so the generator is built even when there is no URI to compress.
                val imageGenerator = mDelegate.value
                val pageInfo = d as IdentityVerificationConfirmViewModel
                val viewState = f as MutableState<*>
                val onCompressed = IdentityConfirmLambda(pageInfo, viewState, 0)
                val context = b as FragmentActivity
                // A null URI skips compression entirely and the branch still returns Unit.
                if (imageUri != null) {
                    imageGenerator.compressImage(
                        context = context,
                        imageUri = imageUri,
                        suspendInvoke = onCompressed
                    )
                }
                Unit
            }

            5 -> {
                val viewState = input as FlashViewModel.ViewState
                // The cast to LoadData means this branch only serves that action; an empty symbol
                // is what sends the lookup below to its fallbacks.
                val symbol = (c as FlashViewModel.UiAction.LoadData).symbol
                val symbolList = b as List<FlashSymbolData>
                val appState = d as FlashHelper.ViewState
                // Requested symbol first, then the remembered one, then the first symbol of the list
                val tickerInfo: FlashProto.TickerInfo? = if (symbol.isNotEmpty()) {
                    appState.tickerList.firstOrNull { it.symbol == symbol }?.also {
                        // Only a requested symbol that is found gets stored in preferences. A
                        // requested symbol missing from the ticker list leaves the stored one
                        // unchanged and gives a null ticker, with no fallback.
                        AppConfig.Pref.flashSymbol = it.symbol
                    }
                } else if (AppConfig.Pref.flashSymbol.isNotEmpty()) {
                    // A remembered symbol that is no longer in the ticker list also yields null
                    // here rather than falling back to the first symbol of the list.
                    appState.tickerList.firstOrNull { it.symbol == AppConfig.Pref.flashSymbol }
                } else {
                    // This branch yields no ticker when the symbol list is empty and no symbol
                    // is requested or remembered.
                    appState.tickerList.firstOrNull { it.symbol == symbolList.firstOrNull()?.symbolExt }
                }
                val frequencyList = f as List<FlashFrequency>
                val currentFrequency = viewState.frequency
                // Keeps the previously chosen frequency only if an entry with an equal `frequency`
                // value is still in the new list; a null current frequency never matches.
                val frequency = frequencyList.firstOrNull {
                    currentFrequency != null && it.frequency == currentFrequency.frequency
                }
                // Example: current X with list [W, X] keeps X; with list [W, Y] the first entry W
                // is used; with an empty list the frequency becomes null.
                viewState.copy(symbolList, tickerInfo, frequencyList, frequency ?: frequencyList.firstOrNull())
            }

            6 -> {
                val fm = b as FocusManager
                val context = c as Context
                val futuresViewModel = d as FuturesViewModel
                val state = f as MutableState<FuturesViewModel.ViewState>

                // A non-forced clear, so focus that a component has captured is not taken away
                // before the sheet opens.
                fm.clearFocus(force = false)

                // Entrust codes 1, 2 and 3 each read their own stored confirmation preference; any
                // other code, such as 0 or 4, makes hasConfirm true.
                val hasConfirm = when (state.value.entrust) {
                    1 -> AppConfig.Pref.confirmLimit
                    2 -> AppConfig.Pref.confirmMarket
                    3 -> AppConfig.Pref.confirmConditional
                    else -> true
                }
                // `auth` is always false on this path. The dialog reads the view model's own
                // state, while the click handler gets the view model together with the local
                // MutableState.
                showFuturesOrderConfirmBottomSheetDialog(
                    context = context,
                    auth = false,
                    hasConfirm = hasConfirm,
                    uiState = futuresViewModel.state,
                    onEvent = FuturesOrderClickHandler(futuresViewModel, state, 3)
                )
                Unit
            }

            7 -> {
                val context = input as Context
                val kLinePair = b as Pair<String, Iterable<List<String>>>
                val miniFuturesViewModel = c as MiniFuturesViewModel
                val dialogState = d as MutableState<*>
                val lifecycleOwner = f as Context

                // `apply` returns its receiver, so this branch's result is the configured view
                // itself.
                MiniKLineView(context).apply {
                    val result = kLinePair.second.map {
                        KData(
                            it[0].toLong() * 1000,
                            it[1].toDoubleSafe(),
                            it[2].toDoubleSafe(),
                            it[3].toDoubleSafe(),
                            it[4].toDoubleSafe(),
                            it[5].toDoubleSafe(),
                            it[6].toDoubleSafe()
                        )
                    }
                    if (result.isNotEmpty()) {
                        val kDataList = this.kDataList
                        // Rows are loaded only into an empty view; if kDataList already holds
                        // data, the new rows, the start index and the refresh are all skipped.
                        if (kDataList.size <= 0) {
                            kDataList.addAll(result)
                            // Places the window on the last showCount items, e.g. 100 rows with
                            // showCount 30 give a startIndex of 70.
                            this.startIndex = kDataList.size - this.showCount

                            // Indicators are computed after the rows are added and before refresh,
                            // so the redraw draws them.
                            QuotaUtil.calculateQuota(kDataList, false)
                            this.refresh()
                        }
                    }

                    // Any drawable lookup may return null; the matching setter is then not called,
                    // and the view keeps its own default for that image.
                    App.instance().getDrawable(R.drawable.mini_k_dialog_icon_close)?.toBitmap()?.let { bitmap ->
                        setCloseBitmap(bitmap = bitmap)
                    }

                    App.instance().getDrawable(R.drawable.shape_mini_kline_tag_bs_b)?.toBitmap()?.let { bitmap ->
                        setSideBuyBitmap(bitmap = bitmap)
                    }

                    App.instance().getDrawable(R.drawable.shape_mini_kline_tag_bs_s)?.toBitmap()?.let { bitmap ->
                        setSideSellBitmap(bitmap = bitmap)
                    }

                    setLiqPriceText(stringRes("mini_futures_text_liq_price"))
                    setMarginText(stringRes("mini_futures_text_margin"))
                    setPnlText(stringRes("mini_futures_text_pnl"))
                    // The listener captures the view model, the dialog state and slot `f`, which
                    // is cast to Context and passed as lifecycleOwner.
                    setOnRequestDataListListener(
                        onRequestDataListListener = LayoutKLineDataListener(
                            miniFuturesViewModel = miniFuturesViewModel,
                            dialogState = dialogState,
                            lifecycleOwner = lifecycleOwner
                        )
                    )
                }
            }

            8 -> {
                val activityResult = input as ActivityResult
                val onValue = b as (Any?) -> Unit
                val context = c as Context
                val uriKey = d as String
                val uris = f as MutableState<List<String>>
                // The call argument is moved to the last parameter position and the captured slots
                // come first; whatever the function returns becomes this invoke's result.
                io.intercom.android.sdk.m5.conversation.ui.components.composer.g(
                    onValue,
                    context,
                    uriKey,
                    uris,
                    activityResult
                )
            }

            9 -> {
                val navGraphBuilder = input as NavGraphBuilder
                val viewModel = b as HelpCenterViewModel
                val rawPendingDeepLink = c as List<*>
                val navHostController = d as NavHostController
                val context = f as Context
                // Same pattern: the nav graph builder is passed last, after the view model, the
                // pending deep link list, the controller and the context.
                io.intercom.android.sdk.m5.helpcenter.ui.c(
                    viewModel,
                    rawPendingDeepLink,
                    navHostController,
                    context,
                    navGraphBuilder
                )
            }

            10 -> {
                val keyboardActionScope = input as KeyboardActionScope
                val questionState = b as QuestionState
                val qaStatus = c as (Any?) -> Unit
                val softwareKeyboardController = d as SoftwareKeyboardController
                val focusManager = f as FocusManager
                // The keyboard action scope is passed last, after the question state, the status
                // callback, the keyboard controller and the focus manager.
                io.intercom.android.sdk.survey.ui.components.b(
                    questionState,
                    qaStatus,
                    softwareKeyboardController,
                    focusManager,
                    keyboardActionScope
                )
            }

            11 -> {
                val newText = input as String
                val tempAnswer = d as (Any?) -> Unit
                val onSelectRadioOption = f as String
                val answero = c as MutableState<String>
                val focusManager = b as FocusManager

                // The slots are cast out of order above, but they are passed in the order focus
                // manager, answer state, callback, option string, and then the new text.
                io.intercom.android.sdk.survey.ui.questiontype.choice.f(
                    focusManager,
                    answero,
                    tempAnswer,
                    onSelectRadioOption,
                    newText
                )
            }

            else -> {
                // Serves every selector not matched above, including negatives and values of 12 or
                // more, so those all expect the photo-picker captures.
                val style = f as MediaPickerButtonCTAStyle
                val uris = input as List<Uri>
                val onValue = c as (List<Uri>) -> Unit
                val photoPicker = d as ManagedActivityResultLauncher<*, *>
                val coroutineScope = b as CoroutineScope
                // The coroutine scope, callback, launcher and style come first and the picked URI
                // list comes last; the result is returned as is.
                io.intercom.android.sdk.ui.component.d(
                    coroutineScope,
                    onValue,
                    photoPicker,
                    style,
                    uris
                )
            }
        }
    }
}
