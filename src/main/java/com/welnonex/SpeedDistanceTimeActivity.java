package com.welnonex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.belbefen.R;
import com.zalrilor.functions;

/**
 * This activity is used to calculate the speed, distance and time given the other two elements.
 */
@SuppressWarnings("unused")
public class SpeedDistanceTimeActivity extends SherlockActivity {
	private EditText speed,distance,time;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.home, menu);
		inflater.inflate(R.menu.settingsmenu, menu);
		return true; 
	}
	
	/**
	 * The home item and the up button both return to E6BActivity, clearing the activities above
	 * it. Other items go to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue = true;
		Intent intent;
		switch(item.getItemId()) {
			//Main activity: E6B activity:
			case R.id.home:
				intent = new Intent(SpeedDistanceTimeActivity.this, E6BActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			//Settings:
			case R.id.settings:
				intent = new Intent(SpeedDistanceTimeActivity.this, SettingsActivity.class);
				startActivity(intent);
				break;
			case android.R.id.home:
				//Main activity: E6B activity:
				intent = new Intent(SpeedDistanceTimeActivity.this, E6BActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			default:
				retValue = super.onOptionsItemSelected(item);
		}
		return retValue;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.speeddistancetime);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		
		//Obtain casted components from the Layout UI Layout:
		this.speed = (EditText)this.findViewById(R.id.speed);
		this.distance = (EditText)this.findViewById(R.id.distance);
		this.time = (EditText)this.findViewById(R.id.time);
	}
	
	/** Clicking Calculate button over the UI layout performs the following tasks:
	 * <ul>
	 * <li> Checks if data is available and then according perform the necessary calculations and display outputs
	 * <li> Outputs the results and closes the soft-keyboard
	 * <li> If data is unavailable a Toast message is shown
	 * </ul>
	 * @param v This parameter is a reference to the UI View
 	 */
	public void onClickCalcSDT(View v) {
		//Figure out which onCick been performed:
		switch(v.getId()) {
			// The first empty field, checked in the order speed, distance, time, is the one
			// computed. The other two must hold values.
			case R.id.button1:
				if(this.speed.getText().length() == 0) { //Evaluate Speed:
					if(functions.isNotValid(this.distance.getText().toString())||functions.isNotValid(this.time.getText().toString())) {
						Toast.makeText(this, "Invalid input.", Toast.LENGTH_LONG).show();
						break;
					} else {
						float d = Float.parseFloat(this.distance.getText().toString());
						float t = Float.parseFloat(this.time.getText().toString());
						if(d < 0 || t < 0) {
							Toast.makeText(this, "Please use valid positive values.", Toast.LENGTH_LONG).show();
							break;
						} else {
							float s;
							RadioButton r1 = (RadioButton)this.findViewById(R.id.radio1);
							RadioButton r2 = (RadioButton)this.findViewById(R.id.radio2);
							RadioButton r4 = (RadioButton)this.findViewById(R.id.radio4);
							RadioButton r5 = (RadioButton)this.findViewById(R.id.radio5);
							// Work is done in knots and nautical miles, with time in minutes. r4
							// and r5 convert distance by the statute-mile and kilometre factors (1
							// sm = 0.868976242 nm, 1 km = 0.539956803 nm). If neither is checked,
							// distance is taken as nautical miles.
							if(r4.isChecked() == true) {
								d = (float)(d * 0.868976242);
							} else if(r5.isChecked() == true) {
								d = (float)(d * 0.539956803);
							}
							//Start calculating:
							s = d/(t/60);
							// A time of 0 with a positive distance divides by zero and gives
							// infinity. The method stops before that value is written.
							if(Float.isInfinite(s)) {
								Toast.makeText(this, "Invalid value for time.", Toast.LENGTH_LONG).show();
								break;
							}
							//Update the calculated value:
							if(r1.isChecked() == true) {
								s = functions.convertKnotsToMPH(s);
							} else if(r2.isChecked() == true) {
								s = functions.convertKnotsToKMPH(s);
							}
							s = functions.roundTwoDecimals(s);
							// Whole results are written without ".0", e.g. 200.0 is shown as
							// "200".
							if(functions.isInt(s)) {
								this.speed.setText(String.valueOf((int)s));
							} else {
								this.speed.setText(String.valueOf(s));
							}
						}
					}
				} else if (this.distance.getText().length() == 0) { //Evaluate distance:
					if(functions.isNotValid(this.speed.getText().toString())||functions.isNotValid(this.time.getText().toString())) {
						Toast.makeText(this, "Invalid input.", Toast.LENGTH_LONG).show();
						break;
					} else {
						float s = Float.parseFloat(this.speed.getText().toString());
						float t = Float.parseFloat(this.time.getText().toString());
						if(s < 0 || t < 0) {
							Toast.makeText(this, "Please use valid positive values.", Toast.LENGTH_LONG).show();
							break;
						} else {
							float d;
							RadioButton r1 = (RadioButton)this.findViewById(R.id.radio1);
							RadioButton r2 = (RadioButton)this.findViewById(R.id.radio2);
							RadioButton r4 = (RadioButton)this.findViewById(R.id.radio4);
							RadioButton r5 = (RadioButton)this.findViewById(R.id.radio5);
							//Convert speed value:
							if(r1.isChecked() == true) {
								s = functions.convertMPHToKnots(s);
							} else if(r2.isChecked() == true) {
								s = functions.convertKMPHToKnots(s);
							}
							//Calculate distance:
							d = s*(t/60);
							//Convert distance value:
							if(r4.isChecked() == true) {
								d = (float)(d*1.15077945);
							} else if(r5.isChecked() == true) {
								d = (float)(d*1.852);
							}
							d = functions.roundTwoDecimals(d);
							if(functions.isInt(d)) {
								this.distance.setText(String.valueOf((int)d));
							} else {
								this.distance.setText(String.valueOf(d));
							}
						}
					}
				} else if (this.time.getText().length() == 0) { //Evaluate time:
					if(functions.isNotValid(this.speed.getText().toString())||functions.isNotValid(this.distance.getText().toString())) {
						Toast.makeText(this, "Invalid input.", Toast.LENGTH_LONG).show();
						break;
					} else {
						float s = Float.parseFloat(this.speed.getText().toString());
						float d = Float.parseFloat(this.distance.getText().toString());
						if(d < 0 || s < 0) {
							Toast.makeText(this, "Please use valid positive values.", Toast.LENGTH_LONG).show();
							break;
						} else {
							float t;
							RadioButton r1 = (RadioButton)this.findViewById(R.id.radio1);
							RadioButton r2 = (RadioButton)this.findViewById(R.id.radio2);
							RadioButton r4 = (RadioButton)this.findViewById(R.id.radio4);
							RadioButton r5 = (RadioButton)this.findViewById(R.id.radio5);
							//Convert speed value:
							if(r1.isChecked() == true) {
								s = functions.convertMPHToKnots(s);
							} else if(r2.isChecked() == true) {
								s = functions.convertKMPHToKnots(s);
							}
							//Convert distance value:
							if(r4.isChecked() == true) {
								d = (float)(d * 0.868976242);
							} else if(r5.isChecked() == true) {
								d = (float)(d * 0.539956803);
							}
							// Minutes equal nautical miles over knots times 60, e.g. 180 nm at 120
							// kt gives 90. A speed of 0 gives infinity, which is caught below.
							t = (d/s)*60;
							if(Float.isInfinite(t)) {
								Toast.makeText(this, "Invalid value for speed.", Toast.LENGTH_LONG).show();
								break;
							}
							t = functions.roundTwoDecimals(t);
							if(functions.isInt(t)) {
								this.time.setText(String.valueOf((int)t));
							} else {
								this.time.setText(String.valueOf(t));
							}
						}
					}
				} else {
					// With all three fields filled there is nothing to compute.
					Toast.makeText(this, "Please fill in any two fields and leave the third one blank.", Toast.LENGTH_LONG).show();
					break;
				}
				//Dismiss the soft keyboard:
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				break;
		}
	}
	
	/** Clicking Clear button over the UI layout performs the following tasks:
	 * <ul>
	 * <li> Clears all data fields as well as the results
	 * <li> Sets the cursor to the first EditText
	 * </ul>
	 * @param v This parameter is a reference to the UI View
	 */
	public void onClickClear(View v) {
		//Figure out which onCick been performed:
		switch(v.getId()) {
			case R.id.button2:
				this.speed.setText("");
				this.distance.setText("");
				this.time.setText("");
				//Re-focusing cursor:
				this.speed.requestFocus();
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(getCurrentFocus(), 0);
				break;
		}
	}
	
}
