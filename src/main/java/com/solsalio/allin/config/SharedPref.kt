/*
 * Backs Kotlin properties with one SharedPreferences file: each delegate looks the file up through
 * App's instance on every read and write, so App.onCreate must have set that instance before any
 * value is touched.
 */
package com.solsalio.allin.config

import android.content.Context
import android.content.SharedPreferences
import com.solsalio.allin.App
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * One SharedPreferences file of the app, opened on first use. Subclasses declare their values with
 * the delegates below; each value is stored under its property name.
 */
open class SharedPref(val fileName: String) {

    val preferences: SharedPreferences get() = run {
        App.instance().getSharedPreferences(fileName, Context.MODE_PRIVATE)
    }

    /**
     * The key is the property name, so renaming a property makes it read its default again.
     */
    protected fun stringPref(default: String = ""): ReadWriteProperty<Any, String> =
        object : ReadWriteProperty<Any, String> {
            override fun getValue(thisRef: Any, property: KProperty<*>): String =
                preferences.getString(property.name, default) ?: default

            override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
                // apply() updates memory at once and writes the disk later, so the next read
                // already sees the value.
                preferences.edit().putString(property.name, value).apply()
            }
        }

    protected fun booleanPref(default: Boolean): ReadWriteProperty<Any, Boolean> =
        object : ReadWriteProperty<Any, Boolean> {
            override fun getValue(thisRef: Any, property: KProperty<*>): Boolean =
                preferences.getBoolean(property.name, default)

            override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) {
                preferences.edit().putBoolean(property.name, value).apply()
            }
        }
}
