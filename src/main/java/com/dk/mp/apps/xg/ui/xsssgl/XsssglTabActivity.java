/*
 * Builds a two-tab screen whose title comes from the intent's "title" extra. Each tab title is
 * paired by position with an Intent for XsssglWsjcListActivity and then XsssglSswjListActivity,
 * and setTabs receives both lists in that same order.
 */
package com.dk.mp.apps.xg.ui.xsssgl;

import android.content.Intent;
import android.os.Bundle;

import com.dk.mp.core.view.tab.MyTabActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 宿舍管理页面：卫生打分与宿舍违纪两个标签
 */
public class XsssglTabActivity extends MyTabActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"), true);
        List<String> titles = new ArrayList<String>();
        titles.add("卫生打分");
        titles.add("宿舍违纪");
        List<Intent> intents = new ArrayList<Intent>();
        intents.add(new Intent(this, XsssglWsjcListActivity.class));
        intents.add(new Intent(this, XsssglSswjListActivity.class));
        setTabs(titles, intents);
    }

}
