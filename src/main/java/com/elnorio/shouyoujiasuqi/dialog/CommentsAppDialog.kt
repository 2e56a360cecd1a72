package com.elnorio.shouyoujiasuqi.dialog

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatButton
import com.elnorio.shouyoujiasuqi.R
import com.elnorio.uikit.utils.FuncUtils

class CommentsAppDialog(context: Context) : AppCompatDialog(
    context
) {

    /**
     * Each click handler below dismisses the dialog. Only the last option skips
     * FuncUtils.toMarket.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_comments)

        // The !! calls throw if dialog_comments lacks any of these three ids.
        findViewById<AppCompatButton>(R.id.btn_like)!!.setOnClickListener {
            dismiss()
            FuncUtils.toMarket(context)
        }

        // Unlike btn_like, this calls toMarket before dismissing.
        findViewById<TextView>(R.id.tv_continue)!!.setOnClickListener {
            FuncUtils.toMarket(context)
            dismiss()
        }

        findViewById<TextView>(R.id.tv_unlike)!!.setOnClickListener {
            dismiss()
        }
    }
}
