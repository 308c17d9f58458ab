/*
 * Solves the wind triangle: from true airspeed, desired course, wind speed and wind direction it
 * finds the heading to fly, the groundspeed and the wind correction angle.
 * onClickCalcHeadingGSWind requires all four fields to be filled and accepted by isNotValid. It
 * also requires non-negative values, and directions of at most 360. It then works in radians and
 * writes rounded results into three output views. The speed-unit setting changes only labels.
 * Because the math uses the ratio of wind speed to airspeed and groundspeed scales linearly with
 * them, any unit works as long as both speeds share it.
 */
package com.welnonex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.belbefen.R;
import com.zalrilor.Settings;
import com.zalrilor.functions;

/**
 * Activity implementing Heading, Groundspeed and Wind Correction Angle Calculator.
 */
public class HeadingGSWindActivity extends SherlockActivity {
	private EditText trueairspeed;
	private EditText course;
	private EditText windspeed;
	private EditText winddirection;
	private TextView heading;
	private TextView groundspeed;
	private TextView windcorrectionangle;
	private Settings setting;
    
	/**
	 * Overriding onCreateOptionsMenu to inflate the custom overflow.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuinf = getSupportMenuInflater();
		menuinf.inflate(R.menu.home, menu);
		menuinf.inflate(R.menu.settingsmenu, menu);
		return true;
	}
	
	/**
	 * Click-listeners for the custom options menu.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
		case R.id.home:
			Intent intent = new Intent(this, E6BActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		case R.id.settings:
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	/** Called when the activity is first created. */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.heading_gs_wind);
        ActionBar actionbar= getSupportActionBar();
		actionbar.setDisplayUseLogoEnabled(true);
		actionbar.setDisplayShowTitleEnabled(false);
        windspeed = (EditText)findViewById(R.id.windspeed);
        winddirection = (EditText)findViewById(R.id.winddirection);
        trueairspeed = (EditText)findViewById(R.id.trueairspeed);
        course = (EditText)findViewById(R.id.course);
        heading = (TextView)findViewById(R.id.heading);
        groundspeed = (TextView)findViewById(R.id.groundspeed);
        windcorrectionangle = (TextView)findViewById(R.id.windcorrectionangle);
        
        TextView units1 = (TextView)findViewById(R.id.units1);
        TextView units2 = (TextView)findViewById(R.id.units2);
        TextView units3 = (TextView)findViewById(R.id.units3);
		setting = (Settings) getApplicationContext();
		// Unit values other than 1 or 2 keep the layout's label text.
		if (setting.getSpeedUnit() == 1) {
			units1.setText(" mph");
			units2.setText(" mph");
			units3.setText(" mph");
		} else if (setting.getSpeedUnit() == 2) {
			units1.setText(" kmph");
			units2.setText(" kmph");
			units3.setText(" kmph");
		}
    }
    
	/**
	 * Method to handle onClick functionality if the calculate button is pressed.
	 * @param view
	 */
	public void onClickCalcHeadingGSWind(View view) {
		switch(view.getId()) {
			case R.id.button1:
				if (windspeed.getText().length() == 0 || winddirection.getText().length() == 0 || trueairspeed.getText().length() == 0 || course.getText().length() == 0) {
			            Toast.makeText(this, "Please fill all fields.", Toast.LENGTH_LONG).show();
				} else if(functions.isNotValid(windspeed.getText().toString())||functions.isNotValid(winddirection.getText().toString())||functions.isNotValid(trueairspeed.getText().toString())||functions.isNotValid(course.getText().toString())) {
					Toast.makeText(this, "Invalid input.", Toast.LENGTH_LONG).show();
				} else {
					float ws = Float.parseFloat(windspeed.getText().toString());
	            	        float wd = Float.parseFloat(winddirection.getText().toString());
	            	        float tas = Float.parseFloat(trueairspeed.getText().toString());
	            	        float crs = Float.parseFloat(course.getText().toString());
					// The range checks run on the degree values, before the conversion to radians.
					if(ws<0||wd<0||tas<0||crs<0) {
						Toast.makeText(this, "Please use valid positive values.", Toast.LENGTH_LONG).show();
					} else if(wd>360||crs>360) {
						Toast.makeText(this, "Please use valid values for direction which are less than or equal to 360\u00b0.", Toast.LENGTH_LONG).show();
					} else {
						crs = functions.degToRad(crs);
						wd = functions.degToRad(wd);
						// This is the sine of the correction angle: the crosswind part of the wind
						// divided by airspeed. A course of 0°, wind from 90° at 20 and an airspeed
						// of 100 give 0.2.
						float swc = (float) ((ws/tas)*Math.sin(wd-crs));
						// Math.asin returns NaN for |swc| > 1, so the alert is shown and the
						// calculation stops.
						if(Math.abs(swc)>1) {
							Toast.makeText(this, "ALERT: Strong winds present. It may be dangerous to fly.", Toast.LENGTH_LONG).show();
							// break leaves the switch, so the previous results stay on screen and
							// the keyboard stays open.
							break;
						}
						// Heading is the course plus the correction angle. In the example, 0 +
						// asin(0.2) is about 0.2014 rad.
						float head = (float) (crs + Math.asin(swc));
						// asin returns values in [-π/2, π/2] and the course lies in [0, 2π], so a
						// single addition or subtraction of 2π brings the heading back into [0,
						// 2π].
						if(head<0)
							head = (float) (head + 2*Math.PI);
						if(head > 2* Math.PI)
							head = (float) (head - 2* Math.PI);
						// Groundspeed is the airspeed along the course minus the headwind part of
						// the wind. In the example, 100·√0.96 − 20·cos 90° ≈ 97.98, which rounds
						// to 98 below.
						float gs = (float) (tas*Math.sqrt(1-(Math.pow(swc, 2)))-ws*Math.cos(wd-crs));
						// swc is reused to hold the drift angle recomputed from the final heading.
						// In the example, atan2(−19.6, 96) ≈ −0.2014 rad.
						swc = (float) Math.atan2(ws*Math.sin(head-wd), tas-ws*Math.cos(head-wd));
						gs = Math.round(gs);
						// Negating gives the correction the same sign as heading minus course,
						// which is +0.2014 rad in the example, before conversion and rounding.
						float wca = Math.round(functions.radToDeg(-1*swc));
						// correctAngle is applied while the heading is still in radians. The
						// heading is then converted and rounded to whole degrees.
						head = Math.round(functions.radToDeg(functions.correctAngle(head)));
						functions.output(head, heading);
						functions.output(gs, groundspeed);
						functions.output(wca, windcorrectionangle);
						InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
						// The keyboard is hidden only when results have been written.
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
			break;
		}
	}

	/**
	 * Method to handle onClick functionality if the clear button is pressed.
	 * @param view
	 */
	public void onClickClear(View view) {
		switch(view.getId()) {
			case R.id.button2:
				windspeed.setText("");
				winddirection.setText("");
				trueairspeed.setText("");
				course.setText("");
				heading.setText("");
				groundspeed.setText("");
				windcorrectionangle.setText("");
				// Focus returns to the wind speed field so the keyboard opens on it.
				windspeed.requestFocus();
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				imm.showSoftInput(getCurrentFocus(), 0);
			break;
		}
	}
}
