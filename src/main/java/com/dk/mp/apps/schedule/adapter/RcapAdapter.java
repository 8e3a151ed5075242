package com.dk.mp.apps.schedule.adapter;

import android.content.Context;

import com.dk.mp.apps.schedule.entity.Rcap;

import java.util.List;

/**
 * 一天的日程列表
 */
public class RcapAdapter extends com.dk.mp.apps.oa.adapter.RcapAdapter {

	public RcapAdapter(Context context, List<Rcap> list) {
		super(context, list);
	}

	@Override
	public Rcap getItem(int position) {
		return (Rcap) super.getItem(position);
	}
}
