/*
 * At process start, registers the Application with AppGlobals, which getMetaData needs, then
 * stores the CHANNEL meta-data statically.
 */
package com.mirodex.amzjz.base

import android.app.Application
import com.mirodex.amzjz.utils.AppGlobals

class BaseApplication : Application() {

    companion object {
        var CHANNEL: String? = null
    }

    override fun onCreate() {
        super.onCreate()
        AppGlobals.init(this)
        CHANNEL = AppGlobals.getMetaData().getString("CHANNEL")
    }
}
