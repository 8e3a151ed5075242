package com.dk.mp.apps.xyfg;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dk.mp.apps.xyfg.entity.SceneryEntity;
import com.dk.mp.apps.xyfg.view.SceneryItem;
import com.dk.mp.core.activity.MyActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 校园风光大图，左右滑动，标题为"当前/总数"
 */
public class SceneryDetailsActivity extends MyActivity {
	private List<SceneryEntity> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_scenery_details);
		setTitle(getIntent().getStringExtra("title"));
		list = new Gson().fromJson(getIntent().getStringExtra("list"), new TypeToken<List<SceneryEntity>>() {
		}.getType());

		ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				LinearLayout page = SceneryItem.getCard(SceneryDetailsActivity.this, list.get(position), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setCurrentItem(getIntent().getIntExtra("index", 0));
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setTitle((position + 1) + "/" + list.size());
			}
		});
	}
}
