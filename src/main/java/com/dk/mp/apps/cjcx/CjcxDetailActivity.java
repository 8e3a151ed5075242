package com.dk.mp.apps.cjcx;

import android.os.Bundle;
import android.widget.ListView;

import com.dk.mp.apps.cjcx.adapter.XscjAdapter;
import com.dk.mp.apps.cjcx.entity.Xsxx;
import com.dk.mp.apps.cjcx.http.CjcxHttpUtil;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个学期的成绩，学期由extra xqid给出
 */
public class CjcxDetailActivity extends MyActivity {
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_cjcx);
		setTitle("学期成绩");
		listView = (ListView) findViewById(R.id.listView);
		if (DeviceUtil.checkNet2(this)) {
			getData();
		} else {
			setNoWorkNet();
		}
	}

	private void getData() {
		showProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("xqid", getIntent().getStringExtra("xqid"));
		HttpClientUtil.post("apps/cjcx/listCj", map, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideProgressDialog();
				List<Xsxx> list = CjcxHttpUtil.getXscj(responseInfo).getList();
				if (list != null && list.size() > 0) {
					listView.setAdapter(new XscjAdapter(CjcxDetailActivity.this, list));
				} else {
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
}
