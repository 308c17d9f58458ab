package com.welnonex;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.belbefen.R;
import com.zalrilor.Settings;

/** Settings for performing conversions of most of the aviation units.
 */
public class SettingsActivity extends SherlockActivity {
	//Radiobuttons:
	private RadioButton knotsSpeed,mphSpeed,kmphSpeed,nmDistance,smDistance,kmDistance;
	private RadioButton feetAltitude,metresAltitude,kmAltitude,celsiusTemperature,fahrenheitTemperature;
	private RadioButton litresVolume,quartsVolume,gallonsVolume,poundsWeight,kgWeight;
	private Settings setting;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		
		//Obtain casted components from the Layout UI Layout:
		this.knotsSpeed = (RadioButton)this.findViewById(R.id.radio0);
		this.mphSpeed = (RadioButton)this.findViewById(R.id.radio1);
		this.kmphSpeed = (RadioButton)this.findViewById(R.id.radio2);
		this.nmDistance = (RadioButton)this.findViewById(R.id.radio3);
		this.smDistance = (RadioButton)this.findViewById(R.id.radio4);
		this.kmDistance = (RadioButton)this.findViewById(R.id.radio5);
		this.feetAltitude = (RadioButton)this.findViewById(R.id.radio6);
		this.metresAltitude = (RadioButton)this.findViewById(R.id.radio7);
		this.kmAltitude = (RadioButton)this.findViewById(R.id.radio8);
		this.celsiusTemperature = (RadioButton)this.findViewById(R.id.radio9);
		this.fahrenheitTemperature = (RadioButton)this.findViewById(R.id.radio10);
		this.gallonsVolume = (RadioButton)this.findViewById(R.id.radio11);
		this.quartsVolume = (RadioButton)this.findViewById(R.id.radio12);
		this.litresVolume = (RadioButton)this.findViewById(R.id.radio13);
		this.poundsWeight = (RadioButton)this.findViewById(R.id.radio14);
		this.kgWeight = (RadioButton)this.findViewById(R.id.radio15);
		
		//Setting radio button (defaults stay as in the layout):
		this.setting = (Settings)getApplicationContext();
		// These unit codes must match onClickSave. Speed uses 0 knots, 1 mph, 2 kmph. Distance
		// uses 0 nautical miles, 1 statute miles, 2 km. Altitude uses 0 feet, 1 metres, 2 km. Code
		// 0 checks nothing here, so the button preselected in the layout stays checked.
		if(setting.getSpeedUnit() == 1) {
			//Speed as mph:
			this.mphSpeed.setChecked(true);
		} else if(setting.getSpeedUnit() == 2) {
			//Speed as kmph:
			this.kmphSpeed.setChecked(true);
		}
		if(setting.getDistanceUnit() == 1) {
			//Distance as statute miles:
			this.smDistance.setChecked(true);
		} else if(setting.getDistanceUnit() == 2) {
			//Distance as km:
			this.kmDistance.setChecked(true);
		}
		if(setting.getAltitudeUnit() == 1) {
			//Altitude as metres:
			this.metresAltitude.setChecked(true);
		} else if(setting.getAltitudeUnit() == 2) {
			//Altitude as kilometres:
			this.kmAltitude.setChecked(true);
		}
		// Temperature is a boolean: true means Celsius and false means Fahrenheit. True leaves the
		// layout's choice unchanged.
		if(setting.getTemperatureUnit() == false) {
			//Temperature as Fahrenheit:
			this.fahrenheitTemperature.setChecked(true);
		}
		// Volume codes are 0 gallons, 1 quarts and 2 litres.
		if(setting.getVolumeUnit() == 1) {
			//Quarts as Volume:
			this.quartsVolume.setChecked(true);
		} else if(setting.getVolumeUnit() == 2) {
			//Litres as Volume:
			this.litresVolume.setChecked(true);
		}
		// Weight is a boolean: true means pounds and false means kilograms.
		if(setting.getWeightUnit() == false) {
			//Kilograms as Weight:
			this.kgWeight.setChecked(true);
		}
	}
	
	
	/** Clicking Save button over the UI layout performs the following tasks:
	 * <ul>
	 * <li> Saves the following settings:
	 * <ul>
	 * <li> Radio button checked under "Speed" section will be what will be used throughout all measurements
	 * <li> Radio button checked under "Distance" section will be what will be used throughout all measurements
	 * <li> Radio button checked under "Altitude" section will be what will be used throughout all measurements
	 * <li> Radio button checked under "Temperature" section will be what will be used throughout all measurements
	 * <li> Radio button checked under "Volume" section will be what will be used throughout all measurements
	 * <li> Radio button checked under "Weight" section will be what will be used throughout all measurements
	 * </ul>
	 * </ul>
	 * @param v This parameter is a reference to the UI View
 	 */
	public void onClickSave(View v) {
		//Figure out which onCick been performed:
		switch(v.getId()) {
			case R.id.button1:
				// In each group the first checked button wins. If none is checked, that setter is
				// skipped and the previous value stays.
				if(this.knotsSpeed.isChecked()) {
					this.setting.setSpeedUnit(0);
				} else if(this.mphSpeed.isChecked()) {
					this.setting.setSpeedUnit(1);
				} else if(this.kmphSpeed.isChecked()) {
					this.setting.setSpeedUnit(2);
				}
				if(this.nmDistance.isChecked()) {
					this.setting.setDistanceUnit(0);
				} else if(this.smDistance.isChecked()) {
					this.setting.setDistanceUnit(1);
				} else if(this.kmDistance.isChecked()) {
					this.setting.setDistanceUnit(2);
				}
				if(this.feetAltitude.isChecked()) {
					this.setting.setAltitudeUnit(0);
				} else if(this.metresAltitude.isChecked()) {
					this.setting.setAltitudeUnit(1);
				} else if(this.kmAltitude.isChecked()) {
					this.setting.setAltitudeUnit(2);
				}
				if(this.celsiusTemperature.isChecked()) {
					this.setting.setTemperatureUnit(true);
				} else if(this.fahrenheitTemperature.isChecked()) {
					this.setting.setTemperatureUnit(false);
				}
				if(this.gallonsVolume.isChecked()) {
					this.setting.setVolumeUnit(0);
				} else if(this.quartsVolume.isChecked()) {
					this.setting.setVolumeUnit(1);
				} else if(this.litresVolume.isChecked()) {
					this.setting.setVolumeUnit(2);
				}
				if(this.poundsWeight.isChecked()) {
					this.setting.setWeightUnit(true);
				} else if(this.kgWeight.isChecked()) {
					this.setting.setWeightUnit(false);
				}
				// Called once, after all six groups have been set.
				this.setting.saveUnits();
				// Finishing returns to the activity below this one in the back stack.
				finish();
				break;
		}
	}
}
