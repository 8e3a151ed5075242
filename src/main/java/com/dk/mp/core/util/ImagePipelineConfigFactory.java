package com.dk.mp.core.util;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * Fresco图片加载配置
 */
public class ImagePipelineConfigFactory {
	private static ImagePipelineConfig config;

	public static ImagePipelineConfig getImagePipelineConfig(Context context) {
		if (config == null) {
			config = ImagePipelineConfig.newBuilder(context).setDownsampleEnabled(true).build();
		}
		return config;
	}
}
