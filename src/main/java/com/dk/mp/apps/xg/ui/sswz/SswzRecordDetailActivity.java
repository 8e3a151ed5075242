package com.dk.mp.apps.xg.ui.sswz;

import android.os.Bundle;
import android.widget.TextView;

import com.dk.mp.apps.xg.R;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 宿舍违纪详情：宿舍、学生、班级、日期、违纪类别、备注
 */
public class SswzRecordDetailActivity extends MyActivity {
	private static final int[] IDS = { R.id.room, R.id.xm, R.id.bj, R.id.rq, R.id.wjlb, R.id.bz };
	private static final String[] KEYS = { "room", "name", "className", "rq", "wjlb", "bz" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_sswz_record_detail);
		setTitle("违纪详情");
		if (DeviceUtil.checkNet2(this)) {
			getData();
		} else {
			setNoWorkNet();
		}
	}

	private void getData() {
		showProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", getIntent().getStringExtra("id"));
		HttpClientUtil.post("apps/sswzdj/detail", map, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideProgressDialog();
				JSONObject result = HttpClientUtil.getJSONObject(responseInfo);
				JSONObject data = result == null || result.optInt("code") != 200 ? null : result.optJSONObject("data");
				if (data == null) {
					setErrorDate(null);
					return;
				}
				for (int i = 0; i < IDS.length; i++) {
					((TextView) findViewById(IDS[i])).setText(data.optString(KEYS[i]));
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
