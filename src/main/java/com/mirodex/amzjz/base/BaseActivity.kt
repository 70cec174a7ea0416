/*
 * Fixes the start-up order for every subclass: initView, then initData, then initClick, all inside
 * onCreate after the super call.
 */
package com.mirodex.amzjz.base

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {

    val mContext: Context = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
        initClick()
    }

    abstract fun initView()

    open fun initData() {}

    open fun initClick() {}
}
