/*
 * Shows a fixed block of weight-and-balance usage instructions under a logo-only action bar, with
 * no input handling.
 */
package com.welnonex;

import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.belbefen.R;

public class WeightBalanceInstructionsActivity extends SherlockActivity {

	private TextView instructions;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.weightbalanceinstructions);
		
        ActionBar bar = getSupportActionBar();
        bar.setDisplayUseLogoEnabled(true);
        bar.setDisplayShowTitleEnabled(false);
        
        instructions = (TextView) findViewById(R.id.instructions);
        
        // One string: \n ends a line and \n\n starts a new paragraph. The quoted button names are
        // plain text, not tied to any resource, so they do not follow label changes elsewhere.
        instructions.setText("Fill out the weight and balance sheet. " +
        		"Enter 0 in rows which are not applicable to your aircraft. \n" +
        		"Press \"Weight and Balance Chart Settings\". " +
        		"Plot the envelope coordinates for your aircraft's weight and balance chart.\n\n" +
        		"If your aircraft is available in the preloaded settings, " +
        		"select it and press \"Use Defaults For Selected Aircraft\" " +
        		"to load the weight and balance details as well as the " +
        		"envelope coordinates of the chart for the selected aircraft.\n" +
        		"NOTE: Oil weight is factored into empty weight for preloaded aircraft settings.\n\n" +
        		"If you wish to save your aircraft's weight and balance settings to your phone memory, press " + 
        		"\"Save Current Settings\". To load your aircraft's settings press \"Use Saved Settings\".");
	}
	
}
