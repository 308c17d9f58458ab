/*
 * Weight-and-balance screen: the user enters a weight and an arm for each of eight loading
 * stations. The calculate handler multiplies each pair into a moment, sums the weights and the
 * moments, and divides the two to get a center of gravity. The result is shown as text and, when
 * the shared Settings application object holds chart points, plotted as a triangle marker against
 * an envelope line. A spinner index picks one of four presets that fill the fields and replace the
 * Settings chart points. Save writes the sixteen inputs to a private text file and asks Settings
 * to persist its chart, and view reads that file back in the same line order.
 */
package com.welnonex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GraphView.GraphViewData;
import com.jjoe64.graphview.GraphView.GraphViewSeries;
import com.jjoe64.graphview.GraphView.GraphViewStyle;
import com.jjoe64.graphview.LineGraphView;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * Holds view references that onCreate looks up once; every click handler reads and writes them, so
 * the handlers rely on onCreate having run.
 */
public class WeightAndBalanceActivity extends SherlockActivity {
	/**
	 * Application object cast to Settings; the chart envelope points live here, so the presets,
	 * the calculation and save/view all share them through this one instance.
	 */
	private Settings setting;
	/**
	 * Input pairs per station, in the order ew, oil, fuel, fl, fr, rl, rr, bag, weight before arm;
	 * the save file uses the same order.
	 */
	private EditText ew_weight, ew_arm, oil_weight, oil_arm, fuel_weight,
			fuel_arm, fl_weight, fl_arm, fr_weight, fr_arm, rl_weight, rl_arm,
			rr_weight, rr_arm, bag_weight, bag_arm;
	/**
	 * Result views: one moment per station plus gross weight, total moment and center of gravity,
	 * written only by the calculate handler and blanked by clear and by the presets.
	 */
	private TextView ew_moment, oil_moment, fuel_moment, fl_moment, fr_moment,
			rl_moment, rr_moment, bag_moment, grossweight, totalmoment,
			centerofgravity;
	/**
	 * Spinner index last selected; onClickAirplane maps 0 to 3 to presets and ignores any other
	 * value. Holds 0 until the listener first fires.
	 */
	private int pos;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Four menu resources are inflated into the same menu, so their items appear together in
		// this order; each item id is handled in onOptionsItemSelected.
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.home, menu);
		inflater.inflate(R.menu.settingsmenu, menu);
		inflater.inflate(R.menu.wtbchartsettings, menu);
		inflater.inflate(R.menu.wtbinstructions, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		// R.id.home and android.R.id.home, the action bar's own home button, both return to
		// E6BActivity; FLAG_ACTIVITY_CLEAR_TOP brings an existing instance forward and finishes
		// the activities above it instead of stacking a new copy.
		switch (item.getItemId()) {
		case R.id.home:
			intent = new Intent(this, E6BActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		case android.R.id.home:
			intent = new Intent(this, E6BActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		case R.id.settings:
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		case R.id.instructions:
			startActivity(new Intent(this, WeightBalanceInstructionsActivity.class));
			return true;
		case R.id.wtbchartsettings:
				startActivity(new Intent(this, ChartSettingsActivity.class));
				return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.weightandbalance);
        
        // Shows the logo and hides the title text in the action bar.
        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayUseLogoEnabled(true);
    	actionbar.setDisplayShowTitleEnabled(false);
        
		// Each station's weight, arm and moment views are found here, and the handlers below use
		// these references without null checks.
		ew_weight = (EditText) findViewById(R.id.ew_weight);
		ew_arm = (EditText) findViewById(R.id.ew_arm);
		ew_moment = (TextView) findViewById(R.id.ew_moment);

		oil_weight = (EditText) findViewById(R.id.oil_weight);
		oil_arm = (EditText) findViewById(R.id.oil_arm);
		oil_moment = (TextView) findViewById(R.id.oil_moment);

		fuel_weight = (EditText) findViewById(R.id.fuel_weight);
		fuel_arm = (EditText) findViewById(R.id.fuel_arm);
		fuel_moment = (TextView) findViewById(R.id.fuel_moment);

		fl_weight = (EditText) findViewById(R.id.fl_weight);
		fl_arm = (EditText) findViewById(R.id.fl_arm);
		fl_moment = (TextView) findViewById(R.id.fl_moment);

		fr_weight = (EditText) findViewById(R.id.fr_weight);
		fr_arm = (EditText) findViewById(R.id.fr_arm);
		fr_moment = (TextView) findViewById(R.id.fr_moment);

		rl_weight = (EditText) findViewById(R.id.rl_weight);
		rl_arm = (EditText) findViewById(R.id.rl_arm);
		rl_moment = (TextView) findViewById(R.id.rl_moment);

		rr_weight = (EditText) findViewById(R.id.rr_weight);
		rr_arm = (EditText) findViewById(R.id.rr_arm);
		rr_moment = (TextView) findViewById(R.id.rr_moment);

		bag_weight = (EditText) findViewById(R.id.bag_weight);
		bag_arm = (EditText) findViewById(R.id.bag_arm);
		bag_moment = (TextView) findViewById(R.id.bag_moment);

		grossweight = (TextView) findViewById(R.id.grossweight);
		totalmoment = (TextView) findViewById(R.id.totalmoment);
		centerofgravity = (TextView) findViewById(R.id.centerofgravity);

		// The spinner lists the names from R.array.airplanes; only the selected position is
		// stored, and the preset is applied later when the airplane button is pressed, not on
		// selection.
		Spinner s = (Spinner) findViewById(R.id.spinner1);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.airplanes, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s.setAdapter(adapter);
		s.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View itemSelected,
					int selectedItemPosition, long selectedID) {
				pos = selectedItemPosition;
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// Settings is the Application subclass, so this cast only succeeds when the manifest names
		// it as the application class.
		setting = (Settings) getApplicationContext();
	}
	
	/**
	 * Validates, computes and displays weight and balance, then plots the result. Every early exit
	 * uses break, which leaves the outer switch and skips all later steps, so an empty or invalid
	 * field leaves the previous results on screen.
	 */
	public void onClickCalcWeightAndBalance(View view)
			throws NumberFormatException, IOException {
		switch (view.getId()) {
		case R.id.button1:
			// All sixteen inputs are required, so a station not carried must be entered as 0. The
			// presets leave some weights blank, so those must be typed before this check passes.
			if (ew_weight.getText().length() == 0
					|| ew_arm.getText().length() == 0
					|| oil_weight.getText().length() == 0
					|| oil_arm.getText().length() == 0
					|| fuel_weight.getText().length() == 0
					|| fuel_arm.getText().length() == 0
					|| fl_weight.getText().length() == 0
					|| fl_arm.getText().length() == 0
					|| fr_weight.getText().length() == 0
					|| fr_arm.getText().length() == 0
					|| rl_weight.getText().length() == 0
					|| rl_arm.getText().length() == 0
					|| rr_weight.getText().length() == 0
					|| rr_arm.getText().length() == 0
					|| bag_weight.getText().length() == 0
					|| bag_arm.getText().length() == 0) {
				Toast.makeText(this, "Please fill all fields.",
						Toast.LENGTH_LONG).show();
				break;
			}
			// Non-empty text is also checked by functions.isNotValid before parsing; the method
			// still declares NumberFormatException because Float.parseFloat throws it on text it
			// cannot read.
			if (functions.isNotValid(ew_weight.getText().toString())
					|| functions.isNotValid(ew_arm.getText().toString())
					|| functions.isNotValid(oil_weight.getText().toString())
					|| functions.isNotValid(oil_arm.getText().toString())
					|| functions.isNotValid(fuel_weight.getText().toString())
					|| functions.isNotValid(fuel_arm.getText().toString())
					|| functions.isNotValid(fl_weight.getText().toString())
					|| functions.isNotValid(fl_arm.getText().toString())
					|| functions.isNotValid(fr_weight.getText().toString())
					|| functions.isNotValid(fr_arm.getText().toString())
					|| functions.isNotValid(rl_weight.getText().toString())
					|| functions.isNotValid(rl_arm.getText().toString())
					|| functions.isNotValid(rr_weight.getText().toString())
					|| functions.isNotValid(rr_arm.getText().toString())
					|| functions.isNotValid(bag_weight.getText().toString())
					|| functions.isNotValid(bag_arm.getText().toString())) {
				Toast.makeText(this, "Invalid input.", Toast.LENGTH_LONG)
						.show();
				break;
			}

			float EW_weight, EW_arm, OIL_weight, OIL_arm, FUEL_weight, FUEL_arm, FL_weight, FL_arm, FR_weight, FR_arm, RL_weight, RL_arm, RR_weight, RR_arm, BAG_weight, BAG_arm;
			float EW_moment, OIL_moment, FUEL_moment, FL_moment, FR_moment, RL_moment, RR_moment, BAG_moment;
			float GW, TM, CG;
			EW_weight = Float.parseFloat(ew_weight.getText().toString());
			EW_arm = Float.parseFloat(ew_arm.getText().toString());
			OIL_weight = Float.parseFloat(oil_weight.getText().toString());
			OIL_arm = Float.parseFloat(oil_arm.getText().toString());
			FUEL_weight = Float.parseFloat(fuel_weight.getText().toString());
			FUEL_arm = Float.parseFloat(fuel_arm.getText().toString());
			FL_weight = Float.parseFloat(fl_weight.getText().toString());
			FL_arm = Float.parseFloat(fl_arm.getText().toString());
			FR_weight = Float.parseFloat(fr_weight.getText().toString());
			FR_arm = Float.parseFloat(fr_arm.getText().toString());
			RL_weight = Float.parseFloat(rl_weight.getText().toString());
			RL_arm = Float.parseFloat(rl_arm.getText().toString());
			RR_weight = Float.parseFloat(rr_weight.getText().toString());
			RR_arm = Float.parseFloat(rr_arm.getText().toString());
			BAG_weight = Float.parseFloat(bag_weight.getText().toString());
			BAG_arm = Float.parseFloat(bag_arm.getText().toString());
			// Each moment is weight times arm rounded up to a whole number, e.g. 147 × 42.2 =
			// 6203.4 becomes 6204; a negative product rounds toward zero, so −2.5 becomes −2.
			EW_moment = (float) Math.ceil(EW_weight * EW_arm); // round up
			OIL_moment = (float) Math.ceil(OIL_weight * OIL_arm);
			FUEL_moment = (float) Math.ceil(FUEL_weight * FUEL_arm);
			FL_moment = (float) Math.ceil(FL_weight * FL_arm);
			FR_moment = (float) Math.ceil(FR_weight * FR_arm);
			RL_moment = (float) Math.ceil(RL_weight * RL_arm);
			RR_moment = (float) Math.ceil(RR_weight * RR_arm);
			BAG_moment = (float) Math.ceil(BAG_weight * BAG_arm);
			// GW sums the raw weights and TM sums the rounded moments, so CG is derived from the
			// rounded moments. If every weight is 0, GW is 0 and the float division gives NaN or
			// infinity instead of throwing.
			GW = EW_weight + OIL_weight + FUEL_weight + FL_weight + FR_weight
					+ RL_weight + RR_weight + BAG_weight;
			TM = EW_moment + OIL_moment + FUEL_moment + FL_moment + FR_moment
					+ RL_moment + RR_moment + BAG_moment;
			// Example: weights 1000 and 200 with moments 30000 and 8000 give TM 38000 and GW 1200,
			// so TM / GW = 31.666…, which is then passed through functions.roundOneDecimal.
			CG = functions.roundOneDecimal(TM / GW);
			// functions.output writes each float into its TextView; these results stay on screen
			// even when no chart can be drawn below.
			functions.output(EW_moment, ew_moment);
			functions.output(OIL_moment, oil_moment);
			functions.output(FUEL_moment, fuel_moment);
			functions.output(FL_moment, fl_moment);
			functions.output(FR_moment, fr_moment);
			functions.output(RL_moment, rl_moment);
			functions.output(RR_moment, rr_moment);
			functions.output(BAG_moment, bag_moment);
			functions.output(GW, grossweight);
			functions.output(TM, totalmoment);
			functions.output(CG, centerofgravity);

			/* Display settings chart with current W and B */
			Vector<Vector<Float>> data = setting.getChartDataPoints();
			// With no envelope points the text results remain but no graph is drawn, and this
			// break also skips hiding the keyboard.
			if (data.size() == 0) {
				Toast.makeText(
						this,
						"Set Weight and Balance Chart Settings to view graph.",
						Toast.LENGTH_LONG).show();
				break;
			}
			GraphViewData[] dataarr = new GraphViewData[data.size()];
			GraphViewSeries envelope;
			// Each stored point is a two-element vector of x then y, that is CG then weight,
			// matching the argument order addToChartDataPoints receives in the presets; the line
			// joins the points in stored order.
			for (int i = 0; i < data.size(); i++) {
				dataarr[i] = new GraphViewData(data.get(i).get(0),
						data.get(i).get(1));
			}
			envelope = new GraphViewSeries("Envelope", new GraphViewStyle(
					Color.rgb(6, 175, 230), 3), dataarr);
			// The marker is a closed triangle with its apex at the computed (CG, GW) and its base
			// 0.1 to either side and 14 below. For example, CG 35.0 and GW 1500 give (34.9, 1486),
			// (35, 1500), (35.1, 1486) and back to (34.9, 1486); the fourth point repeats the
			// first to close the outline.
			GraphViewData[] point = new GraphViewData[4];
			point[0] = new GraphViewData(CG - 0.1, GW - 14);
			point[1] = new GraphViewData(CG, GW);
			point[2] = new GraphViewData(CG + 0.1, GW - 14);
			point[3] = new GraphViewData(CG - 0.1, GW - 14);
			GraphViewSeries aircraftpoint = new GraphViewSeries(
					"Your aircraft", new GraphViewStyle(Color.rgb(255, 0, 0),
							3), point);
			GraphView graphView = new LineGraphView(this,
					"Weight and Balance Chart");
			graphView.addSeries(envelope);
			graphView.addSeries(aircraftpoint);
			// The graph1 container holds only the current graph; removeAllViews drops the previous
			// plot before the new one is added.
			LinearLayout layout = (LinearLayout) findViewById(R.id.graph1);
			graphView.setPadding(10, 0, 10, 0);
			// The container's current width is used as the minimum height, so the plot is about as
			// tall as it is wide; before the layout has been measured this width is 0.
			int height = layout.getWidth();
			graphView.setMinimumHeight(height);
			layout.removeAllViews();
			layout.addView(graphView);
			// Hides the soft keyboard for the window of the focused view once the results and
			// graph are shown.
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		default:
			break;
		}
	}

	/**
	 * Blanks every input and output, returns focus to the first input with the keyboard shown, and
	 * removes any plotted graph. The chart points in Settings are kept, so a later calculation
	 * draws the same envelope.
	 */
	public void onClickClear(View view) {
		switch (view.getId()) {
		case R.id.button2:
			ew_weight.setText("");
			ew_arm.setText("");
			ew_moment.setText("");
			oil_weight.setText("");
			oil_arm.setText("");
			oil_moment.setText("");
			fuel_weight.setText("");
			fuel_arm.setText("");
			fuel_moment.setText("");
			fl_weight.setText("");
			fl_arm.setText("");
			fl_moment.setText("");
			fr_weight.setText("");
			fr_arm.setText("");
			fr_moment.setText("");
			rl_weight.setText("");
			rl_arm.setText("");
			rl_moment.setText("");
			rr_weight.setText("");
			rr_arm.setText("");
			rr_moment.setText("");
			bag_weight.setText("");
			bag_arm.setText("");
			bag_moment.setText("");
			grossweight.setText("");
			totalmoment.setText("");
			centerofgravity.setText("");
			
			// Focus is requested first so that getCurrentFocus returns ew_weight and the keyboard
			// opens for it.
			ew_weight.requestFocus();
			InputMethodManager inputManager = (InputMethodManager)
			           getSystemService(Context.INPUT_METHOD_SERVICE); 
			inputManager.showSoftInput(getCurrentFocus(), 0);
			
			LinearLayout layout = (LinearLayout) findViewById(R.id.graph1);
			layout.removeAllViews();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Applies the spinner's preset: fills the arms and known weights, blanks all results, and
	 * replaces the Settings chart points with that aircraft's envelope. Clearing before adding
	 * keeps the new points from being appended to the previous envelope. Nothing is written to
	 * storage until onClickSavePlaneSettings runs.
	 */
	public void onClickAirplane(View view) throws IOException {
		switch (view.getId()) {
		case R.id.button4:
			// fill in the preset aircraft selected in the spinner and its envelope
			switch (pos) {
			case 0:
				// Envelope corners as parallel arrays: index i pairs weights_150[i] with
				// cgs_150[i], added as (cg, weight). Here the outline runs from (31, 1000) up to
				// (31, 1350), (32.65, 1670), (36.5, 1670) and down to (36.5, 1000).
				float weights_150[] = new float[5];
				float cgs_150[] = new float[5];
				weights_150[0] = 1000f;
				cgs_150[0] = 31f;
				weights_150[1] = 1350f;
				cgs_150[1] = 31f;
				weights_150[2] = 1670f;
				cgs_150[2] = 32.65f;
				weights_150[3] = 1670f;
				cgs_150[3] = 36.5f;
				weights_150[4] = 1000f;
				cgs_150[4] = 36.5f;
				// Stations given an arm but a blank weight are left for the user to fill; stations
				// not used get weight 0 and arm 0, so they pass the empty-field check and add
				// nothing to the totals.
				ew_weight.setText("1150.9");
				ew_arm.setText("30");
				ew_moment.setText("");
				oil_weight.setText("0");
				oil_arm.setText("0");
				oil_moment.setText("");
				fuel_weight.setText("147");
				fuel_arm.setText("42.2");
				fuel_moment.setText("");
				fl_weight.setText("");
				fl_arm.setText("39");
				fl_moment.setText("");
				fr_weight.setText("0");
				fr_arm.setText("0");
				fr_moment.setText("");
				rl_weight.setText("0");
				rl_arm.setText("0");
				rl_moment.setText("");
				rr_weight.setText("0");
				rr_arm.setText("0");
				rr_moment.setText("");
				bag_weight.setText("");
				bag_arm.setText("84");
				bag_moment.setText("");
				grossweight.setText("");
				totalmoment.setText("");
				centerofgravity.setText("");
				setting.clearChartDataPoints();
				for (int i = 0; i < 5; i++) {
					setting.addToChartDataPoints(cgs_150[i], weights_150[i]);
				}
				break;
			case 1:
				// Same layout as case 0, with five corners.
				float weights_152[] = new float[5];
				float cgs_152[] = new float[5];
				weights_152[0] = 1400f;
				cgs_152[0] = 35f;
				weights_152[1] = 1950f;
				cgs_152[1] = 35f;
				weights_152[2] = 2300f;
				cgs_152[2] = 38.5f;
				weights_152[3] = 2300f;
				cgs_152[3] = 47.3f;
				weights_152[4] = 1400f;
				cgs_152[4] = 47.3f;
				ew_weight.setText("1491.1");
				ew_arm.setText("39.1");
				ew_moment.setText("");
				oil_weight.setText("0");
				oil_arm.setText("0");
				oil_moment.setText("");
				fuel_weight.setText("240");
				fuel_arm.setText("47.9");
				fuel_moment.setText("");
				fl_weight.setText("");
				fl_arm.setText("37");
				fl_moment.setText("");
				fr_weight.setText("0");
				fr_arm.setText("0");
				fr_moment.setText("");
				rl_weight.setText("");
				rl_arm.setText("73");
				rl_moment.setText("");
				rr_weight.setText("0");
				rr_arm.setText("0");
				rr_moment.setText("");
				bag_weight.setText("");
				bag_arm.setText("95");
				bag_moment.setText("");
				grossweight.setText("");
				totalmoment.setText("");
				centerofgravity.setText("");
				setting.clearChartDataPoints();
				for (int i = 0; i < 5; i++) {
					setting.addToChartDataPoints(cgs_152[i], weights_152[i]);
				}
				break;
			case 2:
				float weights_172[] = new float[5];
				float cgs_172[] = new float[5];
				weights_172[0] = 1500f;
				cgs_172[0] = 82f;
				weights_172[1] = 2050f;
				cgs_172[1] = 82f;
				weights_172[2] = 2550f;
				cgs_172[2] = 88.5f;
				weights_172[3] = 2550f;
				cgs_172[3] = 93f;
				weights_172[4] = 1500f;
				cgs_172[4] = 93f;
				ew_weight.setText("1541.2");
				ew_arm.setText("87.5");
				ew_moment.setText("");
				oil_weight.setText("0");
				oil_arm.setText("0");
				oil_moment.setText("");
				fuel_weight.setText("288");
				fuel_arm.setText("95");
				fuel_moment.setText("");
				fl_weight.setText("");
				fl_arm.setText("80.5");
				fl_moment.setText("");
				fr_weight.setText("0");
				fr_arm.setText("0");
				fr_moment.setText("");
				rl_weight.setText("");
				rl_arm.setText("118.1");
				rl_moment.setText("");
				rr_weight.setText("0");
				rr_arm.setText("0");
				rr_moment.setText("");
				bag_weight.setText("");
				bag_arm.setText("142.8");
				bag_moment.setText("");
				grossweight.setText("");
				totalmoment.setText("");
				centerofgravity.setText("");
				setting.clearChartDataPoints();
				for (int i = 0; i < 5; i++) {
					setting.addToChartDataPoints(cgs_172[i], weights_172[i]);
				}
				break;
			case 3:
				// This envelope has six corners, so both arrays and the loop bound below are 6;
				// the bound has to match the array length.
				float weights_182[] = new float[6];
				float cgs_182[] = new float[6];
				weights_182[0] = 2200f;
				cgs_182[0] = 138f;
				weights_182[1] = 2700f;
				cgs_182[1] = 139.2f;
				weights_182[2] = 3200f;
				cgs_182[2] = 141.4f;
				weights_182[3] = 3400f;
				cgs_182[3] = 143.8f;
				weights_182[4] = 3400f;
				cgs_182[4] = 148.2f;
				weights_182[5] = 2200f;
				cgs_182[5] = 148.2f;
				ew_weight.setText("2311.9");
				ew_arm.setText("140.2");
				ew_moment.setText("");
				oil_weight.setText("0");
				oil_arm.setText("0");
				oil_moment.setText("");
				fuel_weight.setText("486");
				fuel_arm.setText("154.9");
				fuel_moment.setText("");
				fl_weight.setText("");
				fl_arm.setText("143.5");
				fl_moment.setText("");
				fr_weight.setText("0");
				fr_arm.setText("0");
				fr_moment.setText("");
				rl_weight.setText("");
				rl_arm.setText("180");
				rl_moment.setText("");
				rr_weight.setText("0");
				rr_arm.setText("0");
				rr_moment.setText("");
				bag_weight.setText("");
				bag_arm.setText("208");
				bag_moment.setText("");
				grossweight.setText("");
				totalmoment.setText("");
				centerofgravity.setText("");
				setting.clearChartDataPoints();
				for (int i = 0; i < 6; i++) {
					setting.addToChartDataPoints(cgs_182[i], weights_182[i]);
				}
				break;
			default:
				break;
			}
			// Runs after every spinner position, including ones with no preset, and removes any
			// plotted graph.
			LinearLayout layout = (LinearLayout) findViewById(R.id.graph1);
			layout.removeAllViews();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Saves the current inputs and asks Settings to save its chart. Blank fields are stored as 0,
	 * so unlike the calculate handler this accepts empty inputs; text that Float.parseFloat cannot
	 * read throws NumberFormatException out of the handler.
	 */
	public void onClickSavePlaneSettings(View view) throws IOException {
		switch (view.getId()) {
		case R.id.button5:
			float EW_weight = 0f, EW_arm = 0f, OIL_weight = 0f, OIL_arm = 0f, FUEL_weight = 0f, FUEL_arm = 0f, FL_weight = 0f, FL_arm = 0f, FR_weight = 0f, FR_arm = 0f, RL_weight = 0f, RL_arm = 0f, RR_weight = 0f, RR_arm = 0f, BAG_weight = 0f, BAG_arm = 0f;
			if (ew_weight.getText().length() != 0)
				EW_weight = Float.parseFloat(ew_weight.getText().toString());
			if (ew_arm.getText().length() != 0)
				EW_arm = Float.parseFloat(ew_arm.getText().toString());
			if (oil_weight.getText().length() != 0)
				OIL_weight = Float.parseFloat(oil_weight.getText().toString());
			if (oil_arm.getText().length() != 0)
				OIL_arm = Float.parseFloat(oil_arm.getText().toString());
			if (fuel_weight.getText().length() != 0)
				FUEL_weight = Float.parseFloat(fuel_weight.getText().toString());
			if (fuel_arm.getText().length() != 0)
				FUEL_arm = Float.parseFloat(fuel_arm.getText().toString());
			if (fl_weight.getText().length() != 0)
				FL_weight = Float.parseFloat(fl_weight.getText().toString());
			if (fl_arm.getText().length() != 0)
				FL_arm = Float.parseFloat(fl_arm.getText().toString());
			if (fr_weight.getText().length() != 0)
				FR_weight = Float.parseFloat(fr_weight.getText().toString());
			if (fr_arm.getText().length() != 0)
				FR_arm = Float.parseFloat(fr_arm.getText().toString());
			if (rl_weight.getText().length() != 0)
				RL_weight = Float.parseFloat(rl_weight.getText().toString());
			if (rl_arm.getText().length() != 0)
				RL_arm = Float.parseFloat(rl_arm.getText().toString());
			if (rr_weight.getText().length() != 0)
				RR_weight = Float.parseFloat(rr_weight.getText().toString());
			if (rr_arm.getText().length() != 0)
				RR_arm = Float.parseFloat(rr_arm.getText().toString());
			if (bag_weight.getText().length() != 0)
				BAG_weight = Float.parseFloat(bag_weight.getText().toString());
			if (bag_arm.getText().length() != 0)
				BAG_arm = Float.parseFloat(bag_arm.getText().toString());
			// Sixteen newline-terminated values in station order, weight before arm;
			// float-to-string conversion turns "1150.9" into 1150.9 and a blank field into 0.0.
			// onClickViewPlaneSettings reads them back by line number, so the two orders must stay
			// in step.
			String settings = EW_weight+"\n"+EW_arm+"\n"+OIL_weight+"\n"+OIL_arm+"\n"+FUEL_weight+"\n"+FUEL_arm+"\n"+FL_weight+"\n"+FL_arm+"\n"+FR_weight+"\n"+FR_arm+"\n"+RL_weight+"\n"+RL_arm+"\n"+RR_weight+"\n"+RR_arm+"\n"+BAG_weight+"\n"+BAG_arm+"\n";
			// MODE_PRIVATE replaces any earlier file rather than appending; the name must match
			// the one opened in onClickViewPlaneSettings.
			FileOutputStream f_write = openFileOutput("E6BYourAircraftWeightandBalanceSettings.txt", MODE_PRIVATE);
			f_write.write(settings.getBytes());
			f_write.close();
			// These two calls run only after the file is written; an IOException from the write
			// skips them and propagates out of the handler.
			setting.saveCurrentChartData();
			setting.saveChartSettings();
			InputMethodManager inputManager = (InputMethodManager)
			           getSystemService(Context.INPUT_METHOD_SERVICE); 
			inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Restores the saved inputs: Settings is switched to its saved chart data first, then the
	 * file's lines are copied into the input fields.
	 */
	public void onClickViewPlaneSettings(View view) throws IOException {
		switch (view.getId()) {
		case R.id.button6:
			// This runs before the file is opened, so it takes effect even when the file is
			// missing and the handler stops with a toast.
			setting.useSavedChartData();
				FileInputStream f;
				try {
				f = openFileInput("E6BYourAircraftWeightandBalanceSettings.txt");
				} catch (Exception e) {
					Toast.makeText(
							this,
							"Save your aircraft settings first.",
							Toast.LENGTH_LONG).show();
					// break leaves the outer switch, skipping the read and the keyboard step.
					break;
				}
				DataInputStream in = new DataInputStream(f);
				BufferedReader br = new BufferedReader(new InputStreamReader(in));
				String line = null;
				int lineNo = 0;
				// Line n goes to the nth input in save order; lines past the sixteenth are
				// ignored, and with fewer lines the remaining fields keep their current text.
				// Result views are not changed here.
				while ((line = br.readLine()) != null) {
					switch (lineNo) {
		case 0: ew_weight.setText(line); break;
		case 1: ew_arm.setText(line); break;
		case 2: oil_weight.setText(line); break;
		case 3: oil_arm.setText(line); break;
		case 4: fuel_weight.setText(line); break;
		case 5: fuel_arm.setText(line); break;
		case 6: fl_weight.setText(line); break;
		case 7: fl_arm.setText(line); break;
		case 8: fr_weight.setText(line); break;
		case 9: fr_arm.setText(line); break;
		case 10: rl_weight.setText(line); break;
		case 11: rl_arm.setText(line); break;
		case 12: rr_weight.setText(line); break;
		case 13: rr_arm.setText(line); break;
		case 14: bag_weight.setText(line); break;
		case 15: bag_arm.setText(line); break;
	}
					lineNo++;
				}
				// Closing the BufferedReader also closes the wrapped reader, data stream and file
				// stream.
				br.close();
				// Removes any plotted graph, which was drawn from the inputs on screen before this
				// restore.
				LinearLayout layout = (LinearLayout) findViewById(R.id.graph1);
				layout.removeAllViews();
				InputMethodManager inputManager = (InputMethodManager)
				           getSystemService(Context.INPUT_METHOD_SERVICE); 
				inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		default:
			break;
		}
	}
}
