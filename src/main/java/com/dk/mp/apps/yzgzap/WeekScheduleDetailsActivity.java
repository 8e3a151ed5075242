/*
 * Shows one schedule entry, which the launching intent carries as JSON under obj. initDatas
 * decodes it with Gson and writes it into text views that initViews must have looked up first, so
 * the call order in onCreate matters.
 */
package com.dk.mp.apps.yzgzap;

import android.os.Bundle;
import android.widget.TextView;

import com.dk.mp.apps.yzgzap.entity.WeekScheduleEntity;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.StringUtils;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 一周工作安排详情
 *
 */
public class WeekScheduleDetailsActivity extends MyActivity{
	private Gson gson=new Gson();
	private TextView weektime,cybm,zrr,weekbz,weeknr;
	private SimpleDateFormat myFmt=new SimpleDateFormat("yyyy-MM-dd");
	private SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_weekscheduledetails);
		setTitle("详情");
		
		initViews();
		initDatas();
	}
	
	private void initDatas() {
		WeekScheduleEntity entity=gson.fromJson(getIntent().getStringExtra("obj"), WeekScheduleEntity.class);
		// If the date is empty or fails to parse, rq stays empty and the time line starts with a
		// space.
		String rq="";
		if (StringUtils.isNotEmpty(entity.getRq())) {
			try {
				// Parsing and then formatting in the same pattern keeps only the leading date, so
				// any text after it is dropped.
				Date date = sdf.parse(entity.getRq());
				rq = myFmt.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		weektime.setText(rq+" "+entity.getSj());
		cybm.setText(entity.getCybm());
		zrr.setText(entity.getZrr());
		weekbz.setText(entity.getBz());
		weeknr.setText(entity.getNr());
		
	}

	private void initViews() {
		weektime=(TextView)findViewById(R.id.weektime);
		cybm=(TextView)findViewById(R.id.cybm);
		zrr=(TextView)findViewById(R.id.zrr);
		weekbz=(TextView)findViewById(R.id.weekbz);
		weeknr=(TextView)findViewById(R.id.weeknr);
	}
}
