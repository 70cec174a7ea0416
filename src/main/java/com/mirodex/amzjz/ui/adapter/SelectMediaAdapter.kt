/*
 * Lists GoodsBean names with BaseQuickAdapter in the platform's one-line row layout, putting each
 * name into its text1 view.
 */
package com.mirodex.amzjz.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mirodex.amzjz.bean.GoodsBean

class SelectMediaAdapter : BaseQuickAdapter<GoodsBean, BaseViewHolder>(android.R.layout.simple_list_item_1) {

    override fun convert(holder: BaseViewHolder, item: GoodsBean) {
        holder.setText(android.R.id.text1, item.goodsName)
    }
}
