/*
 * Turns JSON server responses into model objects: paged teachers, terms, per-weekday timetables
 * and classes. Each parser catches every exception and returns what it built so far instead of
 * failing. Missing string fields become empty strings through optString.
 */
package com.dk.mp.apps.kbcx.http;

import com.dk.mp.apps.kbcx.model.Bj;
import com.dk.mp.apps.kbcx.model.Kbxx;
import com.dk.mp.apps.kbcx.model.Teacher;
import com.dk.mp.apps.kbcx.model.Xq;
import com.dk.mp.core.entity.PageMsg;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.lidroid.xutils.http.ResponseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpUtil {
	public static PageMsg getTeacherList(ResponseInfo<String> responseInfo) {
		PageMsg pm = new PageMsg();
		try {
			// A null result skips parsing and leaves pm as freshly constructed.
			JSONObject jso = HttpClientUtil.getJSONObject(responseInfo);
			if (jso != null) {
				List<Teacher> list = new ArrayList<>();
				jso = jso.getJSONObject("data");
				JSONArray jsa = jso.getJSONArray("list");
				Teacher teacher;
				for (int i = 0; i < jsa.length(); i++) {
					teacher = getTeacherByJSONObject(jsa.getJSONObject(i), 1);
					if (teacher != null) {
						list.add(teacher);
					}
				}
				// The list is set before the page numbers, so if currentPage or totalPages is
				// missing the teachers are kept but paging fields are left unset.
				pm.setList(list);
				pm.setCurrentPage(jso.getInt("currentPage"));
				pm.setTotalPages(jso.getInt("totalPages"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pm;
	}

	private static Teacher getTeacherByJSONObject(JSONObject jso, int type) {
		Teacher teacher = new Teacher();
		try {
			// optString never throws for an absent key, returning an empty string, so the null
			// branch below is reached only through an unexpected error.
			teacher.setTeacher(jso.optString("teacher"));
			teacher.setTeacherId(jso.optString("teacherId"));
			teacher.setYx(jso.optString("yx"));
		} catch (Exception e) {
			e.printStackTrace();
			teacher = null;
		}
		return teacher;
	}

	public static List<Xq> getYearList(ResponseInfo<String> responseInfo) {
		List<Xq> list = new ArrayList<>();
		try {
			// A missing or non-array "data" yields null here and so an empty list; a null parsed
			// response throws, is caught and also gives an empty list.
			JSONArray jsonArray = HttpClientUtil.getJSONObject(responseInfo).optJSONArray("data");
			if (jsonArray != null) {
				Xq xq;
				for (int i = 0; i < jsonArray.length(); i++) {
					// A non-object element makes temp null and the next call throws, ending the
					// loop with only the earlier terms kept.
					JSONObject temp = jsonArray.optJSONObject(i);
					xq = new Xq();
					xq.setXqid(temp.optString("xqid"));
					xq.setXqmc(temp.optString("xqmc"));
					list.add(xq);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	public static List<Kbxx> getKbxxList(ResponseInfo<String> responseInfo) {
		List<Kbxx> list = new ArrayList<>();
		try {
			JSONArray jsonArray = HttpClientUtil.getJSONObject(responseInfo).optJSONArray("data");
			if (jsonArray != null) {
				// Each element is one day: "zj" gives the day and its "list" holds that day's
				// sessions.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject temp = jsonArray.optJSONObject(i);
					Kbxx kbxx = new Kbxx();
					kbxx.setWeek(temp.optString("zj"));
					JSONArray array = temp.optJSONArray("list");
					ArrayList<Kbxx.KbxxDetails> de = new ArrayList<>();
					// A day without a "list" array still gets an empty details list, so callers
					// never see a null list.
					if (array != null) {
						Kbxx.KbxxDetails details;
						JSONObject jso;
						for (int j = 0; j < array.length(); j++) {
							details = new Kbxx.KbxxDetails();
							jso = array.optJSONObject(j);
							details.setClasses(jso.optString("jc"));
							details.setSchoolRoom(jso.optString("skdd"));
							details.setSubject(jso.optString("kcmc"));
							details.setWeeks(jso.optString("zc"));
							de.add(details);
						}
					}
					kbxx.setList(de);
					list.add(kbxx);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public static List<Bj> getBjList(ResponseInfo<String> responseInfo) {
		List<Bj> list = new ArrayList<>();
		try {
			// Same shape as the term list: a flat "data" array of objects, with partial results
			// kept on error.
			JSONArray jsonArray = HttpClientUtil.getJSONObject(responseInfo).optJSONArray("data");
			if (jsonArray != null) {
				Bj bj;
				JSONObject temp;
				for (int i = 0; i < jsonArray.length(); i++) {
					bj = new Bj();
					temp = jsonArray.optJSONObject(i);
					bj.setBjdm(temp.optString("bjdm"));
					bj.setBjmc(temp.optString("bjmc"));
					bj.setFdyid(temp.optString("fdyid"));
					list.add(bj);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}
}
