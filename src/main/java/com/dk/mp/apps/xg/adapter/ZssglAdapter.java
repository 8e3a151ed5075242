/*
 * Shows Zssgl records as rows of app_wsjc_record_list_item and writes each record's getXm, getShzt
 * and getSqrq values into three text views. Rows are recycled through a holder kept in the view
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
import com.dk.mp.apps.xg.entity.Zssgl;

import java.util.ArrayList;
import java.util.List;

public class ZssglAdapter extends BaseAdapter {

	private List<Zssgl> list = new ArrayList<Zssgl>();
	private LayoutInflater lif;
	private Context context;

	public ZssglAdapter(Context context, List<Zssgl> list) {
		this.context = context;
		// This replaces the initial empty list, so getCount then needs the argument to be
		// non-null.
		this.list = list;
	}

	public List<Zssgl> getList() {
		return list;
	}

	/**
	 * The list view is not notified here, so the caller must call notifyDataSetChanged afterwards.
	 */
	public void setList(List<Zssgl> list) {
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
			// The inflater is created only when a new row is needed.
			lif = LayoutInflater.from(context);
			// With a null parent, the inflater does not apply the root layout parameters declared
			// in the item layout.
			convertView = lif.inflate(R.layout.app_wsjc_record_list_item, null);
			mv.ssl_fjh = (TextView) convertView.findViewById(R.id.ssl_fjh);
			mv.ssq = (TextView) convertView.findViewById(R.id.ssq);
			mv.fs = (TextView) convertView.findViewById(R.id.fs);
			convertView.setTag(mv);
		} else {
			mv = (MyView) convertView.getTag();
		}
		
		// All three fields are rewritten on every bind, since a recycled row still holds the
		// previous record's text.
		Zssgl item = list.get(position);
		mv.ssl_fjh.setText(item.getXm());
		mv.ssq.setText(item.getShzt());
		mv.fs.setText(item.getSqrq());
		return convertView;
	}

	private class MyView {
		private TextView ssl_fjh;
		private TextView ssq;
		private TextView fs;

	}

}
