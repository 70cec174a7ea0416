/*
 * Gson shape of the protocol reply holding the agreement and privacy URLs.
 */
package com.mirodex.amzjz.bean

class ProtocolBean(val code: Int, val msg: String, val data: Data) {
    class Data(val userProUrl: String, val privacyProUrl: String)
}
