/*
 * Wraps one drawable id; imagesList maps three fixed banner drawables to beans, in order.
 */
package com.mirodex.amzjz.bean

import com.mirodex.amzjz.R

class BannerImagesBean(val imageRes: Int) {

    companion object {
        val imagesList = listOf(R.drawable.banner_1, R.drawable.banner_2, R.drawable.banner_3).map(::BannerImagesBean)
    }
}
