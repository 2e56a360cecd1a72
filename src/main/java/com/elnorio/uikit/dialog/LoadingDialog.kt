package com.elnorio.uikit.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/**
 * 请求中的加载框
 */
class LoadingDialog(context: Context) : Dialog(context) {
    init {
        setContentView(ProgressBar(context))
        setCancelable(false)
    }

    companion object {
        private var dialog: LoadingDialog? = null

        fun showLoading(context: Context) {
            dismissDialog()
            dialog = LoadingDialog(context).apply { show() }
        }

        fun dismissDialog() {
            dialog?.dismiss()
            dialog = null
        }
    }
}
