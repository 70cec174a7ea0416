/*
 * Shows goods_names as plain rows; a tap opens SelectMediaActivity with that name in a GoodsBean
 * under the "GoodsBean" extra.
 */
package com.mirodex.amzjz

import android.content.Intent
import android.widget.ArrayAdapter
import android.widget.ListView
import com.mirodex.amzjz.base.BaseActivity
import com.mirodex.amzjz.bean.GoodsBean
import com.mirodex.amzjz.ui.activity.SelectMediaActivity

class MainActivity : BaseActivity() {

    override fun initView() {
        val names = resources.getStringArray(R.array.goods_names)
        val listView = ListView(this)
        listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, names)
        // position indexes the same array the adapter shows, so names[position] is the tapped
        // row's text.
        listView.setOnItemClickListener { _, _, position, _ ->
            startActivity(Intent(this, SelectMediaActivity::class.java).putExtra("GoodsBean", GoodsBean(names[position])))
        }
        setContentView(listView)
    }
}
