/*
 * Binds the views of a mod list page: a progress indicator, a RecyclerView of mods and a
 * SwipeRefreshLayout under a ConstraintLayout root. inflate checks each child in turn and builds
 * the binding through the typed constructor, which also fills rvMods and swipeRefreshLayout. A
 * missing child throws a NullPointerException naming it. The other constructor puts a card, an
 * image and a text view into the three Object fields and leaves the typed fields null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import brarevo.melonplayground.sanbox.melmod.skin.R;

public final class ListScreenBinding {
  /**
   * These are typed as Object because the two constructors store different view types in them, so
   * readers must cast to whatever their constructor stored.
   */
  public final Object indicator;
  public final Object list;
  public final Object refresher;
  @NonNull
  public final ConstraintLayout root;
  /** The list and the refresher of the mod page layout, typed; set by the second constructor. */
  public RecyclerView rvMods;
  public SwipeRefreshLayout swipeRefreshLayout;

  public ListScreenBinding(@NonNull CardView header, @NonNull ConstraintLayout root, @NonNull ImageView extraImage, @NonNull TextView extraText) {
    this.indicator = header;
    this.root = root;
    this.list = extraImage;
    this.refresher = extraText;
  }

  public ListScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar indicator, @NonNull RecyclerView list, @NonNull SwipeRefreshLayout refresher) {
    this.root = rootView;
    this.indicator = indicator;
    this.list = list;
    this.refresher = refresher;
    this.rvMods = list;
    this.swipeRefreshLayout = refresher;
  }

  /** Inflates fragment_mod_melon, the layout of one mod tab page. */
  public static ListScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that parent only supplies layout params; the view is added
    // afterwards when attachToParent is set, which needs a non-null parent.
    View view = inflater.inflate(R.layout.fragment_mod_melon, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    // id always holds the last id tried, so the exception names the first view that was missing.
    int id = R.id.indicator;
    ProgressBar indicator = ViewBindings.findChildViewById(view, id);
    if (indicator != null) {
      id = R.id.rvMods;
      RecyclerView rvMods = ViewBindings.findChildViewById(view, id);
      if (rvMods != null) {
        id = R.id.swipeRefreshLayout;
        SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(view, id);
        if (swipeRefreshLayout != null) {
          return new ListScreenBinding((ConstraintLayout) view, indicator, rvMods, swipeRefreshLayout);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
  }
}
