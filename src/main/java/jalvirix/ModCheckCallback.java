package jalvirix;

import android.util.Log;

import ec.d0_2;
import ec.d_2;
import ec.e_2;

import java.io.IOException;

import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod;

import app.network.FileAvailabilityListener;

/**
 * HTTP callback that reports whether the mod's file link can be fetched.
 */
public final class ModCheckCallback implements e_2 {
    
    public final Mod mod;
    public final FileAvailabilityListener callback;
    
    public ModCheckCallback(Mod mod, FileAvailabilityListener callback) {
        this.mod = mod;
        this.callback = callback;
    }
    
    @Override
    public void onFailure(d_2 call, IOException e) {
        y.d_2.v(call, "call");
        y.d_2.v(e, "e");
        Log.i("MelonDetailFragment", "File url " + mod.getOvhFileLink() + " does not exist. Error: " + e.getMessage());
        // A failure always reports false and passes the exception on. Responses pass null instead.
        callback.onResult(false, mod, y.d_2.N("Exception: ", e.getMessage()), e);
    }
    
    @Override
    public void onResponse(d_2 call, d0_2 response) {
        y.d_2.v(call, "call");
        y.d_2.v(response, "response");
        // Only exactly 200 counts as available. Any other code, 204 or 206 included, reports
        // false.
        boolean available = (response.k == 200);
        Log.i("MelonDetailFragment", b.c_2.a("File url ").append(mod.getOvhFileLink()).append(" is available: ").append(available).append(", status code = ").append(response.k).toString());
        callback.onResult(available, mod, y.d_2.N("response.code = ", response.k), null);
    }
}
