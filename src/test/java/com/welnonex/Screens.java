package com.welnonex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.belbefen.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** What a user does on the screens: open a tool from the home list, type, click and read. */
final class Screens {
	private Screens() {
	}

	/** Starts the launcher, clicks the home-list row with the given title and starts what it opens. */
	static <T extends Activity> T fromHome(int title, Class<T> expected) {
		E6BActivity home = Robolectric.buildActivity(E6BActivity.class).setup().get();
		ListView list = (ListView) home.findViewById(R.id.ListView1);
		for (int i = 0; i < list.getCount(); i++) {
			if (home.getString(title).equals(list.getItemAtPosition(i))) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			}
		}
		return started(home, expected);
	}

	/** Starts the activity that the given one asked for, checking that it is the expected one. */
	static <T extends Activity> T started(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Types into a field, which then holds the focus as it would on a device. */
	static void type(Activity a, int id, String text) {
		TextView field = (TextView) a.findViewById(id);
		field.setText(text);
		shadowOf(a).setCurrentFocus(field);
	}

	/** Picks the spinner entry with the given label, as a user would. */
	static void choose(Activity a, String label) {
		Spinner spinner = (Spinner) a.findViewById(R.id.spinner1);
		for (int i = 0; i < spinner.getCount(); i++) {
			if (label.equals(spinner.getItemAtPosition(i).toString())) {
				spinner.setSelection(i);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
