/*
 * Builds a Koin module that registers each repository as a single instance. It also declares two
 * settings view models whose constructor arguments are resolved from the container.
 */
package app.di.definitions

import com.solsalio.allin.repository.AssetRepository
import com.solsalio.allin.repository.FlashRepository
import com.solsalio.allin.repository.FuturesRepository
import com.solsalio.allin.repository.MiniFuturesRepository
import com.solsalio.allin.repository.SpotRepository
import com.solsalio.allin.repository.UserRepository
import com.solsalio.allin.ui.page.account.security.email.setting.EmailSettingViewModel
import com.solsalio.allin.ui.page.account.security.phone.setting.PhoneSettingViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Repository 定义
 */
internal class RepositoryDefinitions {
    val repositoryModule = module {
        single { UserRepository() }
        single { SpotRepository() }
        // Each of the two get() calls resolves by the type of its constructor parameter when the
        // view model is created, not when the module is built, so declaration order inside this
        // module does not matter.
        viewModel { PhoneSettingViewModel(get(), get()) }
        single { FuturesRepository() }
        single { MiniFuturesRepository() }
        single { FlashRepository() }
        viewModel { EmailSettingViewModel(get()) }
        single { AssetRepository() }
    }
}
