// Stand-in for an ads SDK internal (not served).
package com.google.android.gms.internal.ads;

public interface zzbzv {
    Object zza(Object o);
}
