/*
 * Builds the Koin module that declares the screen view models, grouped by feature: guess, assets,
 * pledge, then home, account and password recovery. Each viewModel entry is a factory that Koin
 * runs when a screen asks for that model, and the instance is tied to the requesting owner's
 * lifecycle. Constructor arguments come from get(), which looks up a definition by the parameter's
 * type across every module loaded into the same Koin context, such as the repository singles
 * declared in RepositoryDefinitions.
 */
package app.di.definitions

import com.solsalio.allin.repository.UserRepository
import com.solsalio.allin.ui.page.account.forget.ForgetPasswordViewModel
import com.solsalio.allin.ui.page.account.forget.setting.ForgetPasswordSettingViewModel
import com.solsalio.allin.ui.page.account.mine.account.AccountViewModel
import com.solsalio.allin.ui.page.account.mine.info.name.ModifyUserNameViewModel
import com.solsalio.allin.ui.page.account.security.password.ModifyPasswordViewModel
import com.solsalio.allin.ui.page.assets.AssetsViewModel
import com.solsalio.allin.ui.page.assets.account.AssetsAccountViewModel
import com.solsalio.allin.ui.page.assets.bill.AssetsBillViewModel
import com.solsalio.allin.ui.page.assets.bill.detail.deposit.AssetsDepositBillDetailViewModel
import com.solsalio.allin.ui.page.assets.bill.detail.withdraw.AssetsWithdrawBillDetailViewModel
import com.solsalio.allin.ui.page.assets.deposit.detail.AssetsDepositDetailViewModel
import com.solsalio.allin.ui.page.assets.internal.AssetsInternalWithdrawViewModel
import com.solsalio.allin.ui.page.assets.search.AssetsCoinSearchViewModel
import com.solsalio.allin.ui.page.assets.transfer.AssetsTransferViewModel
import com.solsalio.allin.ui.page.assets.withdraw.address.AssetsWithdrawAddressViewModel
import com.solsalio.allin.ui.page.assets.withdraw.confirm.AssetsWithdrawConfirmViewModel
import com.solsalio.allin.ui.page.assets.withdraw.detail.AssetsWithdrawDetailViewModel
import com.solsalio.allin.ui.page.guess.GuessViewModel
import com.solsalio.allin.ui.page.guess.detail.GuessDetailViewModel
import com.solsalio.allin.ui.page.guess.history.GuessPointsHistoryViewModel
import com.solsalio.allin.ui.page.guess.list.GuessListViewModel
import com.solsalio.allin.ui.page.guess.mine.GuessMineViewModel
import com.solsalio.allin.ui.page.home.HomeViewModel
import com.solsalio.allin.ui.page.mini.order.detail.MiniFuturesOrderDetailViewModel
import com.solsalio.allin.ui.page.pledge.history.PledgeHistoryViewModel
import com.solsalio.allin.ui.page.pledge.history.detail.RaiseReleaseDetailViewModel
import com.solsalio.allin.ui.page.pledge.raise.RaiseConfirmViewModel
import com.solsalio.allin.ui.page.pledge.subscribe.SubscribeConfirmViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * ViewModel 定义
 */
internal class ViewModelDefinitions{
    /**
     * The module is built once per ViewModelDefinitions instance. A missing definition for any
     * get() below only fails when that view model is first requested, not when the module is built
     * or loaded.
     */
    val viewModelModule = module {
        viewModel { MiniFuturesOrderDetailViewModel(get()) }
        viewModel { GuessViewModel(get()) }
        viewModel { GuessDetailViewModel(get()) }
        viewModel { GuessListViewModel(get()) }
        viewModel { GuessMineViewModel(get()) }
        viewModel { GuessPointsHistoryViewModel(get()) }

        // These four view models take no arguments, so creating them never depends on another
        // definition being loaded.
        viewModel { AssetsViewModel() }
        viewModel { AssetsAccountViewModel() }
        viewModel { AssetsTransferViewModel() }
        viewModel { AssetsCoinSearchViewModel() }
        viewModel { AssetsDepositDetailViewModel(get()) }
        viewModel { AssetsWithdrawDetailViewModel(get()) }
        viewModel { AssetsWithdrawConfirmViewModel(get()) }
        viewModel { AssetsWithdrawAddressViewModel(get()) }
        viewModel { AssetsWithdrawBillDetailViewModel(get()) }
        viewModel { AssetsDepositBillDetailViewModel(get()) }
        viewModel { AssetsBillViewModel(get()) }
        viewModel { AssetsInternalWithdrawViewModel(get()) }

        viewModel { SubscribeConfirmViewModel(get()) }
        viewModel { RaiseConfirmViewModel(get()) }
        viewModel { PledgeHistoryViewModel(get()) }
        viewModel { RaiseReleaseDetailViewModel(get()) }

        // HomeViewModel, and ForgetPasswordViewModel below, each need two dependencies, and each
        // get() is matched to its own parameter by that parameter's type.
        viewModel { HomeViewModel(get(), get()) }
        viewModel { AccountViewModel(get()) }
        viewModel { ModifyUserNameViewModel(get()) }
        // The explicit type argument pins this lookup to UserRepository, which repositoryModule
        // declares as a single, so every ModifyPasswordViewModel in that Koin context shares the
        // one instance.
        viewModel { ModifyPasswordViewModel(get<UserRepository>()) }

        viewModel {  ForgetPasswordViewModel(get(), get()) }
        viewModel { ForgetPasswordSettingViewModel(get()) }

    }
}
