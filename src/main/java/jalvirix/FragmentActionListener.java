/*
 * Callback object that the detail fragment hands both to a LiveData and to confirm dialogs; the
 * int mode fixed at construction picks its behavior. As an observer, it prefixes incoming progress
 * text with the localized importing label, but only while fragment.importing is set. As a dialog
 * callback, it either navigates to the premium screen or inflates and shows the review dialog,
 * rate-limited through the fragment's FavoriteRepository preferences.
 */
package jalvirix;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;

import androidx.lifecycle.Observer;

import brarevo.melonplayground.sanbox.melmod.skin.R;
import brarevo.melonplayground.sanbox.melmod.skin.ui.jalvirix.MelonDetailFragment;

import callback.DialogCallback;
import app.ui.binding.NativeAdScreenBinding;
import mod.adapter.ItemClickListener;
import util.NavigationHelper;

/**
 * One class serves two callbacks, chosen by mode. onChanged(Object) updates import progress for every
 * mode. On confirm, mode 1 opens the premium screen and any other mode shows the review prompt.
 */
public final class FragmentActionListener implements Observer, DialogCallback {

    /**
     * Only 1 is matched specially, and only in onConfirm; onChanged ignores the mode entirely.
     */
    public final int mode;

    public final MelonDetailFragment fragment;

    public FragmentActionListener(MelonDetailFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        switch (mode) {
            default:
                // The observed value must be a String; any other type fails this cast.
                String progressText = (String) value;
                // Updates that arrive while not importing are dropped, so the loading text only
                // changes during an import.
                if (fragment.importing) {
                    NativeAdScreenBinding binding = fragment.binding;
                    if (binding == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    TextView textView = binding.loadingTextView;
                    StringBuilder sb = new StringBuilder();
                    Context context = fragment.getContext();
                    sb.append(context != null ? context.getString(R.string.importing) : null);
                    sb.append(' ');
                    sb.append(progressText);
                    textView.setText(sb.toString());
                    return;
                }
                return;
        }
    }

    @Override
    public void onConfirm() {
        switch (mode) {
            case 1:
                // When NavigationHelper returns no controller, nothing happens.
                NavController navController = NavigationHelper.findNavController(fragment, R.id.melonDetailFragment);
                if (navController != null) {
                    navController.navigate(R.id.premiumFragment, null, null);
                    return;
                }
                return;
            default:
                FavoriteRepository reviewStore = fragment.getFavoriteRepository();
                boolean showReview;
                // Ask for a review at most once a day until the user has tapped "rate us"
                if (!reviewStore.preferences.getBoolean("CLICKED_RATE_US", false)) {
                    long lastShowTime = reviewStore.preferences.getLong("LAST_SHOW_TIME", 0L);
                    // Example: if the dialog was last shown at 10:00 yesterday, it is allowed
                    // again only once more than 86,400,000 ms (24 hours) have passed. A stored 0
                    // means it was never shown, so the first call always passes.
                    showReview = System.currentTimeMillis() - lastShowTime > 86400000;
                } else {
                    showReview = false;
                }
                if (showReview) {
                    Context context = fragment.getContext();
                    if (context != null) {
                        Dialog dialog = new Dialog(context);
                        View view = fragment.getLayoutInflater().inflate(R.layout.review_app_dialog, null, false);
                        // missingId tracks the view currently being looked up, so a failed lookup
                        // reports the right resource name in the exception below.
                        int missingId = R.id.btnCancel;
                        Button cancelButton = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btnCancel);
                        if (cancelButton != null) {
                            missingId = R.id.btnRateUs;
                            Button rateUsButton = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.btnRateUs);
                            if (rateUsButton != null) {
                                // The inflated root itself is cast to ConstraintLayout and becomes
                                // the dialog's content.
                                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                missingId = R.id.tvMessage;
                                if (androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tvMessage) != null) {
                                    dialog.setContentView(constraintLayout);
                                    Window window = dialog.getWindow();
                                    if (window != null) {
                                        // Clears the default window background, so only the
                                        // inflated layout is drawn.
                                        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    }
                                    FavoriteRepository bookmarkStore = fragment.getFavoriteRepository();
                                    // The time is stamped when the dialog is shown, not when it is
                                    // dismissed, so the 24-hour window starts now even if the user
                                    // cancels.
                                    bookmarkStore.preferences.edit().putLong("LAST_SHOW_TIME", System.currentTimeMillis()).apply();
                                    // Rate-us handling lives in ItemClickListener mode 2, which
                                    // also receives the dialog.
                                    rateUsButton.setOnClickListener(new ItemClickListener(fragment, dialog, 2));
                                    cancelButton.setOnClickListener(v -> dialog.dismiss());
                                    dialog.show();
                                    return;
                                }
                            }
                        }
                        // Reached only if one of the three child views is absent from the inflated
                        // layout.
                        String resourceName = view.getResources().getResourceName(missingId);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                    return;
                }
                return;
        }
    }
}
