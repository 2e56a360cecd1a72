/*
 * Installs a link handler on an HtmlTextView so anchors open in WebActivity: an href of exactly
 * "protocol" loads protocolUrl, and any other href, null included, loads privacyUrl.
 */
package com.elnorio.shouyoujiasuqi.ui

import android.view.View

import com.elnorio.shouyoujiasuqi.common.HttpUrlConstant

import org.sufficientlysecure.htmltextview.HtmlTextView
import org.sufficientlysecure.htmltextview.OnClickATagListener

object HtmlUI {
    // 超链接点击
    fun setClick(html: HtmlTextView) {
        html.setOnClickATagListener(object : OnClickATagListener {
            override fun onClick(widget: View?, href: String?) {
                if (href.equals("protocol")) {
                    WebActivity.launch(widget!!.context, HttpUrlConstant.protocolUrl)

                } else {
                    WebActivity.launch(widget!!.context, HttpUrlConstant.privacyUrl)
                }
            }
        })
    }
}
