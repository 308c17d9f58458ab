/*
 * Serves as the home screen. It lists the calculator names from string resources and opens the
 * matching screen when a row is tapped. After building the list, onCreate calls init, which copies
 * the stored unit choices and chart data from the "E6B" preferences into the application object.
 * init then shows a one-time dialog when the installed version code is higher than the stored one.
 * The action bar items either return to this screen with clear-top or open settings, the same way
 * as the calculator screens.
 */
package com.welnonex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.belbefen.R;
import com.zalrilor.Settings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Vector;

public class E6BActivity extends SherlockActivity {
	/**
	 * Gson token that captures the full generic type, so fromJson builds nested Vectors holding
	 * Float values instead of raw lists; both chart decodes in uploadSettings share it.
	 */
	private static final Type DATA_TYPE = new TypeToken<Vector<Vector<Float>>>() {}.getType();

	/*Call the menu*/		
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Both menu resources go into the same menu, home entries first and then settings, so the
		// order of these two inflate calls sets the item order.
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.home, menu);
		inflater.inflate(R.menu.settingsmenu, menu);
	    return true;
	}

	/*Select activity when menu item is clicked*/
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar logo (android.R.id.home) and the menu entry (R.id.home) act the same:
		// they restart this screen with FLAG_ACTIVITY_CLEAR_TOP, which finishes any activities
		// stacked above an existing instance instead of piling up a new copy.
		switch (item.getItemId()) {
			case android.R.id.home:
				Intent intent = new Intent(this, E6BActivity.class);
				intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
				startActivity(intent);
				return true;
			case R.id.home:
				Intent intent2 = new Intent(this, E6BActivity.class);
				intent2.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
				startActivity(intent2);
				return true;
			case R.id.settings:
				startActivity(new Intent(this, SettingsActivity.class)); 
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.main);
		final ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayUseLogoEnabled(true);
		actionbar.setDisplayShowTitleEnabled(false);
		
		/*The Home Menu*/
		ListView menu = (ListView) findViewById(R.id.ListView1);
	    // The order of this array sets the row order on screen; the same strings are also the keys
	    // the click handler matches against, so a label added here also needs a branch below.
	    final String[] items = new String[]{getResources().getString(R.string.menu_conv), getResources().getString(R.string.menu_wind), getResources().getString(R.string.menu_headinggswind), getResources().getString(R.string.menu_coursegswind),
	    		getResources().getString(R.string.menu_tas), getResources().getString(R.string.menu_runway), getResources().getString(R.string.menu_fuel), getResources().getString(R.string.menu_sdt),
	    		getResources().getString(R.string.menu_densityalt), getResources().getString(R.string.menu_rh), getResources().getString(R.string.menu_hi), getResources().getString(R.string.menu_fueloil), 
	    		getResources().getString(R.string.menu_wtb), getResources().getString(R.string.menu_timer), getResources().getString(R.string.menu_ft)};
	    final ArrayAdapter<String> adapt = new ArrayAdapter<String>(this, R.layout.menu_item, items);
	    menu.setAdapter(adapt);
	    menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    	@Override
	        public void onItemClick(AdapterView<?> parent, View itemClicked, int position, long id) {   		
	    		/*Respond to user's click*/
	    		TextView textView = (TextView) itemClicked;
                String strText = textView.getText().toString();
                if (strText.equalsIgnoreCase(getResources().getString(R.string.menu_wind))) /*Respond to clicks on the wind calculator*/
				{ 
					startActivity(new Intent(E6BActivity.this, WindActivity.class)); 
				}
                else if (strText.equalsIgnoreCase(getResources().getString(R.string.menu_conv))) /*Respond to clicks on the conversions*/
                {
                	startActivity(new Intent(E6BActivity.this, ConversionsActivity.class));
                }
                else if (strText.equalsIgnoreCase(getResources().getString(R.string.menu_headinggswind))) /*Respond to clicks on the heading/gs calculator*/
                {
                	startActivity(new Intent(E6BActivity.this, HeadingGSWindActivity.class));
                }
                else if (strText.equalsIgnoreCase(getResources().getString(R.string.menu_coursegswind))) /*Respond to clicks on the course/gs calculator*/
                {
                	startActivity(new Intent(E6BActivity.this, CourseGSWindActivity.class));
                }
                else if (strText.equalsIgnoreCase(getResources().getString(R.string.menu_densityalt))) /*Respond to clicks on the density altitude calculator*/
                {
                	startActivity(new Intent(E6BActivity.this, DensityAltitudeActivity.class));
                }
                else if (strText.equalsIgnoreCase(getResources().getString(R.string.menu_runway))) /*Respond to clicks on the runway crosswinds calculator*/
                {
                	startActivity(new Intent(E6BActivity.this, RunwayCrosswindsActivity.class));
                }
                else if (strText.equalsIgnoreCase(getResources().getString(R.string.menu_rh))) /*Respond to clicks on the relative humidity calculator*/
                {
                	startActivity(new Intent(E6BActivity.this, RelativeHumidityActivity.class));
                }
                else if (strText.equalsIgnoreCase(getResources().getString(R.string.menu_tas))) /*Respond to clicks on the TAS calculator*/
                {
                	startActivity(new Intent(E6BActivity.this, TrueAirspeedActivity.class));
                }
                else if (strText.equalsIgnoreCase(getResources().getString(R.string.menu_fuel))) /*Respond to clicks on the fuel burn calculator*/
                {
                	startActivity(new Intent(E6BActivity.this, FuelActivity.class));
                }
                else if (strText.equalsIgnoreCase(getResources().getString(R.string.menu_sdt))) /*Respond to clicks on the SDT calculator*/
                {
                	startActivity(new Intent(E6BActivity.this, SpeedDistanceTimeActivity.class));
                }
                else if (strText.equalsIgnoreCase(getResources().getString(R.string.menu_hi))) /*Respond to clicks on the heat index calculator*/
                {
                	startActivity(new Intent(E6BActivity.this, HeatIndexActivity.class));
                }
                else if (strText.equalsIgnoreCase(getResources().getString(R.string.menu_wtb))) /*Respond to clicks on the weight and balance calculator*/
                {
                	startActivity(new Intent(E6BActivity.this, WeightAndBalanceActivity.class));
                }
                else if (strText.equalsIgnoreCase(getResources().getString(R.string.menu_ft))) /*Respond to clicks on the flight instruments*/
                {
                	startActivity(new Intent(E6BActivity.this, FlightToolsActivity.class));
                }
                else if (strText.equalsIgnoreCase(getResources().getString(R.string.menu_timer))) /*Respond to clicks on the timer*/
                {
                	startActivity(new Intent(E6BActivity.this, TimerActivity.class));
                }
                else if (strText.equalsIgnoreCase(getResources().getString(R.string.menu_fueloil))) /*Respond to clicks on the fuel oil weight calculator*/
                {
                	startActivity(new Intent(E6BActivity.this, FuelOilWeightActivity.class));
                }
	        }
	    });
	    
	    /*Run initialization processes*/
	    init();
	}
	
	/**
	 * Settings are pushed into the application object before the version dialog appears, so
	 * anything opened from that dialog already sees the stored units.
	 */
	private void init() {
		uploadSettings();
		checkVersion();
	}
	
	private void uploadSettings() {
		// Mode 0 is MODE_PRIVATE. On a first run every key is missing, so the units fall back to
		// 0, both boolean units to true, and both chart lists to "[]".
		SharedPreferences settingsPref = getSharedPreferences("E6B", 0);
		int speed = settingsPref.getInt("speed", 0);
		int distance = settingsPref.getInt("distance", 0);
		int altitude = settingsPref.getInt("altitude", 0);
		boolean temperature = settingsPref.getBoolean("temperature", true);
		int volume = settingsPref.getInt("volume", 0);
		boolean weight = settingsPref.getBoolean("weight", true);
		Gson gson = new Gson();
		// The "[]" default decodes to an empty Vector, so a first run hands the application object
		// empty chart lists rather than null.
		String chartDataPointsJSON = settingsPref.getString("chartDataPoints", "[]");
		Vector<Vector<Float>> chartDataPoints = gson.fromJson(chartDataPointsJSON, DATA_TYPE);
		String savedChartDataPointsJSON = settingsPref.getString("savedChartDataPoints", "[]");
		Vector<Vector<Float>> savedChartDataPoints = gson.fromJson(savedChartDataPointsJSON, DATA_TYPE);
		
		// The cast only succeeds when the manifest declares Settings as the application class;
		// otherwise it throws ClassCastException.
		Settings setting = ((Settings)getApplicationContext());		
		setting.setSpeedUnit(speed);
		setting.setDistanceUnit(distance);
		setting.setAltitudeUnit(altitude);
		setting.setTemperatureUnit(temperature);
		setting.setVolumeUnit(volume);
		setting.setWeightUnit(weight);
		setting.useSharedPrefChartData(chartDataPoints);
		setting.useSharedPrefSavedChartData(savedChartDataPoints);
	}
	
	private void checkVersion() {
		// Stays 0 if the package lookup throws. Because the saved default is also 0, the
		// comparison below is then false: no dialog is shown and nothing is stored.
		int currentVersionNumber = 0;
		SharedPreferences sharedPref = getSharedPreferences("E6B", 0);
		int savedVersionNumber = sharedPref.getInt("version_number", 0);
		
		try{
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			currentVersionNumber = pi.versionCode;
		}catch(Exception e){
			
		}
		// Example: saved 3, installed 4, so the dialog is shown and 4 is stored; the next launch
		// compares 4 > 4 and stays quiet. On a fresh install the saved value defaults to 0, so any
		// positive version code shows the dialog once. show() does not block, so the new value is
		// committed right away, before the user taps OK.
		if(currentVersionNumber > savedVersionNumber){
			showDialog();
			//update the saved version
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putInt("version_number", currentVersionNumber);
			editor.commit();
		}
	}
	
	/**
	 * Builds the dialog from the newdialog layout. Tapping OK opens the options menu before
	 * dismissing, which points the user to the home and settings entries.
	 */
	private void showDialog() {
		View view = LayoutInflater.from(this).inflate(R.layout.newdialog, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(view)
			.setTitle("E6B+")
			.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					openOptionsMenu();
					dialog.dismiss();
				}
			});
		AlertDialog dialog = builder.create();
		dialog.show();
	
	}
}
