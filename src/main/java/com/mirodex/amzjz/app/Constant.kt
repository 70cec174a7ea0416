package com.mirodex.amzjz.app

object Constant {
    const val APP_ID = "amzjz"

    // 后台地址：本机，stubs/ 的后台替身在此监听
    const val BASE_URL = "http://127.0.0.1:18080/"
}
