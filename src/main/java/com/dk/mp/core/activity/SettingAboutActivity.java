package com.dk.mp.core.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dk.mp.core.R;
import com.dk.mp.core.util.CoreConstants;
import com.dk.mp.core.util.DeviceUtil;
import com.dk.mp.core.util.TimeUtils;

public class SettingAboutActivity extends MyActivity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mp_setting_about);
		setTitle(getResources().getString(R.string.setting_about));
		TextView desc = (TextView) findViewById(R.id.desc);
		TextView version = (TextView) findViewById(R.id.version);
		String num = DeviceUtil.getVersionName(this);
		// append keeps whatever text the layout already gives desc and adds the version name after
		// it.
		desc.append(num);
		version.setText(getResources().getString(R.string.about_copyright)
				+"\n"
				+"Copyright ©"
				+TimeUtils.getNowyear()
				+" All Rights Reserved "
				);

		// decodeFile returns null when the file is missing or cannot be decoded, and
		// setImageBitmap(null) then leaves the view with no image.
		Bitmap bitmap = BitmapFactory.decodeFile(CoreConstants.APKIMAGE);
		ImageView download = (ImageView)findViewById(R.id.download);
		download.setImageBitmap(bitmap);

	}

}
