package com.welnonex;

import android.location.GpsStatus;
import android.location.LocationManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the host, not the app. Robolectric's LocationManager refuses addGpsStatusListener
 * on every API level above 30, while Android keeps the listener for apps that target 30 or lower,
 * as this one does. This keeps it as Android does, and lets a test send it GPS status events.
 */
@Implements(LocationManager.class)
public class GpsStatusShadow extends ShadowLocationManager {
	private final List<GpsStatus.Listener> listeners = new ArrayList<GpsStatus.Listener>();

	@Implementation
	@Override
	protected boolean addGpsStatusListener(GpsStatus.Listener listener) {
		listeners.add(listener);
		return true;
	}

	@Implementation
	@Override
	protected void removeGpsStatusListener(GpsStatus.Listener listener) {
		listeners.remove(listener);
	}

	void sendGpsStatus(int event) {
		for (GpsStatus.Listener listener : listeners) {
			listener.onGpsStatusChanged(event);
		}
	}
}
