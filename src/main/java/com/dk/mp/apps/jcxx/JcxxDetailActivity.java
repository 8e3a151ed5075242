/*
 * Shows the detail text of one record. onCreate reads the title, id and type from the launching
 * intent. With a network it posts id and type to apps/jcxx/detail; without one it shows the
 * no-network view. HttpUtil.getDetail turns the reply into a string: a non-empty string fills the
 * DetailView, an empty one shows the no-data view, and a failed request shows the error view.
 */
package com.dk.mp.apps.jcxx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dk.mp.apps.jcxx.http.HttpUtil;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.StringUtils;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.textview.DetailView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

public class JcxxDetailActivity extends MyActivity {
	private DetailView content;
	private Context mContext;
	private String id;
	private String type; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jcxx_detail);
		mContext = this;
		Intent intent = getIntent();
		setTitle(intent.getStringExtra("title"));
		id = intent.getStringExtra("id");
		type = intent.getStringExtra("type");
		content = (DetailView) findViewById(R.id.content);
		if(DeviceUtil.checkNet2(mContext))
			getData();
		else{
			setNoWorkNet();
		}	
	}
	
	/**
	 * The progress dialog opened here is hidden in both callbacks, so every request ends with it
	 * closed.
	 */
	public void getData(){
		showProgressDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		map.put("id", id);
		HttpClientUtil.post("apps/jcxx/detail", map, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideProgressDialog();
				String result = HttpUtil.getDetail(responseInfo);
				if(StringUtils.isNotEmpty(result))
					content.setText(result);
				else{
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
