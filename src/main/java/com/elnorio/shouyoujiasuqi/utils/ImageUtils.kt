package com.elnorio.shouyoujiasuqi.utils

import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Environment
import com.blankj.utilcode.util.Utils
import java.io.File
import java.io.FileOutputStream

object ImageUtils {
    fun saveBitmap(bitmap: Bitmap): String {
        val dir = Utils.getApp().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val file = File(dir, "${System.currentTimeMillis()}.png")
        FileOutputStream(file).use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        MediaScannerConnection.scanFile(Utils.getApp(), arrayOf(file.absolutePath), null, null)
        return file.absolutePath
    }
}
