package com.dk.mp.apps.schedule.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.dk.mp.apps.schedule.db.RcapDBHelper;
import com.dk.mp.apps.schedule.entity.Rcap;
import com.dk.mp.apps.schedule.utils.MyAlarmReceiver;
import com.dk.mp.core.util.Logger;

import java.text.SimpleDateFormat;

/**
 * 新建个人日程，并在开始时间提醒
 */
public class RcapDetailEditActivity extends com.dk.mp.apps.oa.activity.RcapDetailEditActivity {

	@Override
	protected Rcap newRcap() {
		return new Rcap();
	}

	@Override
	protected void save(com.dk.mp.apps.oa.entity.Rcap rcap) {
		new RcapDBHelper(this).save((Rcap) rcap);
		try {
			long at = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(rcap.getTime_start()).getTime();
			PendingIntent pi = PendingIntent.getBroadcast(this, rcap.getId().hashCode(),
					new Intent(this, MyAlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE);
			((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, at, pi);
		} catch (Exception e) {
			Logger.error("日程提醒", e);
		}
	}
}
