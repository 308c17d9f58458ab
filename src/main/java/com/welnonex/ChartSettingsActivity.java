package com.welnonex;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.belbefen.R;
import com.zalrilor.Settings;
import com.zalrilor.functions;

import java.io.IOException;
import java.util.Vector;

/**
 * Lets the user enter up to seven chart points, each a cg value and a weight value. Row 0 comes
 * from the layout and further rows are built at runtime by onClickAdd.
 */
public class ChartSettingsActivity extends SherlockActivity {
	
	private EditText[] weight = new EditText[7];
	private EditText[] cg = new EditText[7];
	/**
	 * Number of rows in use. It starts at 1 because row 0 is already in the layout, and only
	 * indexes 0 to rowCount-1 of weight and cg are ever filled.
	 */
	private int rowCount = 1;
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
		setContentView(R.layout.chartsettings);
		
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayUseLogoEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		
		weight[0] = (EditText) findViewById(R.id.weight0);
		cg[0] = (EditText) findViewById(R.id.cg0);

		// get settings
		setting = (Settings)getApplicationContext();
		
	}

	/**
	 * Clears the stored points first and then re-adds every row. The screen closes only if every
	 * row passes. The first empty or invalid row shows a toast, stops the save and puts back the
	 * points stored before it.
	 */
	public void onClickSaveSettings(View view) throws IOException {
		switch (view.getId()) {
		case R.id.button1:
		{
			// clear all current data points
			Vector<Vector<Float>> previous = new Vector<Vector<Float>>(setting.getChartDataPoints());
			setting.clearChartDataPoints();
			
			/**
			 * validate each row and store it
			 */
			for (int j = 0; j < rowCount; j++) {
				// Guards against a row whose views were not found, so the loop only reads rows
				// that exist.
				if ((weight[j] != null) && (cg[j] != null)) {
					if ((weight[j].getText().length() == 0) || (cg[j].getText().length() == 0)) {
						Toast.makeText(ChartSettingsActivity.this, "Please fill all fields.", Toast.LENGTH_LONG).show();
						setting.useSharedPrefChartData(previous);
						return;
					}
					else if ((functions.isNotValid(weight[j].getText().toString())) || (functions.isNotValid(cg[j].getText().toString()))) {
						Toast.makeText(ChartSettingsActivity.this, "Invalid input.", Toast.LENGTH_LONG).show();
						setting.useSharedPrefChartData(previous);
						return;
					}
					else {
						// set new data points
						setting.addToChartDataPoints(Float.parseFloat(cg[j].getText().toString()), Float.parseFloat(weight[j].getText().toString()));
					}
				}
			}

			this.finish();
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
			for (int j = 0; j < rowCount; j++) {
				if ((weight[j] != null) && (cg[j] != null)) {
					weight[j].setText("");
					cg[j].setText("");
				}
			}
			break;
		}
		default:
			break;
		}
	}
	
	public void onClickAdd(View view) {
		switch (view.getId()) {
		case R.id.button3:
		{
			// The arrays hold seven rows, so adding an eighth would index past their end.
			if (rowCount >= 7) {
				Toast.makeText(ChartSettingsActivity.this, "Cannot add more coordinates.", Toast.LENGTH_LONG).show();
				return;
			}
			
			// define the table
			TableLayout table = (TableLayout) findViewById(R.id.TableLayout1);
		 
			// create a new TableRow
			TableRow tr = new TableRow(this); 
			TableLayout.LayoutParams trparams = 
				new TableLayout.LayoutParams(
						LayoutParams.FILL_PARENT,
						LayoutParams.WRAP_CONTENT);
				tr.setLayoutParams(trparams);
	 
			// create the two EditTexts
			cg[rowCount] = new EditText(this);
			weight[rowCount] = new EditText(this);
			cg[rowCount].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			weight[rowCount].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

			// Width 0 with weight 1.0 makes the two fields split the row evenly. Both fields share
			// this one params object.
			TableRow.LayoutParams fieldparams =
				new TableRow.LayoutParams(
					0,
					LayoutParams.WRAP_CONTENT, 1.0f);
			// The order the views are added sets the column order: cg on the left, weight on the
			// right.
			tr.addView(cg[rowCount], fieldparams);
			tr.addView(weight[rowCount], fieldparams);
			
			// add the new TableRow to the TableLayout
			table.addView(tr);
			// rowCount is raised only after the row is attached, so the save and clear loops include
			// the new row.
			rowCount++;
			break;
		}
		default:
			break;
		}
	}
}
