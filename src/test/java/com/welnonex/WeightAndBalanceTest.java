/*
 * Robolectric tests that drive the weight and balance screen, its chart settings screen and its
 * instructions screen through the Screens helpers, then check field texts, toasts, the drawn graph
 * and the chart points held by the Settings application object. The chart points are the state the
 * screens share: chart settings write them, the main screen reads them to draw its graph, and
 * saving an aircraft stores them together with the sheet's fields. Each test builds its own
 * screens and relies on starting with no saved aircraft and no chart points.
 */
package com.welnonex;

import static com.welnonex.Screens.choose;
import static com.welnonex.Screens.click;
import static com.welnonex.Screens.fromHome;
import static com.welnonex.Screens.started;
import static com.welnonex.Screens.text;
import static com.welnonex.Screens.toast;
import static com.welnonex.Screens.type;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.belbefen.R;
import com.jjoe64.graphview.LineGraphView;
import com.zalrilor.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/** Jobs 15 to 17: weight and balance, its chart settings and its instructions. */
@RunWith(RobolectricTestRunner.class)
public class WeightAndBalanceTest {
	/**
	 * Name of the file that saving an aircraft is expected to create in the app's files directory.
	 */
	private static final String FILE = "E6BYourAircraftWeightandBalanceSettings.txt";

	/**
	 * Reads the points from the application each time, so an assertion sees the state left by the
	 * latest save or clear.
	 */
	private static Vector<Vector<Float>> chart() {
		return ((Settings) RuntimeEnvironment.getApplication()).getChartDataPoints();
	}

	/**
	 * A List, so it equals a stored Vector<Float> row element by element: point(138f, 2200f)
	 * matches a row holding 138.0 and 2200.0.
	 */
	private static List<Float> point(float cg, float weight) {
		return Arrays.asList(cg, weight);
	}

	/** Loads the Cessna 182 preset and fills the seats and baggage it leaves empty. */
	private static WeightAndBalanceActivity cessna182() {
		// Reached from the home menu, as a user would.
		WeightAndBalanceActivity a = fromHome(R.string.menu_wtb, WeightAndBalanceActivity.class);
		choose(a, "Cessna 182");
		click(a, R.id.button4);
		type(a, R.id.fl_weight, "170");
		type(a, R.id.rl_weight, "150");
		type(a, R.id.bag_weight, "50");
		return a;
	}

	@Test
	public void presetIsComputedAndCharted() {
		WeightAndBalanceActivity a = cessna182();
		// The preset brings its own six envelope corners; the first and the last both sit at 2200.
		assertEquals(6, chart().size());
		assertEquals(point(138f, 2200f), chart().get(0));
		assertEquals(point(148.2f, 2200f), chart().get(5));
		click(a, R.id.button1);
		// Moments are rounded up: 2311.9 × 140.2 = 324128.4 and 486 × 154.9 = 75281.4.
		assertEquals("324129", text(a, R.id.ew_moment));
		assertEquals("75282", text(a, R.id.fuel_moment));
		assertEquals("24395", text(a, R.id.fl_moment)); // 170 × 143.5
		assertEquals("27000", text(a, R.id.rl_moment)); // 150 × 180
		assertEquals("10400", text(a, R.id.bag_moment)); // 50 × 208
		// The five weights typed or preset already sum to this (2311.9 + 486 + 170 + 150 + 50), so
		// the oil and right-seat weights add nothing.
		assertEquals("3167.9", text(a, R.id.grossweight));
		// The sum of the rounded moments above: 324129 + 75282 + 24395 + 27000 + 10400.
		assertEquals("461206", text(a, R.id.totalmoment));
		// 461206 / 3167.9 is about 145.587, shown with one decimal.
		assertEquals("145.6", text(a, R.id.centerofgravity)); // 461206 / 3167.9

		LinearLayout graph = (LinearLayout) a.findViewById(R.id.graph1);
		assertEquals(1, graph.getChildCount());
		View chart = graph.getChildAt(0);
		assertTrue(chart instanceof LineGraphView);
		// The chart has no size until laid out, and its points are scaled to its width and height,
		// so it is laid out to match the 400 by 400 bitmap.
		chart.layout(0, 0, 400, 400);
		Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
		chart.draw(canvas);
		// The shadow keeps each drawn line with its paint, so lines can be told apart by colour.
		ShadowCanvas drawn = shadowOf(canvas);
		int envelope = 0, aircraft = 0;
		for (int i = 0; i < drawn.getLinePaintHistoryCount(); i++) {
			int color = drawn.getDrawnLine(i).paint.getColor();
			envelope += color == Color.rgb(6, 175, 230) ? 1 : 0;
			aircraft += color == Color.rgb(255, 0, 0) ? 1 : 0;
		}
		assertEquals(5, envelope); // six corners joined in order
		assertEquals(3, aircraft); // the closed triangle marking (CG, gross weight)

		// Clearing empties the inputs and the results and also removes the chart from graph1.
		click(a, R.id.button2);
		assertEquals("", text(a, R.id.ew_weight));
		assertEquals("", text(a, R.id.centerofgravity));
		assertEquals(0, graph.getChildCount());
	}

