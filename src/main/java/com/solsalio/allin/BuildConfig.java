package com.solsalio.allin;

public final class BuildConfig {
}
