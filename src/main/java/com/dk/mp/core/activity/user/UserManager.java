/*
 * Builds a User from a JSON object of thirteen profile fields, and a null object gives null.
 * getString throws on any missing key, so one absent field makes the whole result null instead of
 * a partly filled user.
 */
package com.dk.mp.core.activity.user;

import com.dk.mp.core.entity.User;

import org.json.JSONObject;

public class UserManager {
	
	public static User getUser(JSONObject result){
		User user = null;
		if(result != null) {
			user = new User();
			try {
				user.setUserId(result.getString("userId"));
				user.setUserName(result.getString("userName"));
				user.setPhoto(result.getString("photo"));
				user.setEmail(result.getString("email"));
				user.setMobile(result.getString("mobile"));
				user.setClassId(result.getString("classId"));
				user.setClassName(result.getString("className"));
				user.setDepartId(result.getString("departId"));
				user.setDepartName(result.getString("departName"));
				user.setSpecialtyId(result.getString("specialtyId"));
				user.setSpecialtyName(result.getString("specialtyName"));
				// The JSON key here is "role", while the setter is setRoles.
				user.setRoles(result.getString("role"));
				user.setUserIdDes(result.getString("userIdDes"));
			}catch (Exception e) {
				e.printStackTrace();
				// Drops the partly filled user so callers see null on any parse failure.
				user = null;
			}
			
		}
		return user;
	}

}
