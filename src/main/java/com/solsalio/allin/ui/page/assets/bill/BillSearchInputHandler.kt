/*
 * Serves two input roles through one (Any) -> Unit, and the public constructor used decides which:
 * picking a fund-flow type by name, or limiting a search field's text. The private fields are
 * reused per role. In role 0, length holds the type id and value holds the view model. In role 1,
 * value holds the change callback. searchState must hold a ViewState or a String to match the
 * role.
 */
package com.solsalio.allin.ui.page.assets.bill

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.solsalio.allin.ui.helper.AssetsHelper

//BillSearchInputHandler 是一个接收输入并更新状态的类可以用作函数类型的引用
internal class BillSearchInputHandler private constructor(
    private val kind: Int,
    private val length: Int,
    private val searchState: MutableState<Any>,
    private val value: Any
) : (Any) -> Unit {
    // 将输入截断到 length 个字符，内容变化时回调 onValueChange
    constructor(length: Int, searchState: MutableState<Any>, onValueChange: (String) -> Unit) :
            this(1, length, searchState, onValueChange)

    // 按名称查找资金流水类型并分发到 viewModel
    constructor(viewModel: AssetsBillViewModel, typeId: Int, searchState: MutableState<Any>) :
            this(0, typeId, searchState, viewModel)

    override fun invoke(newValue: Any) {
        when (kind) {
            0 -> {
                // Throws NoSuchElementException if no config name equals newValue; with duplicate
                // names the first listed id wins.
                val type = (searchState.value as AssetsHelper.ViewState).assetFlowConfig.map {
                    it.id to it.name
                }.first { // map 函数每个元素id:name
                    it.second == newValue as String
                }
                (value as AssetsBillViewModel).onAction(AssetsBillViewModel.UiAction.ChangeType(length, type))
            }
            else -> {
                val annotatedString = (newValue as TextFieldValue).annotatedString
                // For example, length 4 and text "abcdef" give "abcd"; shorter text passes through
                // unchanged.
                val input =
                    if (annotatedString.length > length) annotatedString.text.substring(
                        0, length
                    ) else annotatedString.text

                // Skips the update and the callback when the trimmed text is unchanged, for
                // example when typing past the limit.
                if ((searchState.value as String) != input) {
                    searchState.value = input // 更新
                    (value as (String) -> Unit).invoke(input)
                }
            }
        }
    }
}
