/*
 * Shows a list of image sources, given as strings, as cropped images. onCreateViewHolder inflates
 * item_screenshot, requires the imgItemMelon view and wraps root and image in a RootHolder.
 * onBindViewHolder loads the string at that position into that image through Glide. There is no
 * click handling, and both diff checks compare the strings directly.
 */
package mod.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.RootHolder;

import com.bumptech.glide.Glide;

import brarevo.melonplayground.sanbox.melmod.skin.R;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenshotAdapter extends ListAdapter<String, RecyclerView.ViewHolder> {

    /**
     * One static callback instance is shared by every ScreenshotAdapter.
     */
    public static final ScreenshotDiffCallback DIFF_CALLBACK = new ScreenshotDiffCallback();

    public ScreenshotAdapter() {
        super(DIFF_CALLBACK);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Safe only because onCreateViewHolder always returns ScreenshotViewHolder.
        ScreenshotViewHolder screenshotHolder = (ScreenshotViewHolder) holder;

        // Each list entry is the value passed to Glide's load.
        final String screenshot = getCurrentList().get(position);
        Intrinsics.checkNotNullExpressionValue(screenshot, "currentList[position]");

        // load the screenshot into the item's image view
        Glide.with(screenshotHolder.binding.getLayout()).asDrawable().load(screenshot).centerCrop()
                .into(screenshotHolder.binding.imageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_screenshot, parent, false);
        // Returns null when the layout lacks imgItemMelon, which leads to the exception below.
        ImageView imageView = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.imgItemMelon);
        if (imageView != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            // The root must be a ConstraintLayout, or the cast above throws.
            app.ui.binding.RootHolder binding = new app.ui.binding.RootHolder(constraintLayout, imageView, 1);
            return new ScreenshotViewHolder(binding);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.imgItemMelon)));
    }

    /**
     * Identity and contents both use string equality. A duplicate entry therefore matches its
     * twin, and a changed string counts as a removal plus an insertion.
     */
    private static final class ScreenshotDiffCallback extends DiffUtil.ItemCallback {

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            String oldScreenshot = (String) oldItem;
            String newScreenshot = (String) newItem;
            Intrinsics.checkNotNullParameter(oldScreenshot, "oldItem");
            Intrinsics.checkNotNullParameter(newScreenshot, "newItem");
            return Intrinsics.areEqual(oldScreenshot, newScreenshot);
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            String oldScreenshot = (String) oldItem;
            String newScreenshot = (String) newItem;
            Intrinsics.checkNotNullParameter(oldScreenshot, "oldItem");
            Intrinsics.checkNotNullParameter(newScreenshot, "newItem");
            return Intrinsics.areEqual(oldScreenshot, newScreenshot);
        }

    }

    /**
     * Its item view is the binding's layout, so the Glide request in bind is tied to that view.
     */
    public static final class ScreenshotViewHolder extends RecyclerView.ViewHolder {

        public final app.ui.binding.RootHolder binding;

        public ScreenshotViewHolder(app.ui.binding.RootHolder binding) {
            super(binding.getLayout());
            this.binding = binding;
        }


    }
}
