package com.dk.mp.apps.schedule.activity;

import com.dk.mp.apps.oa.entity.Rcap;
import com.dk.mp.apps.schedule.db.RcapDBHelper;

/**
 * 日程详情，读写个人日程库
 */
public class RcapDetailActivity extends com.dk.mp.apps.oa.activity.RcapDetailActivity {

	@Override
	protected Rcap query(String id) {
		return new RcapDBHelper(this).queryEventsId(id);
	}

	@Override
	protected boolean delete(String id) {
		return new RcapDBHelper(this).delete(id);
	}
}
