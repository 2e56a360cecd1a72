/*
 * Shows a fixed help screen: it inflates the questions layout, sets the page title and closes
 * itself from the back icon.
 */
package com.elnorio.shouyoujiasuqi.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.elnorio.shouyoujiasuqi.R
import kotlinx.android.synthetic.main.activity_questions.*

class QuestionsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_questions)

        tv_title.text = "常见问题说明"

        iv_back.setOnClickListener {
            finish()
        }
    }

    companion object {
        /**
         * Starts this screen from the given Context without passing any extras.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context, QuestionsActivity::class.java))
        }
    }
}
