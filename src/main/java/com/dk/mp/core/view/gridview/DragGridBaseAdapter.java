package com.dk.mp.core.view.gridview;

import com.dk.mp.core.app.App;

public interface DragGridBaseAdapter {
	/**
	 * 重新排列数据
	 * 
	 * @param oldPosition
	 * @param newPositon
	 */
	public void reorderItems(int oldPosition, int newPositon);

	/**
	 * 设置某个item隐藏
	 * 
	 * @param hidePosition
	 */
	public void setHideItem(int hidePosition);
	/**
	 * 通知数据已变化
	 */
	public void doDataChange();
	
	/**
	 * 获取指定位置的item数据
	 * @param position
	 */
	public App getItemByPosition(int position);
}
