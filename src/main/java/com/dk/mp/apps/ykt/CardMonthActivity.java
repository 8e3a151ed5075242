/*
 * Shows the campus card detail text for one month. onCreate reads the title, month and card number
 * from the launching intent, and getDetail posts them to the server. The response's data string
 * goes into the detail view, with a progress dialog shown while the request runs.
 */
package com.dk.mp.apps.ykt;

import android.os.Bundle;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校园卡月度明细
 */
public class CardMonthActivity extends MyActivity {
	private DetailView content;

	/** 月份 */
	private String month;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.core_detail);
		setTitle(getIntent().getStringExtra("title"));
		
		content = (DetailView) findViewById(R.id.content);

		// Must be set before getDetail runs, because getDetail turns it into the request
		// parameter; it is expected to contain the year and month characters.
		month = getIntent().getStringExtra("month");

		getDetail();
	}

	/**
	 * 进行数据访问
	 */
	public void getDetail(){
		// With no network nothing is requested and no dialog is shown.
		if(DeviceUtil.checkNet(CardMonthActivity.this)){
			showProgressDialog();
			Map<String, String> map = new HashMap<String, String>();
			map.put("month", month.replace("年", "-").replace("月", ""));//"2015-10"这类传值方式
			map.put("cardNo",getIntent().getStringExtra("cardNo"));
			HttpClientUtil.post("apps/ykt/list", map, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					JSONObject obj = HttpClientUtil.getJSONObject(responseInfo);
					// A null parsed object leaves the view unchanged, but the dialog is still
					// hidden below.
					if(obj!=null){
						try {
							String data = obj.getString("data");
							content.setText(StringUtils.checkEmpty(data));
						} catch (JSONException e) {
							e.printStackTrace();
							setErrorDate(null);
						}
					}
					hideProgressDialog();
				}

				@Override
				public void onFailure(HttpException e, String s) {
					showMessage(getString(R.string.server_failure));
					hideProgressDialog();
				}
			});
		}
	}
}
