/*
 * Binds each banner page by loading the bean's drawable id into the holder's image view with
 * Glide.
 */
package com.mirodex.amzjz.ui.adapter

import android.content.Context
import com.bumptech.glide.Glide
import com.mirodex.amzjz.bean.BannerImagesBean
import com.youth.banner.holder.BannerImageHolder

class BannerImageAdapter(list: List<BannerImagesBean>) :
    com.youth.banner.adapter.BannerImageAdapter<BannerImagesBean>(list) {

    /**
     * Must be set before any page binds, or the lateinit read throws.
     */
    lateinit var mContext: Context

    override fun onBindView(holder: BannerImageHolder, data: BannerImagesBean, position: Int, size: Int) {
        Glide.with(mContext).load(data.imageRes).into(holder.imageView)
    }
}
