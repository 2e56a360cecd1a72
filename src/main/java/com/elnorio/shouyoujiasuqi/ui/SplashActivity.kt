package com.elnorio.shouyoujiasuqi.ui

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.elnorio.shouyoujiasuqi.MainApplican
import com.elnorio.shouyoujiasuqi.R
import com.welveto.adsdk.AppSplashAd
import org.sufficientlysecure.htmltextview.HtmlTextView

/**
 * 启动页：首次启动先征得隐私同意，然后展示开屏广告
 */
class SplashActivity : AppCompatActivity() {
    private var splashAd: AppSplashAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        if (MainApplican.isAgreePrivacy()) {
            showSplashAd()
        } else {
            showPrivacyDialog()
        }
    }

    private fun showPrivacyDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_privacy)
        dialog.setCancelable(false)
        val html = dialog.findViewById<HtmlTextView>(R.id.html_privacy)
        HtmlUI.setClick(html)
        html.setHtml(getString(R.string.privacy_tips))
        dialog.findViewById<TextView>(R.id.tv_agree).setOnClickListener {
            dialog.dismiss()
            MainApplican.setAgreePrivacy(true)
            MainApplican.instance.checkInit()
            showSplashAd()
        }
        dialog.findViewById<TextView>(R.id.tv_disagree).setOnClickListener {
            dialog.dismiss()
            finish()
        }
        dialog.show()
    }

    private fun showSplashAd() {
        splashAd = AppSplashAd(this, findViewById<ViewGroup>(R.id.fl_container), findViewById<TextView>(R.id.tv_skip))
    }

    companion object {
        const val IS_TOMAIN = "IS_TOMAIN"
    }
}
