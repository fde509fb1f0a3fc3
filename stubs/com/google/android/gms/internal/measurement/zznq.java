// Stand-in for the Google measurement flag accessor (not served): every flag reads as off.
package com.google.android.gms.internal.measurement;

public final class zznq {
    public static boolean zze() {
        return false;
    }

    public static boolean zzj() {
        return false;
    }

    public static boolean zzn() {
        return false;
    }

    public static long zzF() {
        return 0L;
    }
}
