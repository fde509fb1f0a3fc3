/*
 * A single no-argument hook; whatever follows the ad's close belongs in onAdDismissed.
 */
package jalvirix;

/** Runs when the rewarded ad is closed; the user has then earned the unlock. */
public interface AdDismissAction {
    void onAdDismissed();
}
