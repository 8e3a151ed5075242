package com.dk.mp.apps.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dk.mp.apps.oa.R;
import com.dk.mp.apps.oa.db.RcapDBHelper;
import com.dk.mp.apps.oa.entity.Rcap;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.BroadcastUtil;

/**
 * 日程详情，可删除
 */
public class RcapDetailActivity extends MyActivity {
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rcap_detail);
		setTitle(getIntent().getStringExtra("title"));
		id = getIntent().getStringExtra("idRcap");
		Rcap rcap = query(id);
		((TextView) findViewById(R.id.rcap_title)).setText(rcap.getTitle());
		((TextView) findViewById(R.id.rcap_time)).setText(rcap.getTime_start() + " 至 " + rcap.getTime_end());
		((TextView) findViewById(R.id.rcap_location)).setText(rcap.getLocation());
		((TextView) findViewById(R.id.rcap_content)).setText(rcap.getContent());
		setRightText("删除", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// delete返回true表示出错
				if (delete(id)) {
					showMessage("删除失败");
				} else {
					BroadcastUtil.sendBroadcast(RcapDetailActivity.this, "rcap_refresh");
					finish();
				}
			}
		});
	}

	protected Rcap query(String id) {
		return new RcapDBHelper(this).queryEventsId(id);
	}

	protected boolean delete(String id) {
		return new RcapDBHelper(this).delete(id);
	}
}
