package com.oracle.cx.mobilesdk;

import android.content.Context;
import android.location.LocationManager;

public final class LocationService {
    public final LocationManager locationManager;

    public LocationService(Context context) {
        // "location" is the value of Context.LOCATION_SERVICE.
        this.locationManager = (LocationManager) context.getSystemService("location");
    }
}
