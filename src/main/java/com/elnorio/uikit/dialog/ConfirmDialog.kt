package com.elnorio.uikit.dialog

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.elnorio.uikit.R

class ConfirmDialog(
    context: Context,
    private val message: String,
    private val onCancel: () -> Unit,
    private val onOk: () -> Unit
) : AppCompatDialog(context) {
    private var title = ""

    fun setTitle(title: String): ConfirmDialog {
        this.title = title
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_confirm)
        findViewById<TextView>(R.id.tv_title)!!.text = title
        findViewById<TextView>(R.id.tv_msg)!!.text = message
        findViewById<TextView>(R.id.btn_cancel)!!.setOnClickListener {
            dismiss()
            onCancel()
        }
        findViewById<TextView>(R.id.btn_ok)!!.setOnClickListener {
            dismiss()
            onOk()
        }
    }
}
