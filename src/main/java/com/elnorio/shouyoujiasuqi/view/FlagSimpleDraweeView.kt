/*
 * Fresco image view that draws a half-transparent black layer over its whole canvas after the
 * image is drawn. mbFlag is fixed to true, so the layer is drawn on every draw. The paint is built
 * on the first draw and reused after that.
 */
package com.elnorio.shouyoujiasuqi.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import com.facebook.drawee.view.SimpleDraweeView

class FlagSimpleDraweeView(context: Context?, attrs: AttributeSet?) : SimpleDraweeView(context, attrs) {

    private val mbFlag: Boolean = true
    private var mPaint: Paint? = null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (mbFlag) {
            if (mPaint == null) {
                mPaint = Paint().apply {
                    color = Color.BLACK
                    // Set after color because assigning color also replaces the alpha. 0x80 is 128
                    // out of 255, which is about half opacity.
                    alpha = 0x80
                    style = Paint.Style.FILL
                }
            }

            // drawPaint fills the entire clip area, not only the image bounds.
            canvas.drawPaint(mPaint!!)
        }
    }
}
