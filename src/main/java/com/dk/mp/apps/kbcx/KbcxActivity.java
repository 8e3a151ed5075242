/*
 * Starts the timetable details screen with no extras and closes itself at once; with no extras,
 * that screen shows the logged-in user's own timetable. The rest of the class holds a paged
 * teacher list. A swipe refresh resets pageNo to 1 and reloads through getTeacherList, and
 * reaching the end of the list raises pageNo and appends through getMoreTeacherList. Both post
 * pageNo to the same endpoint, share kbcxAdapter, and compare pageNo with totalPages to show or
 * hide loading more.
 */
package com.dk.mp.apps.kbcx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;

import com.dk.mp.apps.kbcx.adapter.KbcxAdapter;
import com.dk.mp.apps.kbcx.http.HttpUtil;
import com.dk.mp.apps.kbcx.model.Teacher;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.entity.PageMsg;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.xlistview.XListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课表查询
 */
public class KbcxActivity extends MyActivity {
	private Context context;
	private XListView vListView;
	private View vHeaderView;
	private SwipeRefreshLayout vSwipe;

	/**
	 * Page to request, counted from 1.
	 */
	private int pageNo = 1;
	/**
	 * Set only from first-page responses, and getMoreTeacherList compares against the value they
	 * left.
	 */
	private long totalPages;
	private KbcxAdapter kbcxAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kbcx);

		context = this;
		Intent intent = new Intent(context, KbcxDetailsActivity.class);
		startActivity(intent);
		// Finishing here keeps this screen off the back stack, so pressing back on the details
		// screen does not return to it.
		finish();
	}

	private void initView() {
		final String title = getIntent().getStringExtra("title");
		setTitle(title);

		vSwipe = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
		vListView = (XListView) findViewById(R.id.listView);
		// Inflated against the list for its layout params but not attached, because addHeaderView
		// does the adding.
		vHeaderView = LayoutInflater.from(context).inflate(R.layout.header_kbcx, vListView, false);
		vListView.addHeaderView(vHeaderView);

		// Pull to refresh on the list is off because the SwipeRefreshLayout handles refresh; only
		// load more stays on the list.
		vListView.setPullRefreshEnable(false);
		vListView.setAutoLoadMoreEnable(true);
	}

	private void setListener() {
		vHeaderView.findViewById(R.id.layout_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SearchKbcxActivity.class);
				startActivity(intent);
			}
		});

		vSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Starting again at page 1 makes the response replace the list instead of adding
				// to it.
				pageNo = 1;
				getTeacherList();
			}
		});

		vListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
			}
			@Override
			public void onLoadMore() {
				// pageNo is raised before the request and put back on failure, so a failed page
				// is asked for again on the next load.
				pageNo++;
				getMoreTeacherList();
			}
		});
	}

	/**
	 * 获得教师列表
	 */
	private void getTeacherList() {
		if (DeviceUtil.checkNet2(context)) {
			Map<String, String> map = new HashMap<>();
			map.put("pageNo", pageNo+"");
			HttpClientUtil.post("apps/kcb/teachers", map, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					vSwipe.setRefreshing(false);
					hideProgressDialog();
					PageMsg pageMsg = HttpUtil.getTeacherList(responseInfo);
					final List<Teacher> list = pageMsg.getList();
					totalPages = pageMsg.getTotalPages();
					if (kbcxAdapter == null) {
						kbcxAdapter = new KbcxAdapter(context, list);
						vListView.setAdapter(kbcxAdapter);
					} else {
						// Replaces the shown rows with this page rather than appending to them.
						kbcxAdapter.notifyDataSetChanged(list);
					}

					// For example, totalPages 3 leaves load more visible on page 1, while
					// totalPages 1 or 0 hides it.
					if (pageNo >= totalPages) {
						vListView.setPullLoadEnable(false, View.GONE);
					} else {
						vListView.setPullLoadEnable(true, View.VISIBLE);
					}
					if (list.size() > 0) {
						hideError();
					} else {
						setNoDate(null);
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					vSwipe.setRefreshing(false);
					hideProgressDialog();
					// The error view only replaces an empty screen; when rows are already shown,
					// just a message appears.
					if (kbcxAdapter == null) {
						setErrorDate(null);
					}
					showMessage(getString(R.string.data_fail));
				}
			});
		} else {
			hideProgressDialog();
			// When offline with rows on screen, those rows stay and no network view is shown.
			if (kbcxAdapter == null || kbcxAdapter.getCount() == 0) {
				setNoWorkNet();
			}
		}
	}

	/**
	 * 获得更多教师列表
	 */
	private void getMoreTeacherList() {
		if (DeviceUtil.checkNet2(context)) {
			Map<String, String> map = new HashMap<>();
			map.put("pageNo", pageNo+"");
			HttpClientUtil.post("apps/kcb/teachers", map, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					vListView.stopLoadMore();
					PageMsg pageMsg = HttpUtil.getTeacherList(responseInfo);
					final List<Teacher> list = pageMsg.getList();
					// With no adapter from a first page there is nothing to append to, so this
					// page is dropped.
					if (kbcxAdapter != null) {
						kbcxAdapter.addMoreData(list);
					}

					// With pageNo 3 and totalPages 3, load more is hidden because no page is left.
					if (pageNo >= totalPages) {
						vListView.setPullLoadEnable(false, View.GONE);
					} else {
						vListView.setPullLoadEnable(true, View.VISIBLE);
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					pageNo--;
					vListView.stopLoadMore();
					showMessage(getString(R.string.data_fail));
				}
			});
		} else {
			pageNo--;
			vListView.stopLoadMore();
			showMessage(getString(R.string.net_fail));
		}
	}
}
