/*
 * Shows a dialog for choosing a date and a time. The date comes from a DateWheelAdapter built on
 * the timePicker1 view, and the time from hour and minute WheelViews. Each show call opens a new
 * Dialog, binds the views and starts the wheels from the given time or the current clock. The
 * confirm button runs the caller's listener, which reads getResult as "yyyy-MM-dd HH:mm". show
 * must run before getResult or cancel can do anything, because the wheels and dialog are only
 * assigned there.
 */
package com.dk.mp.core.view.wheel;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dk.mp.core.R;
import com.dk.mp.core.util.Logger;
import com.dk.mp.core.util.StringUtils;
import com.dk.mp.core.view.wheel.widget.DateWheelAdapter;
import com.dk.mp.core.view.wheel.widget.NumericWheelAdapter;
import com.dk.mp.core.view.wheel.widget.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间对话框
 */

public class WheelDateAndTime {
    private Context context;
    private Dialog dlg;
    
    private WheelView hours;
   	private WheelView mins;
   	private DateWheelAdapter wheelMain;
   	private TextView title;
   	private View timePicker1;
   	private Button sure,cancel;
   	/**
   	 * Time text in "H:m" form, or empty; initiWheelView reads it to place the wheels.
   	 */
   	private String time;
    
   	public WheelDateAndTime(Context context) {
		this.context = context;
	}
   	
   	/**
   	 * 展示时间插件
   	 * @param date
   	 * @param time
   	 * @param click
   	 */
   	public void show(String date,String time,View.OnClickListener click){
   		this.time = time;
       	// The dlg field is replaced on every call, so cancel only closes the most recently shown
       	// dialog.
       	dlg = new Dialog(context, R.style.MyDialog);
   		dlg.show();

   		Window window = dlg.getWindow();
   		// 设置窗口的内容页面,xml文件中定义view内容
   		window.setContentView(R.layout.core_wheel_3);        			

   		timePicker1 = window.findViewById(R.id.timePicker1);
   		title = (TextView) window.findViewById(R.id.title);
   		
   		hours = (WheelView) window.findViewById(R.id.wheel5_4);
   		mins = (WheelView) window.findViewById(R.id.wheel5_5);
   		wheelMain = new DateWheelAdapter(timePicker1);
   		wheelMain.initDateTimePicker(date);
   		
   		sure = (Button) window.findViewById(R.id.buttonsure);
   		cancel = (Button) window.findViewById(R.id.buttoncancle);
   		
   		// The title is only made visible when a date is given; otherwise it keeps its layout
   		// visibility.
   		if(StringUtils.isNotEmpty(date)){
   			title.setText(date+" "+ time);
   			title.setVisibility(View.VISIBLE);
   		}
   		
   		// The caller's listener gets no dismiss of its own; closing after confirm is left to it,
   		// for example through cancel().
   		sure.setOnClickListener(click);
   		
   		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
   		initiWheelView();
   	}
   	
   	public void show(String dateTime,View.OnClickListener click){
   		// The input must hold a date part, a space, then H:m; with no space str[1] throws
   		// ArrayIndexOutOfBoundsException.
   		String[] str = dateTime.split(" ");
   		String date = str[0];
   		this.time = str[1];
       	dlg = new Dialog(context, R.style.MyDialog);
   		dlg.show();

   		Window window = dlg.getWindow();
   		// 设置窗口的内容页面,xml文件中定义view内容
   		window.setContentView(R.layout.core_wheel_5);        			

   		timePicker1 = window.findViewById(R.id.timePicker1);
   		title = (TextView) window.findViewById(R.id.title);
   		
   		hours = (WheelView) window.findViewById(R.id.wheel5_4);
   		mins = (WheelView) window.findViewById(R.id.wheel5_5);
   		wheelMain = new DateWheelAdapter(timePicker1);
   		wheelMain.initDateTimePicker(date);
   		
   		sure = (Button) window.findViewById(R.id.buttonsure);
   		cancel = (Button) window.findViewById(R.id.buttoncancle);
   		
   		if(StringUtils.isNotEmpty(date)){
   			title.setText(date+" "+ time);
   			title.setVisibility(View.VISIBLE);
   		}
   		
   		sure.setOnClickListener(click);
   		
   		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
   		initiWheelView();
   	}
   	
   	//初始化滚轮
   	private void initiWheelView(){
   		// Both ranges start at 0, so a wheel index equals the hour or minute value; setCurrentItem
   		// and getResult rely on that.
   		hours.setAdapter(new NumericWheelAdapter(0, 23));
 		hours.setLabel("时");
 		// Minutes are shown two-digit and wrap around; hours do not wrap.
 		mins.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
 		mins.setLabel("分");
 		mins.setCyclic(true);
   		
 		// A null or empty time falls back to the current hour and minute.
 		if(!StringUtils.isNotEmpty(time)){
   			//默认日历上现在的时分
   			Calendar c = Calendar.getInstance();
   			int curHours = c.get(Calendar.HOUR_OF_DAY);
   			int curMinutes = c.get(Calendar.MINUTE);
   			
   			hours.setCurrentItem(curHours);
   			mins.setCurrentItem(curMinutes);
   		}else{//传入时间则使用传入时间的时分
   			// "9:5" gives h = 9 and m = 5; non-numeric parts throw NumberFormatException.
   			String[] str = time.split(":");
   			int h = Integer.parseInt(str[0]);
   			int m = Integer.parseInt(str[1]);
   			
   			hours.setCurrentItem(h);
   			mins.setCurrentItem(m);
   		}
   	}
	
   	
   	/**
   	 * 获取结果
   	 */
   	public String getResult() {
   		StringBuffer sb = new StringBuffer();
   		// Builds an unpadded value such as "9:5"; formatTime pads it.
   		sb.append((hours.getCurrentItem()))
   		.append(":").append(mins.getCurrentItem());
   		
   		String result = formatTime(sb.toString());

		// The adapter's date is reparsed so the output is always yyyy-MM-dd, with a single-digit
		// month or day padded to two digits.
		return formatDate(wheelMain.getTime())+" "+result;
   	}
   	
   	public void cancel() {
		// The null check lets cancel run safely before any show call.
		if(dlg !=null)dlg.cancel();
	}
   	
   	
   	/**
	 * 日期格式化
	 * @param dateTime 需要格式化的日期
	 * @return 格式化后的日期
	 */	
    private String formatDate(String dateTime){
    	SimpleDateFormat formatYMD = new SimpleDateFormat("yyyy-MM-dd");
    	Date d = null;
		try {
			d = formatYMD.parse(dateTime);
		} catch (ParseException e) {
			Logger.error("格式化日期", e);
		}
		return formatYMD.format(d);
	}
    
	private String formatTime(String dateTime){
    	// The same HH:mm pattern parses and prints, so "9:5" comes back as "09:05".
    	SimpleDateFormat formatYMD = new SimpleDateFormat("HH:mm");
    	Date d = null;
		try {
			d = formatYMD.parse(dateTime);
		} catch (ParseException e) {
			Logger.error("格式化日期", e);
		}
		return formatYMD.format(d);
	}
}
