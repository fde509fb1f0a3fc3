// Stand-in for a Google measurement internal (not served): phenotype-flag accessors, all off.
package com.google.android.gms.internal.measurement;

public final class zznq {
    public static boolean zze() {
        return false;
    }

    public static boolean zzj() {
        return false;
    }
}
