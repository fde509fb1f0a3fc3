/*
 * Shows a fixed list of five mod preview images in a RecyclerView. onCreateViewHolder inflates
 * item_image and wraps its root and imgMod view in a RootHolder kept by ImageViewHolder.
 * onBindViewHolder then uses Glide to load one drawable per position into that view, with each
 * load tied to the item's root view.
 */
package billing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.ui.binding.RootHolder;
import brarevo.melonplayground.sanbox.melmod.skin.R;

public final class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keeps the binding so that binding can reach imageView without looking it up again for each
     * recycled item.
     */
    public static final class ImageViewHolder extends RecyclerView.ViewHolder {

        public final RootHolder binding;

        public ImageViewHolder(RootHolder rootHolder) {
            super(rootHolder.getLayout());
            this.binding = rootHolder;
        }
    }

    @Override 
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "holder");
        RootHolder binding = ((ImageViewHolder) viewHolder).binding;
        // The position picks the drawable, so position 2 loads car_mod; only positions 0 to 4 load
        // anything, matching getItemCount.
        switch (position) {
            case 0:
                Glide.with(binding.getLayout()).load(Integer.valueOf(R.drawable.house_mod)).into(binding.imageView);
                break;
            case 1:
                Glide.with(binding.getLayout()).load(Integer.valueOf(R.drawable.cloth_mod)).into(binding.imageView);
                break;
            case 2:
                Glide.with(binding.getLayout()).load(Integer.valueOf(R.drawable.car_mod)).into(binding.imageView);
                break;
            case 3:
                Glide.with(binding.getLayout()).load(Integer.valueOf(R.drawable.npd_mod)).into(binding.imageView);
                break;
            case 4:
                Glide.with(binding.getLayout()).load(Integer.valueOf(R.drawable.escape_mod)).into(binding.imageView);
                break;
        }
    }

    @Override 
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image, viewGroup, false);
        int id = R.id.imgMod;
        // The item layout must contain imgMod; if it does not, creation fails with a
        // NullPointerException naming the missing resource.
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        if (imageView != null) {
            return new ImageViewHolder(new RootHolder((ConstraintLayout) root, imageView, 0));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 5 to match the cases in onBindViewHolder, so adding an image means
        // changing both together.
        return 5;
    }
}
