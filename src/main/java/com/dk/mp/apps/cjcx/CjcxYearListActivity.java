/*
 * Decides between two screens and then lists the semesters for which a student can look up scores.
 * If the stored user's role is "1" or "teacher", it starts CjcxTeacherActivity and finishes
 * itself. Otherwise it posts the login uid to apps/cjcx/listXueqi, stores the parsed result in the
 * field list and signals mHandler with message 1 (rows) or 0 (no data). The handler binds that
 * same list to the ListView, and onItemClick later indexes into it. Because of this, clicks always
 * read whatever the last successful response stored.
 */
package com.dk.mp.apps.cjcx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dk.mp.apps.cjcx.adapter.CjcxAdapter;
import com.dk.mp.apps.cjcx.entity.Cjcx;
import com.dk.mp.apps.cjcx.http.CjcxHttpUtil;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.entity.LoginMsg;
import com.dk.mp.core.entity.User;
import com.dk.mp.core.sqlite.CoreSharedPreferencesHelper;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：成绩查询Activity<br>
 */
public class CjcxYearListActivity extends MyActivity implements AdapterView.OnItemClickListener{

    private Context mContext;
    private ListView listView;
    private CjcxAdapter sAdapter;
    private List<Cjcx> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.app_cjcx);
        setTitle("成绩查询");

        CoreSharedPreferencesHelper helper = new CoreSharedPreferencesHelper(this);
        new CoreSharedPreferencesHelper(this).getLoginMsg();
        // TextUtils.equals is null-safe, so a null user, null roles or any other role value all
        // fall through to the student semester list.
        User user = helper.getUser();
        if(user!=null && (TextUtils.equals("1", user.getRoles()) || TextUtils.equals("teacher",user.getRoles()))){
            //老师查成绩
            Intent intent = new Intent(mContext, CjcxTeacherActivity.class);
            startActivity(intent);
            // Finishing means backing out of the teacher screen skips this activity, which never
            // built its list.
            finish();
        }else {
            // findView must run before getData, because the handler's case 1 calls
            // listView.setAdapter and needs listView set.
            findView();
            if (DeviceUtil.checkNet2(mContext)) {
                getData();
            } else {
                setNoWorkNet();
            }
        }

    }

    /**
     * 控件实例化
     */
    public void findView() {
        listView = (ListView) findViewById(R.id.listView);
        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setOnItemClickListener(this);
    }

    /**
     * 加载数据并设置控件数据
     */
    public void getData() {
        showProgressDialog();
        LoginMsg loginMsg = new CoreSharedPreferencesHelper(mContext).getLoginMsg();
        // With no stored login message, the request is still sent, with userId as an empty string.
        String userId = "";
        if(loginMsg!=null){
            userId = loginMsg.getUid();
        }
        Map<String,String> map = new HashMap<String, String>();
        map.put("userId", userId);
        HttpClientUtil.post("apps/cjcx/listXueqi", map, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The parsed list replaces the field shared with the adapter and onItemClick, so
                // both see the newest semesters.
                list = CjcxHttpUtil.getCjcxList(responseInfo);
                if (list.size()>0){
                    // The UI work is deferred to mHandler; hideProgressDialog below runs before
                    // the handler processes the message.
                    mHandler.sendEmptyMessage(1);
                }else {
                    mHandler.sendEmptyMessage(0);
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                hideProgressDialog();
                setErrorDate(null);
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mContext, CjcxDetailActivity.class);
        // No header views are added to listView, so position is a direct index into list; e.g.
        // tapping the third row sends list.get(2)'s xueqi id as "xqid".
        intent.putExtra("xqid", list.get(position).getXueqiId());
        startActivity(intent);
    }

    /**
     * The handler is created without a Looper argument, so it binds to the thread that constructs
     * the activity; messages 1 and 0 come from getData's success callback.
     */
    Handler mHandler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    // The first success creates the adapter. If getData runs again, the existing
                    // adapter gets the new list through setList and is refreshed instead.
                    if(sAdapter==null){
                        sAdapter = new CjcxAdapter(mContext,list);
                        listView.setAdapter(sAdapter);
                    }else{
                        sAdapter.setList(list);
                        sAdapter.notifyDataSetChanged();
                    }
                    break;
                case 0:
                    setNoDate(null);
                    break;
                default:
                    break;
            }
        };
    };
}
