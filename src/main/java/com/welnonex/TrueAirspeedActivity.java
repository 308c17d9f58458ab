/*
 * Turns indicated airspeed and altitude into true airspeed. onCreate labels the unit fields from
 * the app-wide Settings; the calculate handler checks both inputs, applies a linear correction,
 * rounds to two decimals, writes the result and hides the keyboard. The clear handler empties all
 * three fields and reopens the keyboard on the first.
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

public class TrueAirspeedActivity extends SherlockActivity {
	private EditText indicatedairspeed;
	private EditText mslaltitude;
	private TextView trueairspeed;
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
		setContentView(R.layout.trueairspeed);
		
        ActionBar bar = getSupportActionBar();
        bar.setDisplayUseLogoEnabled(true);
        bar.setDisplayShowTitleEnabled(false);
        
		indicatedairspeed = (EditText)findViewById(R.id.indicatedairspeed);
		mslaltitude = (EditText)findViewById(R.id.mslaltitude);
		trueairspeed = (TextView)findViewById(R.id.trueairspeed);
		
		TextView units1 = (TextView) findViewById(R.id.units1);
		TextView units2 = (TextView) findViewById(R.id.units2);
		TextView units3 = (TextView) findViewById(R.id.units3);
		
		// The application object must be a Settings instance, or this cast throws
		// ClassCastException.
		setting = (Settings) getApplicationContext();
		
    	// Code 1 gives mph and 2 gives kmph on both speed labels; any other code keeps the
    	// layout's own text.
    	if(setting.getSpeedUnit() == 1) {
    		units1.setText(" mph");
    		units3.setText(" mph");
    	} else if(setting.getSpeedUnit() == 2) {
    		units1.setText(" kmph");
    		units3.setText(" kmph");
    	}
    	
    	// Code 1 gives metres and 2 gives km; other codes keep the layout text.
    	if(setting.getAltitudeUnit() == 1) {
    		units2.setText(" metres");
    	} else if(setting.getAltitudeUnit() == 2) {
    		units2.setText(" km");
    	}
		
	}
	
	public void onClickCalcTAS(View v) {
		switch (v.getId()) {
        case R.id.button1:
    		// Checks run in order: empty fields, functions.isNotValid on each text, then negative
    		// IAS. Each failure shows a toast and breaks out of the switch before parsing or
    		// output; a negative altitude passes.
    		if((indicatedairspeed.getText().length() == 0)||(mslaltitude.getText().length() == 0))
    		{
    			Toast.makeText(this, "Please fill all fields.", Toast.LENGTH_LONG).show();
    		}
    		else
    		{
    			if(functions.isNotValid(indicatedairspeed.getText().toString())||functions.isNotValid(mslaltitude.getText().toString())) {
    				Toast.makeText(this, "Invalid input.", Toast.LENGTH_LONG).show();
    				break;
    			}
    			
        		float ias = Float.parseFloat(indicatedairspeed.getText().toString());
        		float alt = Float.parseFloat(mslaltitude.getText().toString());
        		
        		// Validating inputs
        		if(ias<0) {
        			Toast.makeText(this, "Please use valid positive values for IAS.", Toast.LENGTH_LONG).show();
        			break;
        		}
        		
        		// Equals ias × (1 + 0.00002 × alt), a 2% rise per 1000 altitude units. Example:
        		// IAS 100 at altitude 5000 gives 100 + 10 = 110.
        		float tas = (float)((ias + (0.00002 * alt * ias))); // Formula for calculating TAS
        		tas = functions.roundTwoDecimals(tas);
        		
        		functions.output(tas, trueairspeed );
        		
        		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Hides the keyboard using the focused view's window token, and only after a
				// successful calculation.
				inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    		}
    		break;
		}
	}

	public void onClickClear(View v) {
		switch (v.getId()) {
        case R.id.button2:
        	indicatedairspeed.setText("");
        	mslaltitude.setText("");
        	trueairspeed.setText("");
        	// Focus moves to the IAS field first so showSoftInput, given getCurrentFocus, opens
        	// the keyboard on it.
        	indicatedairspeed.requestFocus();
        	InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
	        inputManager.showSoftInput(this.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
        	break;
		}
	}
	
}
