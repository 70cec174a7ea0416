package com.mirodex.amzjz.utils

object SaveUtil {

    /** 广告开关 */
    fun setAd(status: String) = SPUtils.put("ad_status", status)
}
