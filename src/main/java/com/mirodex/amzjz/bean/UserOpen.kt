/*
 * Gson shape of the userOpen reply: csjId, csjMap, openTime and status.
 */
package com.mirodex.amzjz.bean

class UserOpen(val code: Int, val data: Data) {
    class Data(val csjId: String, val csjMap: Map<String, String>, val openTime: Int, val status: String?)
}
