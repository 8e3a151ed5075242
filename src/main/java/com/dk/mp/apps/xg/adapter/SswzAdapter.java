/*
 * Shows Sswz records as list rows, each with room and name, class name and message. Recycled rows
 * reuse a view holder kept in the view's tag.
 */
package com.dk.mp.apps.xg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dk.mp.apps.xg.R;
import com.dk.mp.apps.xg.entity.Sswz;

import java.util.ArrayList;
import java.util.List;

public class SswzAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this empty list with its argument. setList also only swaps the
	 * reference, so callers must notify the adapter for the list to redraw.
	 */
	private List<Sswz> list = new ArrayList<Sswz>();
	private LayoutInflater lif;
	private Context context;
	
	public SswzAdapter(Context context, List<Sswz> list) {
		this.context = context;
		this.list = list;
	}

	public List<Sswz> getList() {
		return list;
	}

	public void setList(List<Sswz> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyView mv;
		if (convertView == null) {
			mv = new MyView();
			// A fresh inflater is taken from the context each time a new row is built.
			lif = LayoutInflater.from(context);
			convertView = lif.inflate(R.layout.app_wsjc_record_list_item, null);
			mv.ssl_fjh = (TextView) convertView.findViewById(R.id.ssl_fjh);
			mv.ssq = (TextView) convertView.findViewById(R.id.ssq);
			mv.fs = (TextView) convertView.findViewById(R.id.fs);

			convertView.setTag(mv);
		} else {
			mv = (MyView) convertView.getTag();
		}
		Sswz m = list.get(position);
		// Always joined with a hyphen: room 301 and name A give 301-A, and a null room prints as
		// null-A.
		mv.ssl_fjh.setText(m.getRoom()+"-"+m.getName());
		mv.ssq.setText(m.getClassName());
		mv.fs.setText(m.getMsg());
		return convertView;
	}

	private class MyView {
		private TextView ssl_fjh,ssq,fs;
	}
	
}
