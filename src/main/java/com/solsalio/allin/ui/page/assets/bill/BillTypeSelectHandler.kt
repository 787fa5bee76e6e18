/*
 * Turns a chosen type name into a ChangeType action for AssetsBillViewModel. The mode decides
 * where the (id, name) pair comes from: futures types, transfer types, or a pair built from the
 * name alone.
 */
package com.solsalio.allin.ui.page.assets.bill

// `BillTypeSelectHandler` 是一个 Kotlin 类，它是一个函数类型，需要一个字符串作为输入并返回 Unit
internal class BillTypeSelectHandler(
    private val viewModel: AssetsBillViewModel ,
    private val typeId : Int,
    private val mode: Int)
    : (String) -> Unit {
    override fun invoke(typeName: String) {
        when (mode) {
            0 -> {
                val type = futuresBusinessTypes.first {
                    it.second == typeName // 找出futuresBusinessTypes中第一个满足条件的元素
                } // 如果futuresBusinessTypes中没有找到满足条件的元素，则抛出异常

                viewModel.onAction(
                    AssetsBillViewModel.UiAction.ChangeType(typeId, type)//将修改操作分发到viewModel
                )
            }
            // Modes 1 and 2 skip any lookup and always send id 0L with the given name, so no name
            // can fail here.
            1, 2 -> {
                viewModel.onAction(
                    AssetsBillViewModel.UiAction.ChangeType(
                        typeId,
                        Pair<Long, String>(0L,typeName)
                    )//将修改操作分发到viewModel
                )
            }
            else -> {
                // Reached for mode 3 and any other value outside 0 to 2.
                val type = transferBusinessTypes.first {
                    it.second == typeName  // 找出transferBusinessTypes中第一个满足条件的元素
                }// 如果transferBusinessTypes中没有找到满足条件的元素，则抛出异常
                viewModel.onAction(
                    AssetsBillViewModel.UiAction.ChangeType(
                        typeId,
                        type
                    )
                )
                //将修改操作分发到viewModel
            }
        }

    }
}
