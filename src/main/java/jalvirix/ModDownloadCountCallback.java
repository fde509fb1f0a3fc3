/*
 * Fire-and-forget OkHttp callback for the request that raises a mod's download count. Both
 * outcomes are only logged with the mod id, and nothing is reported back to the caller.
 */
package jalvirix;

import android.util.Log;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;

import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod;

public final class ModDownloadCountCallback implements Callback {
    
    public final Mod mod;
    
    public ModDownloadCountCallback(Mod mod) {
        this.mod = mod;
    }
    
    @Override
    public void onFailure(Call call, IOException e) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(e, "e");
        Log.i("MelonDetailFragment", "Failed to cncrease download count for mod id = " + mod.getModId() + ", error = " + e.getMessage());
    }
    
    @Override
    public void onResponse(Call call, Response response) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
        // Logs whatever status came back under the success message, then closes the response to
        // release the connection.
        Log.i("MelonDetailFragment", "Increase download count successfully for mod id = " + mod.getModId() + ", status code = " + response.code());
        response.close();
    }
}
