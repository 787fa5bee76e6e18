/*
 * Checks under Robolectric that the Koin graph resolves each listed view model class to an
 * instance of that class. The value of TestExchange.url is thrown away, and the read happens
 * before GlobalContext.get(), which throws if no Koin context has been started. Resolving by
 * KClass means a missing definition throws and fails the test before the assertion. The isInstance
 * check also catches a definition that returns some other type.
 */
package com.solsalio.allin

import com.solsalio.allin.ui.page.account.security.email.setting.EmailSettingViewModel
import com.solsalio.allin.ui.page.account.security.password.ModifyPasswordViewModel
import com.solsalio.allin.ui.page.assets.AssetsViewModel
import com.solsalio.allin.ui.page.futures.FuturesViewModel
import com.solsalio.allin.ui.page.mini.order.MiniFuturesOrderViewModel
import com.solsalio.allin.ui.page.pledge.subscribe.SubscribeConfirmViewModel
import com.solsalio.allin.ui.page.spot.SpotViewModel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The app's Koin graph builds the view models that the pages ask for, from each definition file. */
@RunWith(RobolectricTestRunner::class)
class DependencyTest {

    @Test
    fun pagesGetTheirViewModels() {
        TestExchange.url
        val koin = GlobalContext.get()
        val asked = listOf(
            SpotViewModel::class, FuturesViewModel::class, MiniFuturesOrderViewModel::class,
            AssetsViewModel::class, ModifyPasswordViewModel::class, SubscribeConfirmViewModel::class,
            EmailSettingViewModel::class
        )
        for (type in asked) assertTrue(type.isInstance(koin.get<Any>(type)))
    }
}
