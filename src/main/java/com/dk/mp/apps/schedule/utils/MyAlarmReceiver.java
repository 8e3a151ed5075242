/*
 * Responds to an alarm broadcast by querying the schedule database for events keyed to the current
 * minute and, when at least one matches, launching an alert dialog that shows the first match's
 * title. Only one dialog is started per broadcast, even if several events share that minute.
 */
package com.dk.mp.apps.schedule.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dk.mp.apps.schedule.db.RcapDBHelper;
import com.dk.mp.apps.schedule.entity.Rcap;
import com.dk.mp.core.activity.dialog.AlarmDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 数据库查询获得对应的事件
        RcapDBHelper dbHelper=new RcapDBHelper(context);
        List<Rcap> lists = dbHelper.getEventsByTime(getNowTime()); // 当前时间的事件
        // 存在该事件
        if(lists.size()>0){
            Intent i = new Intent(context, AlarmDialog.class);
            i.putExtra("content", lists.get(0).getTitle());
            // A broadcast receiver's context has no activity task of its own, so starting an
            // activity from it requires FLAG_ACTIVITY_NEW_TASK.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    /**
	 * 获取当前系统时间
	 */
	private String getNowTime(){
		Date now = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");//精确到分钟
		return sdf.format(now);
		
	}
   
}
