package com.elnorio.uikit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度 0~100
 */
public class CircularProgressView extends View {
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = 8 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(width);
        backPaint.setColor(Color.parseColor("#33FFFFFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(width);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#FF3DDC84"));
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = backPaint.getStrokeWidth() / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(rect, 0, 360, false, backPaint);
        canvas.drawArc(rect, -90, 360f * progress / 100, false, progressPaint);
    }
}
