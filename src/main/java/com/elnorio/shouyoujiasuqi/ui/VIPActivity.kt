package com.elnorio.shouyoujiasuqi.ui

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

class VIPActivity : AppCompatActivity() {
    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, VIPActivity::class.java))
        }
    }
}
