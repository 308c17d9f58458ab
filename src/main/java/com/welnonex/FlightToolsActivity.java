/*
 * Shows live GPS ground speed in knots and altitude in feet. onCreate first checks that GPS is
 * enabled, offering the system settings or finishing the screen. It then registers a status
 * listener and a location listener. The location listener writes lastLocation and
 * lastLocationTime, and the status listener reads them to decide whether the "waiting" panel
 * should show. onDestroy unregisters both listeners.
 */
package com.welnonex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.belbefen.R;
import com.zalrilor.functions;

public class FlightToolsActivity extends SherlockActivity {
	private TextView groundspeed;
	private TextView altitude;
	/**
	 * Null until the first GPS fix arrives; the status listener treats null as having a fix.
	 */
	private Location lastLocation;
	/**
	 * Time of the last GPS fix in SystemClock.elapsedRealtime milliseconds, compared against the
	 * same clock in the status listener.
	 */
	private double lastLocationTime;
	private LocationManager locationManager;
	private GpsStatus.Listener gpsStatusListener;
	private LocationListener locationListener;
	
	/*Call the menu*/		
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.home, menu);
		inflater.inflate(R.menu.settingsmenu, menu);
	    return true;
	}

	/*Select activity when menu item is clicked*/
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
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
		setContentView(R.layout.flighttools);	
		
		final ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayUseLogoEnabled(true);
		actionbar.setDisplayShowTitleEnabled(false);
		
		groundspeed = (TextView) findViewById(R.id.groundspeed);
		altitude = (TextView) findViewById(R.id.altitude);
		
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// The dialog does not block, so the listeners below are registered before the user
		// answers; if the user answers No, finish() still leads to onDestroy, which releases them.
		checkGPS(locationManager);
			
		gpsStatusListener = new GpsStatus.Listener() {
			@Override
			public void onGpsStatusChanged(int event) {
				boolean isGPSFix; 
				switch (event)
				{
		            case GpsStatus.GPS_EVENT_STARTED:
		                break;
		            case GpsStatus.GPS_EVENT_FIRST_FIX:
		            	hideWaiting();
		                break;
		            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
		            	// Before any fix, a satellite update counts as a fix and hides the panel.
		            	// After that, a fix counts only if the last GPS location is under 3000 ms
		            	// old. Example: last fix at 10,000 ms, status at 12,500 gives 2,500, so
		            	// the panel is hidden; status at 14,000 gives 4,000, so it is shown.
		            	// GPS_EVENT_STARTED and any other event change nothing.
		            	if (lastLocation == null)
		            		isGPSFix = true;
		            	else
		            		isGPSFix = (SystemClock.elapsedRealtime() - lastLocationTime) < 3000;
		                if (isGPSFix)
		                	hideWaiting();
		                else
		                	showWaiting();
		                break;
				}
			}
		};
				
		locationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				// Only GPS fixes carry speed and altitude, and only they count as a fix.
				if(location != null && LocationManager.GPS_PROVIDER.equals(location.getProvider())){
					lastLocationTime = SystemClock.elapsedRealtime();
					// 1 m/s is 1.943844 knots, and Math.round makes a whole number, for example
					// 51.44 m/s gives 99.99, which rounds to 100. For altitude, 3.2808 times 304.8
					// m gives 999.99, which rounds to 1000 feet; that round runs on a double and
					// returns a long, cast here to float.
					float gs = Math.round(location.getSpeed() * 1.943844f); /*meters per second to knots*/
					float alt = Math.round(3.2808 * (float) location.getAltitude()); /*meters to feet*/
					
					// When functions.isInt accepts the value, the int cast drops the ".0" that
					// String.valueOf(float) would otherwise print.
					if(functions.isInt(gs))
						groundspeed.setText(String.valueOf((int)gs) + " knots");
					else
						groundspeed.setText(String.valueOf(gs) + " knots");
					
					if(functions.isInt(alt))
						altitude.setText(String.valueOf((int)alt) + " feet");
					else
						altitude.setText(String.valueOf(alt) + " feet");
					
					lastLocation = location;
				}
			}
			
			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
	
			}
			
			@Override
			public void onProviderEnabled(String provider) {
				Toast.makeText(getApplicationContext(), "GPS Enabled.", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onProviderDisabled(String provider) {
		
			}
		};
		
		locationManager.addGpsStatusListener(gpsStatusListener);
		// A minimum time of 0 and distance of 0 ask for updates as often as the provider delivers
		// them.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
		// Network fixes reach the same listener, which passes them over.
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
	}
	
	/**
	 * Both listeners are released with the screen. A new screen registers them again.
	 */
	@Override
	protected void onDestroy() {
		locationManager.removeGpsStatusListener(gpsStatusListener);
		locationManager.removeUpdates(locationListener);
		super.onDestroy();
	}
	
	/**
	 * The parameter is the same LocationManager that onCreate stored in the field.
	 */
	private void checkGPS(LocationManager locationManager){
		if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("The tool Flight Instruments requires GPS to function. Do you wish to enable it?");
			builder.setCancelable(true);
			builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int id) {
					// Opens the system location settings screen. The toast then names the options
					// to turn on there.
					Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivity(intent);
					Toast.makeText(getApplicationContext(), "Please select \"Use GPS satellites\". To decrease the time required to find a fix," +
							" make sure \"Use wireless networks\" is selected as well.", Toast.LENGTH_LONG).show();
				}
			});
			builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int id) {
					Toast.makeText(getApplicationContext(), "The tool Flight Instruments will not function if GPS is disabled.", Toast.LENGTH_SHORT).show();
					// Closing the screen on refusal leaves the user on the previous screen.
					finish();
				}
			});
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}
	
	/**
	 * INVISIBLE hides the panel but keeps its space in the layout, so the readings do not shift
	 * when it toggles.
	 */
	private void hideWaiting() {
		((LinearLayout) findViewById(R.id.waiting)).setVisibility(View.INVISIBLE);
	}
	
	private void showWaiting() {
		((LinearLayout) findViewById(R.id.waiting)).setVisibility(View.VISIBLE);
	}
}
