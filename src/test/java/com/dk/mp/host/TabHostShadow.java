package com.dk.mp.host;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowTabHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Host part: Robolectric's TabHost only records tabs. This one also starts the shown tab's Intent as
 * a real activity and makes it the tab activity's current one, as the platform's LocalActivityManager
 * does.
 */
@Implements(TabHost.class)
public class TabHostShadow extends ShadowTabHost {
	@RealObject
	private TabHost host;
	private final List<TabHost.TabSpec> specs = new ArrayList<TabHost.TabSpec>();
	private final Map<Integer, Activity> started = new HashMap<Integer, Activity>();

	@Implementation
	@Override
	protected void addTab(TabHost.TabSpec spec) {
		super.addTab(spec);
		specs.add(spec);
		if (specs.size() == 1) {
			show(0);
		}
	}

	@Implementation
	@Override
	protected void setCurrentTab(int index) {
		if (index < 0 || index >= specs.size()) {
			return;
		}
		super.setCurrentTab(index);
		show(index);
	}

	@Implementation
	@Override
	protected void setCurrentTabByTag(String tag) {
		for (int i = 0; i < specs.size(); i++) {
			if (tag.equals(specs.get(i).getTag())) {
				setCurrentTab(i);
			}
		}
	}

	private void show(int index) {
		Intent intent = ((ShadowTabSpec) Shadow.extract(specs.get(index))).getContentAsIntent();
		if (intent == null || intent.getComponent() == null) {
			return;
		}
		Activity activity = started.get(index);
		if (activity == null) {
			try {
				Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				activity = Robolectric.buildActivity(cls, intent).setup().get();
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			started.put(index, activity);
		}
		if (host.getContext() instanceof android.app.ActivityGroup) {
			((ShadowActivityGroup) Shadow.extract(host.getContext())).setCurrentActivity(activity);
		}
	}
}
