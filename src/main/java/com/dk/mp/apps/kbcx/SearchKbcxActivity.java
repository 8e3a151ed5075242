/*
 * Searches teachers by keyword, one page at a time. A fresh search starts from the keyboard's
 * search action or a swipe refresh. Later pages are appended by the list's auto load-more. The
 * fields pageNo and totalPages are shared: pageNo is reset to 1 before a fresh search and raised
 * before each load-more. totalPages comes only from the latest fresh search and decides whether
 * load-more stays enabled. Both requests post the search box's current text, so editing it between
 * pages changes the key used for the next page.
 */
package com.dk.mp.apps.kbcx;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dk.mp.apps.kbcx.adapter.KbcxAdapter;
import com.dk.mp.apps.kbcx.http.HttpUtil;
import com.dk.mp.apps.kbcx.model.Teacher;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.entity.PageMsg;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.StringUtils;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.xlistview.XListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 搜索页面
 *
 */
public class SearchKbcxActivity extends MyActivity {
	private Context context;
	private XListView vListView;// 搜索列表
	private EditText vSearchEdit;// 搜索框
	private SwipeRefreshLayout vSwipe;// 刷新

	private KbcxAdapter kbcxAdapter;
	/**
	 * One-based number of the page last requested.
	 */
	private int pageNo = 1;
	/**
	 * Page count from the latest successful fresh search; it stays 0 until one succeeds.
	 */
	private long totalPages;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_kbcx);
		context = this;
		initView();
		setListener();
		// The screen starts with the error page hidden, and no request is sent until the user
		// searches.
		hideError();
	}

	private void initView() {
		vSearchEdit = (EditText) findViewById(R.id.search_Keywords);
		vSwipe = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
		vListView = (XListView) findViewById(R.id.listView);
		// The list's own pull-to-refresh is off because the swipe layout handles refreshing.
		vListView.setPullRefreshEnable(false);
		vListView.setAutoLoadMoreEnable(true);
	}

	private void setListener() {
		vSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
					// Enter comes with its key event; the keyboard's search action comes with none and
					// searches too.
					if (event != null || actionId == EditorInfo.IME_ACTION_SEARCH) {
						String keywords = vSearchEdit.getText().toString();
						if(StringUtils.isNotEmpty(keywords)){
							pageNo = 1;
							getTeacherList();
						}else{
							showMessage("请输入关键字");
						}
					}
				}
				// Returning false leaves the editor's default handling of the action in place.
				return false;
			}
		});

		vSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A swipe refresh reruns the search from page 1 with the box's current text,
				// without the empty-keyword check done for the search action.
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
				// pageNo is raised before the request and lowered again if the request fails, so
				// the next load-more asks for the same page.
				pageNo++;
				getMoreTeacherList();
			}
		});

		//取消搜索
		findViewById(R.id.cancle_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 加载教师列表
	 */
	private void getTeacherList() {
		if (DeviceUtil.checkNet2(context)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("pageNo", pageNo + "");
			map.put("key", vSearchEdit.getText().toString());

			HttpClientUtil.post("apps/kcb/teachers", map, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					vSwipe.setRefreshing(false);
					hideProgressDialog();
					PageMsg pageMsg = HttpUtil.getTeacherList(responseInfo);
					List<Teacher> list = pageMsg.getList();
					totalPages = pageMsg.getTotalPages();
					if (kbcxAdapter == null) {
						kbcxAdapter = new KbcxAdapter(context, list);
						vListView.setAdapter(kbcxAdapter);
					} else {
						kbcxAdapter.notifyDataSetChanged(list);
					}
					// Example: with totalPages 3, page 1 keeps load-more visible, and after page 3
					// loads, 3 >= 3 hides it.
					if (pageNo >= totalPages) {
						vListView.setPullLoadEnable(false, View.GONE);
					} else {
						vListView.setPullLoadEnable(true, View.VISIBLE);
					}
					if(list.size()>0){
						hideError();
					}else{
						setNoDate(null);
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					vSwipe.setRefreshing(false);
					hideProgressDialog();
					// The error page is shown only if no results were ever listed; the failure
					// message is shown in every case.
					if (kbcxAdapter == null) {
						setErrorDate(null);
					}
					showMessage(getString(R.string.data_fail));
				}
			});
		} else {
			hideProgressDialog();
			if (kbcxAdapter == null || kbcxAdapter.getCount() == 0) {
				setNoWorkNet();
			}
		}
	}

	/**
	 * 加载更多的教师列表
	 */
	private void getMoreTeacherList() {
		if (DeviceUtil.checkNet2(context)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("pageNo", pageNo + "");
			map.put("key", vSearchEdit.getText().toString());

			HttpClientUtil.post("apps/kcb/teachers", map, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					vListView.stopLoadMore();
					PageMsg pageMsg = HttpUtil.getTeacherList(responseInfo);
					List<Teacher> list = pageMsg.getList();
					// Results are appended to the rows already shown; if no adapter exists yet,
					// the page is dropped.
					if (kbcxAdapter != null) {
						kbcxAdapter.addMoreData(list);
					}
					// Compares against totalPages from the last fresh search, because this
					// response's page count is not read.
					if (pageNo >= totalPages) {
						vListView.setPullLoadEnable(false, View.GONE);
					} else {
						vListView.setPullLoadEnable(true, View.VISIBLE);
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					// Undoing the increment made in onLoadMore makes the next load-more ask for
					// the same page again.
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
