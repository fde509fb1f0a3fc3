package jalvirix;

import android.util.Log;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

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
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(e, "e");
        Log.i("MelonDetailFragment", "File url " + mod.getOvhFileLink() + " does not exist. Error: " + e.getMessage());
        // A failure always reports false and passes the exception on. Responses pass null instead.
        callback.onResult(false, mod, kotlin.jvm.internal.Intrinsics.stringPlus("Exception: ", e.getMessage()), e);
    }
    
    @Override
    public void onResponse(d_2 call, d0_2 response) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
        // Only exactly 200 counts as available. Any other code, 204 or 206 included, reports
        // false.
        boolean available = (response.k == 200);
        Log.i("MelonDetailFragment", b.c_2.a("File url ").append(mod.getOvhFileLink()).append(" is available: ").append(available).append(", status code = ").append(response.k).toString());
        callback.onResult(available, mod, kotlin.jvm.internal.Intrinsics.stringPlus("response.code = ", response.k), null);
    }
}
