package com.elnorio.uikit.utils

import android.content.Context
import android.widget.Toast

object ToastUtil {
    fun showToast(context: Context?, message: String) {
        context ?: return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
