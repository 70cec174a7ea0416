/*
 * One process-wide Int, openTime, which stays 0 until assigned.
 */
package com.mirodex.amzjz.csj

object CsjTimeUtils {

    var openTime = 0
}
