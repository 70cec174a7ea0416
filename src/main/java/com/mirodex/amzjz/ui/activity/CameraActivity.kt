/*
 * A screen without a layout that opens PictureSelector's image camera. A returned photo's real
 * path and the incoming GoodsBean go to EditPhotoActivity. The screen finishes whether a photo
 * returns or the user cancels.
 */
package com.mirodex.amzjz.ui.activity

import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.mirodex.amzjz.base.BaseActivity
import com.mirodex.amzjz.bean.GoodsBean

class CameraActivity : BaseActivity() {

    override fun initView() {
        val goodsBean = intent.getSerializableExtra("GoodsBean") as GoodsBean
        PictureSelector.create(this).openCamera(SelectMimeType.ofImage())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // Only the first returned item is used.
                    EditPhotoActivity.goToEdit(this@CameraActivity, result[0].realPath, goodsBean)
                    finish()
                }

                override fun onCancel() = finish()
            })
    }
}
