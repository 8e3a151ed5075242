/*
 * Shows a class list (班级) for the zyid passed in by the caller and hands the picked class back.
 * onCreate reads the "zyid" extra, builds the views and then starts the request. getList posts
 * zyid to apps/zsscx/bjlb, parses the GsonData reply, drops duplicates and appends the rows to
 * mData, which MyAdapter draws directly because both hold the same list. Tapping a row returns its
 * bjId and bjmc with RESULT_OK and leaves the screen. The close bar and the back key leave through
 * backback.
 */
package com.dk.mp.apps.xg.ui.zsrycx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dk.mp.apps.xg.R;
import com.dk.mp.apps.xg.entity.Bj;
import com.dk.mp.apps.xg.entity.GsonData;
import com.dk.mp.apps.xg.util.DVHolder;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 请选择班级
 */
public class ZsBjQueryActivity extends MyActivity {
    // 上下文
    private Context mContext;
    private LinearLayout yx_lin, mColse;
    private TextView yx_name;
    // listview
    private ListView mRecycle;

    // 适配器
    private MyAdapter adapter;
    /**
     * MyAdapter holds this same list object. getList clears and refills it in place and then
     * notifies the adapter, so assigning a new list to this field would leave the adapter showing
     * the old one.
     */
    List<Bj> mData = new ArrayList<>();
    // 搜索框
    private EditText name;

    /**
     * Overwritten in onCreate by the caller's "zyid" extra. If that extra is absent the value
     * becomes null, and that null is what goes into the request map.
     */
    private String zyid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_zs_person_grade_query);
        mContext = this;
        zyid=getIntent().getStringExtra("zyid");
        initView();
        initialize();
    }

    private void initView() {
        // The header row is hidden and the title set here because this layout is shared with the
        // room picker, which sets its own title.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        yx_lin=findViewById(R.id.yx_lin);
        yx_lin.setVisibility(View.GONE);
        yx_name=findViewById(R.id.yx_name);
        yx_name.setText("请选择班级");
        mColse = findViewById(R.id.colse_lin);
        name= (EditText) findViewById(R.id.name);
        name.setEnabled(true);
        mRecycle= (ListView) findViewById(R.id.listview);
        // 设置适配器
        adapter = new MyAdapter(this, mData);
        mRecycle.setAdapter(adapter);
        mRecycle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The picked row's id and name go back under the keys bjId and bjmc, which the
                // calling activity reads from the result intent. setResult runs before back() so
                // the result is attached before the screen is left.
                intent.putExtra("bjId", mData.get(position).getBjid());
                intent.putExtra("bjmc", mData.get(position).getBjmc());
                setResult(Activity.RESULT_OK, intent);
                ZsBjQueryActivity.this.back();

            }
        });
        mColse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backback();
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through backback first and then still reaches the default handling in
        // super.onKeyDown.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            backback();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void backback() {
        back();
    }

    /**
     * 初始化，获取数据
     */
    private void initialize() {
        getData();
    }
    /**
     * 获取服务器的数据
     */
    public void getData() {
        // Without a network the request is never sent, and the no-network state is shown instead.
        if (DeviceUtil.checkNet2(mContext)) {// 判断网络
            getList();
        } else {
            setNoWorkNet();
        }
    }
    public void getList() {
        showProgressDialog();
        // Clearing before the request makes a repeated call replace the list instead of appending
        // to it.
        mData.clear();
        Map<String, String> map = new HashMap<>();
        map.put("zyid", zyid);
        HttpClientUtil.post("apps/zsscx/bjlb",map, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hideProgressDialog();
                try {
                    JSONObject result = HttpClientUtil.getJSONObject(responseInfo);
                    if (result != null) {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic type GsonData<Bj>, so
                        // Gson builds typed Bj elements rather than plain maps.
                        GsonData<Bj> gsonData = gson.fromJson(result.toString(), new TypeToken<GsonData<Bj>>() {
                        }.getType());
                        // Code 200 with rows fills the list, and code 200 with no rows shows the
                        // empty state. Any other code, a null JSON object, or an exception shows
                        // the error state; for example, getData() returning null makes size()
                        // throw.
                        if (gsonData.getCode() == 200) {
                            List<Bj> dfxxes = gsonData.getData();
                            if (dfxxes.size() > 0) {
                                hideError();
                                mData.addAll(removeDuplicate(dfxxes));
                                // notifyDataSetChanged is needed because mData was changed
                                // directly; without it the ListView keeps its old row count.
                                adapter.notifyDataSetChanged();
                                Log.e("查询成功了", "查询成功了" + mData.size());
                            } else {
                                setNoDate(null);
                            }
                        } else {
                            setErrorDate(null);
                        }
                    } else {
                        setErrorDate(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setErrorDate(null);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                hideProgressDialog();
                setErrorDate(null);
            }
        });
    }
    /**
     * Keeps the first occurrence of each element in input order, with equality decided by the
     * element type's equals and hashCode. For example, [a, b, a] becomes [a, b], and an empty
     * input gives an empty list.
     */
    private List<Bj> removeDuplicate(List<Bj> list) {
        Set<Bj> set  = new HashSet<Bj>();
        List<Bj> newList = new ArrayList<Bj>();
        for (Iterator<Bj> iter = list.iterator(); iter.hasNext();) {
            Bj element = iter.next();
            if (set.add(element))
                newList.add(element);
        }
        Log.e("sjadishudhcuicdssa",newList.size()+"a");
        return   newList;
    }




    /**
     * Draws each row's bjmc into the gradelist text of ad_grade_query. It inflates a new row only
     * when the ListView offers no convertView to reuse.
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;
        private List<Bj> list;

        public MyAdapter(Context context, List<Bj> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the element; the click listener reads mData directly
            // instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null){
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.ad_grade_query, null);
            }
            TextView gradelist = DVHolder.get(convertView,R.id.gradelist);
            Bj bj=list.get(position);
            gradelist.setText(bj.getBjmc());
            return convertView;
        }
    }





}
