/*
 * Keeps the app's unit choices and its chart points as (c.g., weight) pairs, and writes both to
 * the "E6B" shared preferences. Callers build the current point list, can snapshot it into a saved
 * copy and restore it later, and persist both lists as JSON strings. The useSharedPref methods
 * load such lists back in. Every instance method is synchronized on the object, so reads and
 * writes of the fields never interleave.
 */
package com.zalrilor;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Vector;

public class Settings extends Application {
	private int speed, distance, altitude, volume;
	private boolean temperature = true;
	private boolean weight = true;
	private static Settings settingsobject;
	private Vector<Vector<Float> > chartDataPoints = new Vector<Vector<Float> >();	//[0] = c.g, [1] = weight
	private Vector<Vector<Float> > savedChartDataPoints = new Vector<Vector<Float> >();	//[0] = c.g, [1] = weight

	/**
	 * The Context argument is unused; the first call creates the single instance and every later
	 * call returns that same object.
	 */
	public static synchronized Settings getInstance(Context c) {
		if (settingsobject == null)
			settingsobject = new Settings();
		return settingsobject;
	}

	public synchronized void setSpeedUnit(int s){
		speed = s;
	}

	public synchronized int getSpeedUnit(){
		return speed;
	}

	public synchronized void setDistanceUnit(int d){
		distance = d;
	}

	public synchronized int getDistanceUnit(){
		return distance;
	}

	public synchronized void setAltitudeUnit(int a){
		altitude = a;
	}
	
	public synchronized int getAltitudeUnit(){
		return altitude;
	}

	public synchronized void setTemperatureUnit(boolean b){
		temperature = b;
	}
	
	public synchronized boolean getTemperatureUnit(){
		return temperature;
	}

	public synchronized void setVolumeUnit(int v){
		volume = v;
	}

	public synchronized int getVolumeUnit(){
		return volume;
	}
	
	public synchronized void setWeightUnit(boolean b){
		weight = b;
	}
	
	public synchronized boolean getWeightUnit(){
		return weight;
	}

	public synchronized void saveUnits() {
		// Mode 0 is a private file; the keys written here must match whatever code reads the units
		// back.
		SharedPreferences settingsPref = getSharedPreferences("E6B", 0);
		SharedPreferences.Editor editor = settingsPref.edit();

		editor.putInt("speed", speed);
		editor.putInt("distance", distance);
		editor.putInt("altitude", altitude);
		editor.putBoolean("temperature", temperature);
		editor.putInt("volume", volume);
		editor.putBoolean("weight", weight);
		editor.commit();
	}

	/**
	 * Each point is a two-element vector, c.g. first then weight, appended in call order.
	 */
	public synchronized void addToChartDataPoints(float cg, float weight) {
        Vector<Float> datapoint = new Vector<Float>();

        datapoint.add(cg);
        datapoint.add(weight);
        chartDataPoints.add(datapoint);
    }

	public synchronized void clearChartDataPoints() {
		chartDataPoints.clear();
	}

	/**
	 * Returns the live vector rather than a copy, so changes made by the caller alter the stored
	 * points outside this lock.
	 */
	public synchronized Vector<Vector<Float> > getChartDataPoints() {
		return chartDataPoints;
	}

	public synchronized void saveCurrentChartData() {
		// The clone is shallow: the outer vector is new, but the two-element point vectors inside
		// it are shared with the current list.
		savedChartDataPoints = (Vector<Vector<Float> >) chartDataPoints.clone();		
	}

	public synchronized void useSavedChartData() {
		chartDataPoints = (Vector<Vector<Float> >) savedChartDataPoints.clone();
	}

	public synchronized void saveChartSettings() {
		// The TypeToken keeps the nested generic type, so Gson writes the points as nested arrays,
		// for example [[1.5,2300.0]].
		Type DATA_TYPE = new TypeToken<Vector<Vector<Float>>>() {}.getType();
		SharedPreferences settingsPref = getSharedPreferences("E6B", 0);
		SharedPreferences.Editor editor = settingsPref.edit();
		Gson gson = new Gson();
        String chartDataPointsJSON = gson.toJson(chartDataPoints, DATA_TYPE);
        editor.putString("chartDataPoints", chartDataPointsJSON).commit();

        String savedChartDataPointsJSON = gson.toJson(savedChartDataPoints, DATA_TYPE);
        editor.putString("savedChartDataPoints", savedChartDataPointsJSON).commit();
        
        editor.commit();
	}

	public synchronized void useSharedPrefChartData(Vector<Vector<Float> > data) {
		// Copies the outer vector, so later adds or clears on the caller's vector do not change
		// the stored list.
		chartDataPoints = (Vector<Vector<Float> >) data.clone();
	}

	public synchronized void useSharedPrefSavedChartData(Vector<Vector<Float> > data) {
		savedChartDataPoints = (Vector<Vector<Float> >) data.clone();
	}

}
