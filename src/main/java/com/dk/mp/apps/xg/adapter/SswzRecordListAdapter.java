/*
 * Lists Sswz records and, on a tap, opens SswzRecordDetailActivity with the record's id in the id
 * extra. Rows are recycled through a holder kept in the view's tag. The hyphenated room prefix is
 * shown only when the record has a room.
 */
package com.dk.mp.apps.xg.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dk.mp.apps.xg.R;
import com.dk.mp.apps.xg.entity.Sswz;
import com.dk.mp.apps.xg.ui.sswz.SswzRecordDetailActivity;
import com.dk.mp.core.util.StringUtils;

import java.util.List;

public class SswzRecordListAdapter extends BaseAdapter {

	private Context mContext;
	private List<Sswz> mData;
    LayoutInflater inflater;

	/**
	 * Does not notify the adapter, so callers must call notifyDataSetChanged for new data to
	 * appear.
	 */
	public void setmData(List<Sswz> mData) {
		this.mData = mData;
	}

	public SswzRecordListAdapter(Context mContext, List<Sswz> mData) {
		this.mContext = mContext;
		this.mData = mData;
        inflater = LayoutInflater.from(mContext);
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
            convertView = inflater.inflate(R.layout.app_wsjc_record_list_item, null);
			mv.ssl_fjh = (TextView) convertView.findViewById(R.id.ssl_fjh);
			mv.ssq = (TextView) convertView.findViewById(R.id.ssq);
			mv.fs = (TextView) convertView.findViewById(R.id.fs);

			convertView.setTag(mv);
		} else {
			mv = (MyView) convertView.getTag();
		}
		Sswz m = mData.get(position);
		// When isNotEmpty is false for the room, only the name is shown. Room 301 and name A give
		// 301-A.
		if (StringUtils.isNotEmpty(m.getRoom())) {
			mv.ssl_fjh.setText(m.getRoom() + "-" + m.getName());
		} else {
			mv.ssl_fjh.setText(m.getName());  
		}
		mv.ssq.setText(m.getClassName());
		mv.fs.setText(m.getMsg());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The record is looked up again when the tap happens. If setmData has replaced the
				// list, the tap opens whatever record now sits at this position.
				Sswz df = mData.get(position);
				Intent intent = new Intent(mContext,
						SswzRecordDetailActivity.class);
				intent.putExtra("id", df.getId());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	private class MyView {
		private TextView ssl_fjh, ssq, fs;
	}
}
