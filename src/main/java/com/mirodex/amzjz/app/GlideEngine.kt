/*
 * Routes PictureSelector's image loading through Glide with one shared object. Album covers and
 * grid cells use the sized overload with fixed 180 and 200 pixel boxes. Pause and resume go to
 * Glide's request manager for the given context.
 */
package com.mirodex.amzjz.app

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.ImageEngine

object GlideEngine : ImageEngine {

    fun createGlideEngine() = this

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
    }

    /**
     * The sized overload takes imageView before url, unlike the three-argument one.
     */
    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) =
        loadImage(context, imageView, url, 180, 180)

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) =
        loadImage(context, imageView, url, 200, 200)

    override fun pauseRequests(context: Context) = Glide.with(context).pauseRequests()

    override fun resumeRequests(context: Context) = Glide.with(context).resumeRequests()
}
