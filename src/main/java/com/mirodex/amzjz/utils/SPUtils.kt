/*
 * Reads and writes strings in the private "amzjz" preferences file; put commits with apply(), so
 * the disk write happens asynchronously.
 */
package com.mirodex.amzjz.utils

import android.content.Context

object SPUtils {

    private fun sp() = AppGlobals.getApplication().getSharedPreferences("amzjz", Context.MODE_PRIVATE)

    fun get(key: String, default: String): Any = sp().getString(key, default)!!

    fun put(key: String, value: String) = sp().edit().putString(key, value).apply()
}
