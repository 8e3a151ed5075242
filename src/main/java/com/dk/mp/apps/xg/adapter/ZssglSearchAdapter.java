/*
 * Shows search results as Student rows, each with an ok view that passes that row's Student to the
 * owning ZssglSelectPersonsNewActivity through toOK. setmData swaps the list without redrawing, so
 * the caller must call notifyDataSetChanged. Rows are recycled through a holder kept in the view
 * tag.
 */
package com.dk.mp.apps.xg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dk.mp.apps.xg.R;
import com.dk.mp.apps.xg.entity.Student;
import com.dk.mp.apps.xg.ui.zssgl.ZssglSelectPersonsNewActivity;

import java.util.List;

public class ZssglSearchAdapter extends BaseAdapter {

	private List<Student> mData;
	LayoutInflater inflater;
	private Context mContext;
	/**
	 * This activity receives the chosen Student when a row's ok view is tapped.
	 */
	ZssglSelectPersonsNewActivity activity;

	/**
	 * Replaces the result list but does not notify the list view, and getCount needs the new list
	 * to be non-null.
	 */
	public void setmData(List<Student> mData) {
		this.mData = mData;
	}

	public ZssglSearchAdapter(Context context, List<Student> data,ZssglSelectPersonsNewActivity activity) {
		mContext = context;
		mData = data;
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyView mv = null;
		if (null == convertView) {
			mv = new MyView();
			convertView = inflater.inflate(R.layout.app_zssgl_select_persons_item, null);
			mv.xm = (TextView) convertView.findViewById(R.id.xm);
			mv.xh = (TextView) convertView.findViewById(R.id.xh);
			mv.nj = (TextView) convertView.findViewById(R.id.nj);
			mv.bj = (TextView) convertView.findViewById(R.id.bj);
			mv.yx = (TextView) convertView.findViewById(R.id.yx);
			mv.lb = (TextView) convertView.findViewById(R.id.lb);
			mv.ok = (TextView) convertView.findViewById(R.id.ok);
			convertView.setTag(mv);
		} else {
			mv = (MyView) convertView.getTag();
		}

		// The Student is final so the click listener below can capture the Student for this row.
		final Student m = mData.get(position);
		mv.xm.setText(m.getXm());
		// The number is shown after a fixed prefix, so an xh of 1001 appears as " , 1001".
		mv.xh.setText( " , " + m.getXh());
		mv.nj.setText(m.getNj());
		mv.bj.setText(m.getBj());
		mv.yx.setText(m.getYx());
		mv.lb.setText(m.getXslb());
		// A new listener is set on every bind, so a recycled row reports the Student it currently
		// shows and not the one it first displayed.
		mv.ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activity.toOK(m);
			}
		});
		
		return convertView;
	}

	private class MyView {
		private TextView xm;
		private TextView xh;
		private TextView nj;
		private TextView bj;
		private TextView yx;
		private TextView lb;
		private TextView ok;
	}
}
