/*
 * Shows a paged list of dormitory change records for the date and building id passed in by the
 * launching screen. Loading starts in onCreate, and the refresh and load-more callbacks change
 * pageNo before calling the same network check and POST request. Each response replaces the list
 * on page 1 or appends to it on later pages. The adapter is created once and afterwards handed the
 * current list, and the footer is shown only while pageNo is below totalPages. All paging state
 * lives in fields shared between the listeners and the request callback.
 */
package com.dk.mp.apps.ssbg.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dk.mp.apps.ssbg.R;
import com.dk.mp.apps.ssbg.http.HttpUtil;
import com.dk.mp.apps.ssbg.model.ChangeRecord;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.entity.PageMsg;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.listview.XListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeRecordActivity extends MyActivity {

    private Context context=this;
    private XListView vListView;
    private String date;
    private String sslid;
    private ChangeRecordAdapter adapter;
    /**
     * Rows shown by the adapter; replaced by the first page's list on refresh, appended to on
     * later pages.
     */
    private List<ChangeRecord> mList = new ArrayList<ChangeRecord>();
    /**
     * Last parsed response; never null after a success, because the parser always returns an
     * object.
     */
    private PageMsg pageMsg;
    /**
     * 当前页
     */
    private int pageNo = 1;
    /**
     * 总页数
     */
    private long totalPages = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_record);
        setTitle("宿舍变更记录");
        // initView must run before setListener and getData, because both use vListView and the
        // request needs the intent values it reads.
        initView();
        setListener();
        getData();
    }

    /**
     * 初始化view
     */
    protected void initView(){
        // Both extras are sent unchanged as request parameters; an absent extra puts a null value
        // into the request map.
        date=getIntent().getStringExtra("date");
        sslid=getIntent().getStringExtra("sslid");
        vListView=(XListView)findViewById(R.id.listView);
        /* 设置上下拉刷新 */
        vListView.setPullLoadEnable(true);
    }

    /**
     * 为view设置点击事件
     */
    private void setListener(){
        vListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        vListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1, so the success handler replaces mList instead of
                // appending to it.
                pageNo = 1;
                getList();
            }

            @Override
            public void onLoadMore() {
                // pageNo is raised before the request, and the success handler reads it to choose
                // between appending and replacing.
                pageNo += 1;
                getList();
            }

            @Override
            public void stopLoad() {
                hideProgressDialog();
                vListView.stopRefresh();
                vListView.stopLoadMore();
            }

            @Override
            public void getList() {
                getData();
            }
        });
    }

    private void getData() {
        if (DeviceUtil.checkNet(this)) {
            query();
        } else {
            setNoWorkNet();
        }
    }

    /**
     * 请求变更记录数据
     */
    public void query(){
        showProgressDialog();
        Map<String,String> map=new HashMap<String,String>();
        map.put("date",date);
        map.put("sslid",sslid);
        map.put("pageNo",pageNo+"");
        HttpClientUtil.post("apps/ssbgjl/query", map, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                pageMsg = HttpUtil.getChangeRecordList(responseInfo);

                List<ChangeRecord> temp = pageMsg.getList();
                totalPages = pageMsg.getTotalPages();
                // Page 1 takes the parsed list object itself as mList, and later pages append to
                // it; with pages of 10 rows, one load-more gives 20 rows.
                if (pageNo == 1) {
                    mList = temp;
                } else {
                    mList.addAll(temp);
                }

                // The adapter is built once; after that it must be handed mList again, because a
                // page-1 response makes mList a different object.
                if (adapter == null) {
                    adapter = new ChangeRecordAdapter(mList);

                    vListView.setAdapter(adapter);
                } else {
                    adapter.setList(mList);
                    adapter.notifyDataSetChanged();
                }

                // The footer hides on the last page: with totalPages 3, pages 1 and 2 keep it and
                // page 3 removes it.
                if (pageNo >= totalPages) {
                    vListView.hideFooter();
                } else {
                    vListView.showFooter();
                }
                // The progress dialog and both loading indicators are cleared on success and
                // failure alike, so neither gesture stays stuck in its loading state.
                hideProgressDialog();
                vListView.stopRefresh();
                vListView.stopLoadMore();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A first-page failure replaces the screen with the error view, while a load-more
                // failure keeps the loaded rows, shows a message and takes pageNo back, so the next
                // load-more asks for the failed page again.
                if (pageNo == 1) {
                    setErrorDate(null);
                }else{
                    pageNo--;
                    showMessage(getString(R.string.data_fail));
                }
                hideProgressDialog();
                vListView.stopRefresh();
                vListView.stopLoadMore();
            }
        });
    }

    /**
     * List adapter for the change records; getCount is based on its own list field, which setList
     * replaces.
     */
    private class ChangeRecordAdapter extends BaseAdapter{

        private List<ChangeRecord> list;

        public ChangeRecordAdapter(List<ChangeRecord> list){
            this.list=list;
        }

        public void setList(List<ChangeRecord> list){
            this.list=list;
        }

        @Override
        public int getCount() {
            return list==null?0:list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            ChangeRecord changeRecord = mList.get(position);
            if (convertView == null) {
                // Rows are inflated against the parent so its layout params apply, but not
                // attached (false), because ListView attaches them itself.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_record,parent,false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.vScholar.setText(changeRecord.getXh());
            holder.vName.setText(changeRecord.getXm());
            holder.vClass.setText(changeRecord.getBj());
            holder.vOldRoomNum.setText(changeRecord.getYfjh());
            holder.vNowRoomNum.setText(changeRecord.getXfjh());

            return convertView;
        }

        private class ViewHolder{
            private TextView vScholar;
            private TextView vName;
            private TextView vClass;
            private TextView vOldRoomNum;
            private TextView vNowRoomNum;

            public ViewHolder(View itemView){
                vScholar=(TextView)itemView.findViewById(R.id.tv_scholar);
                vName=(TextView)itemView.findViewById(R.id.tv_name);
                vClass=(TextView)itemView.findViewById(R.id.tv_class);
                vOldRoomNum=(TextView)itemView.findViewById(R.id.tv_old_room_num);
                vNowRoomNum=(TextView)itemView.findViewById(R.id.tv_now_room_num);
            }
        }
    }
}
