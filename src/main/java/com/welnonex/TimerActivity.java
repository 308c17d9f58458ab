/*
 * Runs a stopwatch: button1 toggles start and stop, button2 resets, and the UpdateTime Runnable
 * reposts itself on handler to redraw timeLabel as HH:MM:SS. Timing uses the wall clock: startTime
 * marks the current run, stopTime carries earlier runs, and each tick stores their sum in
 * elapsedTime. Start and stop swap button1's label and click listener, so each click routes to the
 * opposite handler. The timing fields go into the instance-state Bundle and come back on
 * recreation.
 */
package com.welnonex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.belbefen.R;

public class TimerActivity extends SherlockActivity {
	
	/**
	 * Created with the activity on the main thread, so every tick runs there and may write
	 * timeLabel directly.
	 */
	private Handler	handler = new Handler();
	private long	startTime = 0;
	private long	elapsedTime = 0;
	/**
	 * Time banked from earlier runs; a stop followed by a start resumes from this total instead of
	 * zero.
	 */
	private long	stopTime = 0;
	private boolean	running = false;
	private TextView	timeLabel;
	
	
	/**
	 * Inflates both menu resources into the same menu, so the home and settings items appear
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
	 * Both home ids open E6BActivity with CLEAR_TOP; settings opens SettingsActivity; any other
	 * item goes to the superclass, whose answer is returned.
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
		setContentView(R.layout.timer);
		
        ActionBar bar = getSupportActionBar();
        bar.setDisplayUseLogoEnabled(true);
        bar.setDisplayShowTitleEnabled(false);
        
		timeLabel  = (TextView) findViewById(R.id.timeLabel);
	}
	
	/**
	 * Reads the same keys that onSaveInstanceState writes. If the timer was running, it relabels
	 * button1 as Stop, routes its next click to onClickStopTimer and restarts the tick loop.
	 */
	protected void onRestoreInstanceState(Bundle savedState) {
		if (savedState != null) {
			super.onRestoreInstanceState(savedState);
			startTime = savedState.getLong("startTime");
			elapsedTime = savedState.getLong("tempTime");
			stopTime = savedState.getLong("stopTime");
			running = savedState.getBoolean("running");
			if (running) {
				Button StartButton = (Button)findViewById(R.id.button1);
				StartButton.setText("Stop"); 
				StartButton.setOnClickListener( new View.OnClickListener() {
					public void onClick(View v) { 
						onClickStopTimer(v);
					}
				});
				// startTime was restored as an absolute clock value, so the first tick also counts
				// the time the screen spent being recreated.
				handler.postDelayed(UpdateTime, 100);
			}
		} else {
			Toast.makeText(this, "Timer stopped unexpectedly.", Toast.LENGTH_LONG).show();
			startTime = 0;
			elapsedTime = 0;
			stopTime = 0;
		}
	}
	
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putLong("startTime", startTime);
		bundle.putLong("tempTime", elapsedTime);
		bundle.putLong("stopTime", stopTime);
		bundle.putBoolean("running", running);
	}
	
	/**
	 * The tick loop belongs to this screen. A recreated screen restarts it from the saved state.
	 */
	@Override
	protected void onDestroy() {
		handler.removeCallbacks(UpdateTime);
		super.onDestroy();
	}
	
	/**
	 * Ignores any view but button1. startTime moves to now while stopTime is kept, so the display
	 * resumes from the banked total.
	 */
	public void onClickStartTimer(View v) {
		switch (v.getId()) {
	        case R.id.button1:
	    		Button StartButton = (Button)findViewById(R.id.button1);
	    		StartButton.setText("Stop"); 
	    		StartButton.setOnClickListener( new View.OnClickListener() {
	    			public void onClick(View v) { 
	    				onClickStopTimer(v);
	    			}
	    		});
	        	startTime = System.currentTimeMillis();
	        	running = true;
				// Removing first keeps a single tick chain even if a tick is already queued.
				handler.removeCallbacks(UpdateTime);
				handler.postDelayed(UpdateTime, 100);
	        	break;
		}
	}
	
	public void onClickStopTimer(View v) {
		switch (v.getId()) {
	        case R.id.button1:
	    		Button StopButton = (Button)findViewById(R.id.button1);
	    		StopButton.setText("Start"); 
	    		StopButton.setOnClickListener( new View.OnClickListener() {
	    			public void onClick(View v) { 
	    				onClickStartTimer(v);
	    			}
	    		});
	        	// Banks the total from the most recent tick, not from the clock now. A stop before
	        	// the first tick (100 ms after start) banks the previous elapsedTime, so that
	        	// short run adds nothing.
	        	stopTime = elapsedTime;
	        	running = false;
				handler.removeCallbacks(UpdateTime);
	        	break;
		}
	}
	
	public void onClickResetTimer(View v) {
		switch (v.getId()) {
	        case R.id.button2:
	    		// Although button2 triggers this, button1 is the one reset to Start, whatever
	    		// state it was in.
	    		Button RestartButton = (Button)findViewById(R.id.button1);
	    		RestartButton.setText("Start"); 
	    		RestartButton.setOnClickListener( new View.OnClickListener() {
	    			public void onClick(View v) { 
	    				onClickStartTimer(v);
	    			}
	    		});
				// Without this the next tick would overwrite 00:00:00 with a value from the zeroed
				// fields and the current clock.
				handler.removeCallbacks(UpdateTime);
				startTime = 0;
				elapsedTime = 0;
				stopTime = 0;
				running = false;
				timeLabel.setText("00:00:00");
	        	break;
		}
	}
	
	/**
	 * Total = stopTime + (now − startTime), split by integer division and zero-padded to two
	 * digits. Example: stopTime 5000 and 3,720,500 ms since start give 3,725,500 ms, 3725 s, 62
	 * min rem 5 s, 1 h rem 2 min, shown as 01:02:05. Hours of 100 or more print with three digits.
	 */
	private Runnable UpdateTime = new Runnable() {
		public void run() {
			String time = "";
			long currentTime = System.currentTimeMillis();
			long millis = currentTime - startTime;
			int seconds = (int) ((stopTime + millis) / 1000);
			int minutes = seconds / 60;
		    seconds     = seconds % 60;
		    int hours   = minutes / 60;
		    minutes     = minutes % 60;
		    elapsedTime 	= stopTime + millis;
			
			if(hours < 10) {
				time += "0"+hours+":";
			} else {
				time += hours+":";
			}
			
			if(minutes < 10) {
				time += "0"+minutes+":";
			} else {
				time += minutes+":";
			}
			
			if(seconds < 10) {
				time += "0"+seconds;
			} else {
				time += seconds;
			}
			
			timeLabel.setText(time);
			
			// Reposting is what keeps the loop alive; stop, reset and onDestroy end it by removing
			// this callback.
			handler.postDelayed(this, 50);
        }
	};
	
}
