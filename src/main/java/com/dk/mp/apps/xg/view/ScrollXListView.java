package com.dk.mp.apps.xg.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dk.mp.core.view.listview.XListView;

/**
 * 放在ScrollView中的XListView，高度展开到全部行
 */
public class ScrollXListView extends XListView {

	public ScrollXListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
