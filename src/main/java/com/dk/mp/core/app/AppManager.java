/*
 * Builds App and AppCat lists from the cached user_info JSON. Each static method creates its own
 * CoreSharedPreferencesHelper from the given Context and parses the jsonp.data.apps array itself.
 * The one-argument getMyAppList merges the server apps with the saved home order and returns that
 * order when it is non-empty. The idCat overload filters apps to one category, and getAppCatList
 * collects the distinct categories. Errors while parsing user_info are caught and printed, so
 * callers get a partial, default or empty list instead of an exception.
 */
package com.dk.mp.core.app;

import android.content.Context;

import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.dk.mp.core.util.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppManager {

    /**
     * 获取我的应用列表
     */
    public static List<App> getMyAppList(Context context)
    {
        Gson gson = new Gson();
        CoreSharedPreferencesHelper helper = new CoreSharedPreferencesHelper(context);

        // Apps parsed from user_info, or the defaults; replaced by sortlist before returning when
        // sortlist is non-empty.
        List<App> list=new ArrayList<App>();
        List<App> sortlist = new ArrayList<App>();
        String str=helper.getValue("user_info");
        String sortstr = "";
        // Same key scheme as AddAppActivity: the uid followed by "sortlist" when logged in, plain
        // "sortlist" otherwise.
        if(helper.getLoginMsg()!=null)
        {
            sortstr = helper.getValue(helper.getLoginMsg().getUid()+"sortlist");
        }else{
            sortstr = helper.getValue("sortlist");
        }
        Logger.info("用户信息:"+str+helper.getLoginMsg());
        //解析我的应用列表
        if(str!=null)
        {
            try
            {
                // A missing field throws at that element and the loop stops; apps already added
                // stay, and defaults apply only if none were added.
                JSONObject s=new JSONObject(str);
                if(s!=null){
                    JSONObject json=s.getJSONObject("jsonp");

                    if(json.getInt("code")==200)
                    {
                        JSONArray array = json.getJSONObject("data").getJSONArray("apps");
                        Logger.info(array.toString());
                        List<String> temp = new ArrayList<String>();
                        for(int i=0;i<array.length();i++)
                        {
                            JSONObject js=array.getJSONObject(i);
                            //去重
                            if(!temp.contains(js.getString("id")))
                            {
                                temp.add(js.getString("id"));
                                App m=new App();
                                m.setId(js.getString("id"));
                                m.setName(js.getString("name"));
                                m.setIdCat(js.getString("idCat"));
                                m.setAction(js.getString("action"));
                                m.setIcon(js.getString("icon"));
                                m.setUrl(js.getString("url"));
                                m.setPackageName(js.getString("packageName"));
                                list.add(m);
                            }
                        }
                    }
                }
            }catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        //添加默认应用
        if(list.size()==0)
        {
        		
            App a=new App();
            a.setName("学校新闻");
            a.setAction("xxxw");
            a.setIcon("app_xxxw");
            list.add(a);
        	
        	App a1=new App();
            a1.setName("黄页");
            a1.setAction("hy");
            a1.setIcon("app_hy");
            list.add(a1);
            App a4=new App();
            a4.setName("校园风光");
            a4.setAction("xyfg");
            a4.setIcon("app_xyfg");
            list.add(a4);
        }

        // With no saved order, sortlist stays empty and the parsed list is returned.
        if(sortstr!=null){
            sortlist = gson.fromJson(sortstr, new TypeToken<ArrayList<App>>(){}.getType());
        }
        // Stale entries are pruned only for a logged-in user with a non-empty saved order.
        if(sortlist.size()!=0&&helper.getLoginMsg()!=null)
        {
            List<App> rlist = new ArrayList<App>();
            for(App sort:sortlist)
            {
                boolean isDel = true;
                for(App all:list)
                {
                    // An entry survives if its action matches any current app or equals "addapps".
                    // With current actions [xxxw, hy] and saved [hy, tzgg, addapps], rlist becomes
                    // [hy, addapps].
                    if(sort.getAction().equals(all.getAction())||sort.getAction().equals("addapps"))
                    {
                        isDel = false;
                        break;
                    }
                }
                if(!isDel)
                    rlist.add(sort);
            }
            sortlist.clear();
            sortlist.addAll(rlist);
            // The pruned order is written back, so stale entries are dropped from storage as well.
            helper.setValue(helper.getLoginMsg().getUid()+"sortlist", gson.toJson(rlist));
            Logger.info(list.size()+"sortlist");
        }

        // The saved order fully replaces the parsed list, so server apps absent from it are not
        // returned.
        if(sortlist.size()!=0)
            list = sortlist;
        return list;
    }
    /**
     * 根据分组类别获取应用列表
     */
    public static List<App> getMyAppList(Context context,String idCat)
    {
        // Unlike the one-argument version, this list is not deduplicated by id and also fills
        // nameCat.
        List<App> list=new ArrayList<App>();

        CoreSharedPreferencesHelper helper = new CoreSharedPreferencesHelper(context);
        //获取APPS
        String str=helper.getValue("user_info");
        Logger.info("用户信息:"+str);
        //解析我的应用列表
        if(str!=null)
        {
            try
            {
                JSONObject s=new JSONObject(str);
                if(s!=null){
                    JSONObject json=s.getJSONObject("jsonp");

                    if(json.getInt("code")==200)
                    {
                        JSONArray array = json.getJSONObject("data").getJSONArray("apps");

                        for(int i=0;i<array.length();i++)
                        {
                            JSONObject js=array.getJSONObject(i);
                            // idCat must be non-null; a null argument throws here, the catch
                            // swallows it, and the defaults are returned.
                            if(idCat.equals(js.getString("idCat")))
                            {
                                App m=new App();
                                m.setId(js.getString("id"));
                                m.setName(js.getString("name"));
                                m.setIdCat(js.getString("idCat"));
                                m.setAction(js.getString("action"));
                                m.setIcon(js.getString("icon"));
                                m.setUrl(js.getString("url"));
                                m.setPackageName(js.getString("packageName"));
                                m.setNameCat(js.getString("nameCat"));
                                list.add(m);
                            }
                        }
                    }
                }
            }catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        //添加默认应用
        if(list.size()==0)
        {
            App a=new App();
            a.setName("学校新闻");
            a.setAction("xxxw");
            a.setIcon("app_xxxw");
            list.add(a);
            App a2=new App();
            a2.setName("通知公告");
            a2.setAction("tzgg");
            a2.setIcon("app_tzgg");
            list.add(a2);
            App a1=new App();
            a1.setName("黄页");
            a1.setAction("hy");
            a1.setIcon("app_hy");
            list.add(a1);
            App a4=new App();
            a4.setName("校园风光");
            a4.setAction("xyfg");
            a4.setIcon("app_xyfg");
            list.add(a4);
        }
        return list;
    }
    /**
     * 获取应用分组列表
     */
    public static List<AppCat> getAppCatList(Context context)
    {
        // Stays empty without usable user_info; no default categories are added.
        List<AppCat> list=new ArrayList<AppCat>();
        Map<String,String> map = new HashMap<String,String>();

        CoreSharedPreferencesHelper helper = new CoreSharedPreferencesHelper(context);
        //获取APPS
        String str=helper.getValue("user_info");
        Logger.info("用户信息:"+str);
        //解析我的应用列表
        if(str!=null)
        {
            try
            {
                JSONObject s=new JSONObject(str);
                if(s!=null){
                    JSONObject json=s.getJSONObject("jsonp");

                    if(json.getInt("code")==200)
                    {
                        JSONArray array = json.getJSONObject("data").getJSONArray("apps");

                        for(int i=0;i<array.length();i++)
                        {
                            JSONObject js=array.getJSONObject(i);
                            // Keys are category ids, so each category appears once, and a later
                            // app with the same idCat overwrites the name.
                            map.put(js.getString("idCat"),js.getString("nameCat"));
                        }
                    }
                }
            }catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        // HashMap iteration order is unspecified, so callers get the categories in no fixed order.
        Set<Map.Entry<String, String>> set = map.entrySet();
        for (Iterator<Map.Entry<String, String>> it = set.iterator(); it
                .hasNext();) {
            Map.Entry<String, String> entry = it.next();

            AppCat a = new AppCat();
            a.setId(entry.getKey());
            a.setName(entry.getValue());
            list.add(a);
        }
        return list;
    }
}
