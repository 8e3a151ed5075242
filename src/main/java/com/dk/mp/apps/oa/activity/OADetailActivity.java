package com.dk.mp.apps.oa.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dk.mp.apps.oa.R;
import com.dk.mp.apps.oa.entity.Doc;
import com.dk.mp.apps.oa.entity.SeriMap;
import com.dk.mp.apps.oa.http.HttpUtil;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.StringUtils;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.textview.DetailView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 公文详情：列表带来的字段，以及按参数取得的正文
 */
public class OADetailActivity extends MyActivity {
	private DetailView content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_detail);
		setTitle("公文详情");
		Doc doc = getIntent().getParcelableExtra("doc");
		((TextView) findViewById(R.id.doc_title)).setText(doc.getTitle());
		((TextView) findViewById(R.id.doc_sender)).setText(doc.getSender());
		((TextView) findViewById(R.id.doc_time)).setText(doc.getTime());
		content = (DetailView) findViewById(R.id.content);
		if (DeviceUtil.checkNet2(this)) {
			getData((SeriMap) getIntent().getSerializableExtra("map"));
		} else {
			setNoWorkNet();
		}
	}

	private void getData(SeriMap map) {
		showProgressDialog();
		HttpClientUtil.post("apps/oa/detail", map.getMap(), new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideProgressDialog();
				String detail = HttpUtil.getDetail(responseInfo);
				if (StringUtils.isNotEmpty(detail)) {
					content.setText(detail);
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
