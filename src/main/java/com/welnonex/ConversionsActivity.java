/*
 * Converts one number typed into a single field, using the formula picked by the spinner's
 * selected position. The spinner listener only records that position in pos. onClickCalculate
 * reads pos, checks and parses the text, applies the matching conversion, rounds it and hands the
 * result to functions.output with the same input field as target, then hides the keyboard.
 * onClickClear empties the field and reopens the keyboard, and the menu handlers open the home or
 * settings screen.
 */
package com.welnonex;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.belbefen.R;
import com.zalrilor.functions;

public class ConversionsActivity extends SherlockActivity {
	
	private EditText text;
	/**
	 * Index of the selected entry in R.array.conversions. It starts at 0, so the first conversion
	 * is used until the listener reports another choice.
	 */
	private int pos;
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Both menu resources are inflated into the same menu, so the bar shows the items of home
		// and settingsmenu together.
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
			// The custom home item and the action bar's android.R.id.home both lead here.
			// FLAG_ACTIVITY_CLEAR_TOP reuses an E6BActivity already in the back stack and closes
			// the screens above it. Any other id is passed to the superclass.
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
		setContentView(R.layout.conversions);
		
		ActionBar actionbar = getSupportActionBar();
		actionbar.setDisplayUseLogoEnabled(true);
		actionbar.setDisplayShowTitleEnabled(false);
		
		text = (EditText)findViewById(R.id.editText1);
		
		Spinner spinner = (Spinner) findViewById(R.id.spinner1);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				R.array.conversions, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// Selecting an entry only stores its position and converts nothing, so a shown result
		// stays as it is until Calculate is pressed again.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedID) {
				pos = selectedItemPosition;						
            }

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
		
	}
	
	public void onClickCalculate(View view) {
		// Only button1 does work; any other view routed to this handler falls to default and
		// nothing happens.
		switch (view.getId()) {
		case R.id.button1:
		{

			// Each failed check shows a toast and breaks out of the outer switch, so nothing is
			// parsed or output.
			if (text.getText().length() == 0) {
				Toast.makeText(ConversionsActivity.this, "Please type a value to convert.", Toast.LENGTH_LONG).show();
				break;
			}
			else if (functions.isNotValid(text.getText().toString())) {
				Toast.makeText(ConversionsActivity.this, "Invalid input.", Toast.LENGTH_LONG).show();
				break;
			}

			// Parsing runs only after the field is known to be non-empty and functions.isNotValid
			// has accepted it.
			float value = Float.parseFloat(text.getText().toString());
			
			// Case numbers must follow the order of R.array.conversions, so reordering that array
			// changes which formula each entry runs. A position outside 0 to 15 matches no case
			// and the parsed number is output unchanged. Cases 6 and 12 use the same factor, as do
			// cases 7 and 13.
			switch (pos) {
			case 0: //C -> F
				value = functions.roundTwoDecimals(functions.convertCelsiusToFahrenheit(value));
				break;
			case 1: //F -> C
				value = functions.roundTwoDecimals(functions.convertFahrenheitToCelsius(value));
				break;
			case 2:
				value = functions.roundTwoDecimals((float) (value * 0.868976242));
				break;
			case 3:
				value = functions.roundTwoDecimals((float) (value * 1.15077945));
				break;
			case 4:
				value = functions.roundTwoDecimals((float) (value * 0.539956803));
				break;
			case 5:
				value = functions.roundTwoDecimals((float) (value * 1.852));
				break;
			case 6:
				value = functions.roundTwoDecimals((float) (value * 1.609344));
				break;
			case 7:
				value = functions.roundTwoDecimals((float) (value * 0.621371192));
				break;
			case 8:
				value = functions.roundTwoDecimals(functions.convertMPHToKnots(value));
				break;
			case 9:
				value = functions.roundTwoDecimals(functions.convertKnotsToMPH(value));
				break;
			case 10:
				value = functions.roundTwoDecimals(functions.convertKMPHToKnots(value));
				break;
			case 11:
				value = functions.roundTwoDecimals(functions.convertKnotsToKMPH(value));
				break;
			case 12:
				value = functions.roundTwoDecimals((float) (value * 1.609344));
				break;
			case 13:
				value = functions.roundTwoDecimals((float) (value * 0.621371192));
				break;
			case 14: //mb -> inHg
				value = functions.roundTwoDecimals((float) (value * 0.0295333727));
				break;
			case 15: //inHg -> mb
				// For example, 29.92 becomes 1013.0912 here before roundTwoDecimals is applied.
				value = functions.roundTwoDecimals((float) (value * 33.86));
				break;
			}
			
			//output
			functions.output(value, text);
			// The input field itself was the output target, so a second Calculate parses whatever
			// that field now holds. The keyboard is then hidden using the focused view's window
			// token.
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
			// The field is emptied and focused first, so getCurrentFocus returns it and
			// showSoftInput opens the keyboard for it.
			text.setText("");
			text.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(getCurrentFocus() , 0);
			break;
		}
		default:
			break;
		}
	}
}
