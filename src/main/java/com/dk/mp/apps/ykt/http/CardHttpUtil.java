/*
 * Turns a server response into a CardInfo holding the card number and money value. It returns null
 * when the body cannot be parsed or lacks the data object or either field, since every such error
 * is caught and only printed.
 */
package com.dk.mp.apps.ykt.http;

import com.dk.mp.apps.ykt.entity.CardInfo;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONObject;

public class CardHttpUtil {

	/**
	 * 获取校园卡信息
	 */
	public static CardInfo getCardInfo(ResponseInfo<String> responseInfo){
		CardInfo card = null;
		try {
			JSONObject json = HttpClientUtil.getJSONObject(responseInfo);
			if(json!=null){
				JSONObject jsonobj = json.getJSONObject("data");
				if(jsonobj!=null){
					card =new CardInfo();
					card.setCardNo(jsonobj.getString("cardNo"));
					card.setMoney(jsonobj.getString("money"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return card;
	}
}
