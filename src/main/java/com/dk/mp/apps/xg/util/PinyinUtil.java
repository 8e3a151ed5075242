package com.dk.mp.apps.xg.util;

import com.dk.mp.core.util.Logger;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/**
 * 汉字拼音
 */
public class PinyinUtil {

	/**
	 * 首字的拼音首字母(小写)；非汉字返回该字符的小写，空串返回空串
	 */
	public static String getInitial(String text) {
		if (text == null || text.length() == 0) {
			return "";
		}
		char c = text.charAt(0);
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		try {
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			if (pinyin != null && pinyin.length > 0) {
				return pinyin[0].substring(0, 1);
			}
		} catch (Exception e) {
			Logger.info("拼音转换失败：" + e.getMessage());
		}
		return String.valueOf(c).toLowerCase();
	}
}
