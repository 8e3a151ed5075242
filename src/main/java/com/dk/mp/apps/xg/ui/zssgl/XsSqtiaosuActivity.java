package com.dk.mp.apps.xg.ui.zssgl;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dk.mp.apps.xg.R;
import com.dk.mp.apps.xg.adapter.XsSelectTzyyAdapter;
import com.dk.mp.apps.xg.entity.Common;
import com.dk.mp.apps.xg.entity.GsonData;
import com.dk.mp.apps.xg.entity.JsonData;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.BroadcastUtil;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.StringUtils;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申请调宿：勾选调宿原因并填写理由
 */
public class XsSqtiaosuActivity extends MyActivity {

	private Context mContext;
	private List<Common> mData = new ArrayList<Common>();
	private XsSelectTzyyAdapter mAdapter;
	private TextView mCount, ok_text;
	private EditText sqly;
	private LinearLayout ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_zssgl_xs_sqtiaosu);
		mContext = this;
		setTitle("申请调宿");
		findView();
		if (DeviceUtil.checkNet2(mContext)) {
			getData();
		} else {
			setNoWorkNet();
		}
	}

	private void findView() {
		ListView listView = (ListView) findViewById(R.id.listview);
		mAdapter = new XsSelectTzyyAdapter(mContext, mData, this);
		listView.setAdapter(mAdapter);
		sqly = (EditText) findViewById(R.id.sqly);
		ok = (LinearLayout) findViewById(R.id.ok);
		ok_text = (TextView) findViewById(R.id.ok_text);
		mCount = (TextView) findViewById(R.id.count);
		sqly.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				setBackgroudUI();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				mCount.setText(sqly.getText().toString().length() + "/200");
			}
		});
		ok.setEnabled(false);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (DeviceUtil.checkNet(mContext)) {
					submit();
				}
			}
		});
	}

	/**
	 * 勾选了原因且填写了理由时提交按钮可用
	 */
	public void setBackgroudUI() {
		if (mAdapter.getIsSelected().size() > 0 && StringUtils.isNotEmpty(sqly.getText().toString())) {
			ok.setBackgroundResource(R.drawable.border_ok2);
			ok_text.setTextColor(Color.rgb(255, 255, 255));
			ok.setEnabled(true);
		} else {
			ok.setBackgroundResource(R.drawable.border_ok);
			ok_text.setTextColor(Color.rgb(221, 236, 249));
			ok.setEnabled(false);
		}
	}

	private void getData() {
		showProgressDialog();
		HttpClientUtil.post("apps/zxzssgl/tzyy", null, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideProgressDialog();
				try {
					GsonData<Common> data = new Gson().fromJson(responseInfo.result, new TypeToken<GsonData<Common>>() {
					}.getType());
					if (data.getCode() == 200 && data.getData().size() > 0) {
						mData.addAll(data.getData());
						mAdapter.notifyDataSetChanged();
					} else {
						setNoDate(null);
					}
				} catch (Exception e) {
					e.printStackTrace();
					setErrorDate(null);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				hideProgressDialog();
				setErrorDate(null);
			}
		});
	}

	//提交调宿申请
	private void submit() {
		Map<String, String> map = new HashMap<>();
		map.put("czflag", "1");
		map.put("lmlb", "2");
		map.put("sqly", sqly.getText().toString());
		map.put("tzyy", TextUtils.join(",", mAdapter.getIsSelected().keySet()));
		showProgressDialog();
		HttpClientUtil.post("apps/zxzssgl/submit", map, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideProgressDialog();
				try {
					JsonData jd = new Gson().fromJson(responseInfo.result, JsonData.class);
					if (jd.getCode() == 200 && (Boolean) jd.getData()) {
						BroadcastUtil.sendBroadcast(mContext, "zssgl_xs_refresh");
						showMessage("提交成功");
						finish();
					} else {
						showMessage(jd.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
					showMessage("操作失败");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				hideProgressDialog();
				showMessage("操作失败");
			}
		});
	}
}
