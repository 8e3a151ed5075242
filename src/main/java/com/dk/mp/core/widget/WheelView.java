package com.dk.mp.core.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 滚轮，同com.dk.mp.core.view.widget.WheelView(本包监听接口的参数类型)
 */
public class WheelView extends com.dk.mp.core.view.widget.WheelView {

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
