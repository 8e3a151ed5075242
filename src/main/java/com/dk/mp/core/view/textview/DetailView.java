package com.dk.mp.core.view.textview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 详情内容，同com.dk.mp.core.view.DetailView
 */
public class DetailView extends com.dk.mp.core.view.DetailView {

	public DetailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
