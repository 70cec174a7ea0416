/*
 * Gson shape of the login reply: code, message, token and user info.
 */
package com.mirodex.amzjz.bean

class LoginBean(val code: Int, val msg: String, val data: Data) {
    class Data(val status: Int, val accessToken: String, val appUserInfo: AppUserInfo)
    class AppUserInfo(val id: Long, val nickname: String)
}
