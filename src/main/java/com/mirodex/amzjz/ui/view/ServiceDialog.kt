/*
 * Builds a consent dialog that cannot be cancelled, with HTML text linking to the agreement and
 * privacy URLs kept in AppGlobals. Callers chain builder() to fill the text, then the two setters
 * to attach the agree and disagree buttons, then show(). Each setter returns the same
 * ServiceDialog.
 */
package com.mirodex.amzjz.ui.view

import android.app.Activity
import android.app.AlertDialog
import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.mirodex.amzjz.utils.AppGlobals

class ServiceDialog(private val activity: Activity) {

    interface OnClickItemListener {
        fun onItemClick()
    }

    interface OnCancelClickListener {
        fun onCancelClick()
    }

    private val text = TextView(activity)
    private val builder = AlertDialog.Builder(activity).setTitle("用户协议和隐私政策").setView(text).setCancelable(false)

    fun builder(): ServiceDialog {
        text.text = Html.fromHtml("请阅读并同意<a href='${AppGlobals.getUserProUrl()}'>《用户协议》</a>" +
                "和<a href='${AppGlobals.getPrivacyProUrl()}'>《隐私政策》</a>")
        // Without LinkMovementMethod the links render but taps do not open them.
        text.movementMethod = LinkMovementMethod.getInstance()
        return this
    }

    fun setOnClickItemListener(listener: OnClickItemListener) =
        apply { builder.setPositiveButton("同意") { _, _ -> listener.onItemClick() } }

    fun setOnCancelListener(listener: OnCancelClickListener) =
        apply { builder.setNegativeButton("不同意") { _, _ -> listener.onCancelClick() } }

    fun show() = builder.show()
}
