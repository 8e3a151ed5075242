/*
 * Lets the user pick one class (班级) from a server list filtered by the "yxid", "njid" and "zyid"
 * intent extras. getList posts these as dwdm, njdm and zydm to apps/xsjbxx/listBjs, parses the
 * reply as GsonData<Bj>, drops duplicate entries and appends the rest to mData. mData is the very
 * list object handed to MyAdapter, so mutating it and calling notifyDataSetChanged refreshes the
 * rows. Tapping a row returns the class code and name with RESULT_OK and calls back(); the close
 * button and the back key both route through backback().
 */
package com.dk.mp.apps.cjcx;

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

import com.dk.mp.apps.cjcx.entity.Bj;
import com.dk.mp.apps.cjcx.entity.GsonData;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 功能描述：选择班级<br>
 */
public class QueryBjActivity extends MyActivity{

    /**
     * Shared by reference with MyAdapter; it must be changed in place (clear/addAll), since
     * reassigning it would leave the adapter showing the old list.
     */
    List<Bj> mData = new ArrayList<Bj>();

    private Context mContext;

    private EditText name;

    private MyAdapter adapter;
    private ListView mRecycle;

    /**
     * Each is null when the starting Intent lacks that extra.
     */
    private String yxid,njid,zyid;

    private LinearLayout mColse;
    private TextView yx_name;
    private LinearLayout yx_lin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yx_query);
        mContext = this;
        // The extras are read before initialize(), because getList puts them into the request.
        yxid = this.getIntent().getStringExtra("yxid");
        njid = this.getIntent().getStringExtra("njid");
        zyid = this.getIntent().getStringExtra("zyid");
        initView();
        initialize();
    }

    private void initView() {
        // Keeps the keyboard closed on entry even though the name field is enabled.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        yx_lin = (LinearLayout) findViewById(R.id.yx_lin);
        yx_lin.setVisibility(View.GONE);
        yx_name = (TextView) findViewById(R.id.yx_name);
        // The shared activity_yx_query layout is reused; here its header row is hidden and the
        // title reads as a class prompt.
        yx_name.setText("请选择班级");
        mColse = (LinearLayout) findViewById(R.id.colse_lin);
        name = (EditText) findViewById(R.id.name);
        name.setEnabled(true);
        mRecycle = (ListView) findViewById(R.id.listview);
        adapter = new MyAdapter(mData);
        mRecycle.setAdapter(adapter);
        mRecycle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The result Intent carries the chosen class code under "bjId" and its name under
                // "bjmc", read from the same mData row the adapter drew.
                intent.putExtra("bjId",mData.get(position).getBjdm());
                intent.putExtra("bjmc",mData.get(position).getBjmc());
                setResult(RESULT_OK, intent);
                back();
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
        // Both the back key and the close button go through backback(); super.onKeyDown still runs
        // afterward for the key's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backback();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void backback(){
        back();
    }

    /**
     * 初始化数据
     *
     * @Title initialize
     */
    private void initialize() {
        getData();
    }


    public void getData() {
        // When the network check fails, no request is sent and mData stays as it was.
        if (DeviceUtil.checkNet(mContext)) {
            getList();
        } else {
            setNoWorkNet();
        }
    }

    public void getList() {
        showProgressDialog();
        // Clearing first makes a repeated call replace the rows rather than append to them; the
        // list view is only notified after a successful reply.
        mData.clear();
        Map<String, String> map = new HashMap<String, String>();
        map.put("dwdm", yxid);
        map.put("njdm", njid);
        // Only zydm is URL-encoded. dwdm and njdm are sent as given; a null id is left out.
        map.put("zydm", zyid == null ? null : URLEncoder.encode(zyid));
        HttpClientUtil.post("apps/xsjbxx/listBjs", map, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The dialog is dismissed before any branch below, so every outcome, including an
                // exception, leaves it hidden.
                hideProgressDialog();
                try {
                    JSONObject result = HttpClientUtil.getJSONObject(responseInfo);
                    if (result != null) {
                        // The anonymous TypeToken subclass keeps the generic type GsonData<Bj>, so
                        // Gson builds Bj objects for the data list instead of generic maps.
                        GsonData<Bj> gsonData = new Gson().fromJson(result.toString(),
                                new TypeToken<GsonData<Bj>>() {
                                }.getType());
                        // This is the code field inside the JSON body, separate from the HTTP
                        // status that already counted as success.
                        if (gsonData.getCode() == 200) {
                            List<Bj> bjs = gsonData.getData();
                            // A non-empty list clears any earlier error view and appends the
                            // de-duplicated rows; an empty one shows the no-data state.
                            if (bjs.size() > 0) {
                                hideError();
                                mData.addAll(removeDuplicate(bjs));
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
     * Keeps the first occurrence of each element in its original order, using Bj's equals and
     * hashCode through the set. For example, [A, B, A2] with A2 equal to A yields [A, B].
     */
    private List<Bj> removeDuplicate(List<Bj> list) {
        Set<Bj> set = new HashSet<Bj>();
        List<Bj> newList = new ArrayList<Bj>();
        Iterator<Bj> iter = list.iterator();
        while (iter.hasNext()) {
            Bj element = iter.next();
            if (set.add(element))
                newList.add(element);
        }
        Log.e("sjadishudhcuicdssa", newList.size() + "a");
        return newList;
    }

    public class MyAdapter extends BaseAdapter
    {
        private List<Bj> list;
        public MyAdapter(List<Bj> list) {
            this.list = list;
        }
        @Override
        public int getCount() {
            // A null list is shown as empty rather than failing.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            // A view is inflated only when ListView has none to recycle; its ViewHolder is kept in
            // the tag so later reuse skips findViewById.
            if (convertView == null) {
                // Passing parent with attachToRoot false applies the parent's layout params while
                // leaving attachment to the ListView.
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_zy, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Bj bj = list.get(position);
            holder.vGrade.setText(bj.getBjmc());
            return convertView;
        }
        class ViewHolder {
            private TextView vGrade;
            public ViewHolder(View view) {
                vGrade = (TextView) view.findViewById(R.id.gradelist);
            }
        }
    }
}
