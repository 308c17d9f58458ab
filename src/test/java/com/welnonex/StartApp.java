package com.welnonex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.belbefen.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way a launcher does, under Robolectric (the Android host here), and prints
 * the titles of its home list. Not part of the test run; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
		ListView list = (ListView) home.findViewById(R.id.ListView1);
		System.out.println("Started " + launcher.getSimpleName() + "; home list:");
		for (int i = 0; i < list.getCount(); i++) {
			System.out.println("  " + list.getItemAtPosition(i));
		}
	}
}
