package com.solsalio.allin

import android.content.Context
import com.solsalio.allin.di.koinModules
import com.valnotec.base.BaseApp
import io.intercom.android.sdk.Intercom
import java.lang.ref.WeakReference
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

class App : BaseApp() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        // One container per Application: a new one (a new process, or a new test) starts afresh.
        stopKoin()
        startKoin {
            androidContext(this@App)
            modules(koinModules)
        }
        // The support chat (ConfigHelper.UiAction.LoginIntercom) runs on Intercom's messenger. Its keys are
        // settings, "allin.intercomApiKey" and "allin.intercomAppId"; the tree holds none.
        System.getProperty("allin.intercomApiKey")?.let {
            Intercom.initialize(this, it, System.getProperty("allin.intercomAppId").orEmpty())
        }
    }

    companion object {
        lateinit var instance: App
            private set

        /** The resumed MainActivity, set in its onResume and cleared in its onDestroy. */
        var activityRef: WeakReference<MainActivity>? = null

        fun instance(): App = instance

        fun appContext(): Context = instance

        fun getAppContext(): Context = instance

        fun getApplication(): App = instance

        @JvmStatic
        fun getContext(): Context = instance
    }
}
