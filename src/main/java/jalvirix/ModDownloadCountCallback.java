package jalvirix;

import android.util.Log;

import ec.d0_2;
import ec.d_2;
import ec.e_2;

import java.io.IOException;

import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod;

/**
 * Callback for the download-count request. Both outcomes are only logged: nothing is retried or
 * shown to the user.
 */
public final class ModDownloadCountCallback implements e_2 {
    
    public final Mod mod;
    
    public ModDownloadCountCallback(Mod mod) {
        this.mod = mod;
    }
    
    @Override
    public void onFailure(d_2 call, IOException e) {
        y.d_2.v(call, "call");
        y.d_2.v(e, "e");
        Log.i("MelonDetailFragment", "Failed to cncrease download count for mod id = " + mod.getModId() + ", error = " + e.getMessage());
    }
    
    @Override
    public void onResponse(d_2 call, d0_2 response) {
        y.d_2.v(call, "call");
        y.d_2.v(response, "response");
        Log.i("MelonDetailFragment", "Increase download count successfully for mod id = " + mod.getModId() + ", status code = " + response.k);
    }
}
