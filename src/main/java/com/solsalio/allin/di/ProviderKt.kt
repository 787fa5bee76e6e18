package com.solsalio.allin.di

import org.koin.dsl.module

private val vmModule = module {
}

private val retrofitModule = module {
}

/**
 * Both modules declare nothing yet, so loading this list registers no definitions.
 */
val koinModules = listOf(
    vmModule,
    retrofitModule
)
