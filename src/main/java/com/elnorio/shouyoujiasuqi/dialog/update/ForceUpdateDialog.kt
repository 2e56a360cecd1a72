/*
 * Shows a dialog whose message is the given VersionInfo's title and whose cancelability follows
 * its force flag; the single button only closes it.
 */
package com.elnorio.shouyoujiasuqi.dialog.update

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatButton
import com.elnorio.shouyoujiasuqi.R
import com.elnorio.shouyoujiasuqi.model.VersionInfo

class ForceUpdateDialog(context: Context, info: VersionInfo) : AppCompatDialog(context) {
    var info: VersionInfo = info
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_forceupdate)
        val tvContent = findViewById<TextView>(R.id.tv_msg)!!
        tvContent.text = info.title
        // When forceUp is true, back presses and outside touches cannot close the dialog. A null
        // forceUp throws here.
        setCancelable(!info.forceUp!!)
        val btnOk = findViewById<AppCompatButton>(R.id.btn_update)
        btnOk!!.setOnClickListener { dismiss() }
    }
}