	@Test
	public void withoutChartPointsTheResultsShowButNoGraph() {
		// Built directly, without the home menu or a preset, so the application holds no chart
		// points.
		WeightAndBalanceActivity a = Robolectric.buildActivity(WeightAndBalanceActivity.class).setup().get();
		for (int id : new int[] {R.id.ew_weight, R.id.oil_weight, R.id.fuel_weight, R.id.fl_weight, R.id.fr_weight,
				R.id.rl_weight, R.id.rr_weight, R.id.bag_weight}) {
			type(a, id, "100");
		}
		for (int id : new int[] {R.id.ew_arm, R.id.oil_arm, R.id.fuel_arm, R.id.fl_arm, R.id.fr_arm, R.id.rl_arm,
				R.id.rr_arm, R.id.bag_arm}) {
			type(a, id, "40");
		}
		// Each moment is 100 × 40 = 4000; eight give 32000 over 800, so the CG is 40.
		click(a, R.id.button1);
		assertEquals("800", text(a, R.id.grossweight));
		assertEquals("40", text(a, R.id.centerofgravity));
		assertEquals("Set Weight and Balance Chart Settings to view graph.", toast());
		assertEquals(0, ((LinearLayout) a.findViewById(R.id.graph1)).getChildCount());
	}

	@Test
	public void anEmptyFieldIsRefused() {
		// Emptying one field of an otherwise complete sheet is enough to block the computation.
		WeightAndBalanceActivity a = cessna182();
		type(a, R.id.bag_weight, "");
		click(a, R.id.button1);
		assertEquals("Please fill all fields.", toast());
		// Nothing was computed, so the result field stays empty.
		assertEquals("", text(a, R.id.grossweight));
	}

	@Test
	public void savedAircraftComesBackOnANewScreen() {
		WeightAndBalanceActivity a = cessna182();
		click(a, R.id.button5);
		assertTrue(new File(a.getFilesDir(), FILE).exists());
		// The chart points are stored as text, the first row written as [138.0,2200.0].
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("E6B", 0)
				.getString("savedChartDataPoints", "").startsWith("[[138.0,2200.0]"));

