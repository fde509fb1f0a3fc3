/*
 * Shows a subscription detail screen. onCreateView inflates the layout and looks up three required
 * child views, throwing a NullPointerException that names the missing resource if any of them is
 * absent. It then wraps the views in a FragmentDetailSubscriptionBinding and stores it in the
 * lateinit binding field. onViewCreated reads that field, so it depends on onCreateView having run
 * first, which the fragment lifecycle ensures.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import app.discover.ActionClickListener
import layouts.FragmentDetailSubscriptionBinding
import brarevo.melonplayground.sanbox.melmod.skin.R

class SubscriptionDetailFragment : Fragment() {

    lateinit var binding: FragmentDetailSubscriptionBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated with no parent, so the root's layout parameters are not resolved
        // against the container passed in.
        val root = layoutInflater.inflate(R.layout.fragment_detail_subscription, null, false)
        val descriptionTextView: TextView =
            ViewBindings.findChildViewById(root, R.id.description_text_view)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(
                            R.id.description_text_view
                        )
                    )
                )
        val imgBack: ImageView = ViewBindings.findChildViewById(root, R.id.imgBack)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    root.resources.getResourceName(
                        R.id.imgBack
                    )
                )
            )
        val titleTextView: TextView =
            ViewBindings.findChildViewById(root, R.id.title_text_view)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(
                            R.id.title_text_view
                        )
                    )
                )
        // The layout's root element must be a ConstraintLayout, or this cast throws
        // ClassCastException.
        val binding = FragmentDetailSubscriptionBinding(
            root as ConstraintLayout,
            descriptionTextView,
            imgBack,
            titleTextView
        )
        this.binding = binding
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Handling of back button clicks is handed to ActionClickListener, which receives this
        // fragment and the value 6.
        binding.imgBack.setOnClickListener(ActionClickListener(this, 6))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
