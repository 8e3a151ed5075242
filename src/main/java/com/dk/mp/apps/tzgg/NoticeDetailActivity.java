/*
 * Shows one notice fetched by id and lets the user open its attachments. getDetail's callback
 * parses the reply into the notice field and posts message 1 or 2 to the handler; message 1 fills
 * the text and posts 4, which sizes and fills the attachment list. Tapping an attachment builds a
 * download path on a worker thread and posts message 5, so download() runs on the handler's
 * thread, which hides the progress dialog after every message.
 */
package com.dk.mp.apps.tzgg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.dk.mp.apps.tzgg.adapter.NoticeDetailAdapter;
import com.dk.mp.apps.tzgg.entity.Fujian;
import com.dk.mp.apps.tzgg.entity.Notice;
import com.dk.mp.apps.tzgg.http.NoticeHttpUtil;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.CoreConstants;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.FileUtil;
import com.dk.mp.core.util.Logger;
import com.dk.mp.core.util.ProgressDialogUtil;
import com.dk.mp.core.util.StringUtils;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.textview.DetailView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * 详情页面
 *
 */
public class NoticeDetailActivity extends MyActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	private ScrollView scrollView;
	private DetailView content;
	private ListView listView;
	private NoticeDetailAdapter nAdapter;
	private Notice notice;
	private Context mContext;
	private String noticeId;
	private LinearLayout fjian;
	private  String filename;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_notice_detail);
		setTitle("详情");
		mContext = this;
		findView();
		// The id comes from the launching intent; without network no request is made and the
		// offline view is shown instead.
		noticeId = getIntent().getStringExtra("id");
		if (DeviceUtil.checkNet2(mContext)) {
			showProgressDialog();
			getDetail(noticeId);
		} else {
			setNoWorkNet();
		}
	}
	@SuppressLint("NewApi") private void findView(){
		scrollView = (ScrollView)findViewById(R.id.view);
		 content =(DetailView)findViewById(R.id.content);
		 listView = (ListView)findViewById(R.id.listView);		 
		 fjian = (LinearLayout)findViewById(R.id.fjian);
		 listView.setOnItemClickListener(this);
	}
	
	public void getDetail(String id) {
		HttpClientUtil.get("apps/notice/getDetail?idNotice="
				+ id, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
			 // Only parsing happens here; view changes are handed to the handler by message code.
			 notice= NoticeHttpUtil.getDetail(responseInfo);
			 if (notice!=null){
				 handler.sendEmptyMessage(1);
			 }else {
				 handler.sendEmptyMessage(2);
			 }
			

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A failed request leaves the views as they were and only reports the error.
				showMessage(getString(R.string.server_failure));
				hideProgressDialog();
			}
		});
	}
	private void setContent() {
        if (notice != null) {
        	if (StringUtils.isNotEmpty(notice.getContent())) {

				content.setText(notice.getContent());
			}
          	// Message 4 is posted even when the body is empty, so attachments still show for a
          	// notice without text.
          	handler.sendEmptyMessage(4);
        }
    }
	/**
	 * Every branch, including code 2 and the default, ends in hideProgressDialog, so the loading
	 * dialog closes for any message.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				scrollView.setVisibility(View.VISIBLE);
				setContent();
				break;
			case 3:
				scrollView.setVisibility(View.GONE);
				break;
			case 4:
				if(notice.getFjs().size()>0){
					fjian.setVisibility(View.VISIBLE);
					ViewGroup.LayoutParams lp=fjian.getLayoutParams();
					// Each attachment row gets 120 pixels plus a fixed 96; three attachments give
					// 3*120+96 = 456.
					int lpHeight=notice.getFjs().size()*120+96;
					Logger.info("lpHeight="+lpHeight);
					lp.height=lpHeight;
					// The adapter is built once and reused, so a reload replaces its list instead
					// of attaching a new adapter.
					if(nAdapter==null){
						nAdapter=new NoticeDetailAdapter(mContext,notice.getFjs());
						listView.setAdapter(nAdapter);
					}else{
						nAdapter.setList(notice.getFjs());
						nAdapter.notifyDataSetChanged();
					}
				}else{
					fjian.setVisibility(View.GONE);
				}
				
				break;
			case 5:
				// The url rides in obj and the target path in the message's data bundle, both set
				// by downloadAttachment.
				String  url =msg.obj.toString();
				download(url, msg.getData().getString("path"));
				break;
			default:
				break;
			}
			 hideProgressDialog();
		};
	};

	@Override
	public void onClick(View v) {
		getDetail(noticeId);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The attachment list has no header row, so the position is the attachment's index.
		Fujian fj=notice.getFjs().get(position);
		downloadAttachment(fj.getFjUrl(),fj.getFjName());
		
	}
 /**
  * An invalid name from attachmentFileName ends in the catch, which closes the loading dialog
  * without posting a message.
  */
 public void downloadAttachment(final String url, final String fname ){
	 ProgressDialogUtil.getIntence(mContext).onLoading("");
	 new Thread(new Runnable() {
		@Override
		public void run() {
			try{
			  // The path travels with the message and download() opens its own path, so a second
			  // tap before the first download finishes leaves the first one's file as it is.
			  String path=CoreConstants.DOWNLOADPATH+attachmentFileName(fname);
				Logger.info("filename==="+path);
				Message msg=new Message();
				msg.what=5;
				msg.obj=url;
				msg.getData().putString("path", path);
				Logger.info("url==="+url);
				handler.sendMessage(msg);
			}catch(Exception e){
				ProgressDialogUtil.getIntence(mContext).dismissDialog();
				 
				 e.printStackTrace();
			}
			
		}
	}).start();
 }
	private static String attachmentFileName(String fname) {
		// Only the last path segment is kept, so "a/b/report.pdf" becomes "report.pdf" in the
		// download folder; String.valueOf turns a null name into "null".
		String name = new File(String.valueOf(fname)).getName();
		// An empty name, "." or ".." would point at the download folder itself or its parent, so
		// these are rejected. The exception is caught in downloadAttachment(), which only dismisses the
		// dialog.
		if (name.length() == 0 || ".".equals(name) || "..".equals(name)) {
			throw new IllegalArgumentException("invalid file name: " + fname);
		}
		return name;
	}

	private void download(String url, final String path) {
		HttpUtils http = new HttpUtils();
		Logger.info("path==="+path);
		// A file already at this path is opened at once with no request, so an earlier download of
		// the same name is reused.
		if(new File(path).exists()){
			Logger.info(path+"exists============   ");
			mContext.startActivity(FileUtil.openFile(path));
			ProgressDialogUtil.getIntence(mContext).dismissDialog();
		}else{
			http.download(url, path, true, false,
					new RequestCallBack<File>() {
						@Override
						public void onStart() {
							Logger.info("conn...");
						}
						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							Logger.info(current + "/" + total);
						}
						@Override
						public void onSuccess(ResponseInfo<File> responseInfo) {
							ProgressDialogUtil.getIntence(mContext).dismissDialog();
							Logger.info("下载成功");
							mContext.startActivity(FileUtil.openFile(path));
						}
						@Override
						public void onFailure(HttpException error, String msg) {
							// On failure the dialog closes and nothing is opened; no message is
							// shown to the user.
							ProgressDialogUtil.getIntence(mContext).dismissDialog();
							Logger.info("下载失败");
						}
					});
		}

	}

}
