// Stand-in for a Google measurement internal (not served): the event-handler proxy.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface zzci {
    void zze(String origin, String name, Bundle params, long timestamp) throws RemoteException;
}
