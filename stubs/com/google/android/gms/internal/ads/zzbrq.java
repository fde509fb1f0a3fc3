// Stand-in for an ads SDK internal (not served): the binder "asInterface" helper.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public final class zzbrq {
    public static Object zzb(IBinder binder) {
        return null;
    }
}
