/*
 * Collects a reason text and posts it to apps/zxzssgl/submit with czflag 1 and lmlb 1. The ok
 * button starts disabled; mTextWatcher enables it only while the text is non-empty and keeps a
 * character counter up to date. A tap runs submit when DeviceUtil.checkNet allows. On success the
 * zssgl_xs_refresh broadcast tells the list screen to reload and this screen closes; otherwise the
 * button is re-enabled for another try.
 */
package com.dk.mp.apps.xg.ui.zssgl;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.apps.xg.R;
import com.dk.mp.apps.xg.entity.JsonData;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.BroadcastUtil;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.StringUtils;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 申请住宿
 */
public class XsShzsActivity extends MyActivity{
	
	private Context mContext;
	private TextView mCount,ok_text;
	private EditText sqly;
	private LinearLayout ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.app_zssgl_xs_sqzs);
		mContext = this;
		setTitle("申请住宿");
		findView();
	}
	
	private void findView(){
		sqly = (EditText) findViewById(R.id.sqly);
		ok = (LinearLayout) findViewById(R.id.ok);
		ok_text = (TextView) findViewById(R.id.ok_text);
		mCount = (TextView) findViewById(R.id.count);
		sqly.addTextChangedListener(mTextWatcher);
		// Stays disabled until the watcher sees text, so the button cannot send an empty form.
		ok.setEnabled(false);
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(DeviceUtil.checkNet(mContext)){
					submit();
				}
			}
		});
		
	}
	
	TextWatcher mTextWatcher = new TextWatcher() {

		public void afterTextChanged(Editable s) {
			// The enabled state and the two colours change together, so the button looks active
			// exactly when it can be tapped.
			if(StringUtils.isNotEmpty(sqly.getText().toString()))
			{
				ok.setBackgroundResource(R.drawable.border_ok2);
				ok_text.setTextColor(Color.rgb(255, 255, 255));
				ok.setEnabled(true);
			}else{
				ok.setBackgroundResource(R.drawable.border_ok);
				ok_text.setTextColor(Color.rgb(221, 236, 249));
				ok.setEnabled(false);
			}
			
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {


		}

		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			// Shows the current length against 200, e.g. 12 characters give "12/200"; it only
			// displays the count.
			mCount.setText(sqly.getText().toString().length()+"/200");
		}

	};
	//提交住宿申请
	public void submit(){

		// Checked again here because submit is public and can be reached without the button.
		if (sqly.getText().toString().length() <= 0) {
			showMessage("请填写申请理由");
		} else {
			Map<String, String> map = new HashMap<>();
			map.put("czflag", "1");
			map.put("lmlb", "1");
			map.put("sqly", sqly.getText().toString());

			showProgressDialog();
			HttpClientUtil.post("apps/zxzssgl/submit", map, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					hideProgressDialog();
					JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
					try {
						JsonData jd = new Gson().fromJson(json.toString(), JsonData.class);
						// Success needs both code 200 and a data value of true; a data value that
						// is null or not a Boolean throws on the cast and ends in errorInfo
						// through the catch.
						if (jd.getCode() == 200&&(Boolean)jd.getData()) {
							ok.setEnabled(true);
							// Sent before finish so XsMainActivty, registered for this action,
							// clears and reloads its list.
							BroadcastUtil.sendBroadcast(mContext, "zssgl_xs_refresh");
							showMessage("提交成功");
							finish();
						} else {
							// The server's msg is shown here, so errorInfo2 only restores the
							// button and adds no generic failure message.
							showMessage(jd.getMsg());
							errorInfo2();
						}
					} catch (Exception e) {
						e.printStackTrace();
						errorInfo();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					hideProgressDialog();
					errorInfo();
				}
			});
		}
	}
	private void errorInfo(){
		showMessage("操作失败");
		ok_text.setVisibility(View.VISIBLE);
		ok.setEnabled(true);
	}

	private void errorInfo2(){
		ok_text.setVisibility(View.VISIBLE);
		ok.setEnabled(true);
	}
}
