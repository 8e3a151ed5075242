package com.dk.mp.core.view.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dk.mp.core.R;
import com.dk.mp.core.util.Logger;

/**
 * 下拉刷新、加载更多的列表。
 * 第0行固定为下拉刷新的头部，所以点击事件的position要减1；底部为“加载更多”。
 */
public class XListView extends ListView {
	/** 下拉距离与头部高度之比 */
	private static final float OFFSET_RADIO = 1.8f;

	private TextView mHeaderHint;
	private TextView mFooterHint;
	private IXListViewListener mListViewListener;
	private ListAdapter mAdapter;
	private boolean mCountRows = false;

	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	/** 滚动到底部时自动加载更多 */
	protected boolean mAutoLoadMore = true;

	private float mLastY = -1;
	private int mHeaderHeight = 0;
	private int mRefreshHeight;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRefreshHeight = (int) (60 * getResources().getDisplayMetrics().density);

		View header = LayoutInflater.from(context).inflate(R.layout.core_xlistview_header, this, false);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint);
		addHeaderView(header, null, false);

		View footer = LayoutInflater.from(context).inflate(R.layout.core_xlistview_footer, this, false);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint);
		mFooterHint.setVisibility(View.GONE);
		mFooterHint.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);

		setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE && mAutoLoadMore
						&& getLastVisiblePosition() >= getCount() - 1) {
					startLoadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		mAdapter = adapter;
		super.setAdapter(adapter);
		if (adapter != null) {
			// Registered after the list's own observer, so it is told first: the list's observer,
			// which counts the rows through getAdapter(), then gets the rows with header and footer.
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					mCountRows = true;
				}
			});
		}
	}

	/**
	 * 返回设置的adapter，而不是包着头部和底部的HeaderViewListAdapter
	 */
	@Override
	public ListAdapter getAdapter() {
		if (mCountRows) {
			mCountRows = false;
			return super.getAdapter();
		}
		return mAdapter;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mPullLoading = false;
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
		mFooterHint.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	public void stopRefresh() {
		mPullRefreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mPullLoading = false;
		mFooterHint.setText(R.string.xlistview_footer_hint_normal);
	}

	/**
	 * 显示“加载更多”，上一次加载随之结束
	 */
	public void showFooter() {
		stopLoadMore();
		mFooterHint.setVisibility(View.VISIBLE);
	}

	public void hideFooter() {
		mFooterHint.setVisibility(View.GONE);
	}

	/**
	 * 隐藏头部，不再下拉刷新
	 */
	public void hideHeader() {
		setPullRefreshEnable(false);
	}

	private void setHeaderHeight(int height) {
		mHeaderHeight = Math.max(0, height);
		ViewGroup.LayoutParams lp = mHeaderHint.getLayoutParams();
		lp.height = mHeaderHeight;
		mHeaderHint.setLayoutParams(lp);
		mHeaderHint.setVisibility(mHeaderHeight > 0 ? View.VISIBLE : View.GONE);
		if (!mPullRefreshing) {
			mHeaderHint.setText(mHeaderHeight >= mRefreshHeight ? R.string.xlistview_header_hint_ready
					: R.string.xlistview_header_hint_normal);
		}
	}

	private void startLoadMore() {
		if (mEnablePullLoad && !mPullLoading && mFooterHint.getVisibility() == View.VISIBLE
				&& mListViewListener != null) {
			Logger.info("XListView 加载更多");
			mPullLoading = true;
			mFooterHint.setText(R.string.xlistview_footer_hint_loading);
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (mHeaderHeight > 0 || deltaY > 0)) {
				setHeaderHeight(mHeaderHeight + (int) (deltaY / OFFSET_RADIO));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mHeaderHeight > 0 && !mPullRefreshing) {
				if (mHeaderHeight >= mRefreshHeight && mListViewListener != null) {
					Logger.info("XListView 下拉刷新");
					mPullRefreshing = true;
					mHeaderHint.setText(R.string.xlistview_header_hint_loading);
					setHeaderHeight(mRefreshHeight);
					mListViewListener.onRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 刷新、加载更多的回调
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();

		void stopLoad();

		void getList();
	}
}
