/*
 * One-method callback for a link check's outcome; the mod passed in identifies which check
 * finished.
 */
package common;

import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod;

/**
 * Receives the result of the HEAD check on a mod's file link: available is true only for HTTP
 * 200; detail describes the answer and throwable is the failure, if the request failed.
 */
public interface DownloadResultListener {
    void onLinkAvailable(boolean available, Mod mod, String detail, Throwable throwable);
}
