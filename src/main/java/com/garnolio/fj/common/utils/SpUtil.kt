package com.garnolio.fj.common.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings, all in one SharedPreferences file.
 */
object SpUtil {
    private const val NAME = "fj_sp"

    private fun sp(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    fun getString(context: Context, key: String, default: String): String? = sp(context).getString(key, default)

    fun putString(context: Context, key: String, value: String) {
        sp(context).edit().putString(key, value).apply()
    }

    fun getInt(context: Context, key: String, default: Int): Int = sp(context).getInt(key, default)

    fun putInt(context: Context, key: String, value: Int) {
        sp(context).edit().putInt(key, value).apply()
    }

    fun getBoolean(context: Context, key: String, default: Boolean): Boolean = sp(context).getBoolean(key, default)

    fun putBoolean(context: Context, key: String, value: Boolean) {
        sp(context).edit().putBoolean(key, value).apply()
    }
}
