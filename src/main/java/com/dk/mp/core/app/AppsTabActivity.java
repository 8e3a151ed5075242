package com.dk.mp.core.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.dk.mp.core.activity.dialog.AlertDialog;
import com.dk.mp.core.util.Logger;
import com.dk.mp.core.view.tab.MyTabActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one tab per app category, each hosting AppsListActivity with the category id as its "id"
 * extra. init reads the categories on a worker thread, then messages the handler to build the
 * tabs. An "action.refreshApp" broadcast reruns init. The receiver registered in onCreate is
 * unregistered in onDestroy. Back opens the exit dialog instead of closing the screen.
 */
public class AppsTabActivity extends MyTabActivity {
    private List<AppCat> types;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("应用",false);

        init();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.refreshApp");
        registerReceiver(mRefreshBroadcastReceiver, intentFilter);
    }
    private void init()
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // types is assigned on the worker thread before the message is sent, so
                // handleMessage reads the new list.
                types = AppManager.getAppCatList(AppsTabActivity.this);
                handler.sendEmptyMessage(1);
            }
        }).start();
    }
    /**
     * The no-argument Handler uses the looper of the thread creating the activity, so setTabs runs
     * on the UI thread; the message's what value is not checked.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            // One title and one intent per category.
            List<String> titles = new ArrayList<String>();
            List<Intent> intents = new ArrayList<Intent>();
            // An empty category list yields no tabs.
            for(int i=0;i<types.size();i++)
            {
                Intent intent=new Intent(AppsTabActivity.this,AppsListActivity.class);
                intent.putExtra("id", types.get(i).getId());
                intents.add(intent);
                titles.add(types.get(i).getName());
            }
            setTabs(titles, intents);
        };
    };
    /**
     * 监控广播
     */
    private BroadcastReceiver mRefreshBroadcastReceiver=new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("action.refreshApp")){
            	Logger.info("AppsTabActivity.mRefreshBroadcastReceiver:"+"action.refreshApp");
            	init();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog ad = new AlertDialog(this);
            ad.exitApp();
            // Returning true consumes the back key, so the activity is not finished here.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRefreshBroadcastReceiver);
    }
}
