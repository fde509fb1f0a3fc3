/*
 * OkHttp callback that checks whether a mod's file link answers and reports the result to a
 * DownloadResultListener. A network failure is reported as unavailable, together with the
 * exception. A response counts as available only with status 200, and the response is closed
 * before the result is reported.
 */
package jalvirix;

import android.util.Log;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;
import java.net.HttpURLConnection;

import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod;

import common.DownloadResultListener;

public final class ModCheckCallback implements Callback {
    
    public final Mod mod;
    public final DownloadResultListener callback;
    
    public ModCheckCallback(Mod mod, DownloadResultListener callback) {
        this.mod = mod;
        this.callback = callback;
    }
    
    @Override
    public void onFailure(Call call, IOException e) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(e, "e");
        Log.i("MelonDetailFragment", "File url " + mod.getOvhFileLink() + " does not exist. Error: " + e.getMessage());
        // The message is prefixed with "Exception: ", and the IOException is passed on to the
        // listener.
        callback.onLinkAvailable(false, mod, kotlin.jvm.internal.Intrinsics.stringPlus("Exception: ", e.getMessage()), e);
    }
    
    @Override
    public void onResponse(Call call, Response response) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(call, "call");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "response");
        // Only 200 counts; for example, 206 and 404 both report false.
        boolean available = (response.code() == HttpURLConnection.HTTP_OK);
        // Closed before logging; code() still works afterwards because the status is already read.
        response.close();
        Log.i("MelonDetailFragment", new StringBuilder("File url ").append(mod.getOvhFileLink()).append(" is available: ").append(available).append(", status code = ").append(response.code()).toString());
        callback.onLinkAvailable(available, mod, kotlin.jvm.internal.Intrinsics.stringPlus("response.code = ", response.code()), null);
    }
}
