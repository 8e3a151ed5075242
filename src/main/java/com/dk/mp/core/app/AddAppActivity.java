/*
 * Shows the apps not yet on the user's home list and lets the user pick some to add. initDatas
 * parses the cached user_info JSON into alllist. It then builds list from the apps whose action is
 * absent from the saved sortlist and wraps list in the adapter that initViews binds to the grid.
 * Taps toggle each App's selected flag. The confirm text inserts the selected apps into sortlist,
 * saves it under a per-user or shared key, sends an "apps" broadcast and closes the screen.
 */
package com.dk.mp.core.app;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.dk.mp.core.R;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.dk.mp.core.util.BroadcastUtil;
import com.dk.mp.core.view.gridview.AddGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddAppActivity extends MyActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private Gson gson;
    private CoreSharedPreferencesHelper helper;
	
    /**
     * Candidates shown in the grid, in adapter order; each App's selected flag is the selection
     * state that onClick reads.
     */
    private List<App> list = new ArrayList<App>();
    /**
     * Saved home order; when a saved value exists, the parsed list replaces this initial empty
     * list.
     */
    private List<App> sortlist = new ArrayList<App>();
    /**
     * Every app from user_info, deduplicated by id; its size caps sortlist in onClick.
     */
    private List<App> alllist = new ArrayList<App>();

    private AddGridView gridview;
    private AppAdapter aAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.core_add_app);
		
		helper = new CoreSharedPreferencesHelper(this);
		gson = new Gson();
		
		// initDatas must run first because it creates aAdapter; initViews would otherwise bind a
		// null adapter.
		initDatas();
		initViews();
	}

	private void initDatas() {
		String str = helper.getValue("user_info");
        String sortstr = "";
        if(helper.getLoginMsg()!=null)
        {
			// Logged-in users get their own key, the uid followed by "sortlist", so a uid of 1001
			// reads "1001sortlist"; logged-out users share the plain "sortlist" key.
			sortstr = helper.getValue(helper.getLoginMsg().getUid()+"sortlist");
        }else{
			sortstr = helper.getValue("sortlist");
        }
		//解析我的应用列表
        if(str!=null)
        {
            try
            {
                // Expected shape is {"jsonp":{"code":200,"data":{"apps":[...]}}}. A missing key
                // throws and is caught below, so apps parsed before the bad element are kept.
                JSONObject s=new JSONObject(str);
                if(s!=null){
                    JSONObject json=s.getJSONObject("jsonp");

                    if(json.getInt("code")==200)
                    {
                        JSONArray array = json.getJSONObject("data").getJSONArray("apps");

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
                                alllist.add(m);
                            }
                        }
                    }
                }
            }catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        // Defaults are offered only with no server apps and no login, and each one only while its
        // preference flag equals its own action name, e.g. "xxxw" stored under "xxxw". onClick
        // clears the flag once the app is added, so it is not offered again.
        if(alllist.size()==0&&helper.getLoginMsg()==null)
        {
        	if(helper.getValue("xxxw")!=null&&helper.getValue("xxxw").equals("xxxw"))
            {
                App a=new App();
                a.setName("学校新闻");
                a.setAction("xxxw");
                a.setIcon("app_xxxw");
                list.add(a);
            }
            if(helper.getValue("tzgg")!=null&&helper.getValue("tzgg").equals("tzgg"))
            {
                App a=new App();
                a.setName("通知公告");
                a.setAction("tzgg");
                a.setIcon("app_tzgg");
                list.add(a);
            }
            if(helper.getValue("hy")!=null&&helper.getValue("hy").equals("hy"))
            {
                App a=new App();
                a.setName("黄页");
                a.setAction("hy");
                a.setIcon("app_hy");
                list.add(a);
            }
            if(helper.getValue("xyfg")!=null&&helper.getValue("xyfg").equals("xyfg"))
            {
                App a=new App();
                a.setName("校园风光");
                a.setAction("xyfg");
                a.setIcon("app_xyfg");
                list.add(a);
            }
        }
		// With no saved value, sortlist stays the empty list from its initializer.
		if(sortstr!=null){
			sortlist = gson.fromJson(sortstr, new TypeToken<ArrayList<App>>(){}.getType());
		}
		
		// Matching is by action, not id, and only alllist entries are filtered. With alllist
		// actions [xxxw, hy, xyfg] and sortlist [hy], list becomes [xxxw, xyfg]. Defaults added
		// above skip this check.
		for(App all:alllist)
		{
			boolean isAdd = true;
			for(App sort:sortlist)
			{
				if(all.getAction().equals(sort.getAction()))
				{
					isAdd = false;
					break;
				}
			}
			if(isAdd)
				list.add(all);
		}
		
		aAdapter = new AppAdapter(this, list);
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		setTitle("显示应用");
		// The light blue colour marks the nothing-selected state; onItemClick switches it to white
		// once something is selected.
		setRightText("确定", Color.rgb(148, 196, 248), this);
        
        gridview = (AddGridView) findViewById(R.id.addgrid);
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridview.setAdapter(aAdapter);
        gridview.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// With no selection the tap does nothing and the screen stays open.
		boolean isAdd = false;
		for(App a:list)
		{
			if(a.isSelected())
			{
				isAdd = true;
				break;
			}
		}
		
		if(isAdd)
		{
			for(App a:list)
			{
				if(a.isSelected())
				{
					// Each selected app goes in just before the last sortlist entry. The last
					// entry is kept at the end, so new apps never land after it; into an empty
					// sortlist it goes first.
					sortlist.add(Math.max(sortlist.size()-1,0),a);
					// Logged out, clearing the flag of an added default keeps initDatas from
					// offering it again.
					if(helper.getLoginMsg()==null)
					{
						if(a.getAction().equals("xxxw"))
	                    {
	                        helper.setValue("xxxw",null);
	                    }
						if(a.getAction().equals("tzgg"))
	                    {
	                        helper.setValue("tzgg",null);
	                    }
						if(a.getAction().equals("hy"))
	                    {
	                        helper.setValue("hy",null);
	                    }
						if(a.getAction().equals("xyfg"))
	                    {
	                        helper.setValue("xyfg",null);
	                    }
					}
				}
			}
			
			// Only one entry is removed. Example: alllist size 3 and sortlist [hy, addapps];
			// selecting xxxw then xyfg inserts at index 1 and then 2, giving [hy, xxxw, xyfg,
			// addapps]. Size 4 exceeds 3, so the last entry goes, leaving [hy, xxxw, xyfg].
			if(sortlist.size()>alllist.size())
				sortlist.remove(sortlist.size()-1);
			
			
			if(helper.getLoginMsg()!=null)
	        {
				//存取排序后的应用列表
                helper.setValue(helper.getLoginMsg().getUid()+"sortlist", gson.toJson(sortlist));
	        }else{
				helper.setValue("sortlist", gson.toJson(sortlist));
                // After saving, the "addapps" preference is cleared while any of the four default
                // flags is still set.
                if(helper.getValue("xxxw")!=null||helper.getValue("tzgg")!=null||
            			helper.getValue("hy")!=null||helper.getValue("xyfg")!=null)
                	helper.setValue("addapps", null);
			 }
			
            // The order is saved before the broadcast, so receivers reloading from preferences see
            // the new order.
            BroadcastUtil.sendBroadcast(this,"apps");
            
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes list directly because the adapter was built on that same list.
		ImageView add = (ImageView) view.findViewById(R.id.gragItemViewAdd);
		// The add overlay and the selected flag are flipped together, so the overlay mirrors the
		// selection.
		add.setVisibility(add.getVisibility()==View.GONE?View.VISIBLE:View.GONE);
		list.get(position).setSelected(!list.get(position).isSelected());
		
		boolean isAdd = false;
		for(App a:list)
		{
			if(a.isSelected())
			{
				isAdd = true;
				break;
			}
		}
		
		if(isAdd)
			setRightTextColor(Color.WHITE);
		else
			setRightTextColor(Color.rgb(148, 196, 248));
	}

}
