/*
 * Builds a tabbed screen for one office module. onCreate resolves the module, getTabs turns its
 * comma-separated tab codes into labelled OATab entries, and init makes one ListActivity intent
 * per tab and passes the names and intents to setTabs. These calls must run in that order, because
 * getTabs reads oaMoudel and init reads the tabs list that getTabs fills.
 */
package com.dk.mp.apps.oa.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dk.mp.apps.oa.entity.OAMoudel;
import com.dk.mp.apps.oa.entity.OATab;
import com.dk.mp.core.view.tab.MyTabActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one tab per tab code of the module passed as "oaMoudel" (or else chosen by title). Each tab opens ListActivity filtered
 * by that tab's code.
 */
public class OATabActivity extends MyTabActivity {
	
	private OAMoudel oaMoudel;
	/**
	 * getTabs fills this list in the order the codes appear, and init then reads it by index.
	 */
	private List<OATab> tabs = new ArrayList<OATab>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("title");
		// The module passed as "oaMoudel" is used when present; otherwise a title that matches no
		// known module falls through to the public-document default, so oaMoudel is never null.
		oaMoudel = getIntent().getParcelableExtra("oaMoudel");
		if (oaMoudel == null) {
			oaMoudel = getOaMoudel(title);
		}
		getTabs();
		setTitle(oaMoudel.getName(), true);
		init();
	}
	
	private void init(){
		List<String> names = new ArrayList<String>();
		List<Intent> intents = new ArrayList<Intent>();
		// Names and intents are built together, so the tab at index i opens the intent at index i.
		// Each ListActivity receives the tab label as "title", the tab code as "process" and the
		// module type as "type".
		for(int i=0;i<tabs.size();i++){
			Intent intent = new Intent(this, ListActivity.class);
			OATab oa = tabs.get(i);
			
			intent.putExtra("title", oa.getName());
			intent.putExtra("process", oa.getType());
			intent.putExtra("type", oaMoudel.getType());
			
			intents.add(intent);
			names.add(oa.getName());
		}
		setTabs(names, intents);
	}
	
	private void getTabs(){
		// Codes are split on commas without trimming, so "db, zb" yields " zb", which matches
		// nothing. Unknown codes are dropped silently, so an empty string adds no tabs, and a
		// repeated code adds a repeated tab. For example, "xnfwgk,db,zb,bj" gives 公开, 待办, 在办, 办结.
		String[] tabTypes = oaMoudel.getTabs().split(",");
		for(int i=0;i<tabTypes.length;i++){
			String type = tabTypes[i];
			// The codes all, gk and xnfwgk share the label 公开 but keep their own code, so
			// ListActivity receives a different process value for each.
			if("all".equals(type)){
				tabs.add(new OATab("公开", type));
			}else if("db".equals(type)){
				tabs.add(new OATab("待办", type));
			}else if("zb".equals(type)){
				tabs.add(new OATab("在办", type));
			}else if("bj".equals(type)){
				tabs.add(new OATab("办结", type));
			}else if("yb".equals(type)){
				tabs.add(new OATab("已办", type));
			}else if("dwfw".equals(type)){
				tabs.add(new OATab("党委发文", type));
			}else if("xzfw".equals(type)){
				tabs.add(new OATab("行政发文", type));
			}else if("gk".equals(type)){
				tabs.add(new OATab("公开", type));
			}else if("xnfwgk".equals(type)){
				tabs.add(new OATab("公开", type));
			}
		}
	}
	
	/**
	 * Matches the title to a module by exact string comparison. A null or unmatched title reaches
	 * the final branch, which is built with "OA_FW", "gk" and "all"; an "all" code becomes a
	 * single 公开 tab.
	 */
	public OAMoudel getOaMoudel(String title){
		OAMoudel oa;
		if("校内发文".equals(title)){
			oa = new OAMoudel(title, "OA_FW","OA_FW", "xnfwgk,db,zb,bj");
		}else if("公开发文".equals(title)){
			oa = new OAMoudel(title, "OA_FW","gk", "gk");
		}else if("上级来文".equals(title)){//收文
			oa = new OAMoudel(title, "OA_SW","OA_SW", "db,zb,bj");
		}else if("内部请示报告".equals(title)){
			oa = new OAMoudel(title, "OA_QSBG","OA_QSBG", "db,zb,bj");
		}else if("用印管理".equals(title)){
			oa = new OAMoudel(title, "OA_YYGL","OA_YYGL", "db,zb,bj");
		}else if("发文传阅".equals(title)){
			oa = new OAMoudel(title, "OA_FWCY","OA_FWCY", "db,yb");
		}else if("信访管理".equals(title)){
			oa = new OAMoudel(title, "OA_XFGL","OA_XFGL", "db,zb,bj");
		}else if("对外接待".equals(title)){
			oa = new OAMoudel(title, "OA_DWJD","OA_DWJD", "db,zb,bj");
		}else if("会场管理".equals(title)){
			oa = new OAMoudel(title, "OA_HCGL","OA_HCGL", "db,zb,bj");
		}else if("会议纪要".equals(title)){
			oa = new OAMoudel(title, "OA_HYJY","OA_HYJY", "db,zb,bj");
		}else if("立项合同".equals(title)){
			oa = new OAMoudel(title, "OA_HTSP","OA_HTSP", "db,zb,bj");
		}else if("请示报告传阅".equals(title)){
			oa = new OAMoudel(title, "OA_QSBGCY","OA_QSBGCY", "db,yb");
		}else if("收文传阅".equals(title)){//收文传阅
			oa = new OAMoudel(title, "OA_LWCY","OA_LWCY", "db,yb");
		}else if("网页登记管理".equals(title)){
			oa = new OAMoudel(title, "OA_WYDJGL","OA_WYDJGL", "db,zb,bj");
		}else if("校内通知".equals(title)){
			oa = new OAMoudel(title, "OA_TZGG","OA_TZGG", "db,zb,bj");
		}else if("用车申请".equals(title)){
			oa = new OAMoudel(title, "OA_FWCY","OA_YCSQ", "db,zb,bj");
		}else{
			oa = new OAMoudel(title, "OA_FW","gk", "all");
		}
		return oa;
	}
}
