/*
 * Fetches the remarks text from apps/xyrl/bz and shows it in a DetailView. It falls back to the
 * no-data view when the extracted text is empty, and to the error view when the request fails.
 */
package com.dk.mp.apps.xyrl;

import android.os.Bundle;
import android.util.Log;

import com.dk.mp.apps.xyrl.http.HttpUtil;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.StringUtils;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.textview.DetailView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 备注页面
 */
public class XyrlBzActivity extends MyActivity {

	DetailView content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xyrl_bz);
		// Looked up before initData so that the callback can write into it.
		content=(DetailView) findViewById(R.id.content);
		setTitle("备注");
		initData();

	}

	private void initData (){
		showProgressDialog();
		HttpClientUtil.post("apps/xyrl/bz", null, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				hideProgressDialog();
				// Logs the raw response body at error level before it is parsed.
				Log.e("<><><><><><><><><><><><><>",info.result);
				String detail= HttpUtil.getDetail(info);

				// A null or empty detail string counts as no data.
				if(StringUtils.isNotEmpty(detail)){
					content.setText(detail);
				} else{
					setNoDate(null);
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				hideProgressDialog();
				setErrorDate(null);
			}
		});

	}

}
