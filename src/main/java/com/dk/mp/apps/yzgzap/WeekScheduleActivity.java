/*
 * Lists one week's work schedule and lets the user switch weeks. On start, showWeek works out the
 * current Monday-to-Sunday week, labels the button with it and fills weeks with nine nearby weeks.
 * initDatas then posts the chosen range and refills the shared list behind the adapter. A click
 * passes the week labels to a picker activity, and the returned index selects from the same weeks
 * list, so weeks must be filled before any click.
 */
package com.dk.mp.apps.yzgzap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dk.mp.apps.yzgzap.adapter.WeekScheduleAdapter;
import com.dk.mp.apps.yzgzap.entity.WeekScheduleEntity;
import com.dk.mp.apps.yzgzap.http.WeekScheduleHttpUtils;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一周工作安排
 *
 */
public class WeekScheduleActivity extends MyActivity implements View.OnClickListener{
	/**
	 * Backing list handed to the adapter; it is cleared and refilled in place so the adapter keeps
	 * the same reference.
	 */
	private List<WeekScheduleEntity> list =new ArrayList<WeekScheduleEntity>();
	/**
	 * Nine week ranges, each a map keyed startDate and endDate, with index 4 being the current
	 * week.
	 */
	private List<HashMap<String,Date>> weeks = new ArrayList<HashMap<String,Date>>();
	private ListView listview;
	private WeekScheduleAdapter adapter;
	private Button chooseweek;
	/**
	 * Display format for labels, while dateFormat1 is the format sent to the server.
	 */
	private SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy年MM月dd日");
	private SimpleDateFormat dateFormat1= new SimpleDateFormat("yyyy-MM-dd");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_weekschedule);
		setTitle("一周工作安排");
		

		initViews();
	}
	private void initViews() {
		listview=(ListView)findViewById(R.id.weekschedulelistview);
		adapter=new WeekScheduleAdapter(this,list);
		listview.setAdapter(adapter);
		
		chooseweek=(Button)findViewById(R.id.chooseweek);
		chooseweek.setOnClickListener(this);
		
		// showWeek also writes the button label, so chooseweek must be looked up first.
		initDatas(showWeek());
		
	}
	
	/**
	 * Returns the current week's startDate and endDate as request strings and, as side effects,
	 * sets the button text and appends nine weeks to weeks.
	 */
	private Map<String, String> showWeek() {
		Map<String, String> returnmap=new HashMap<String, String>();
		Calendar calendar= Calendar.getInstance();
		
		//当日期不是周一时，将日期回退到本周周一
		while(calendar.get(Calendar.DAY_OF_WEEK)!= Calendar.MONDAY){
			calendar.add(Calendar.DATE, -1);
		}
		String showtime=dateFormat.format(calendar.getTime())+"--";
		
		returnmap.put("startDate", dateFormat1.format(calendar.getTime()));
		calendar.add(Calendar.DATE, 6);
		showtime+=dateFormat.format(calendar.getTime());
		returnmap.put("endDate", dateFormat1.format(calendar.getTime()));
		chooseweek.setText(showtime);
		
		
		// Stepping back 34 days from this Sunday lands on the Monday four weeks before this week's
		// Monday (6 + 28). The loop therefore yields four earlier weeks, this week at index 4, and
		// four later weeks.
		calendar.add(Calendar.DATE, -34);
		HashMap<String,Date> map=new HashMap<String, Date>();
		for(int i=0;i<9;i++){
			map.put("startDate", calendar.getTime());
			// Each pass moves from Monday to Sunday, records it, then steps one day to the next
			// Monday; a new map is made for each week so entries are not shared.
			calendar.add(Calendar.DATE, 6);
			map.put("endDate", calendar.getTime());
			calendar.add(Calendar.DATE, 1);
			weeks.add(map);
			map=new HashMap<String, Date>();
		}
		return returnmap;
	}
	//发送请求，获取数据
	private void initDatas(Map<String,String> map) {
		showProgressDialog();
		HttpClientUtil.post("apps/oa/mzaphz", map, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Replaces rather than appends, so switching weeks never mixes results.
				list.clear();
				list.addAll(WeekScheduleHttpUtils.getWeekScheduleList(responseInfo));
				// Zero items shows the empty page and anything else shows the list; a failed
				// request shows the error page.
				if(list.size()==0){
					changeUI(0, WeekScheduleActivity.this, listview);
				}else{
					changeUI(2, WeekScheduleActivity.this, listview);
				}
				adapter.notifyDataSetChanged();
				hideProgressDialog();
			}

			@Override
			public void onFailure(HttpException e, String s) {
				hideProgressDialog();
				changeUI(1, WeekScheduleActivity.this, listview);
				
			}
		});
	}

	//点击按钮，实现弹窗
	@Override
	public void onClick(View v) {
		Intent intent=new Intent(this,WeekScheduleDatePickerActivity.class);
		// Labels keep the order of weeks, so the picker's returned position indexes straight into
		// weeks.
		String[] weekitems= new String[weeks.size()];
		for(int i=0;i<weeks.size();i++){
			weekitems[i]=dateFormat.format(weeks.get(i).get("startDate"))+"——"+dateFormat.format(weeks.get(i).get("endDate"));
		}
		intent.putExtra("weeks", weekitems);
		startActivityForResult(intent, 0);
	}

	//弹窗返回后信息展示
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==0&&resultCode==RESULT_OK){
			// If the picker sends no index, 4 is used, which is the current week.
			int index=data.getIntExtra("index", 4);
			Map<String, String> map=new HashMap<String, String>();
			map.put("startDate", dateFormat1.format(weeks.get(index).get("startDate")));
			map.put("endDate", dateFormat1.format(weeks.get(index).get("endDate")));
			chooseweek.setText(dateFormat.format(weeks.get(index).get("startDate"))+"-"+dateFormat.format(weeks.get(index).get("endDate")));
			initDatas(map);
		}
	}
	
	
	
	
	
	
	
	
	
	private void unuse() {
	
		
		  Calendar cal = Calendar.getInstance();  
		  Calendar dataCalendar = Calendar.getInstance();
		  dataCalendar.set(Calendar.DATE, 1);
		  dataCalendar.add(Calendar.MONTH, -1);
		  int i = 1;
		  //当第一天不是周一时，向后推移天数
	      while(dataCalendar.get(Calendar.DAY_OF_WEEK)!= Calendar.MONDAY){
	    	  dataCalendar.set(Calendar.DATE, i++);  
	      }
		  Calendar endCalendar = Calendar.getInstance();
		  endCalendar.add(Calendar.MONTH, 2);
		  endCalendar.set(Calendar.DATE, 0);
		  HashMap<String, Date> map=new HashMap<String, Date>();
		  while(dataCalendar.getTime().before(endCalendar.getTime())){
			  if(dataCalendar.get(Calendar.DAY_OF_WEEK)== Calendar.MONDAY){
				  map.put("startDate", dataCalendar.getTime());
			  }  if(dataCalendar.get(Calendar.DAY_OF_WEEK)== Calendar.SUNDAY){
				  map.put("endDate", dataCalendar.getTime());
				  weeks.add(map);
				  map=new HashMap<String, Date>();
			  }
			  dataCalendar.add(Calendar.DATE, 1);
		  }
	}
	
	//数据获取成功，若为空展示空白画面，若存在信息展示信息
	//数据获取错误，展示错误画面
	public static void changeUI(int data, Context context,ListView listview) {
		LinearLayout errordatas=(LinearLayout) ((Activity) context).findViewById(R.id.errordatas);
		LinearLayout emptydatas=(LinearLayout) ((Activity) context).findViewById(R.id.emptydatas);
		switch (data) {
		case 0://空白页面
			emptydatas.setVisibility(View.VISIBLE);
			errordatas.setVisibility(View.GONE);
			listview.setVisibility(View.GONE);
			break;
			
		case 1://错误页面
			emptydatas.setVisibility(View.GONE);
			errordatas.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
			break;

		default:
			emptydatas.setVisibility(View.GONE);
			errordatas.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
			break;
		}
	}
}
