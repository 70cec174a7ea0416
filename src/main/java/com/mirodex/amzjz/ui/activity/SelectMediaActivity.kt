/*
 * Shows one goods item passed in through the intent as a list with a banner header and an advice
 * footer. It offers two routes to a photo for that item. The album button asks for storage
 * permission if needed. It then opens a single-image picker whose result is compressed with Luban
 * and handed to EditPhotoActivity. The camera button asks for camera permission and opens
 * CameraActivity with the same goods. The activity registers with MyObservable in initView and
 * unregisters in onDestroy, closing itself when the message "finish" arrives. initData and
 * initClick read binding and goodsBean, which initView assigns, so initView must run first.
 */
package com.mirodex.amzjz.ui.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import com.mirodex.amzjz.R
import com.mirodex.amzjz.app.GlideEngine
import com.mirodex.amzjz.base.BaseActivity
import com.mirodex.amzjz.bean.BannerImagesBean
import com.mirodex.amzjz.bean.GoodsBean
import com.mirodex.amzjz.databinding.ActivitySelectMediaBinding
import com.mirodex.amzjz.ui.adapter.BannerImageAdapter
import com.mirodex.amzjz.ui.adapter.SelectMediaAdapter
import com.mirodex.amzjz.utils.MyObservable
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.permissionx.guolindev.PermissionX
import com.youth.banner.Banner

import java.io.File
import java.util.Observable
import java.util.Observer

import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

/**
 * 选择图片
 */
class SelectMediaActivity : BaseActivity(), Observer {

    companion object {
        private const val REQUEST_CODE = 1
    }

    /**
     * Assigned in initView; touching it earlier throws.
     */
    lateinit var binding: ActivitySelectMediaBinding

    /**
     * The banner lives in the list header view, not in the activity layout, so it is looked up
     * through headView.
     */
    lateinit var bannerView: Banner<BannerImagesBean, BannerImageAdapter>
    /**
     * Holds, in order, the banner header, the goods rows and the advice footer.
     */
    var selectMediaAdapter: SelectMediaAdapter = SelectMediaAdapter()


    lateinit var goodsBean: GoodsBean

    var handler: Handler = Handler()

    override fun initView() {
        // Registered before any view setup, so a "finish" message closes this screen from then
        // until onDestroy.
        MyObservable.getInstance().addObserver(this)

        binding = ActivitySelectMediaBinding.inflate(LayoutInflater.from(this@SelectMediaActivity))
        setContentView(binding.root)

        // Requires a Serializable GoodsBean under the key "GoodsBean"; the cast throws if the
        // extra is missing.
        goodsBean = intent.getSerializableExtra("GoodsBean") as GoodsBean


        // list布局 头布局
        val headView =
            layoutInflater.inflate(R.layout.item_select_media_banner, binding.root, false)
        bannerView = headView.findViewById(R.id.banner_view)
        var bannerImageAdapter = BannerImageAdapter(BannerImagesBean.imagesList)
        // mContext must be set on the adapter before it is attached to the banner.
        bannerImageAdapter.mContext = mContext
        bannerView.setAdapter(bannerImageAdapter)
        selectMediaAdapter.addHeaderView(headView)

        // list布局 尾布局
        var footerView: View =
            layoutInflater.inflate(R.layout.item_select_media_advice, binding.root, false)
        selectMediaAdapter.addFooterView(footerView)

        binding.recyclerView.adapter = selectMediaAdapter


        if (goodsBean != null){
            // The adapter's data is a one-item list holding the goods from the intent.
            val list: MutableList<GoodsBean> = mutableListOf()
            list.add(goodsBean)
            selectMediaAdapter.setNewInstance(list)
        }

    }



    override fun initData() {

        binding.tvTitle.text = goodsBean.goodsName

        binding.tvToolbar.setNavigationOnClickListener {
            finish()
        }
    }

    /**
     * Both buttons use the same flow: go straight ahead if the permission is held; otherwise
     * explain in a dialog, and request it only after "确定". A denial shows a toast.
     */
    override fun initClick() {
        binding.albumBtn.setOnClickListener {
            if (!PermissionX.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("提示")
                builder.setMessage("需要访问您设备上存储权限，用于选择本地图片，确认操作？")
                builder.setPositiveButton("确定") { _, _ ->
                    PermissionX.init(this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request { allGranted, _, _ ->
                            if (allGranted) {
                                SelectPicture()
                            } else {
                                Toast.makeText(this, "没有访问权限", Toast.LENGTH_SHORT).show()
                            }
                        }
                }
                // A null listener means "取消" just dismisses the dialog and nothing is requested.
                builder.setNegativeButton("取消", null)
                builder.create().show()
            } else {
                SelectPicture()
            }
        }

        binding.cameraBtn.setOnClickListener {
            if (!PermissionX.isGranted(this, Manifest.permission.CAMERA)) {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("提示")
                builder.setMessage("需要访问您设备上的相机权限，用于拍照，确认操作？")
                builder.setPositiveButton("确定") { _, _ ->
                    PermissionX.init(this).permissions(Manifest.permission.CAMERA)
                        .request { allGranted, _, _ ->
                            if (allGranted) {
                                goToCameraActivity()
                            } else {
                                Toast.makeText(this, "没有访问权限", Toast.LENGTH_SHORT).show()
                            }
                        }
                }
                builder.setNegativeButton("取消", null)
                builder.create().show()
            } else {
                goToCameraActivity()
            }
        }
    }


    private fun goToCameraActivity() {
        // This screen is not finished here, so it stays under CameraActivity in the back stack.
        val intent = Intent(mContext, CameraActivity::class.java)
        intent.putExtra("GoodsBean", goodsBean)
        mContext.startActivity(intent)
    }


    /**
     * 从相册选择一张图片，压缩后进入编辑页
     */
    protected fun SelectPicture() {
        // The camera tile inside the gallery is hidden, because taking photos is handled by the
        // separate camera button.
        PictureSelector.create(this@SelectMediaActivity)
            .openGallery(SelectMimeType.ofImage())
            .isDisplayCamera(false)
            // 最大图片选择数量
            .setMaxSelectNum(1)
            .setCompressEngine(CompressFileEngine { context, source, call ->
                Luban.with(context).load(source)
                    .ignoreBy(100)
                    .setCompressListener(object : OnNewCompressListener {

                        override fun onStart() {
                        }

                        override fun onSuccess(source: String, compressFile: File) {
                            // The compressed file's path goes back to the picker as the result's
                            // compressPath.
                            call?.onCallback(source, compressFile.absolutePath)
                        }

                        override fun onError(source: String, e: Throwable) {
                            // Reporting null keeps the original file usable, which onResult relies
                            // on through realPath.
                            call?.onCallback(source, null)
                        }
                    }).launch()
            })
            .setImageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // Only one image can be picked, so index 0 is the chosen image and
                    // compressPath is Luban's output for it, or null if that failed: then the original.
                    EditPhotoActivity.goToEdit(
                        this@SelectMediaActivity,
                        result[0].compressPath ?: result[0].realPath,
                        goodsBean
                    )
                }

                // Cancelling the picker leaves the user on this screen.
                override fun onCancel() {}
            })
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregistering keeps MyObservable from holding and notifying the destroyed activity.
        MyObservable.getInstance().deleteObserver(this)
    }


    override fun update(o: Observable?, msg: Any?) {
        // Only the exact string "finish" acts; other messages, such as "TOKEN" from login, are
        // ignored.
        if ("finish" == msg) {
            finish()
        }
    }
}
