/*
 * Shows a fixed set of help steps, each made of a text and an image, plus a back button.
 * onCreateView inflates the layout and checks four required children in a fixed order before
 * building the binding. onViewCreated assembles ten HelpStep entries from string and drawable
 * resources, gives them to the adapter in the order they are added, and attaches the back button's
 * click listener. binding is lateinit and is only assigned once every lookup succeeds, so
 * onViewCreated relies on onCreateView having returned normally.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.help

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
import app.ui.binding.RecyclerLayoutBinding
import help.HelpAdapter
import help.HelpViewModel
import app.discover.ActionClickListener
import brarevo.melonplayground.sanbox.melmod.skin.R

class HelpFragment : Fragment() {
  lateinit var binding: RecyclerLayoutBinding
  /**
   * Created lazily on first use in onViewCreated and kept for the fragment's lifetime.
   */
  private val adapter by lazy {
    HelpAdapter()
  }
  private val viewModel by viewModels<HelpViewModel>()
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    val view = inflater.inflate(R.layout.fragment_help, null, false)
    // Id of the view being looked up, reported if it is missing
    var missingId = R.id.appBarContainer
    val appBarContainer = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.appBarContainer)
    if (appBarContainer != null) {
      // missingId moves ahead just before each lookup. If appBarContainer and helpListRv are both
      // found but imgBack is absent, the message names imgBack.
      missingId = R.id.helpListRv
      val helpListRv = ViewBindings.findChildViewById<RecyclerView>(view, R.id.helpListRv)
      if (helpListRv != null) {
        missingId = R.id.imgBack
        val imgBack = ViewBindings.findChildViewById<ImageView>(view, R.id.imgBack)
        if (imgBack != null) {
          missingId = R.id.tvSetting
          val tvSetting = ViewBindings.findChildViewById<TextView>(view, R.id.tvSetting)
          if (tvSetting != null) {
            // The layout root must be a ConstraintLayout, otherwise this cast throws
            // ClassCastException.
            val root = view as ConstraintLayout
            binding = RecyclerLayoutBinding(root, appBarContainer, helpListRv, imgBack, tvSetting)
            return root
          }
        }
      }
    }
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    binding.helpListRv.adapter = adapter
    // A new list is built on each onViewCreated, so a recreated view receives a freshly resolved
    // set of steps. Text is resolved through the view model's context.
    val list = ArrayList<HelpViewModel.HelpStep>()
    list.add(HelpViewModel.HelpStep(viewModel.context.getString(R.string.help_step_1), R.drawable.help_step_1))
    list.add(HelpViewModel.HelpStep(viewModel.context.getString(R.string.help_step_2), R.drawable.help_step_2))
    list.add(HelpViewModel.HelpStep(viewModel.context.getString(R.string.help_step_4), R.drawable.help_step_4))
    list.add(
      HelpViewModel.HelpStep(
        viewModel.context.getString(R.string.help_step_4_1),
        R.drawable.help_step_4_permisison,
      )
    )
    list.add(
      HelpViewModel.HelpStep(
        viewModel.context.getString(R.string.help_step_4_2),
        R.drawable.help_step_4_check_folder_exist,
      )
    )
    list.add(HelpViewModel.HelpStep(viewModel.context.getString(R.string.help_step_5), R.drawable.help_step_5))
    list.add(HelpViewModel.HelpStep(viewModel.context.getString(R.string.help_step_6), R.drawable.help_step_6))
    list.add(HelpViewModel.HelpStep(viewModel.context.getString(R.string.help_step_7), R.drawable.help_step_7))
    list.add(HelpViewModel.HelpStep(viewModel.context.getString(R.string.help_step_8), R.drawable.help_step_8))
    list.add(HelpViewModel.HelpStep(viewModel.context.getString(R.string.help_step_9), R.drawable.help_step_9))
    // The steps are handed over in exactly the order added above, each step's text paired with its
    // drawable.
    adapter.submitList(list)
    // The click listener receives this fragment along with a fixed integer argument.
    binding.imgBack.setOnClickListener(ActionClickListener(this, 2))
  }
}
