package com.ralsavel.android.downloader;

public final class BuildConfig {
}
