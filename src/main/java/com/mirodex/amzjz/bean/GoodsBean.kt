/*
 * A goods name, Serializable so it can ride in Intent extras.
 */
package com.mirodex.amzjz.bean

import java.io.Serializable

class GoodsBean(var goodsName: String) : Serializable
