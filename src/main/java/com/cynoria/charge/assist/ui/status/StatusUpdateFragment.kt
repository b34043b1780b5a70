/*
 * Shows a fixed status message screen whose title and body come from navigation arguments.
 * onViewCreated parses the arguments first, and then setToolbar and setLayout both read them, so
 * this order must be kept. The back icon and the confirm button both pop the back stack. The
 * support row redirects to the servicer screen through the inherited navigator. Each time the
 * screen resumes, it logs a screen view.
 */
package com.cynoria.charge.assist.ui.status

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.ui.servicer.ServicerFragmentArgs
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.extensions.gone
import com.cynoria.charge.assist.utils.extensions.setNavigationBack
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.charge.assist.utils.extensions.spannedString
import com.cynoria.charge.assist.utils.extensions.visible
import com.cynoria.charge.assist.utils.extensions.withAnnotations
import com.cynoria.shared.analytics.AnalyticsHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class StatusUpdateFragment : Hilt_StatusUpdateFragment(R.layout.fragment_status_update) {

  /**
   * This is assigned in onViewCreated. Reading it before that throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var args: StatusUpdateFragmentArgs

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    args = requireArguments().let(StatusUpdateFragmentArgs::fromBundle)
    setToolbar()
    setLayout()
  }

  /**
   * Pops one back stack entry. The back icon and the confirm button share this method.
   */
  fun close() {
    findNavController().popBackStack()
  }

  private fun setToolbar() {
    // The content is static, so the shared state layouts are set once: loaded is shown, and
    // loading and error are hidden.
    val loadedView = requireView().findViewById<FrameLayout>(R.id.loadedLayout)
    loadedView.visible()
      loadedView.findViewById<TextView>(R.id.loadedMessageTextView).setText(args.titleRes)
      requireView().findViewById<FrameLayout>(R.id.backIconLayout).let {
          it.findViewById<ImageView>(R.id.backIconImageView).setNavigationBack()
          it.setOnClickListener {
              close()
          }
      }
    requireView().findViewById<View>(R.id.loadingLayout).gone()
    requireView().findViewById<View>(R.id.errorLayout).gone()
  }

  private fun setLayout() {
    requireView()
        .findViewById<TextView>(R.id.body)
        .text =
        if (args.isTextString)
            getString(args.textRes)
        else
            requireContext().spannedString(args.textRes).withAnnotations(requireContext())


    requireView().findViewById<View>(R.id.statusUpdateButton).setOnDebounceClickListener {
      close()
    }
      // Builds servicer arguments from args.servicer and redirects to the servicer destination id.
      requireView().findViewById<View>(R.id.supportLayout).setOnDebounceClickListener {
          navigator.redirect(
              NavDestination.ServicerFragment.id,
              ServicerFragmentArgs(args.servicer).toBundle()
          )
      }
  }

  override fun onResume() {
    super.onResume()
    // This runs on every resume, so returning from the support screen logs the view again.
    analytics.logScreenView(this, AnalyticsHelper.Screens.ChargeManagementStatusUpdate)
  }
}
