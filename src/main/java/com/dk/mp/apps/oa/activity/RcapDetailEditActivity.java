package com.dk.mp.apps.oa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dk.mp.apps.oa.R;
import com.dk.mp.apps.oa.db.RcapDBHelper;
import com.dk.mp.apps.oa.entity.Rcap;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.BroadcastUtil;
import com.dk.mp.core.view.wheel.WheelDateAndTime;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 新建日程：标题、地点、内容、开始和结束时间(yyyy-MM-dd HH:mm)
 */
public class RcapDetailEditActivity extends MyActivity implements View.OnClickListener {
	private EditText title, location, content;
	private TextView start, end;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rcap_edit);
		setTitle(getIntent().getStringExtra("title"));
		title = (EditText) findViewById(R.id.rcap_title_edit);
		location = (EditText) findViewById(R.id.rcap_location_edit);
		content = (EditText) findViewById(R.id.rcap_content_edit);
		start = (TextView) findViewById(R.id.rcap_start);
		end = (TextView) findViewById(R.id.rcap_end);
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		start.setText(now);
		end.setText(now);
		start.setOnClickListener(this);
		end.setOnClickListener(this);
		setRightText("保存", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	@Override
	public void onClick(final View v) {
		final TextView field = (TextView) v;
		final WheelDateAndTime wheel = new WheelDateAndTime(this);
		wheel.show(field.getText().toString(), new View.OnClickListener() {
			@Override
			public void onClick(View b) {
				field.setText(wheel.getResult());
				wheel.cancel();
			}
		});
	}

	private void save() {
		Rcap rcap = newRcap();
		rcap.setId(String.valueOf(System.currentTimeMillis()));
		rcap.setTitle(title.getText().toString());
		rcap.setLocation(location.getText().toString());
		rcap.setContent(content.getText().toString());
		rcap.setTime_start(start.getText().toString());
		rcap.setTime_end(end.getText().toString());
		save(rcap);
		BroadcastUtil.sendBroadcast(this, "rcap_refresh");
		finish();
	}

	protected Rcap newRcap() {
		return new Rcap();
	}

	protected void save(Rcap rcap) {
		new RcapDBHelper(this).save(rcap);
	}
}
