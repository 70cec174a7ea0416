/*
 * Runs the app's startup sequence and ends by opening MainActivity once the sequence gets far
 * enough. onCreate picks the entry point. Test config goes straight to device login. A stored
 * user-protocol URL leads to the consent check. Otherwise the protocol URLs are fetched first.
 * After consent, a stored token skips login, and login itself saves a token before calling
 * userOpen. userOpen fetches the ad and open-time settings, which initSDK writes into
 * CSJConstants, CsjTimeUtils and SaveUtil before gotoHome. Failures in the protocol or login
 * requests only show a toast and leave the splash screen open.
 */
package com.mirodex.amzjz.csj

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.mirodex.amzjz.MainActivity
import com.mirodex.amzjz.R
import com.mirodex.amzjz.app.Constant
import com.mirodex.amzjz.base.BaseApplication
import com.mirodex.amzjz.bean.UserOpen
import com.mirodex.amzjz.http.RetrofitApi
import com.mirodex.amzjz.ui.view.ServiceDialog
import com.mirodex.amzjz.utils.AppGlobals
import com.mirodex.amzjz.utils.MyObservable
import com.mirodex.amzjz.utils.SPUtils
import com.mirodex.amzjz.utils.SaveUtil
import com.orhanobut.logger.Logger
import com.ut.device.UTDevice

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.LinkedHashMap

class SplashActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)

        // The test-config check comes first, so in test mode neither the protocol request nor the
        // consent dialog runs.
        if (CsjAppUtils.isUseTestConfig()) {
            loginUserAccount()
        } else if (!TextUtils.isEmpty(AppGlobals.getUserProUrl())) {
            checkServicePrivate()
        } else
            getProtocol()
    }

    /**
     * 获取协议地址
     */
    fun getProtocol() {
        val data = LinkedHashMap<String, String>()
        data["appId"] = Constant.APP_ID
        // The `!!` throws if CHANNEL is null, so the channel must be set before this screen
        // starts.
        data["channel"] = BaseApplication.CHANNEL!!

        Logger.d("协议", "协议 json:" + data)

        RetrofitApi.init().getProtocol(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.code == 200) {
                    // Both URLs are stored before the consent check, so the next launch takes the
                    // direct branch in onCreate.
                    AppGlobals.setPrivacyProUrl(response.data.privacyProUrl)
                    AppGlobals.setUserProUrl(response.data.userProUrl)
                    checkServicePrivate()
                } else
                    Toast.makeText(this, response.msg, Toast.LENGTH_SHORT).show()

            }, { e ->
                Toast.makeText(this, "网络问题", Toast.LENGTH_SHORT).show()  //其他异常拦截
            })

    }


    /**
     * 校验服务和隐私协议
     */
    private fun checkServicePrivate() {

        var userToken = AppGlobals.getUserToken()


        var isAuth = AppGlobals.getUserAuth()
        // The dialog is shown only while the stored auth flag is false; once accepted, later
        // launches go straight to the token check.
        if (!isAuth) {

            ServiceDialog(this).builder()
                .setOnClickItemListener(object : ServiceDialog.OnClickItemListener {
                    override fun onItemClick() {

                        // An empty stored token means no earlier login succeeded, so login runs;
                        // otherwise the saved session is reused.
                        userToken = SPUtils.get("user_token", "") as String
                        if (TextUtils.isEmpty(userToken))
                            loginUserAccount()
                        else
                            userOpen()
                        // The flag is set as soon as the user confirms, before the login or
                        // userOpen request has finished.
                        AppGlobals.setUserAuth("true")
                    }
                })
                .setOnCancelListener(object : ServiceDialog.OnCancelClickListener {
                    override fun onCancelClick() {
                        // Declining closes the splash screen without opening MainActivity.
                        finish()
                    }

                })
                .show()


        } else {
            userToken = SPUtils.get("user_token", "") as String
            if (TextUtils.isEmpty(userToken)) {
                loginUserAccount()
            } else {
                userOpen()
            }
        }
    }

    /**
     * Logs in by device rather than by user credentials, using the UTDevice id as deviceId with a
     * fixed client "android" and vipType "0".
     */
    fun loginUserAccount() {

        val deviceUTD = UTDevice.getUtdid(AppGlobals.getApplication())
        Log.e("deviceUTD", deviceUTD)

        val accountInfoData = LinkedHashMap<String, String>()
        accountInfoData["appId"] = Constant.APP_ID
        accountInfoData["deviceId"] = deviceUTD
        accountInfoData["client"] = "android"
        accountInfoData["channel"] = BaseApplication.CHANNEL!!
        accountInfoData["vipType"] = "0"

        Log.d("登录", "请求验证码登录 json:" + accountInfoData)

        RetrofitApi.init().requestLoginValidation(accountInfoData)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (response.code == 200) {
                    // With code 200 but a status other than 1, nothing is saved and no navigation
                    // happens.
                    if (response.data.status == 1) {
                        // Concatenating with "" turns the numeric id into a string, for example 42
                        // becomes "42".
                        val user_id = "" + response.data.appUserInfo.id
                        SPUtils.put("user_token", response.data.accessToken)
                        SPUtils.put("user_id", user_id)
                        SPUtils.put("user_name", response.data.appUserInfo.nickname)
                        // Token and user fields are saved before the "TOKEN" message is posted to
                        // MyObservable observers and before userOpen runs.
                        MyObservable.getInstance().postMessage("TOKEN")
                        userOpen()
                    }
                } else {
                    // Clearing the token makes the next launch take the login path again.
                    SPUtils.put("user_token", "")
                    Toast.makeText(this, response.msg, Toast.LENGTH_SHORT).show()
                }

            }, { e ->
                SPUtils.put("user_token", "")
                Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show()  //其他异常拦截
            })

    }

    /**
     * Every outcome reaches gotoHome; only a code-200 response first passes through initSDK.
     */
    fun userOpen() {

        val data = LinkedHashMap<String, String>()
        data["appId"] = Constant.APP_ID
        data["channelName"] = BaseApplication.CHANNEL!!
        Log.d("广告是否加载", "广告是否加载 json:" + data)
        RetrofitApi.init().userOpen(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean ->
                if (bean.code == 200) {
                    initSDK(bean)
                } else {
                    gotoHome()
                }
            }, { e ->
                gotoHome()
            })
    }


    private fun gotoHome() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing after starting MainActivity keeps the splash screen out of the back stack.
        finish()
    }


    private fun initSDK(userOpen: UserOpen) {

        CSJConstants.app_id = userOpen.data.csjId
        // Map lookups give null for any key the response lacks.
        CSJConstants.splash_id = userOpen.data.csjMap["kp"]
        CSJConstants.interstitial_id = userOpen.data.csjMap["cp"]
        CSJConstants.reward_id = userOpen.data.csjMap["jl"]

        val openTime = userOpen.data.openTime
        // An openTime of 0 counts as unset and leaves CsjTimeUtils.openTime as it was.
        if (openTime != 0)
            CsjTimeUtils.openTime = openTime



        var status = userOpen.data.status
        if (CsjAppUtils.isUseTestConfig())
            // In test config, the status from csjMap replaces data.status; a null status leaves
            // SaveUtil untouched.
            status = userOpen.data.csjMap["status"]   //测试
        if (status != null)
            SaveUtil.setAd(status)

        gotoHome()

    }
}
