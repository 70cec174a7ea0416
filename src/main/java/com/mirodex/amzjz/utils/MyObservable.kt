/*
 * One shared java.util.Observable; postMessage sets changed first, since notifyObservers otherwise
 * delivers nothing.
 */
package com.mirodex.amzjz.utils

import java.util.Observable

object MyObservable : Observable() {

    fun getInstance(): MyObservable = this

    fun postMessage(msg: Any) {
        setChanged()
        notifyObservers(msg)
    }
}
