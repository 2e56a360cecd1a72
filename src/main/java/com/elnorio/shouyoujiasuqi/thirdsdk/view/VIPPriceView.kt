/*
 * Shows one VIP product option as a title, a current price and a struck-through second price, plus
 * an optional recommend badge. Text comes from XML attributes when the view is inflated, or later
 * from a ProductModel assigned to info. setSelected switches both prices between two colour sets.
 */
package com.elnorio.shouyoujiasuqi.thirdsdk.view

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.elnorio.shouyoujiasuqi.R
import com.elnorio.shouyoujiasuqi.model.ProductModel

class VIPPriceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Setting a model writes discountPrice into the first price and price into the second, each
     * prefixed with ￥. For example, 19.9 and 30 give "￥19.9" and "￥30". Assigning null leaves
     * whatever text is already shown.
     */
    var info: ProductModel? = null
        set(value) {
            field = value
            if (value != null) {
                setPrice1("￥${value.discountPrice}")
                setPrice2("￥${value.price}")
                setTitle(value.productName)
            }
        }

    init {
        // The layout must be inflated before the setters below run, because every setter looks up
        // its child views with findViewById.
        inflate(context, R.layout.view_vip_price, this)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.VIPPriceView, 0, 0)
        try {
            val title = ta.getString(R.styleable.VIPPriceView_vipTitle)
            val price1 = ta.getString(R.styleable.VIPPriceView_price1)
            val price2 = ta.getString(R.styleable.VIPPriceView_price2)
            val recommend = ta.getBoolean(R.styleable.VIPPriceView_recommend, false)
            setTitle(title)
            setPrice1(price1)
            setPrice2(price2)
            setRecommend(recommend)
            // OR-ing in the flag keeps the paint's existing flags and adds a strike-through to the
            // second price only.
            findViewById<TextView>(R.id.tv_price2).paint.apply { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
        } finally {
            // Recycling inside finally releases the typed array even if one of the setters throws.
            ta.recycle()
        }
    }

    fun setTitle(title: String?) {
        findViewById<TextView>(R.id.tv_title).text = title
    }

    fun setPrice1(price: String?) {
        findViewById<TextView>(R.id.tv_price1).text = price
    }

    fun setPrice2(price: String?) {
        findViewById<TextView>(R.id.tv_price2).text = price
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        if (selected) {
            findViewById<TextView>(R.id.tv_price1).setTextColor(Color.parseColor("#333333"))
            findViewById<TextView>(R.id.tv_price2).setTextColor(Color.parseColor("#333333"))
        } else {
            findViewById<TextView>(R.id.tv_price1).setTextColor(Color.parseColor("#fff7cb82"))
            findViewById<TextView>(R.id.tv_price2).setTextColor(Color.parseColor("#999999"))
        }
    }

    fun setRecommend(recommend: Boolean) {
        if (recommend) {
            findViewById<ImageView>(R.id.iv_recommend).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_recommend).visibility = View.GONE
        }
    }
}
