/*
 * Process-wide static flag with no other state.
 */
package brarevo.melonplayground.sanbox.melmod.skin;

/**
 * Holds the flag that skips the next app-open ad when the user comes back from a page the app
 * opened itself. The ad stand-in loads no app-open ad, so nothing else is kept here.
 */
public final class AppOpenManager {

    /**
     * Starts false in every new process.
     */
    public static boolean skipNextAppOpenAd;

    private AppOpenManager() {
    }
}