		((Settings) RuntimeEnvironment.getApplication()).clearChartDataPoints();
		// The points were cleared and this is a new screen, so everything checked below must come
		// from the saved data.
		WeightAndBalanceActivity again = Robolectric.buildActivity(WeightAndBalanceActivity.class).setup().get();
		shadowOf(again).setCurrentFocus(again.findViewById(R.id.ew_weight));
		click(again, R.id.button6);
		assertEquals("2311.9", text(again, R.id.ew_weight));
		assertEquals("140.2", text(again, R.id.ew_arm));
		// Values come back as floats, so the typed 170 shows as 170.0.
		assertEquals("170.0", text(again, R.id.fl_weight));
		assertEquals("208.0", text(again, R.id.bag_arm));
		assertEquals(6, chart().size());
	}

	@Test
	public void usingSavedSettingsBeforeSavingAsksToSaveFirst() {
		// Nothing has been saved in this test, so there is nothing to load.
		WeightAndBalanceActivity a = Robolectric.buildActivity(WeightAndBalanceActivity.class).setup().get();
		click(a, R.id.button6);
		assertEquals("Save your aircraft settings first.", toast());
		assertEquals("", text(a, R.id.ew_weight));
	}

	@Test
	public void chartSettingsAreSavedInOrder() {
		WeightAndBalanceActivity wb = Robolectric.buildActivity(WeightAndBalanceActivity.class).setup().get();
		shadowOf(wb).clickMenuItem(R.id.wtbchartsettings);
		ChartSettingsActivity a = started(wb, ChartSettingsActivity.class);
		type(a, R.id.cg0, "82");
		type(a, R.id.weight0, "1500");
		// Two clicks add two rows; child 0 of the table is the row holding cg0 and weight0, so the
		// added rows are children 1 and 2.
		click(a, R.id.button3);
		click(a, R.id.button3);
		TableLayout table = (TableLayout) a.findViewById(R.id.TableLayout1);
		String[][] rows = {{"88.5", "2550"}, {"93", "2550"}};
		for (int r = 1; r <= 2; r++) {
			TableRow row = (TableRow) table.getChildAt(r);
			((EditText) row.getChildAt(0)).setText(rows[r - 1][0]);
			((EditText) row.getChildAt(1)).setText(rows[r - 1][1]);
		}
		click(a, R.id.button1);
		assertTrue(a.isFinishing());
		// Points are stored in table order, first row first.
		assertEquals(Arrays.asList(point(82f, 1500f), point(88.5f, 2550f), point(93f, 2550f)), chart());
	}

	@Test
	public void chartSettingsRefuseBadRowsAndAnEighthRow() {
		ChartSettingsActivity a = Robolectric.buildActivity(ChartSettingsActivity.class).setup().get();
		type(a, R.id.cg0, "80");
		type(a, R.id.weight0, "1400");
		// A first save gives the chart a state that the refused saves below must leave unchanged.
		click(a, R.id.button1);
		// The save finishes that screen, so a new one is built.
		a = Robolectric.buildActivity(ChartSettingsActivity.class).setup().get();
		type(a, R.id.cg0, "82");
		type(a, R.id.weight0, "1500");
		// The added row is left empty, which the save refuses.
		click(a, R.id.button3);
		click(a, R.id.button1);
		assertEquals("Please fill all fields.", toast());
		assertFalse(a.isFinishing());
		assertEquals(Arrays.asList(point(80f, 1400f)), chart()); // a refused save keeps the earlier points

		TableRow row = (TableRow) ((TableLayout) a.findViewById(R.id.TableLayout1)).getChildAt(1);
		((EditText) row.getChildAt(0)).setText("aft");
		((EditText) row.getChildAt(1)).setText("2550");
		// A non-numeric value gets a different message from an empty one.
		click(a, R.id.button1);
		assertEquals("Invalid input.", toast());
		assertFalse(a.isFinishing());
		assertEquals(Arrays.asList(point(80f, 1400f)), chart());

		// Five more rows join the one added earlier: six added rows plus the first make seven.
		for (int added = 2; added < 7; added++) {
			click(a, R.id.button3);
		}
		assertEquals(7, ((TableLayout) a.findViewById(R.id.TableLayout1)).getChildCount());
		click(a, R.id.button3);
		assertEquals("Cannot add more coordinates.", toast());
		assertEquals(7, ((TableLayout) a.findViewById(R.id.TableLayout1)).getChildCount());

		// The row held since above is still in the table, so it shows that clearing reaches added
		// rows as well as the first.
		click(a, R.id.button2);
		assertEquals("", text(a, R.id.cg0));
		assertEquals("", ((EditText) row.getChildAt(0)).getText().toString());
	}

	@Test
	public void instructionsOpenFromTheMenuAndQuoteTheButtons() {
		WeightAndBalanceActivity wb = Robolectric.buildActivity(WeightAndBalanceActivity.class).setup().get();
		shadowOf(wb).clickMenuItem(R.id.instructions);
		WeightBalanceInstructionsActivity a = started(wb, WeightBalanceInstructionsActivity.class);
		String instructions = text(a, R.id.instructions);
		assertTrue(instructions.startsWith("Fill out the weight and balance sheet."));
		for (int button : new int[] {R.id.button4, R.id.button5, R.id.button6}) {
			// Labels are read from the weight and balance screen, so each of the three button
			// labels must appear in quotes in the text.
			assertTrue(instructions.contains("\"" + text(wb, button) + "\""));
		}
	}
}
