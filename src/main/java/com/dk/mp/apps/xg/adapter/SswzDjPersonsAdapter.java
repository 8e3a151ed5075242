/*
 * Presents people as round badges showing their first character and their name, with a tick for
 * those chosen. The selection map, keyed by Zssdjgl id, decides each row's look: chosen rows get a
 * circle coloured by the name's initial and a shown tick, and others get the plain unchecked
 * circle with no tick. refresh installs a new map and redraws. Row taps go to the Context, which
 * is cast to OnItemClickListener.
 */
package com.dk.mp.apps.xg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.apps.xg.R;
import com.dk.mp.apps.xg.entity.Zssdjgl;
import com.dk.mp.apps.xg.util.PinyinUtil;
import com.dk.mp.core.util.Logger;
import com.dk.mp.core.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SswzDjPersonsAdapter extends BaseAdapter {

	private List<Zssdjgl> mData;

	private LayoutInflater mInflater;

	private Context mContext;
	/**
	 * A person is chosen when the map holds a non-null value for their id. A key mapped to null
	 * reads as not chosen.
	 */
	private Map<String, Zssdjgl> xsSlected;

	public SswzDjPersonsAdapter(List<Zssdjgl> mData, Context mContext) {
		super();
		this.mData = mData;
		this.mContext = mContext;
		this.mInflater = LayoutInflater.from(mContext);
		this.xsSlected = new HashMap<>();
	}

	public List<Zssdjgl> getmData() {
		return mData;
	}

	public void setmData(List<Zssdjgl> mData) {
		this.mData = mData;
	}

	/**
	 * Stores the given map reference without copying it, then triggers a redraw of the visible
	 * rows.
	 */
	public void refresh(Map<String, Zssdjgl> xsSlected) {
		this.xsSlected = xsSlected;
		notifyDataSetChanged();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyView mv;
		if (convertView == null) {
			mv = new MyView();
			convertView = mInflater.inflate(R.layout.app_sswsdf_persons, parent, false);
			mv.gouhao = (ImageView) convertView.findViewById(R.id.gouhao);
			mv.wjxs_name = (TextView) convertView.findViewById(R.id.wjxs_name);
			mv.wjxs_lin = (LinearLayout) convertView.findViewById(R.id.wjxs_lin);
			mv.wjxs_x = (TextView) convertView.findViewById(R.id.wjxs_x);
		} else {
			mv = (MyView) convertView.getTag();
		}
		Zssdjgl bean = mData.get(position);
		// The addperson row is skipped, so its view keeps the inflated or recycled content
		// unchanged.
		if (!"addperson".equals(bean.getId())) {
			mv.wjxs_x.setText(StringUtils.isNotEmpty(bean.getName()) ? bean.getName().substring(0, 1) : "");
			mv.wjxs_name.setText(bean.getName());
			if (xsSlected.get(bean.getId()) != null) {
				getBackgroud(mv.wjxs_lin, StringUtils.isNotEmpty(bean.getName()) ? bean.getName().substring(0, 1) : "");
				mv.gouhao.setVisibility(View.VISIBLE);
			} else {
				getBackgroud(mv.wjxs_lin, "");
				mv.gouhao.setVisibility(View.GONE);
			}
		}
		// Throws if the Context does not implement OnItemClickListener. Each bind installs a click
		// listener carrying the current position.
		final OnItemClickListener itemClickListener = (OnItemClickListener) mContext;
		if (itemClickListener != null) {
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					itemClickListener.onItemClick(v, position);
				}
			});
		}
		// The holder is reattached on each bind, so the recycled branch can always read it back.
		convertView.setTag(mv);
		return convertView;
	}

	private class MyView {
		private ImageView gouhao;
		private LinearLayout wjxs_lin;
		private TextView wjxs_name;
		private TextView wjxs_x;
	}

	public interface OnItemClickListener {
		public void onItemClick(View view, int position);
	}

	public static void getBackgroud(View v, String text) {
		// An empty string gives circle_border_uncheck. Otherwise each group string is tested with
		// contains: an initial of s matches stu and picks circle_border_stu. Anything matched by
		// no group gets circle_border_default.
		if ("".equals(text)) {
			v.setBackgroundResource(R.drawable.circle_border_uncheck);
		} else {
			String str = PinyinUtil.getInitial(text);
			Logger.info("++++++++++++str=" + str);
			if ("abc".contains(str)) {
				v.setBackgroundResource(R.drawable.circle_border_abc);
			} else if ("def".contains(str)) {
				v.setBackgroundResource(R.drawable.circle_border_def);
			} else if ("ghi".contains(str)) {
				v.setBackgroundResource(R.drawable.circle_border_ghi);
			} else if ("jkl".contains(str)) {
				v.setBackgroundResource(R.drawable.circle_border_jkl);
			} else if ("mno".contains(str)) {
				v.setBackgroundResource(R.drawable.circle_border_mno);
			} else if ("pqr".contains(str)) {
				v.setBackgroundResource(R.drawable.circle_border_pqr);
			} else if ("stu".contains(str)) {
				v.setBackgroundResource(R.drawable.circle_border_stu);
			} else if ("vwxyz".contains(str)) {
				v.setBackgroundResource(R.drawable.circle_border_vwxyz);
			} else {
				v.setBackgroundResource(R.drawable.circle_border_default);
			}
		}
	}

}
