package com.dk.mp.core.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 课表查询用的列表：与listview.XListView相同，只是回调只有刷新和加载更多。
 */
public class XListView extends com.dk.mp.core.view.listview.XListView {

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 滚动到底部时是否自动加载更多
	 */
	public void setAutoLoadMoreEnable(boolean enable) {
		mAutoLoadMore = enable;
	}

	/**
	 * @param visibility 底部“加载更多”的可见性
	 */
	public void setPullLoadEnable(boolean enable, int visibility) {
		setPullLoadEnable(enable);
		if (visibility == View.VISIBLE) {
			showFooter();
		} else {
			hideFooter();
		}
	}

	public void setXListViewListener(final IXListViewListener l) {
		setXListViewListener(new com.dk.mp.core.view.listview.XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				l.onRefresh();
			}

			@Override
			public void onLoadMore() {
				l.onLoadMore();
			}

			@Override
			public void stopLoad() {
			}

			@Override
			public void getList() {
			}
		});
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
