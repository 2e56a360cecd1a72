/*
 * Row widget that inflates a layout into itself and fills its left text, right text, optional left
 * icon and top and bottom divider lines from XML attributes in the BaseItemView styleable. The
 * setters look up child views by id on each call, so they work only after init has inflated the
 * layout.
 */
package com.elnorio.uikit.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import com.elnorio.uikit.R

class BaseItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    init {
        inflate(context, R.layout.view_personal_item, this)
        val array = context.obtainStyledAttributes(attrs, R.styleable.BaseItemView, 0, 0)
        try {
            val textLeft = array.getString(R.styleable.BaseItemView_textLeft)
            val textRight = array.getString(R.styleable.BaseItemView_textRight)
            array.getBoolean(R.styleable.BaseItemView_canEdit, true)
            val showTopLine = array.getBoolean(R.styleable.BaseItemView_topLine, false)
            val showBottomLine = array.getBoolean(R.styleable.BaseItemView_bottomLine, false)
            // -1 marks the attribute as absent, so the icon view is touched only when an icon is
            // given; otherwise it keeps its visibility from the layout.
            val iconLift = array.getResourceId(R.styleable.BaseItemView_icon_lift, -1)
            if (iconLift != -1) {
                this.setLeftIcon(iconLift)
            }
            this.setLeftText(textLeft)
            this.setRightText(textRight)

            this.showTopLine(showTopLine)
            this.showBottomLine(showBottomLine)

        } finally {
            // recycle runs in finally so the TypedArray is released even if a setter throws.
            array.recycle()
        }
    }


    fun showBottomLine(show: Boolean) {
        // GONE also frees the line's space in the layout, unlike INVISIBLE.
        this.findViewById<View>(R.id.piv_line_bottom).visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showTopLine(show: Boolean) {
        this.findViewById<View>(R.id.piv_line_top).visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setLeftText(text: String?) {
        this.findViewById<AppCompatTextView>(R.id.tv_left).text = text
    }


    fun setRightText(text: String?) {
        this.findViewById<AppCompatTextView>(R.id.et_right).text = text
    }


    fun setLeftIcon(iconId: Int) {
        this.findViewById<ImageView>(R.id.iv_lift).visibility = View.VISIBLE
        this.findViewById<ImageView>(R.id.iv_lift).setImageResource(iconId)
    }


    fun rightText(): String {
        return this.findViewById<AppCompatTextView>(R.id.et_right).text.toString()
    }

}
