package com.dk.mp.apps.xg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dk.mp.apps.xg.R;
import com.dk.mp.apps.xg.entity.InformationQuery;
import com.dk.mp.apps.xg.util.DVHolder;

import java.util.List;

/**
 * 住宿人员查询结果：姓名、学号、性别，院系专业班级，楼栋房间床位
 */
public class ZsPersonInformationAdapter extends BaseAdapter {

	private List<InformationQuery> mData;
	private LayoutInflater inflater;

	public ZsPersonInformationAdapter(Context context, List<InformationQuery> data) {
		mData = data;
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_zs_person_information, parent, false);
		}
		InformationQuery bean = mData.get(position);
		TextView xm = DVHolder.get(convertView, R.id.xm);
		TextView xh = DVHolder.get(convertView, R.id.xh);
		TextView xb = DVHolder.get(convertView, R.id.xb);
		TextView bj = DVHolder.get(convertView, R.id.bj);
		TextView fjh = DVHolder.get(convertView, R.id.fjh);
		xm.setText(bean.getXm());
		xh.setText(bean.getXh());
		xb.setText(bean.getXb());
		bj.setText(bean.getYx() + " " + bean.getZy() + " " + bean.getBj());
		fjh.setText(bean.getSsl() + " " + bean.getFjh() + " " + bean.getCwh() + "号床");
		return convertView;
	}
}
