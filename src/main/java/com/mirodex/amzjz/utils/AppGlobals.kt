/*
 * Keeps the Application given to init() and uses it to read manifest meta-data and a few string
 * preferences through SPUtils. init() must run first; until then any use of the lateinit field
 * throws.
 */
package com.mirodex.amzjz.utils

import android.app.Application
import android.content.pm.PackageManager

object AppGlobals {

    private lateinit var application: Application

    fun init(app: Application) {
        application = app
    }

    fun getApplication() = application

    fun getMetaData() = application.packageManager
        .getApplicationInfo(application.packageName, PackageManager.GET_META_DATA).metaData

    fun getUserProUrl() = SPUtils.get("user_pro_url", "") as String

    fun setUserProUrl(url: String) = SPUtils.put("user_pro_url", url)

    fun getPrivacyProUrl() = SPUtils.get("privacy_pro_url", "") as String

    fun setPrivacyProUrl(url: String) = SPUtils.put("privacy_pro_url", url)

    fun getUserToken() = SPUtils.get("user_token", "") as String

    /**
     * True only when the stored string is exactly "true"; a missing key gives false.
     */
    fun getUserAuth() = SPUtils.get("user_auth", "") == "true"

    fun setUserAuth(auth: String) = SPUtils.put("user_auth", auth)
}
