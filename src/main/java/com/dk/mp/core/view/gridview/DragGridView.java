package com.dk.mp.core.view.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * 可拖动排序的应用网格：长按开始拖动，移动时交换位置，在按下的位置松开则进入编辑状态
 */
public class DragGridView extends GridView {
	/** 开始拖动的位置 */
	public static int startDragPosition = -1;
	/** 松开时的位置 */
	public static int endDragPosition = -2;
	/** 是否正在拖动 */
	public static boolean isDrag = false;
	private int dragPosition = AdapterView.INVALID_POSITION;

	public DragGridView(Context context) {
		this(context, null);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				isDrag = true;
				startDragPosition = position;
				dragPosition = position;
				getDragAdapter().setHideItem(position);
				return true;
			}
		});
	}

	private DragGridBaseAdapter getDragAdapter() {
		return (DragGridBaseAdapter) getAdapter();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isDrag) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (position != AdapterView.INVALID_POSITION && position != dragPosition) {
				getDragAdapter().reorderItems(dragPosition, position);
				getDragAdapter().setHideItem(position);
				dragPosition = position;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			isDrag = false;
			endDragPosition = dragPosition;
			getDragAdapter().setHideItem(-1);
			break;
		default:
			break;
		}
		return true;
	}
}
