package com.dk.mp.apps.ykt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dk.mp.apps.ykt.entity.CardInfo;
import com.dk.mp.apps.ykt.http.CardHttpUtil;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 校园卡：卡号、余额，近六个月的月度明细
 */
public class CardActivity extends MyActivity implements AdapterView.OnItemClickListener {
	private CardInfo card;
	private List<String> months = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_card);
		setTitle("校园卡");
		if (DeviceUtil.checkNet2(this)) {
			getCardInfo();
		} else {
			setNoWorkNet();
		}
	}

	private void getCardInfo() {
		showProgressDialog();
		HttpClientUtil.post("apps/ykt/info", null, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				hideProgressDialog();
				card = CardHttpUtil.getCardInfo(responseInfo);
				if (card == null) {
					setErrorDate(null);
					return;
				}
				((TextView) findViewById(R.id.card_no)).setText("卡号：" + card.getCardNo());
				((TextView) findViewById(R.id.money)).setText("余额：" + card.getMoney() + "元");
				Calendar c = Calendar.getInstance();
				SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
				for (int i = 0; i < 6; i++) {
					months.add(format.format(c.getTime()));
					c.add(Calendar.MONTH, -1);
				}
				ListView listView = (ListView) findViewById(R.id.listView);
				listView.setAdapter(new ArrayAdapter<String>(CardActivity.this, android.R.layout.simple_list_item_1, months));
				listView.setOnItemClickListener(CardActivity.this);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				hideProgressDialog();
				setErrorDate(null);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, CardMonthActivity.class);
		intent.putExtra("title", months.get(position));
		intent.putExtra("month", months.get(position));
		intent.putExtra("cardNo", card.getCardNo());
		startActivity(intent);
	}
}
