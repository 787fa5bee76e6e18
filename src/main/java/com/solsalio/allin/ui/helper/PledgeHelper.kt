/*
 * Holds one shared view state for pledge data and refreshes it on a background coroutine. onAction
 * fetches the pledge configuration list and publishes it, then fetches subscribe records only when
 * isLoggedIn() is true. Each update copies the current state, so untouched fields keep their
 * earlier values.
 */
package com.solsalio.allin.ui.helper

import com.solsalio.allin.data.PledgeConfig
import com.solsalio.allin.data.SubscribeRecord
import com.solsalio.allin.repository.PledgeRepository
import com.solsalio.allin.utils.ext.isLoggedIn
import com.solsalio.allin.utils.ext.launchSafely
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow

object PledgeHelper {

    private val repository = PledgeRepository()

    val viewState= MutableStateFlow(ViewState(

        pledgeConfigList=  emptyList(),
        userSubscribeRecordList= emptyList(),
        isLoading= false

    ) )

    fun  onAction() {
        CoroutineScope(Dispatchers.IO).launchSafely {

         val pledgeConfigList= repository.getPledgeConfigList()

            // Publishing before the login check lets observers see configurations without waiting
            // for the record fetch.
            viewState.value = viewState.value.copy(pledgeConfigList = pledgeConfigList)

            //if user is logged in then fetch
            if(isLoggedIn()){

                val userPledgeRecord= repository.getSubscribeRecord()

                // Copying from the current value keeps the configuration list set above.
                viewState.value = viewState.value.copy(userSubscribeRecordList= userPledgeRecord)
            }
        }
   }

    data class ViewState(

        val pledgeConfigList:  List<PledgeConfig>,
        val userSubscribeRecordList:  List<SubscribeRecord>,
        val isLoading: Boolean

    )

    sealed class UiAction {

        data object LoadData : UiAction()

    }
}
