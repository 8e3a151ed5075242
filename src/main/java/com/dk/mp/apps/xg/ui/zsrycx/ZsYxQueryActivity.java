/*
 * Fetches the list of Yx records, shows their yxmc names, and returns the tapped record's id and
 * name to the calling screen with RESULT_OK. onCreate sets up the views, then getData checks the
 * network with checkNet and calls getList, which posts to the server and fills mData in the
 * callback. The adapter reads mData by reference, so refilling that list and calling
 * notifyDataSetChanged is how new rows appear. The close button and the back key close the screen
 * without setting a result.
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
import com.dk.mp.apps.xg.entity.Yx;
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class ZsYxQueryActivity extends MyActivity {
    /**
     * Shared by reference with the adapter and with the click listener's position lookup; keep
     * clearing and refilling this list rather than assigning a new one.
     */
    List<Yx> mData = new ArrayList<>();
    List<Yx> mData2 = new ArrayList<>();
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
        initView();
        // Runs after initView, because the request callback uses the adapter that initView
        // creates.
        initialize();

    }

    private void initView() {
        // Stops the keyboard from popping up on entry, even though the name field is enabled.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        yx_lin = (LinearLayout) findViewById(R.id.yx_lin);
        // The row that shows the chosen item is hidden, and yx_name is relabelled as the prompt
        // asking the user to choose a department.
        yx_lin.setVisibility(View.GONE);
        yx_name = (TextView) findViewById(R.id.yx_name);
        yx_name.setText("请选择院系");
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
                // The caller must read the keys "yxId" and "yxmc". The position indexes mData
                // directly because the adapter renders that list in order.
                intent.putExtra("yxId", mData.get(position).getId());
                intent.putExtra("yxmc", mData.get(position).getYxmc());
                // The result is set first so that back() finishes the screen with it attached.
                setResult(RESULT_OK, intent);
                ZsYxQueryActivity.this.back();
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
        // The back key closes the screen via backback and is still forwarded to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backback();
        }
        return super.onKeyDown(keyCode, event);
    }

    // 手机自带返回
    public void backback() {
        ZsYxQueryActivity.this.back();

    }


    private void initialize() {
        getData();
    }

    public void getData() {
        // This screen checks the network with checkNet, while the Ssl and Zy screens use
        // checkNet2. Offline shows the no-network state and sends nothing.
        if (DeviceUtil.checkNet(mContext)) {
            getList();
        } else {
            setNoWorkNet();
        }
    }
    public void getList() {
        showProgressDialog();
        // Emptied before the request so that reloading does not duplicate rows.
        mData.clear();
        // No form parameters are passed for this endpoint.
        HttpClientUtil.post("apps/zsscx/getyx", null,new RequestCallBack<String>(){
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The dialog is closed before parsing, so every later branch, including the catch,
                // leaves it hidden.
                hideProgressDialog();
                try {
                    JSONObject result = HttpClientUtil.getJSONObject(responseInfo);
                    if (result != null) {
                        Gson gson = new Gson();
                        GsonData<Yx> gsonData = gson.fromJson(result.toString(),
                                new TypeToken<GsonData<Yx>>(){}.getType());
                        // Success needs both a non-null JSON object and code 200. An empty data
                        // list shows no-data, and anything else, including a parse exception,
                        // shows the error state.
                        if(gsonData.getCode()==200){
                            List<Yx> yxs = gsonData.getData();
                            if (yxs.size() > 0) {
                                hideError();
                                yxs = removeDuplicate(yxs);
                                mData.addAll(yxs);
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
    private List<Yx> removeDuplicate(List<Yx> list) {
        // Duplicates are detected with Yx's equals and hashCode through this set.
        Set<Yx> set  =   new HashSet<Yx>();
        List<Yx> newList  =   new ArrayList<Yx>();
        for (Iterator<Yx> iter = list.iterator(); iter.hasNext();) {
            Yx element = iter.next();
            // Only the first time a record is added does set.add return true, so order is kept and
            // repeats are dropped: [A, B, B, C] becomes [A, B, C].
            if (set.add(element))
                newList.add(element);
        }
        Log.e("sjadishudhcuicdssa",newList.size()+"a");
        return   newList;
    }


    // 自定义适配器
    public class MyAdapter extends BaseAdapter {
        private Context context;
        private List<Yx> list;// 集合
        public MyAdapter(Context context, List<Yx> list) {
            this.context = context;
            this.list = list;
        }
        public int getCount() {
            // Zero rows when the list is null.
            return list == null ? 0 : list.size();
        }
        public Object getItem(int position) {
            // Returns the index rather than the Yx; the click handler reads the record from mData
            // itself.
            return position;
        }
        public long getItemId(int position) {
            return position;
        }
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when there is no recycled view; a recycled row gets its
            // label reset below.
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(
                        R.layout.ad_grade_query, null);
            }
            // DVHolder.get finds the label view by id inside the row.
            TextView gradelist = DVHolder.get(convertView, R.id.gradelist);
            Yx yx = list.get(position);
            // Each row shows only the department name from getYxmc.
            gradelist.setText(yx.getYxmc());
            return convertView;
        }
    }

}
