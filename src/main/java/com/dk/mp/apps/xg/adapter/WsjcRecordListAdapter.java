package com.dk.mp.apps.xg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dk.mp.apps.xg.R;
import com.dk.mp.apps.xg.entity.DfRecord;

import java.util.List;

/**
 * 卫生打分记录列表：日期、分数
 */
public class WsjcRecordListAdapter extends BaseAdapter {

	private List<DfRecord> mData;
	LayoutInflater inflater;

	public void setmData(List<DfRecord> mData) {
		this.mData = mData;
	}

	public WsjcRecordListAdapter(Context mContext, List<DfRecord> mData) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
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
		DfRecord m = mData.get(position);
		mv.ssl_fjh.setText(m.getRq());
		mv.ssq.setText("");
		mv.fs.setText(m.getFs() + "分");
		return convertView;
	}

	private class MyView {
		private TextView ssl_fjh, ssq, fs;
	}
}
