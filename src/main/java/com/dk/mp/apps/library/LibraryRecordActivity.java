package com.dk.mp.apps.library;

import android.os.Bundle;

import com.dk.mp.apps.library.adapter.RecordAdapter;
import com.dk.mp.apps.library.entity.BookRecord;
import com.dk.mp.apps.library.http.TsgHttpUtil;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.listview.XListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * 在借图书
 */
public class LibraryRecordActivity extends MyActivity implements XListView.IXListViewListener {
	private XListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.core_tab_xlistview);
		listView = (XListView) findViewById(R.id.listView);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		onRefresh();
	}

	@Override
	public void onRefresh() {
		if (DeviceUtil.checkNet2(this)) {
			getList();
		} else {
			setNoWorkNet();
		}
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void stopLoad() {
		listView.stopRefresh();
		hideProgressDialog();
	}

	@Override
	public void getList() {
		showProgressDialog();
		HttpClientUtil.post("apps/tsg/getRecord", null, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				List<BookRecord> list = TsgHttpUtil.getRecordList(responseInfo);
				if (list.size() > 0) {
					listView.setAdapter(new RecordAdapter(LibraryRecordActivity.this, list));
				} else {
					setNoDate("暂无在借图书");
				}
				stopLoad();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				setErrorDate(null);
				stopLoad();
			}
		});
	}
}
