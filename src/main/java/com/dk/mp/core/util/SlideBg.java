package com.dk.mp.core.util;

import android.view.View;
import android.view.animation.TranslateAnimation;

public class SlideBg {

	/**
	 * 移动选项卡下方的背景条，动画结束后停在终点
	 */
	public static void moveFrontBg(View v, int startX, int toX, int startY, int toY) {
		TranslateAnimation anim = new TranslateAnimation(startX, toX, startY, toY);
		anim.setDuration(200);
		anim.setFillAfter(true);
		v.startAnimation(anim);
	}
}
