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

/**
 * This activity is used to calculate the crosswind and tailwind/headwind
 * component of the wind with respect to the runway. This activity also shows the intended direction of the wind.
 */
@SuppressWarnings("unused")
public class RunwayCrosswindsActivity extends SherlockActivity {
	private EditText runwaydirection,winddirection,windspeed;
	private TextView crosswind,tailheadwind,crosswinddirection,tailheadwinddirection;
	private Settings setting;
	
	/**
	 * Both menu resources are inflated into the same menu, so the home and settings items show
	 * together.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.home, menu);
		inflater.inflate(R.menu.settingsmenu, menu);
		return true; 
	}
	
	/**
	 * The home menu item and the action bar's up button both open E6BActivity. CLEAR_TOP finishes
	 * the activities above an existing E6BActivity instead of stacking another copy. Other items
	 * go to the superclass, and its result is returned.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retValue = true;
		Intent intent;
		switch(item.getItemId()) {
			//Main activity: E6B activity:
			case R.id.home:
				intent = new Intent(RunwayCrosswindsActivity.this, E6BActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
				//Settings:
			case R.id.settings:
				intent = new Intent(RunwayCrosswindsActivity.this, SettingsActivity.class);
				startActivity(intent);
				break;
			case android.R.id.home:
				//Main activity: E6B activity:
				intent = new Intent(RunwayCrosswindsActivity.this, E6BActivity.class);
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
		setContentView(R.layout.runway);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		
		//Obtain casted components from the Layout UI Layout:
		this.runwaydirection = (EditText)this.findViewById(R.id.runwaydirection);
		this.windspeed= (EditText)this.findViewById(R.id.windspeed);
		this.winddirection = (EditText)this.findViewById(R.id.winddirection);
		this.crosswinddirection = (TextView)this.findViewById(R.id.crosswinddirection);
		this.crosswind = (TextView)this.findViewById(R.id.crosswind);
		this.tailheadwinddirection = (TextView)this.findViewById(R.id.tailheadwinddirection);
		this.tailheadwind = (TextView)this.findViewById(R.id.tailheadwind);
		TextView units1 = (TextView)this.findViewById(R.id.units1);
		TextView units2 = (TextView)this.findViewById(R.id.units2);
		TextView units3 = (TextView)this.findViewById(R.id.units3);
		// The application object holds the unit settings. Speed code 1 labels the fields mph and 2
		// labels them kmph. Any other code leaves the labels as the layout defines them. Labels
		// are set only when the activity is created.
		this.setting = (Settings)getApplicationContext();
		//Speed unit: 1 = mph, 2 = kmph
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
	
	/** Clicking Calculate button over the UI layout performs the following tasks:
	 * <ul>
	 * <li> Checks if data is available and then according perform the necessary calculations and display outputs
	 * <li> Outputs the results and closes the soft-keyboard
	 * <li> If data is unavailable a Toast message is shown
	 * </ul>
	 * @param v This parameter is a reference to the UI View
 	 */
	public void onClickCalcCrosswind(View v) {
		//Figure out which onCick been performed:
		switch(v.getId()) {
			case R.id.button1:
				//Check for any empty fields:
				if(this.runwaydirection.getText().length() == 0 || this.windspeed.getText().length() == 0 || this.winddirection.getText().length() == 0) {
					Toast.makeText(this, "Please fill all fields.", Toast.LENGTH_LONG).show();
				} else {
					//Check for invalid input:
					if(functions.isNotValid(this.runwaydirection.getText().toString())||functions.isNotValid(this.windspeed.getText().toString())||functions.isNotValid(this.winddirection.getText().toString())) {
						Toast.makeText(this, "Invalid input.", Toast.LENGTH_LONG).show();
					} else if(Float.parseFloat(this.runwaydirection.getText().toString()) < 0 || Float.parseFloat(this.runwaydirection.getText().toString()) > 36) { //If the runway isn't valid:
						Toast.makeText(this, "Please enter valid Runway. Example - 09, 18, 36", Toast.LENGTH_LONG).show();
					} else {
						//Input is valid. Obtain necessary values:
						float r = Float.parseFloat(this.runwaydirection.getText().toString() + "0"); //Convert the runway number to degrees by appending a zero
						float w = Float.parseFloat(this.windspeed.getText().toString());
						float d = Float.parseFloat(this.winddirection.getText().toString());
						
						float cw,thw;
						if(w < 0 || d < 0 || r < 0) {
							Toast.makeText(this, "Please use valid positive values.", Toast.LENGTH_LONG).show();
						} else if(d > 360 || r > 360) { //If the direction isn't valid:
							Toast.makeText(this, "Please use valid values for direction which are less than or equal to 360°.", Toast.LENGTH_LONG).show();
						} else {
							//Contents are valid:
							float windAngle = Math.abs(d-r);
							cw = functions.roundOneDecimal((float) Math.abs(w*(Math.sin(functions.degToRad(windAngle)))));
							thw = functions.roundOneDecimal((float) Math.abs(w*(Math.cos(functions.degToRad(windAngle)))));
							cw = functions.roundOneDecimal(cw);
							thw = functions.roundOneDecimal(thw);
							functions.output(cw, this.crosswind);
							functions.output(thw, this.tailheadwind);
			
							//Rotate the wind direction so that the runway heading becomes 360:
							float rotation = (360-r);
							d = d+rotation;
							r = r+rotation;
							
							if(d > 360) {
								d -= 360;
							}
							
							//Evaluate and display wind direction:
							if(d < 180) {
								this.crosswinddirection.setText("Crosswind from Right:");
							} else if(d > 180) {
								this.crosswinddirection.setText("Crosswind from Left:");
							}
							if(d == 180 || d == 360 || d == 0) {
								this.crosswinddirection.setText("Crosswind:");
							}
							
							//Determine whether the wind is a headwind or a tailwind:
							if(windAngle > 270) {
								this.tailheadwinddirection.setText("Headwind:");
							} else if(windAngle > 90 && windAngle < 270) {
								this.tailheadwinddirection.setText("Tailwind:");
							} else if(windAngle < 90) {
								this.tailheadwinddirection.setText("Headwind:");
							}
							if(windAngle == 90 || windAngle == 270) {
								this.tailheadwinddirection.setText("Tailwind / Headwind:");
							}
							
							//Dismiss the soft keyboard:
							InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
						}
					}
				}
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
				//Data cleared:
				this.runwaydirection.setText("");
				this.windspeed.setText("");
				this.winddirection.setText("");
				// The labels return to the same neutral text used for a wind exactly along or
				// across the runway.
				this.crosswinddirection.setText("Crosswind:");
				this.crosswind.setText("");
				this.tailheadwinddirection.setText("Tailwind / Headwind:");
				this.tailheadwind.setText("");
				//Re-focusing cursor:
				this.runwaydirection.requestFocus();
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(getCurrentFocus(), 0);
				break;
		}
	}

}
