/*
 * Shows Zssdjgl items as rows of the app_zssdjgl_item layout and writes each item's name, room and
 * time into three text views. Rows are recycled through a holder kept in the view tag.
 */
package com.dk.mp.apps.xg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dk.mp.apps.xg.R;
import com.dk.mp.apps.xg.entity.Zssdjgl;

import java.util.ArrayList;
import java.util.List;

public class ZssdjglAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this empty list with its argument, so getCount needs a non-null
	 * list from the caller.
	 */
	private List<Zssdjgl> list = new ArrayList<Zssdjgl>();
	private LayoutInflater lif;
	private Context context;

	public ZssdjglAdapter(Context context, List<Zssdjgl> list) {
		this.context = context;
		this.list = list;
	}

	public List<Zssdjgl> getList() {
		return list;
	}

	/**
	 * The list view is not notified here, so the caller must call notifyDataSetChanged for the new
	 * list to show.
	 */
	public void setList(List<Zssdjgl> list) {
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
		MyView mv = null;
		if (null == convertView) {
			mv = new MyView();
			// The inflater is created only when a fresh row has to be inflated.
			lif = LayoutInflater.from(context);
			convertView = lif.inflate(R.layout.app_zssdjgl_item, null);
			mv.ssl_fjh = (TextView) convertView.findViewById(R.id.ssl_fjh);
			mv.ssq = (TextView) convertView.findViewById(R.id.ssq);
			mv.fs = (TextView) convertView.findViewById(R.id.fs);
			convertView.setTag(mv);
		} else {
			mv = (MyView) convertView.getTag();
		}
		
		// The view ids do not match the getters: ssl_fjh shows the name, ssq the room and fs the
		// time. Every call sets them because recycled rows keep the previous item's text.
		Zssdjgl item = list.get(position);
		mv.ssl_fjh.setText(item.getName());
		mv.ssq.setText(item.getRoom());
		mv.fs.setText(item.getTime());
		return convertView;
	}

	private class MyView {
		private TextView ssl_fjh;
		private TextView ssq;
		private TextView fs;

	}

}
