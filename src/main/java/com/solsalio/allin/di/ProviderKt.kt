package com.solsalio.allin.di

import com.solsalio.allin.repository.CommonRepository
import com.solsalio.allin.repository.GuessRepository
import com.solsalio.allin.repository.UserRepository
import com.solsalio.allin.ui.page.home.HomeViewModel
import com.solsalio.allin.ui.page.splash.SplashViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

private val vmModule = module {
    viewModel { SplashViewModel(get(), get()) }
    viewModel { HomeViewModel(get(), get()) }
}

private val retrofitModule = module {
    single { CommonRepository() }
    single { UserRepository() }
    single { GuessRepository() }
}

/**
 * The view models and the repositories they are built from.
 */
val koinModules = listOf(
    vmModule,
    retrofitModule
)
