package com.dk.mp.core.view.tab;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.dk.mp.core.R;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.SlideBg;

import java.util.List;

/**
 * 选项卡界面基类：标题栏，选项卡(RadioButton)及其下方的滑动条，每个选项卡是一个Activity
 */
public class MyTabActivity extends TabActivity {
	private TabHost tabHost;
	private RadioGroup radioGroup;
	private View tabLayout;
	private TextView bar;
	private int avgWidth = 0;
	private int startX = 0;
	private int tabCount = 0;

	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			for (int i = 0; i < radioGroup.getChildCount(); i++) {
				RadioButton radio = (RadioButton) radioGroup.getChildAt(i);
				if (checkedId == radio.getId()) {
					tabHost.setCurrentTabByTag(radio.getTag().toString());
					radio.setTextColor(getResources().getColor(R.color.tab_selected));
					SlideBg.moveFrontBg(bar, startX, avgWidth * i, 0, 0);
					startX = avgWidth * i;
				} else {
					radio.setTextColor(getResources().getColor(R.color.tab_unselected));
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.core_tab);
		tabHost = getTabHost();
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		tabLayout = findViewById(R.id.tabLayout);
		bar = (TextView) findViewById(R.id.bar);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * @param showBack 是否显示返回按钮(点击关闭界面)
	 */
	public void setTitle(String title, boolean showBack) {
		((TextView) findViewById(R.id.title)).setText(title);
		findViewById(R.id.back).setVisibility(showBack ? View.VISIBLE : View.GONE);
	}

	public void setRightText(String text, View.OnClickListener listener) {
		TextView right = (TextView) findViewById(R.id.right_txt);
		right.setText(text);
		right.setVisibility(View.VISIBLE);
		right.setOnClickListener(listener);
	}

	/**
	 * 每个intent一个选项卡(tag为序号)，每个标题一个RadioButton；再次调用时替换原有选项卡
	 */
	public void setTabs(List<String> titles, List<Intent> intents) {
		if (tabCount > 0) {
			tabHost.clearAllTabs();
			getLocalActivityManager().removeAllActivities();
		}
		radioGroup.setOnCheckedChangeListener(null);
		radioGroup.clearCheck();
		radioGroup.removeAllViews();
		bar.clearAnimation();
		startX = 0;

		avgWidth = DeviceUtil.getScreenWidth(this) / Math.max(1, titles.size());
		bar.setWidth(avgWidth);
		for (int i = 0; i < intents.size(); i++) {
			tabHost.addTab(tabHost.newTabSpec(i + "").setIndicator(i + "").setContent(intents.get(i)));
		}
		tabCount = intents.size();
		for (int i = 0; i < titles.size(); i++) {
			RadioButton radio = new RadioButton(this);
			radio.setTextSize(13);
			radio.setButtonDrawable(R.drawable.touming);
			radio.setText(titles.get(i));
			radio.setTag(i + "");
			radio.setTextColor(getResources().getColor(i == 0 ? R.color.tab_selected : R.color.tab_unselected));
			radio.setSingleLine();
			radio.setGravity(Gravity.CENTER);
			radio.setWidth(avgWidth);
			radioGroup.addView(radio);
		}
		if (titles.size() > 0) {
			radioGroup.check(radioGroup.getChildAt(0).getId());
		}
		radioGroup.setOnCheckedChangeListener(checkedChangeListener);
		// 只有一个或没有选项卡时不显示选项卡栏
		tabLayout.setVisibility(titles.size() <= 1 ? View.GONE : View.VISIBLE);
	}
}
