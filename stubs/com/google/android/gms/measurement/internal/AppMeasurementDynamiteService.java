// Stand-in for a Google measurement internal (not served).
package com.google.android.gms.measurement.internal;

public class AppMeasurementDynamiteService {
    public j6.b4_2 h;
}
