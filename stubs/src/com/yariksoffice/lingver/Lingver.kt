// Stand-in for the unserved Lingver library: switches the app's locale. setLocale makes the given
// language (and country) the default locale and applies it to the resources of the given context
// and of the application; the app stores the choice itself and recreates the activity.
package com.yariksoffice.lingver

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

class Lingver private constructor() {

    fun setLocale(context: Context, language: String, country: String = "") {
        val locale = Locale(language, country)
        Locale.setDefault(locale)
        update(context, locale)
        if (context.applicationContext != null && context.applicationContext !== context) {
            update(context.applicationContext, locale)
        }
    }

    @Suppress("DEPRECATION")
    private fun update(context: Context, locale: Locale) {
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    companion object {
        private val instance = Lingver()

        @JvmStatic
        fun getInstance(): Lingver = instance
    }
}
