/*
 * Lists the Zy records that belong to the yxid passed in by the caller, and returns the tapped
 * one's id and zymc name as the activity result. onCreate reads yxid from the Intent, builds the
 * views, and then getData checks the network before getList posts yxid to the server. The callback
 * removes duplicates and adds them to mData, the same list the adapter displays, then calls
 * notifyDataSetChanged. A row tap sets RESULT_OK with the chosen record and closes the screen; the
 * close button and the back key close it with no result.
 */
package com.dk.mp.apps.xg.ui.zsrycx;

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
import com.dk.mp.apps.xg.entity.GsonData;
import com.dk.mp.apps.xg.entity.Zy;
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

public class ZsZyQueryActivity extends MyActivity {
    /**
     * The adapter and the click listener both read this exact list object, so it must be refilled
     * in place rather than reassigned.
     */
    List<Zy> mData = new ArrayList<>();
    /**
     * Filled from the Intent in onCreate. getStringExtra returns null when the "yxid" extra is
     * absent, so in that case this field becomes null rather than the empty default.
     */
    private String yxid="";
    private LinearLayout mColse;// 取消
    private EditText name;//姓名
    private ListView mRecycle;// 列表
    private MyAdapter adapter;
    private Context mContext;
    private TextView yx_name;
    private LinearLayout yx_lin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_zs_person_grade_query);
        mContext = this;
        // Read before initialize so that getList can send the value in its request.
        yxid=getIntent().getStringExtra("yxid");
        initView();
        // Must follow initView, since the response handler calls notifyDataSetChanged on the
        // adapter that initView creates.
        initialize();

    }

    private void initView() {
        // Keeps the soft keyboard hidden when the screen opens, even though the name field is
        // enabled.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        yx_lin = (LinearLayout) findViewById(R.id.yx_lin);
        // The chosen-item row is hidden, and yx_name becomes the prompt asking the user to choose
        // a major.
        yx_lin.setVisibility(View.GONE);
        yx_name = (TextView) findViewById(R.id.yx_name);
        yx_name.setText("请选择专业");
        // 取消
        mColse = (LinearLayout) findViewById(R.id.colse_lin);
        name = (EditText) findViewById(R.id.name);
        name.setEnabled(true);
        //list
        mRecycle = (ListView) findViewById(R.id.listview);
        // 适配器
        adapter = new MyAdapter(this, mData);
        mRecycle.setAdapter(adapter);
        //返回信息
        mRecycle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The caller must read the result keys "zyId" and "zymc". The position indexes
                // mData because the adapter shows that list in the same order.
                intent.putExtra("zyId", mData.get(position).getId());
                intent.putExtra("zymc", mData.get(position).getZymc());
                // The result must be set before back() finishes the activity so that it reaches
                // the caller.
                setResult(RESULT_OK, intent);
                ZsZyQueryActivity.this.back();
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
        // The back key closes the screen through backback and is then still handed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backback();
        }
        return super.onKeyDown(keyCode, event);
    }

    // 手机自带返回
    public void backback() {
        ZsZyQueryActivity.this.back();

    }


    private void initialize() {
        getData();
    }

    public void getData() {
        // Uses checkNet2. Without a connection it shows the no-network state and makes no request.
        if (DeviceUtil.checkNet2(mContext)) {
            getList();
        } else {
            setNoWorkNet();
        }
    }

    public void getList() {
        showProgressDialog();
        // Cleared first so that reloading replaces the rows instead of appending to them.
        mData.clear();
        Map<String, String> map = new HashMap<>();
        // The department id from the Intent is the only request parameter; it picks which majors
        // the server returns.
        map.put("yxid", yxid);
        HttpClientUtil.post("apps/zsscx/hqzy", map,new RequestCallBack<String>(){
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The dialog is hidden up front so that success, error, no-data and exception
                // paths all end with it closed.
                hideProgressDialog();
                try {
                    JSONObject result = HttpClientUtil.getJSONObject(responseInfo);
                    if (result != null) {
                        Gson gson = new Gson();
                        GsonData<Zy> gsonData = gson.fromJson(result.toString(),
                                new TypeToken<GsonData<Zy>>(){}.getType());
                        // Code 200 with a non-empty list fills the view, and code 200 with an
                        // empty list shows no-data. Another code, a null JSON object or any parse
                        // exception shows the error state.
                        if(gsonData.getCode()==200){
                            List<Zy> dfxxes = gsonData.getData();
                            if (dfxxes.size() > 0) {
                                hideError();
                                dfxxes = removeDuplicate(dfxxes);
                                mData.addAll(dfxxes);
                                adapter.notifyDataSetChanged();
                                Log.e("查询成功了","查询成功了"+mData.size());
                            } else {
                                setNoDate(null);
                            }
                        }else{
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
    // 去掉重复信息
    private List<Zy> removeDuplicate(List<Zy> list) {
        // Which records count as duplicates depends on Zy's equals and hashCode.
        Set<Zy> set  =   new HashSet<Zy>();
        List<Zy> newList  =   new ArrayList<Zy>();
        for (Iterator<Zy> iter = list.iterator(); iter.hasNext();) {
            Zy element = iter.next();
            // set.add is false for a record already present, so only the first copy is kept and
            // order is preserved: [X, Y, X, Y] becomes [X, Y].
            if (set.add(element))
                newList.add(element);
        }
        Log.e("sjadishudhcuicdssa",newList.size()+"a");
        return   newList;
    }


    // 自定义适配器
    public class MyAdapter extends BaseAdapter {
        private Context context;
        private List<Zy> list;// 集合
        public MyAdapter(Context context, List<Zy> list) {
            this.context = context;
            this.list = list;
        }
        public int getCount() {
            // A null list is reported as zero rows.
            return list == null ? 0 : list.size();
        }
        public Object getItem(int position) {
            // Returns the position, not the Zy; item clicks fetch the record from mData.
            return position;
        }
        public long getItemId(int position) {
            return position;
        }
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when the ListView has no view to recycle; the label is
            // rewritten for every position.
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(
                        R.layout.ad_grade_query, null);
            }
            // DVHolder.get locates the gradelist TextView in the row.
            TextView gradelist = DVHolder.get(convertView, R.id.gradelist);
            Zy zy = list.get(position);
            // Each row shows only the major's name.
            gradelist.setText(zy.getZymc());
            return convertView;
        }
    }

}
