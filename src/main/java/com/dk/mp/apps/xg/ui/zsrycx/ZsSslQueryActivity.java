/*
 * Loads a list of Ssl records from the server, shows their names in a list, and hands the tapped
 * record back to the calling screen as an activity result. onCreate builds the views and then
 * starts the load. getData checks the network before getList posts the request, and the response
 * callback fills mData with the records after removing duplicates. A tap stores the record's id
 * and name in the result Intent with RESULT_OK and closes the screen; the close button and the
 * back key close it without setting a result.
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
import com.dk.mp.apps.xg.entity.Ssl;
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

public class ZsSslQueryActivity extends MyActivity {
    /**
     * The adapter holds this same list object and the click listener indexes into it, so it is
     * cleared and refilled in place rather than replaced; assigning a new list here would leave
     * the adapter showing the old one.
     */
    List<Ssl> mData = new ArrayList<>();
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
        // This is the same layout the Yx and Zy selection screens in this package use; unused
        // parts of it are hidden or relabelled in initView.
        setContentView(R.layout.app_zs_person_grade_query);
        mContext = this;
        initView();
        // Must run after initView, because the response callback calls
        // adapter.notifyDataSetChanged and initView is what creates the adapter.
        initialize();

    }

    private void initView() {
        // Keeps the soft keyboard closed when the screen opens, even though the name field below
        // is enabled.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        yx_lin = (LinearLayout) findViewById(R.id.yx_lin);
        // The row that shows the chosen item is hidden, and the yx_name view is reused as the
        // prompt asking the user to choose a building.
        yx_lin.setVisibility(View.GONE);
        yx_name = (TextView) findViewById(R.id.yx_name);
        yx_name.setText("请选择楼栋");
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
                // The caller must read the exact keys "sslId" and "sslmc". The position maps
                // straight into mData because the adapter shows that list in the same order.
                intent.putExtra("sslId", mData.get(position).getId());
                intent.putExtra("sslmc", mData.get(position).getName());
                // The result is set before back() so that it is in place when the screen finishes.
                setResult(RESULT_OK, intent);
                ZsSslQueryActivity.this.back();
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
        // A back key press closes the screen through backback and is then still passed to super;
        // all other keys go straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backback();
        }
        return super.onKeyDown(keyCode, event);
    }

    // 手机自带返回
    public void backback() {
        ZsSslQueryActivity.this.back();

    }


    private void initialize() {
        getData();
    }

    public void getData() {
        // When checkNet2 reports no connection, the base class shows its no-network state and no
        // request is sent.
        if (DeviceUtil.checkNet2(mContext)) {
            getList();
        } else {
            setNoWorkNet();
        }
    }
    public void getList() {
        showProgressDialog();
        // Cleared before each request so that a repeated load does not append to the previous
        // rows.
        mData.clear();
        Map<String, String> map = new HashMap<>();
        map.put("ssq", "");
        HttpClientUtil.post("apps/zxzssgl/sslList", map,new RequestCallBack<String>(){
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The dialog is hidden before parsing, so every outcome below, including an
                // exception, leaves it closed.
                hideProgressDialog();
                try {
                    JSONObject result = HttpClientUtil.getJSONObject(responseInfo);
                    if (result != null) {
                        Gson gson = new Gson();
                        GsonData<Ssl> gsonData = gson.fromJson(result.toString(),
                                new TypeToken<GsonData<Ssl>>(){}.getType());
                        // Only code 200 counts as success. Any other code, a null JSON object or
                        // an exception while parsing shows the error state, and an empty list
                        // under 200 shows the no-data state instead.
                        if(gsonData.getCode()==200){
                            List<Ssl> ssls = gsonData.getData();
                            if (ssls.size() > 0) {
                                hideError();
                                ssls = removeDuplicate(ssls);
                                mData.addAll(ssls);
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
    private List<Ssl> removeDuplicate(List<Ssl> list) {
        // A HashSet tracks the records already seen, using Ssl's equals and hashCode.
        Set<Ssl> set  =   new HashSet<>();
        List<Ssl> newList  =   new ArrayList<>();
        for (Iterator<Ssl> iter = list.iterator(); iter.hasNext();) {
            Ssl element = iter.next();
            // set.add returns false for a record already seen, so only first occurrences are kept,
            // in their original order: [A, B, A] becomes [A, B]. An empty input gives an empty
            // list.
            if (set.add(element))
                newList.add(element);
        }
        Log.e("sjadishudhcuicdssa",newList.size()+"a");
        return   newList;
    }


    // 自定义适配器
    public class MyAdapter extends BaseAdapter {
        private Context context;
        private List<Ssl> list;// 集合
        public MyAdapter(Context context, List<Ssl> list) {
            this.context = context;
            this.list = list;
        }
        public int getCount() {
            // A null list gives zero rows instead of throwing.
            return list == null ? 0 : list.size();
        }
        public Object getItem(int position) {
            // Returns the position number, not the record; the click listener reads the record
            // from mData instead.
            return position;
        }
        public long getItemId(int position) {
            return position;
        }
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when the ListView has none to recycle; a reused row has its
            // text overwritten below.
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(
                        R.layout.ad_grade_query, null);
            }
            // DVHolder.get looks up the gradelist TextView inside the row view.
            TextView gradelist = DVHolder.get(convertView, R.id.gradelist);
            Ssl ssl = list.get(position);
            gradelist.setText(ssl.getName());
            return convertView;
        }
    }

}
