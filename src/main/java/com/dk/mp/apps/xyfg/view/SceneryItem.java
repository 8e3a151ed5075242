package com.dk.mp.apps.xyfg.view;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.apps.xyfg.entity.SceneryEntity;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 校园风光分类卡片
 */
public class SceneryItem {

	/**
	 * 每个分类一张卡片(封面和名称)，卡片tag为分类，点击由context处理
	 */
	public static LinearLayout getViews(Context context, List<SceneryEntity> list) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		for (SceneryEntity entity : list) {
			LinearLayout card = getCard(context, entity, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 160)));
			card.setPadding(dp(context, 10), dp(context, 10), dp(context, 10), 0);
			card.setTag(entity);
			card.setOnClickListener((View.OnClickListener) context);
			layout.addView(card);
		}
		return layout;
	}

	/**
	 * 图片(地址为相对路径时加上rootUrl)和名称
	 */
	public static LinearLayout getCard(Context context, SceneryEntity entity, LinearLayout.LayoutParams imageParams) {
		LinearLayout card = new LinearLayout(context);
		card.setOrientation(LinearLayout.VERTICAL);
		SimpleDraweeView image = new SimpleDraweeView(context);
		image.setImageURI(Uri.parse(HttpClientUtil.getUrl(entity.getImage())));
		card.addView(image, imageParams);
		TextView name = new TextView(context);
		name.setText(entity.getName());
		name.setGravity(Gravity.CENTER);
		name.setPadding(0, dp(context, 6), 0, dp(context, 6));
		card.addView(name);
		return card;
	}

	public static int dp(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density);
	}
}
