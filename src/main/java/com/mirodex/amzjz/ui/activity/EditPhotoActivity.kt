/*
 * Shows one photo under a goods-name title. goToEdit puts the path and GoodsBean into the intent
 * under "path" and "GoodsBean", and initView reads both back under those keys.
 */
package com.mirodex.amzjz.ui.activity

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.bumptech.glide.Glide
import com.mirodex.amzjz.R
import com.mirodex.amzjz.base.BaseActivity
import com.mirodex.amzjz.bean.GoodsBean

class EditPhotoActivity : BaseActivity() {

    companion object {
        /**
         * path may be null, in which case getStringExtra later returns null as well.
         */
        fun goToEdit(activity: Activity, path: String?, goodsBean: GoodsBean) = activity.startActivity(
            Intent(activity, EditPhotoActivity::class.java).putExtra("path", path).putExtra("GoodsBean", goodsBean)
        )
    }

    override fun initView() {
        setContentView(R.layout.activity_edit_photo)
        findViewById<TextView>(R.id.tv_title).text = (intent.getSerializableExtra("GoodsBean") as GoodsBean).goodsName
        Glide.with(this).load(intent.getStringExtra("path")).into(findViewById(R.id.iv_photo))
    }
}
