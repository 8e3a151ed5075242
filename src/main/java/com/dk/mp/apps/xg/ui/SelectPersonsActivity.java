package com.dk.mp.apps.xg.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dk.mp.apps.xg.R;
import com.dk.mp.apps.xg.adapter.ZssdjglSelectPersonsAdapter;
import com.dk.mp.apps.xg.entity.PageMsg;
import com.dk.mp.apps.xg.entity.Zssdjgl;
import com.dk.mp.apps.xg.http.HttpUtil;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择人员：列出住宿人员，勾选后确定，以persons(ArrayList&lt;Zssdjgl&gt;)返回
 */
public class SelectPersonsActivity extends MyActivity {
	private List<Zssdjgl> mData = new ArrayList<Zssdjgl>();
	private ZssdjglSelectPersonsAdapter mAdapter;
	private int pageNo = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_wsjctj_month_pick);
		setTitle("选择人员");
		setRightText("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<Zssdjgl> persons = new ArrayList<Zssdjgl>();
				for (Zssdjgl z : mData) {
					if (mAdapter.getIsSelected().containsKey(z.getId())) {
						persons.add(z);
					}
				}
				setResult(RESULT_OK, new Intent().putExtra("persons", persons));
				finish();
			}
		});
		dealOK(false);
		mAdapter = new ZssdjglSelectPersonsAdapter(this, mData, this);
		((ListView) findViewById(R.id.listview)).setAdapter(mAdapter);
		if (DeviceUtil.checkNet2(this)) {
			showProgressDialog();
			getList();
		} else {
			setNoWorkNet();
		}
	}

	/**
	 * 逐页取完所有人员
	 */
	private void getList() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageNo", String.valueOf(pageNo));
		HttpClientUtil.post("apps/zssdjgl/list", map, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				PageMsg<Zssdjgl> page = HttpUtil.getSwList(responseInfo);
				if (page == null) {
					hideProgressDialog();
					setErrorDate(null);
					return;
				}
				mData.addAll(page.getList());
				if (pageNo < page.getTotalPages()) {
					pageNo++;
					getList();
					return;
				}
				hideProgressDialog();
				mAdapter.notifyDataSetChanged();
				if (mData.isEmpty()) {
					setNoDate(null);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				hideProgressDialog();
				setErrorDate(null);
			}
		});
	}

	public void dealOK(boolean flag) {
		findViewById(R.id.right_txt).setEnabled(flag);
		setRightTextColor(flag ? Color.WHITE : Color.argb(128, 255, 255, 255));
	}
}
