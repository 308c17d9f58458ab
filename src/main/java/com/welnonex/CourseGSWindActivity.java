/*
 * Works out true course, groundspeed and wind correction angle from wind speed, the direction the
 * wind blows from, true airspeed and heading. onCreate binds the four inputs and three outputs and
 * sets the speed labels from Settings. onClickCalcCourseGSWind checks that every field is filled,
 * valid, not negative and at most 360 for directions, then converts the angles to radians, solves
 * the wind triangle, rounds to whole numbers and writes each result. Speeds are never converted,
 * so groundspeed comes out in whatever unit was typed, and the labels only tell the user which
 * unit that is.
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

public class CourseGSWindActivity extends SherlockActivity {
	
	private TextView course, groundspeed, windcorrectionangle;
	private EditText windspeed, winddirection, trueairspeed, heading;
	/**
	 * The application object cast to Settings. Here it is only read, for the speed unit.
	 */
	private Settings setting;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.home, menu);
		inflater.inflate(R.menu.settingsmenu, menu);
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.home:
		case android.R.id.home:
		{
			// Returns to an E6BActivity already in the back stack, closing the screens above it.
			// The custom and the platform home ids share this branch.
			Intent intent = new Intent(this, E6BActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
		case R.id.settings:
		{
			startActivity(new Intent(this, SettingsActivity.class));
			break;
		}
		default:
			return super.onOptionsItemSelected(item);
		}
		
		return true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.course_gs_wind);
		
		ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayUseLogoEnabled(true);
		actionbar.setDisplayShowTitleEnabled(false);
		
		windspeed = (EditText)findViewById(R.id.windspeed);
		winddirection = (EditText)findViewById(R.id.winddirection);
		trueairspeed = (EditText)findViewById(R.id.trueairspeed);
		heading = (EditText)findViewById(R.id.heading);
		course = (TextView)findViewById(R.id.course);
		groundspeed = (TextView)findViewById(R.id.groundspeed);
		windcorrectionangle = (TextView)findViewById(R.id.windcorrectionangle);
		TextView units1 = (TextView)findViewById(R.id.units1);
		TextView units2 = (TextView)findViewById(R.id.units2);
		TextView units3 = (TextView)findViewById(R.id.units3);
		
		// get settings
		setting = (Settings)getApplicationContext();

		// 1 shows mph and 2 shows kmph. Any other value keeps the labels from the course_gs_wind
		// layout.
		if (setting.getSpeedUnit() == 1) {
			units1.setText(" mph");
			units2.setText(" mph");
			units3.setText(" mph");
		}
		else if (setting.getSpeedUnit() == 2) {
			units1.setText(" kmph");
			units2.setText(" kmph");
			units3.setText(" kmph");
		}
	}
	
	public void onClickCalcCourseGSWind(View view) {
		switch (view.getId()) {
		case R.id.button1:
		{
			// All four fields must be non-empty before functions.isNotValid is tried. Either
			// failure breaks out with a toast and leaves the old results on screen.
			if ((windspeed.getText().length() == 0) || (winddirection.getText().length() == 0)
					|| (trueairspeed.getText().length() == 0) || (heading.getText().length() == 0)) {
				Toast.makeText(CourseGSWindActivity.this, "Please fill all fields.", Toast.LENGTH_LONG).show();
				break;
			}
			else if ((functions.isNotValid(windspeed.getText().toString())) || (functions.isNotValid(winddirection.getText().toString())) 
					|| ( functions.isNotValid(trueairspeed.getText().toString())) || (functions.isNotValid(heading.getText().toString()))) {
				Toast.makeText(CourseGSWindActivity.this, "Invalid input.", Toast.LENGTH_LONG).show();
				break;
			}
			// Parsing follows both text checks, and the numeric range checks below need these
			// parsed values.
			float ws = Float.parseFloat(windspeed.getText().toString());
			float wd = Float.parseFloat(winddirection.getText().toString());  // the 'from' direction of the wind
			float tas = Float.parseFloat(trueairspeed.getText().toString());
			float head = Float.parseFloat(heading.getText().toString());
			float wca, crs, gs;
			
			//check user input for error
			if ((ws<0) || (wd<0) || (tas<0) || (head<0)) {
				// Zero passes for every input; only negative values are refused here.
				Toast.makeText(CourseGSWindActivity.this, "Please use valid positive values.", Toast.LENGTH_LONG).show();
				break;
			}
			
			//check user input for error
			else if ((wd>360) || (head>360)) {
				// Exactly 360 is still accepted, and the trigonometry below treats it the same as
				// 0.
				Toast.makeText(CourseGSWindActivity.this, "Please use valid values for direction which are less than or equal to 360" 
										+ (char) 0x00B0 + ".", Toast.LENGTH_LONG).show();
				break;
			}

			// Directions are checked in degrees above and only then turned into radians for
			// Math.sin and Math.cos. head and wd are reused to hold the radian values.
			head = functions.degToRad(head);
			wd = functions.degToRad(wd);
			
			//CALCULATE
			// Calculate groundspeed
			gs = (float) Math.sqrt(Math.pow(ws, 2) + Math.pow(tas, 2) - 2*ws*tas*Math.cos(head-wd));
			// The line above is the law of cosines on the wind triangle, with head minus wd as the
			// angle between heading and the wind's source. For heading 000 at 100 and wind 20 from
			// 090, cos(-90°) is 0, so gs is the square root of 10400, about 101.98, which rounds
			// here to 102.
			gs = Math.round(gs); //round off decimals
			
			// Calculate course
			wca = (float) Math.atan2(ws*Math.sin(head-wd), tas-ws*Math.cos(head-wd));
			// atan2 keeps the sign and quadrant of the drift angle. In the same example wca is
			// atan2(-20, 100), about -0.197 rad, so crs is negative until correctAngle below
			// brings it into the displayed range.
			crs = head + wca;
			// The sign is flipped for display: heading 000 at 100 with 20 from 090 drifts to a
			// course of 349, and the wind correction angle shows as 11.
			wca = Math.round(functions.radToDeg(-1*wca)); // convert radians to degrees
			crs = Math.round(functions.radToDeg(functions.correctAngle(crs))); // convert radians to degrees
			
			functions.output(crs, course);
			functions.output(gs, groundspeed);
			functions.output(wca, windcorrectionangle);
			// The keyboard is hidden only after all three results have been written.
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		}
		default:
			break;
		}
	}

	public void onClickClear(View view) {
		switch (view.getId()) {
		case R.id.button2:
		{
			// Inputs and results are all emptied so no old result sits beside new inputs. Focus
			// then moves to windspeed, which is the view showSoftInput opens the keyboard for.
			windspeed.setText("");
			winddirection.setText("");
			trueairspeed.setText("");
			heading.setText("");
			
			course.setText("");
			groundspeed.setText("");
			windcorrectionangle.setText("");
			
			windspeed.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(getCurrentFocus() , 0);
			break;
		}
		default:
			break;
		}
	}
}
