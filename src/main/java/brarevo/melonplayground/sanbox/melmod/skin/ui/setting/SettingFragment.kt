/*
 * Builds the settings screen. onCreateView inflates the layout, checks that six child views exist
 * and stores them in a GridScreenBinding. onViewCreated sets the version text and sets the shared
 * AppOpenManager.skipNextAppOpenAd flag to true. It then attaches a lazily created SettingAdapter
 * and submits a list of setting items. That list starts with a premium entry only while the stored
 * premium flag is false, followed by six entries that always come in the same order. The adapter
 * belongs to the fragment rather than to a view, so onDestroyView detaches it from the
 * RecyclerView.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.GridScreenBinding
import app.network.SettingsClickListener
import brarevo.melonplayground.sanbox.melmod.skin.App
import premium.PremiumService
import brarevo.melonplayground.sanbox.melmod.skin.AppOpenManager
import brarevo.melonplayground.sanbox.melmod.skin.R
import settings.SettingAdapter
import settings.SettingViewModel
import java.util.Objects

class SettingFragment : Fragment() {

    private val viewModel: SettingViewModel by viewModels()
    lateinit var binding: GridScreenBinding
    /**
     * The adapter is created on first access and kept for the fragment's lifetime, across view
     * recreations. Item clicks go to a SettingItemClickHandler that holds this fragment.
     */
    private val adapter by lazy {
        SettingAdapter(SettingItemClickHandler(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated with no parent. Each lookup below throws a NullPointerException
        // naming the missing view's resource, so a layout that lacks any of these views fails here
        // rather than later.
        val root = layoutInflater.inflate(R.layout.fragment_setting, null, false)
        val appBarContainer: ConstraintLayout =
            ViewBindings.findChildViewById(root, R.id.appBarContainer)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(R.id.appBarContainer)
                    )
                )
        val appicon: ImageView = ViewBindings.findChildViewById(root, R.id.appicon)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    root.resources.getResourceName(R.id.appicon)
                )
            )
        val imgBack: ImageView = ViewBindings.findChildViewById(root, R.id.imgBack)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    root.resources.getResourceName(R.id.imgBack)
                )
            )
        val settingRecyclerView: RecyclerView =
            ViewBindings.findChildViewById(root, R.id.settingRecyclerView)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(R.id.settingRecyclerView)
                    )
                )
        val textVersionNumber: TextView =
            ViewBindings.findChildViewById(root, R.id.textVersionNumber)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        root.resources.getResourceName(R.id.textVersionNumber)
                    )
                )
        val tvSetting: TextView = ViewBindings.findChildViewById(root, R.id.tvSetting)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    root.resources.getResourceName(R.id.tvSetting)
                )
            )
        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        val layout = root as ConstraintLayout
        binding = GridScreenBinding(
            layout,
            appBarContainer,
            appicon,
            imgBack,
            settingRecyclerView,
            textVersionNumber,
            tvSetting
        )
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The version label is a fixed string and is not read from the package info.
        binding.textVersionNumber.text = "17.0"
        AppOpenManager.skipNextAppOpenAd = true
        binding.settingRecyclerView.adapter = adapter
        // context is null only when the fragment is detached. In that case the block is skipped
        // and list stays null, so submitList receives null.
        val list = context?.let { ctx ->
            // Touches the view model so that it is created before the list is built
            Objects.requireNonNull(viewModel)
            val items = ArrayList<SettingViewModel.SettingItem>()
            // Creates the premium service and its preferences on first use only. If instance
            // is already set but sharedPreferences is not, the next step throws.
            if (PremiumService.instance == null) {
                PremiumService.instance = PremiumService(null)
                // Mode 0 is Context.MODE_PRIVATE. The preference file and the flag read below
                // share the name PREMIUM_KEY.
                PremiumService.sharedPreferences = App.getContext().getSharedPreferences(
                    "PREMIUM_KEY",
                    0
                )
            }
            val sharedPreferences = PremiumService.sharedPreferences
                ?: throw UninitializedPropertyAccessException(
                    "lateinit property sharedPreferences has not been initialized"
                )
            // The premium entry is only offered to users without a premium subscription
            if (!sharedPreferences.getBoolean("PREMIUM_KEY", false)) {
                // Worked example: a stored true for PREMIUM_KEY gives six items, starting with
                // how-to-install. A missing or false value gives seven items, with premium first.
                items.add(
                    SettingViewModel.SettingItem(
                        ctx.resources.getString(R.string.premium_membership),
                        SettingViewModel.SettingType.PREMIUM,
                        R.drawable.bg_common_melon,
                        R.color.master_melon_color
                    )
                )
            }
            items.add(
                SettingViewModel.SettingItem(
                    ctx.resources.getString(R.string.how_to_install),
                    SettingViewModel.SettingType.HOW_T0_INSTALL,
                    R.drawable.bg_download,
                    R.color.white
                )
            )
            items.add(
                SettingViewModel.SettingItem(
                    ctx.resources.getString(R.string.other_app),
                    SettingViewModel.SettingType.OTHER_APPS,
                    R.drawable.bg_common_melon,
                    R.color.black
                )
            )
            items.add(
                SettingViewModel.SettingItem(
                    ctx.resources.getString(R.string.review_app),
                    SettingViewModel.SettingType.REVIEW_APP,
                    R.drawable.bg_common_melon,
                    R.color.black
                )
            )
            items.add(
                SettingViewModel.SettingItem(
                    ctx.resources.getString(R.string.share_app),
                    SettingViewModel.SettingType.SHARE_APP,
                    R.drawable.bg_common_melon,
                    R.color.black
                )
            )
            items.add(
                SettingViewModel.SettingItem(
                    ctx.resources.getString(R.string.privacy),
                    SettingViewModel.SettingType.PRIVACY,
                    R.drawable.bg_common_melon,
                    R.color.black
                )
            )
            items.add(
                SettingViewModel.SettingItem(
                    ctx.resources.getString(R.string.email_us),
                    SettingViewModel.SettingType.EMAIL,
                    R.drawable.bg_common_melon,
                    R.color.black
                )
            )
            // toList copies the items, so later changes to the ArrayList cannot alter the list
            // handed to the adapter.
            items.toList()
        }
        adapter.submitList(list)

        // Handling of back button clicks is handed to SettingsClickListener, which receives this
        // fragment and the value 6.
        binding.imgBack.setOnClickListener(SettingsClickListener(this@SettingFragment, 6))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the kept adapter from the old list, so that the old view can be freed.
        binding.settingRecyclerView.adapter = null
    }
}
