/*
 * Shows one notice and its attachments. onCreate takes the id from the intent and, when online,
 * getDetail fetches the notice into a field; handler message 1 then fills the title, subtitle and
 * WebView-backed body, and message 4 fills the attachment list. Tapping an attachment builds a
 * path under the download folder on a worker thread and checks that it stays inside that folder.
 * It then passes the URL and path to the handler as message 5, which opens the file or downloads
 * it first.
 */
package com.dk.mp.apps.jxgg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dk.mp.apps.jxgg.adapter.NoticeDetailAdapter;
import com.dk.mp.apps.jxgg.entity.Fujian;
import com.dk.mp.apps.jxgg.entity.Notice;
import com.dk.mp.apps.jxgg.http.NoticeHttpUtil;
import com.dk.mp.core.activity.MyActivity;
import com.dk.mp.core.util.CoreConstants;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.FileUtil;
import com.dk.mp.core.util.ProgressDialogUtil;
import com.dk.mp.core.util.StringUtils;
import com.dk.mp.core.util.http.HttpClientUtil;
import com.dk.mp.core.view.DetailView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.IOException;

/**
 * 教学公告详情
 *
 */
public class NoticeDetailActivity extends MyActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private Context mContext;
	private NoticeDetailAdapter nAdapter;
	private DetailView content;
	private ScrollView scrollView;
	private ListView listView;
	private LinearLayout fjian;
	private String filename;
	private String id;
	private Notice notice;
	private TextView vTitle, vSubTitle;// 模板：标题，子标题
	
	/**
	 * Message codes: 1 shows the loaded notice, 3 hides the body, 4 fills the attachment list, 5
	 * starts a download with msg.obj as the URL and the data's "path" as the file. The progress
	 * dialog is hidden after every message.
	 */
	private Handler handler = new Handler(){
		@Override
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
					if(nAdapter==null){
						nAdapter = new NoticeDetailAdapter(mContext, notice.getFjs());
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
				String url = msg.obj.toString();
				download(url, msg.getData().getString("path"));
				break;
			}
			// Because this runs after every case, message 4, which setContent sends, closes the
			// dialog that onCreate opened.
			hideProgressDialog();
		};
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_jxgg_detail);
		setTitle("教学公告");
		mContext = this;
		findView();
		id = getIntent().getStringExtra("id");
		if(DeviceUtil.checkNet2(mContext)){
			showProgressDialog();
			getDetail(id);
		}
		else{
			setNoWorkNet();
		}
	}

	@SuppressLint("NewApi")
	private void findView() {
		scrollView = (ScrollView) findViewById(R.id.view);
		content  = (DetailView) findViewById(R.id.content);
		listView = (ListView) findViewById(R.id.listView);
		fjian = (LinearLayout) findViewById(R.id.fjian);
		listView.setOnItemClickListener(this);
		vTitle = (TextView) findViewById(R.id.tv_title);
		vSubTitle = (TextView) findViewById(R.id.tv_sub_title);
	}
	/**
	 * 获取详情
	 * @param id
	 */
	public void getDetail(String id) {
		// The parsed result reaches the views through the handler. On failure a server-failure
		// message is shown and the dialog is closed here.
		HttpClientUtil.get("apps/jxgg/detail?id="+id, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				notice = NoticeHttpUtil.getDetail(responseInfo);
				if (notice != null) {
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(2);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				showMessage(getString(R.string.server_failure));
				hideProgressDialog();
			}

		});
	}
	
	/**
	 * The body is rendered only when non-empty, with zoom and the largest text size set on the
	 * DetailView's WebView first. The subtitle line is the subtitle, two spaces and the author, or
	 * the author alone. Message 4 is sent last, so the attachments are filled after the text.
	 */
	private void setContent() {
		if(notice!=null){
			if(StringUtils.isNotEmpty(notice.getContent())){
				WebView wv = content.getWebView();
				WebSettings setting = wv.getSettings();
				setting.setSupportZoom(true);
				setting.setTextSize(WebSettings.TextSize.LARGEST);
				content.setText(notice.getContent());
			}
			if (TextUtils.isEmpty(notice.getName())) {
				vTitle.setVisibility(View.GONE);
			} else {
				vTitle.setVisibility(View.VISIBLE);
				vTitle.setText(notice.getName());
			}
			if (StringUtils.isNotEmpty(notice.getSubTitle())) {
				vSubTitle.setText(notice.getSubTitle() + "  " + notice.getAuthor());
			} else {
				vSubTitle.setText(notice.getAuthor());
			}
			handler.sendEmptyMessage(4);
		}
	}

	@Override
	public void onClick(View v) {
		// Repeats the detail request for the same id.
		getDetail(id);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes getFjs() directly because this plain ListView has no header row. Line
		// breaks are stripped from the URL before use.
		Fujian f = notice.getFjs().get(position);
		String url = f.getFjUrl();
		url = url.replace("\r\n","");
		String fname = f.getFjName();
		downloadAttachment(url,fname);
		
		
	}
	
	
	
	/**
	 * Shows the loading dialog before starting the thread, and every path that does not reach
	 * download dismisses it.
	 */
	public void downloadAttachment(final String url,final String fname){
    	ProgressDialogUtil.getIntence(mContext).onLoading("");
    	new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// The attachment name is appended to DOWNLOADPATH. A path resolving outside
					// that folder, for instance through ".." segments, ends quietly without a
					// download.
					String path = CoreConstants.DOWNLOADPATH+fname;
					if (!isInDownloadDir(path)) {
						ProgressDialogUtil.getIntence(mContext).dismissDialog();
						return;
					}
					// The path travels with message 5, so a second tap cannot change the file this
					// download writes and opens.
					filename = path;
					Message msg = new Message();
					msg.what = 5;
					msg.obj = url;
					msg.getData().putString("path", path);
					handler.sendMessage(msg); 
				} catch (Exception e) {
					ProgressDialogUtil.getIntence(mContext).dismissDialog();
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * Canonical forms remove "." and ".." segments and links, and the target must then lie
	 * strictly below the base. For example, base /sd/dl with path /sd/dl/../x.pdf gives /sd/x.pdf,
	 * which fails. The added separator keeps /sd/dl2 from matching /sd/dl, and a null or empty
	 * folder falls back to the working directory.
	 */
	private static boolean isInDownloadDir(String path) throws IOException {
		String dir = CoreConstants.DOWNLOADPATH;
		File base = new File(dir == null || dir.length() == 0 ? "." : dir).getCanonicalFile();
		File target = new File(path).getCanonicalFile();
		return target.getPath().startsWith(base.getPath() + File.separator);
	}
	
	private void download(String url,final String path){
		HttpUtils http = new HttpUtils();
		// An existing non-empty file is opened without downloading again, while an empty file is
		// fetched again. The two booleans ask xUtils to resume a partial file and not to rename
		// it, so the file lands exactly at path.
		if(new File(path).exists() && new File(path).length() != 0){
			mContext.startActivity(FileUtil.openFile(path));
			ProgressDialogUtil.getIntence(mContext).dismissDialog();
			return;
		}
		http.download(url, path,true,false, new RequestCallBack<File>() {
			@Override
			public void onStart() {
			}
			@Override
			public void onLoading(long total, long current , boolean isUploading) {
			}
			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				ProgressDialogUtil.getIntence(mContext).dismissDialog();
				mContext.startActivity(FileUtil.openFile(path));
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				ProgressDialogUtil.getIntence(mContext).dismissDialog();
			}
		});
	}
	
}
