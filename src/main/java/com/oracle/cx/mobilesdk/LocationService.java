/*
 * Holds the system LocationManager, taken from the given Context at construction time, for use by
 * other code.
 */
package com.oracle.cx.mobilesdk;

import android.content.Context;
import android.location.LocationManager;

public final class LocationService {
    public final LocationManager locationManager;

    public LocationService(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
