/*
 * Builds the Koin modules that supply the app's view models and repositories. Most view models
 * here come from ViewModelDefinition, called with a fixed index and the resolution parameters, and
 * the result is cast to the type named at registration. Index 28 instead yields a CommonRepository
 * held as a single instance. The other view models and repositories come from
 * ViewModelDefinitions, RepositoryDefinitions and two directly constructed repositories, and
 * koinModules gathers all four modules so they can be loaded into Koin together.
 */
package com.solsalio.allin.di

import androidx.lifecycle.ViewModel
import app.di.definitions.RepositoryDefinitions
import app.di.definitions.ViewModelDefinition
import app.di.definitions.ViewModelDefinitions
import com.solsalio.allin.repository.CommonRepository
import com.solsalio.allin.repository.GuessRepository
import com.solsalio.allin.repository.PledgeRepository
import com.solsalio.allin.ui.page.account.identity.IdentityVerificationViewModel
import com.solsalio.allin.ui.page.account.identity.confirm.IdentityVerificationConfirmViewModel
import com.solsalio.allin.ui.page.account.identity.info.IdentityVerificationInfoViewModel
import com.solsalio.allin.ui.page.account.login.LoginViewModel
import com.solsalio.allin.ui.page.account.mine.invite.record.InviteRecordViewModel
import com.solsalio.allin.ui.page.account.mine.setting.routing.RoutingViewModel
import com.solsalio.allin.ui.page.account.register.RegisterViewModel
import com.solsalio.allin.ui.page.account.security.delete.DeleteAccountViewModel
import com.solsalio.allin.ui.page.account.security.google.setting.GoogleAuthSettingViewModel
import com.solsalio.allin.ui.page.account.security.google.verify.GoogleAuthVerifyViewModel
import com.solsalio.allin.ui.page.account.security.phishing.AntiPhishingViewModel
import com.solsalio.allin.ui.page.account.security.verify.SecurityVerifyViewModel
import com.solsalio.allin.ui.page.account.verify.VerifyCodeViewModel
import com.solsalio.allin.ui.page.flash.FlashViewModel
import com.solsalio.allin.ui.page.flash.order.FlashOrderViewModel
import com.solsalio.allin.ui.page.futures.FuturesViewModel
import com.solsalio.allin.ui.page.futures.detail.FuturesDetailViewModel
import com.solsalio.allin.ui.page.futures.history.FuturesHistoryViewModel
import com.solsalio.allin.ui.page.futures.preference.FuturesPreferenceViewModel
import com.solsalio.allin.ui.page.market.MarketViewModel
import com.solsalio.allin.ui.page.market.search.MarketSearchViewModel
import com.solsalio.allin.ui.page.mini.MiniFuturesViewModel
import com.solsalio.allin.ui.page.mini.order.MiniFuturesOrderViewModel
import com.solsalio.allin.ui.page.splash.SplashViewModel
import com.solsalio.allin.ui.page.spot.SpotViewModel
import com.solsalio.allin.ui.page.spot.detail.SpotDetailViewModel
import com.solsalio.allin.ui.page.spot.order.SpotOrderViewModel
import com.solsalio.allin.ui.page.spot.order.detail.SpotOrderDetailViewModel
import com.solsalio.allin.ui.page.spot.preference.SpotPreferenceViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/** Registers the view model that [ViewModelDefinition] builds for [index]. */
private inline fun <reified T : ViewModel> Module.indexed(index: Int) =
    viewModel { ViewModelDefinition(index)(this, it) as T }

/** The view models and the repository that [ViewModelDefinition] builds by index. */
private val indexedModule = module {
    // Each index must match the type ViewModelDefinition returns for it. The reified cast in
    // indexed runs only when that view model is first requested, so a mismatch throws a
    // ClassCastException at that point and not at startup.
    indexed<SplashViewModel>(0)
    indexed<GoogleAuthVerifyViewModel>(1)
    indexed<GoogleAuthSettingViewModel>(2)
    indexed<AntiPhishingViewModel>(3)
    indexed<DeleteAccountViewModel>(4)
    indexed<SecurityVerifyViewModel>(5)
    indexed<VerifyCodeViewModel>(6)
    indexed<IdentityVerificationViewModel>(7)
    indexed<IdentityVerificationConfirmViewModel>(8)
    indexed<IdentityVerificationInfoViewModel>(9)
    indexed<InviteRecordViewModel>(10)
    indexed<LoginViewModel>(11)
    indexed<RoutingViewModel>(12)
    indexed<MarketViewModel>(13)
    indexed<MarketSearchViewModel>(14)
    indexed<SpotViewModel>(15)
    indexed<SpotDetailViewModel>(16)
    indexed<SpotOrderViewModel>(17)
    indexed<SpotOrderDetailViewModel>(18)
    indexed<SpotPreferenceViewModel>(19)
    indexed<FuturesViewModel>(20)
    indexed<FuturesDetailViewModel>(21)
    indexed<RegisterViewModel>(22)
    indexed<FuturesHistoryViewModel>(23)
    indexed<FuturesPreferenceViewModel>(24)
    indexed<FlashViewModel>(25)
    indexed<FlashOrderViewModel>(26)
    // Index 28 is left out of this run because it builds the repository registered below.
    indexed<MiniFuturesViewModel>(27)
    // Every index past 27 other than 28 builds MiniFuturesOrderViewModel.
    indexed<MiniFuturesOrderViewModel>(29)
    // This is registered with single rather than viewModel, so Koin builds the CommonRepository
    // once and gives the same instance to every consumer. Parameters passed on that first
    // resolution are the only ones it ever receives.
    single { ViewModelDefinition(28)(this, it) as CommonRepository }
}

/** The repositories that no definition file declares. */
private val retrofitModule = module {
    // Both are built with no arguments as singles, so one GuessRepository and one PledgeRepository
    // serve the whole Koin context.
    single { GuessRepository() }
    single { PledgeRepository() }
}

/**
 * The view models and the repositories they are built from.
 */
val koinModules = listOf(
    indexedModule,
    ViewModelDefinitions().viewModelModule,
    RepositoryDefinitions().repositoryModule,
    retrofitModule
)
