/*
 * Inflates the error dialog layout and keeps its OK button, message and title views in one
 * immutable holder, with the root exposed for use as dialog content. The static inflate method
 * looks up each required child in a fixed order and calls the constructor only after all four
 * lookups succeed. The first missing child ends it with a NullPointerException that names that
 * view's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import brarevo.melonplayground.sanbox.melmod.skin.R;

public final class ErrorDialogLayoutBinding {
  public final ConstraintLayout rootView;

  public final AppCompatButton btnOK;

  public final TextView tvMessage;

  public final TextView tvTitle;

  // The close button and the inner layout are required but not kept.
  public ErrorDialogLayoutBinding(ConstraintLayout rootView, AppCompatButton btnClose,
      AppCompatButton btnOK, ConstraintLayout errorLayout, TextView tvMessage, TextView tvTitle) {
    this.rootView = rootView;
    this.btnOK = btnOK;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root gets no layout params from a container and stays detached for
    // the caller to place.
    View rootView = inflater.inflate(R.layout.error_dialog_layout, null, false);
    int id;
    // Each step stores its id before searching, so breaking out of this labeled block leaves id
    // naming the view that was not found.
    missingId: {
      id = R.id.btnClose;
      AppCompatButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnOK;
      AppCompatButton btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      // The inner error layout argument is the root itself, cast, not a separate child lookup.
      ConstraintLayout errorLayout = (ConstraintLayout) rootView;

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ErrorDialogLayoutBinding((ConstraintLayout) rootView, btnClose, btnOK,
          errorLayout, tvMessage, tvTitle);
    }
    // getResourceName turns the numeric id into a full name of the form package:id/btnOK for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
