/*
 * Shows the office-centre home screen as a grid of module icons built from a fixed list, and sends
 * each tap to the matching screen. onCreate sets up the grid and its click handler, then fills the
 * grid from getOAMoudel through MainAdapter. A tapped module either opens the schedule screen or
 * is passed whole to OATabActivity as a Parcelable.
 */
package com.dk.mp.apps.oa.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dk.mp.apps.oa.R;
import com.dk.mp.apps.oa.adapter.MainAdapter;
import com.dk.mp.apps.oa.entity.OAMoudel;
import com.dk.mp.core.activity.MyActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 办公中心首页
 */
public class OAMainActivity extends MyActivity {
	private GridView grid;
	private MainAdapter mainAdapter;
	private Activity mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_main);
		mContext = this;
		setTitle(getIntent().getStringExtra("title"));
		grid = (GridView) findViewById(R.id.grid);
		// A transparent selector removes the grid's default highlight when an icon is pressed.
		grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The handler reads mainAdapter only when a cell is tapped, so it is enough that the
		// adapter is assigned after this listener is set.
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			
				// OATabActivity is the default target. Only an item named 日程安排 switches it to
				// RcapActivity and sends just its name as the title. Every other item is sent
				// whole under "oaMoudel" with no title extra.
				Intent intent = new Intent(mContext, OATabActivity.class);
				if("日程安排".equals(mainAdapter.getItem(position).getName())){
					intent = new Intent(mContext, RcapActivity.class);
					intent.putExtra("title", mainAdapter.getItem(position).getName());
				}else {
					Bundle mBundle = new Bundle();
					mBundle.putParcelable("oaMoudel", mainAdapter.getItem(position));
					intent.putExtras(mBundle);
				}
				startActivity(intent);
			}
		});

		mainAdapter = new MainAdapter(mContext, getOAMoudel());
		grid.setAdapter(mainAdapter);
	}
	
	/**
	 * Builds the eleven fixed modules in grid order. Each one pairs an icon with a name and a
	 * code, and ends with the list "db,zb,bj", the same comma-separated form that OATabActivity
	 * splits into tabs.
	 */
	private List<OAMoudel> getOAMoudel(){
		List<OAMoudel> list = new ArrayList<OAMoudel>();
		list.add(new OAMoudel(R.drawable.icon_sjlw,"上级来文","OA_SW","db,zb,bj"));
		list.add(new OAMoudel(R.drawable.icon_bmmzap,"部门每周安排","OA_BMMZAP","db,zb,bj"));
		list.add(new OAMoudel(R.drawable.icon_xxbs,"信息报送","OA_XXBS","db,zb,bj"));
		list.add(new OAMoudel(R.drawable.icon_hcgl,"会场管理","OA_HCGL","db,zb,bj"));
		list.add(new OAMoudel(R.drawable.icon_xyxw,"校园新闻","OA_XYXW","db,zb,bj"));
		list.add(new OAMoudel(R.drawable.icon_yygl,"用印管理","OA_YYGL","db,zb,bj"));
		list.add(new OAMoudel(R.drawable.icon_xfgl,"信访管理","OA_XFGL","db,zb,bj"));
		list.add(new OAMoudel(R.drawable.icon_dwjd,"对外接待","OA_DWJD","db,zb,bj"));
		list.add(new OAMoudel(R.drawable.icon_sxdb,"事项督办","OA_SXDB","db,zb,bj"));
		list.add(new OAMoudel(R.drawable.icon_hyyt,"会议议题","OA_HYYT","db,zb,bj"));
		list.add(new OAMoudel(R.drawable.icon_hyjy,"会议纪要","OA_HYJY","db,zb,bj"));
		return list;
	}
}
