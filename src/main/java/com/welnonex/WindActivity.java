/*
 * Works out wind speed and direction from ground speed, true airspeed, course and heading.
 * onCreate sets the three speed unit labels from Settings; the calculate handler validates the
 * four inputs, converts angles to radians, solves the wind triangle, rounds both results to whole
 * numbers and hides the keyboard. The clear handler empties every field and reopens the keyboard
 * on ground speed.
 */
package com.welnonex;

import android.content.Context;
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

public class WindActivity extends SherlockActivity {
	
	private EditText groundspeed;
	private EditText trueairspeed;
	private EditText course;
	private EditText heading;
	private TextView windspeed;
	private TextView winddirection;
	private Settings setting;

	/**
	 * Merges the home and settings menus into one.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.home, menu);
		inflater.inflate(R.menu.settingsmenu, menu);
		return true;
	}

	/**
	 * Home ids return to E6BActivity with CLEAR_TOP, settings opens SettingsActivity, and other
	 * items go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnVal = true;
        switch (item.getItemId()) {
    	case android.R.id.home:
    		Intent intent = new Intent(this,E6BActivity.class);
    		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		startActivity(intent);
    		break;
    	case R.id.home:
    		Intent intent2 = new Intent(this,E6BActivity.class);
    		intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		startActivity(intent2);
    		break;
        case R.id.settings:
        	Intent startSettingsIntent = new Intent(this, SettingsActivity.class);
        	startActivity(startSettingsIntent); 
    		break;
        default:
            returnVal = super.onOptionsItemSelected(item);
        }
        return returnVal;
	}
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.wind);
		
        ActionBar bar = getSupportActionBar();
        bar.setDisplayUseLogoEnabled(true);
        bar.setDisplayShowTitleEnabled(false);
        
		groundspeed = (EditText)findViewById(R.id.groundspeed);
		trueairspeed = (EditText)findViewById(R.id.trueairspeed);
		course = (EditText)findViewById(R.id.course);
		heading = (EditText)findViewById(R.id.heading);
		windspeed = (TextView)findViewById(R.id.windspeed);
		winddirection = (TextView)findViewById(R.id.winddirection);
		
		TextView units1 = (TextView) findViewById(R.id.units1);
		TextView units2 = (TextView) findViewById(R.id.units2);
		TextView units3 = (TextView) findViewById(R.id.units3);
		
		// The application object must be a Settings instance, or this cast throws
		// ClassCastException.
		setting = (Settings) getApplicationContext();
		
    	// Code 1 gives mph and 2 gives kmph on all three speed labels; other codes keep the
    	// layout's text.
    	if(setting.getSpeedUnit() == 1) {
    		units1.setText(" mph");
    		units2.setText(" mph");
    		units3.setText(" mph");
    	} else if(setting.getSpeedUnit() == 2) {
    		units1.setText(" kmph");
    		units2.setText(" kmph");
    		units3.setText(" kmph");
    	}

	}
	
	public void onClickCalcWind(View v) {
		switch (v.getId()) {
        case R.id.button1:
    		// Validation order: any empty field, then functions.isNotValid on each, then
    		// negatives, then angles over 360. Each failure toasts and breaks out of the switch
    		// before output; 0 and 360 are both accepted.
    		if((groundspeed.getText().length() == 0)||(trueairspeed.getText().length() == 0)||(course.getText().length() == 0)||(heading.getText().length() == 0))
    		{
    			Toast.makeText(this, "Please fill all fields.", Toast.LENGTH_LONG).show();
    		}
    		else
    		{
    			if(functions.isNotValid(groundspeed.getText().toString())||functions.isNotValid(trueairspeed.getText().toString())||functions.isNotValid(course.getText().toString())||functions.isNotValid(heading.getText().toString())) {
    				Toast.makeText(this, "Invalid input.", Toast.LENGTH_LONG).show();
    				break;
    			}
    			
        		float gs = Float.parseFloat(groundspeed.getText().toString());
        		float tas = Float.parseFloat(trueairspeed.getText().toString());
        		float crs = Float.parseFloat(course.getText().toString());
        		float head = Float.parseFloat(heading.getText().toString());
        		
        		// Validation of inputs
        		if(gs<0||tas<0||crs<0||head<0) {
        			Toast.makeText(this, "Please use valid positive values.", Toast.LENGTH_LONG).show();
        			break;
        		}
        		if(crs>360||head>360) {
        			Toast.makeText(this, "Please use valid values for direction which are less than or equal to 360°.", Toast.LENGTH_LONG).show();
        			break;
        		}
        		
        		// Converting course and heading to radians
        		crs = functions.degToRad(crs);
        		head = functions.degToRad(head);
        		
        		// Formula for calculating windspeed
        			float ws = (float)Math.sqrt(Math.pow((tas-gs),2) + 4*tas*gs*Math.pow(Math.sin((head-crs)/2),2));
        			// Math.round on a float returns an int, so the speed becomes a whole number
        			// stored back as a float.
        			ws = Math.round(ws);
        		
        		// Formula for calculating wind direction
        			// atan2 handles all cases of tan without further testing
        			float wd = (float)(crs+Math.atan2((tas*Math.sin(head-crs)),(tas*Math.cos(head-crs))-gs));
        			// The sum lies between −π and 3π, so it passes through functions.correctAngle
        			// before conversion to degrees and rounding to a whole number.
        			wd = Math.round(functions.radToDeg(functions.correctAngle(wd)));
        		
        			functions.output(ws, windspeed );
        			functions.output(wd, winddirection );
        		
        			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        			// Hides the keyboard only after both results are written, using the focused
        			// view's window token.
        			inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    		}
    		break;
		}
	}
	
	public void onClickClear(View v) {
		switch (v.getId()) {
        case R.id.button2:
        	groundspeed.setText("");
        	trueairspeed.setText("");
        	winddirection.setText("");
        	course.setText("");
        	heading.setText("");
        	windspeed.setText("");
        	winddirection.setText("");
        	// Focus goes to ground speed first so showSoftInput, given getCurrentFocus, opens the
        	// keyboard on it.
        	groundspeed.requestFocus();
        	InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
	        inputManager.showSoftInput(this.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
        	break;
		}
	}
	
}
