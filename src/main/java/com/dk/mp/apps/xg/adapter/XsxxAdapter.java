/*
 * Binds a list of Xsxx records to list rows inflated from item_xsxx, and fills nine text views in
 * each row from the record's getters. The backing list can be replaced through setList or notify,
 * but only notify also asks the attached list view to redraw. Rows are recycled through a holder
 * object kept in each view's tag, so the view lookups run only once per inflated row.
 */
package com.dk.mp.apps.xg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dk.mp.apps.xg.R;
import com.dk.mp.apps.xg.entity.Xsxx;

import java.util.List;

public class XsxxAdapter extends BaseAdapter {

	/**
	 * The caller's list is held by reference and may be null, which getCount treats as an empty
	 * list.
	 */
	private List<Xsxx> mData;
	private LayoutInflater inflater;
	private Context mContext;

	public XsxxAdapter(Context context, List<Xsxx> data) {
		mContext = context;
		mData = data;
		inflater = LayoutInflater.from(context);
	}

	public List<Xsxx> getList() {
		return mData;
	}

	public void setList(List<Xsxx> list) {
		this.mData = list;
	}

	/**
	 * Swaps the backing list and triggers a redraw. setList, by contrast, leaves the displayed
	 * rows stale until something else calls notifyDataSetChanged.
	 */
	public void notify(List<Xsxx> list) {
		this.mData = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so the list view draws nothing instead of failing.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids do not follow a record when the list is replaced
		// or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyView mv = null;
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// views are cached in its tag; otherwise the cached holder is reused.
		if (null == convertView) {
			mv = new MyView();
			// Passing the parent with attachToRoot false lets the root layout parameters from
			// item_xsxx apply, while leaving the attaching to the list view.
			convertView = inflater.inflate(R.layout.item_xsxx, parent, false);
			mv.xm = (TextView) convertView.findViewById(R.id.xm);
			mv.xh = (TextView) convertView.findViewById(R.id.xh);
			mv.xb = (TextView) convertView.findViewById(R.id.xb);
			mv.nj = (TextView) convertView.findViewById(R.id.nj);
			mv.yx = (TextView) convertView.findViewById(R.id.yx);
			mv.zy = (TextView) convertView.findViewById(R.id.zy);
			mv.bj = (TextView) convertView.findViewById(R.id.bj);
			mv.bzr = (TextView) convertView.findViewById(R.id.bzr);
			mv.bzrlxdh = (TextView) convertView.findViewById(R.id.bzrlxdh);
			convertView.setTag(mv);
		} else {
			mv = (MyView) convertView.getTag();
		}

		// Every text view is rewritten on each call, because a recycled row still shows the
		// previous record's values.
		Xsxx bean = mData.get(position);
		mv.xm.setText(bean.getXm());
		mv.xh.setText(bean.getXh());
		mv.xb.setText(bean.getXb());
		mv.nj.setText(bean.getNj());
		mv.yx.setText(bean.getYx());
		mv.zy.setText(bean.getZy());
		mv.bj.setText(bean.getBj());
		mv.bzr.setText(bean.getBzr());
		mv.bzrlxdh.setText(bean.getBzrdh());
		return convertView;
	}

	/**
	 * This holder is cached in the row's tag so findViewById runs only when a row is first
	 * inflated.
	 */
	private class MyView {
		private TextView xm;
		private TextView xh;
		private TextView xb;
		private TextView nj;
		private TextView yx;
		private TextView zy;
		private TextView bj;
		private TextView bzr;
		private TextView bzrlxdh;
	}
}
