package com.elnorio.shouyoujiasuqi.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.elnorio.httpbase.BaseResponse
import com.elnorio.shouyoujiasuqi.R
import com.elnorio.shouyoujiasuqi.api.ShouyouApi
import com.elnorio.shouyoujiasuqi.common.ProgressSubscriber
import com.elnorio.shouyoujiasuqi.common.SubListener
import com.elnorio.shouyoujiasuqi.dialog.PayDialog
import com.elnorio.shouyoujiasuqi.model.ProductModel
import com.elnorio.shouyoujiasuqi.thirdsdk.view.VIPPriceView
import com.elnorio.uikit.widget.PressImageView
import com.rxjava.rxlife.RxLife

class VIPActivity : AppCompatActivity() {
    private var product: ProductModel? = null

    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, VIPActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vip)
        findViewById<TextView>(R.id.tv_title).text = "开通会员"
        findViewById<PressImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        ShouyouApi.productList().`as`(RxLife.`as`(this))
            .subscribe(ProgressSubscriber(this, object : SubListener<BaseResponse<List<ProductModel>>> {
                override fun onNext(t: BaseResponse<List<ProductModel>>) {
                    showProducts(t.result ?: listOf())
                }
            }))

        findViewById<View>(R.id.btn_pay).setOnClickListener {
            val p = product ?: return@setOnClickListener
            PayDialog(this, p) {
                finish()
            }.show()
        }
    }

    private fun showProducts(products: List<ProductModel>) {
        val layout = findViewById<LinearLayout>(R.id.ll_products)
        layout.removeAllViews()
        for (p in products) {
            val view = VIPPriceView(this)
            view.info = p
            view.setOnClickListener {
                select(layout, view, p)
            }
            layout.addView(view, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        if (products.isNotEmpty()) {
            select(layout, layout.getChildAt(0), products[0])
        }
    }

    private fun select(layout: LinearLayout, view: View, p: ProductModel) {
        for (i in 0 until layout.childCount) {
            layout.getChildAt(i).isSelected = layout.getChildAt(i) == view
        }
        product = p
    }
}
