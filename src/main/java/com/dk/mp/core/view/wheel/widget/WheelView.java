package com.dk.mp.core.view.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 带单位标签(如“时”“分”)的滚轮
 */
public class WheelView extends com.dk.mp.core.view.widget.WheelView {
	private String label;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 当前项右侧显示的标签
	 */
	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (label != null) {
			textPaint.setColor(Color.BLACK);
			textPaint.setTextAlign(Paint.Align.RIGHT);
			float y = getHeight() / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
			canvas.drawText(label, getWidth() - getPaddingRight(), y, textPaint);
			textPaint.setTextAlign(Paint.Align.CENTER);
		}
	}
}
