/*
 * Keeps a boolean setting in memory, loaded once from SharedPreferences, and writes each change
 * back asynchronously through apply().
 */
package com.fenrorex.ar.setting

import android.content.SharedPreferences
import java.util.concurrent.atomic.AtomicBoolean

open class AtomicBooleanPref(
        defaultValue: Boolean,
        private val key: String,
        private val prefs: SharedPreferences
) {
    private val value = AtomicBoolean(prefs.getBoolean(key, defaultValue))

    fun get() = value.get()

    open fun set(newValue: Boolean) {
        value.set(newValue)
        prefs.edit().putBoolean(key, newValue).apply()
    }

    /**
     * Writes the value directly instead of calling set(), so an override of set() in a subclass
     * does not run here.
     */
    fun toggle() {
        val newValue = !get()
        value.set(newValue)
        prefs.edit().putBoolean(key, newValue).apply()
    }
}
