/*
 * Hand-written view binding for activity_select_media: inflate() inflates it without a parent and
 * casts the root to LinearLayout, and the constructor looks up five views by id.
 */
package com.mirodex.amzjz.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.mirodex.amzjz.R

class ActivitySelectMediaBinding(val root: LinearLayout) {
    val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
    val tvTitle: TextView = root.findViewById(R.id.tv_title)
    val tvToolbar: Toolbar = root.findViewById(R.id.tv_toolbar)
    val albumBtn: Button = root.findViewById(R.id.album_btn)
    val cameraBtn: Button = root.findViewById(R.id.camera_btn)

    companion object {
        // With a null parent, the root's own layout_ attributes are not applied.
        fun inflate(inflater: LayoutInflater) =
            ActivitySelectMediaBinding(inflater.inflate(R.layout.activity_select_media, null) as LinearLayout)
    }
}
