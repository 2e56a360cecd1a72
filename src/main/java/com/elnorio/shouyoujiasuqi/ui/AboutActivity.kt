/*
 * Shows a static About screen with a fixed title, a fixed version string and an HTML
 * protocol/privacy text, and closes when the back icon is tapped.
 */
package com.elnorio.shouyoujiasuqi.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.elnorio.shouyoujiasuqi.R
import com.elnorio.uikit.widget.PressImageView
import org.sufficientlysecure.htmltextview.HtmlTextView

class AboutActivity : AppCompatActivity() {

    companion object {
        /**
         * Starts the screen from any Context, and it needs no extras.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, AboutActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        findViewById<TextView>(R.id.tv_title).text = "关于我们"
        findViewById<TextView>(R.id.tv_version).text =
            "V 2.0.7"

        // HtmlUI.setClick is applied to this HtmlTextView before its HTML from the
        // about_protocol_privacy resource is set.
        HtmlUI.setClick(findViewById<HtmlTextView>(R.id.html_user))
        findViewById<HtmlTextView>(R.id.html_user)
            .setHtml(getString(R.string.about_protocol_privacy))

        findViewById<PressImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }
}
