/*
 * Sends a request with a reason text to apps/zxzssgl/submit, with czflag 1 and lmlb 3;
 * XsShzsActivity follows the same flow on the same layout with lmlb 1. mTextWatcher enables the ok
 * button only while the text is non-empty, a tap runs submitTuisu when DeviceUtil.checkNet allows,
 * and on success the zssgl_xs_refresh broadcast makes the list screen reload before this screen
 * finishes. On any failure the button is enabled again so the user can retry.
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
 * 申请退宿
 */
public class XsSqtsActivity extends MyActivity{
	
	private Context mContext;
	private TextView mCount,ok_text;
	private EditText sqly;
	private LinearLayout ok;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.app_zssgl_xs_sqzs);
		mContext = this;
		setTitle("申请退宿");
		findView();
	}
	
	private void findView(){
		sqly = (EditText) findViewById(R.id.sqly);
		ok = (LinearLayout) findViewById(R.id.ok);
		ok_text = (TextView) findViewById(R.id.ok_text);
		mCount = (TextView) findViewById(R.id.count);
		sqly.addTextChangedListener(mTextWatcher);
		// Starts disabled; the watcher turns it on once text exists.
		ok.setEnabled(false);
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(DeviceUtil.checkNet(mContext)){
					submitTuisu();
				}
			}
		});
		
	}
	
	TextWatcher mTextWatcher = new TextWatcher() {

		public void afterTextChanged(Editable s) {
			// Button state follows the text: non-empty text gives the active background, white
			// text and an enabled button; empty text reverts all three.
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
			// The counter reads length over 200, e.g. 5 characters show "5/200".
			mCount.setText(sqly.getText().toString().length()+"/200");
		}

	};
	//退宿
	public void submitTuisu(){

		// Also guards direct calls to this public method; an empty reason only shows a prompt and
		// sends nothing.
		if (sqly.getText().toString().length() <= 0) {
			showMessage("请填写申请理由");
		} else {
			Map<String, String> map = new HashMap<>();
			map.put("czflag", "1");
			map.put("lmlb", "3");
			map.put("sqly", sqly.getText().toString());

			showProgressDialog();
			HttpClientUtil.post("apps/zxzssgl/submit", map, new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					hideProgressDialog();
					JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
					try {
						JsonData jd = new Gson().fromJson(json.toString(), JsonData.class);
						// Needs code 200 and data true; a null or non-Boolean data value throws on
						// the cast and is handled by errorInfo in the catch.
						if (jd.getCode() == 200&&(Boolean)jd.getData()) {
							ok.setEnabled(true);
							BroadcastUtil.sendBroadcast(mContext, "zssgl_xs_refresh");
							showMessage("提交成功");
							finish();
						} else {
							// Shows the server's own msg, then errorInfo2 re-enables the button
							// without adding the generic failure text.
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
