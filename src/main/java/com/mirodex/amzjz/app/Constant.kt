package com.mirodex.amzjz.app

object Constant {
    const val APP_ID = "amzjz"

    // 本机上 stubs/ 的后台替身
    const val BASE_URL = "http://127.0.0.1:18080/"
}
