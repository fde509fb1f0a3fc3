/*
 * A DialogFragment whose content comes entirely from public fields read in onCreateView. They must
 * therefore be set before the view is created, and later changes are not applied. The OK button
 * hands control to callback and then closes the dialog, and the close button gets a
 * SettingsClickListener.
 */
package dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.network.SettingsClickListener;
import callback.DialogCallback;
import brarevo.melonplayground.sanbox.melmod.skin.R;

/**
 * The app's info dialog: a title, a message and one button that runs the callback and closes the
 * dialog. The caller sets the public fields before showing it.
 */
public class InfoDialogFragment extends DialogFragment {

    public String title = "";
    public String message = "";
    public String buttonText;
    public boolean cancelable = true;
    public DialogCallback callback;
    /** Whether a negative button is wanted; this dialog draws only its one button. */
    public boolean showNegativeButton;

    public static InfoDialogFragment newInstance() {
        return new InfoDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_info, container, false);
        // Applied at view creation, so a value the caller set after newInstance takes effect.
        setCancelable(cancelable);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // A transparent window background, so only the layout's own background is drawn around
            // the content.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ((TextView) view.findViewById(R.id.tvTitle)).setText(title);
        ((TextView) view.findViewById(R.id.tvMessage)).setText(message);
        view.findViewById(R.id.btnClose).setOnClickListener(new SettingsClickListener(this, 2));
        TextView button = view.findViewById(R.id.btnOK);
        // A null buttonText keeps the text defined in the layout.
        if (buttonText != null) {
            button.setText(buttonText);
        }
        // The callback runs before dismiss, and a null callback just closes the dialog.
        button.setOnClickListener(v -> {
            if (callback != null) {
                callback.onConfirm();
            }
            dismiss();
        });
        return view;
    }
}
