/*
 * Process-wide mutable ad ids, each null until something assigns it.
 */
package com.mirodex.amzjz.csj

object CSJConstants {
    var app_id: String? = null
    var splash_id: String? = null
    var interstitial_id: String? = null
    var reward_id: String? = null
}
