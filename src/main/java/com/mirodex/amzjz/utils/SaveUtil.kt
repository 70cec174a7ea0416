/*
 * Stores the ad status string under "ad_status" through SPUtils.
 */
package com.mirodex.amzjz.utils

object SaveUtil {

    fun setAd(status: String) = SPUtils.put("ad_status", status)
}
