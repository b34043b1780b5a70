/*
 * Builds a fixed information screen about plug and charge from string and drawable resources, and
 * logs a screen view each time the screen resumes. Once the view exists, setLayout fills a
 * toolbar, a lead paragraph, two icon banners and a closing notice. Each text is loaded with
 * spannedString and passed through withAnnotations. The notice also has its placeholder filled
 * with the app name first. Every step finds its views through requireView(), so none of them may
 * run before onViewCreated or after the view is destroyed.
 */
package com.cynoria.charge.assist.ui.settings

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.findNavController
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.utils.extensions.setNavigationBack
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.charge.assist.utils.extensions.spannedString
import com.cynoria.charge.assist.utils.extensions.withAnnotations
import com.cynoria.charge.assist.utils.extensions.resolvePlaceholder
import com.cynoria.shared.analytics.AnalyticsHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AboutPlugAndChargeFragment : Hilt_AboutPlugAndChargeFragment(R.layout.fragment_about_plug_and_charge) {

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      setLayout()
   }

   private fun setLayout() {
      // The five steps touch separate views and share no state, so their order does not affect the
      // result.
      setToolbar()
      setLead()
      setStartSessionBanner()
      setNextTimeBanner()
      setNotice()
   }

   private fun setToolbar() {
      // The toolbar is an included layout, so its children are found inside it rather than from
      // the root.
      val toolbarView = requireView().findViewById<View>(R.id.aboutPncToolbar)
      toolbarView.findViewById<ImageView>(R.id.backIconImageView).setNavigationBack()
      toolbarView.findViewById<TextView>(R.id.titleTextView).setText(R.string.plug_and_charge)
      // Taps on the wider back layout pop the navigation back stack, returning to whichever screen
      // opened this one.
      toolbarView.findViewById<FrameLayout>(R.id.backIconLayout).setOnDebounceClickListener { it.findNavController().popBackStack() }
   }

   private fun setLead() {
      requireView().findViewById<TextView>(R.id.aboutPncLead).text = requireContext().spannedString(R.string.plug_and_charge_settings_header_format_android).withAnnotations(requireContext())
   }

   private fun setStartSessionBanner() {
      // Both banners reuse one layout with the same bannerIcon and bannerLabel ids, so the lookup
      // must start from each banner's own root; searching from requireView() would find the first
      // banner's views both times.
      val layoutView = requireView().findViewById<View>(R.id.aboutPncBannerStartSession)
      layoutView.findViewById<ImageView>(R.id.bannerIcon).setImageResource(R.drawable.ic_icon_connector)
      layoutView.findViewById<TextView>(R.id.bannerLabel).text = requireContext().spannedString(R.string.start_and_select_plug_and_charge_android).withAnnotations(requireContext())
   }

   private fun setNextTimeBanner() {
      val layoutView = requireView().findViewById<View>(R.id.aboutPncBannerNextTime)
      layoutView.findViewById<ImageView>(R.id.bannerIcon).setImageResource(R.drawable.ic_icon_credit_card)
      layoutView.findViewById<TextView>(R.id.bannerLabel).text = requireContext().spannedString(R.string.next_time_automatic_android).withAnnotations(requireContext())
   }

   private fun setNotice() {
      // The placeholder is filled with the app name before withAnnotations runs, so the annotation
      // step works on the final text.
      val notice = requireContext().spannedString(R.string.plug_and_charge_disclaimer_format_android).resolvePlaceholder(getString(R.string.app_name))
      requireView().findViewById<TextView>(R.id.aboutPncNotice).text = notice.withAnnotations(requireContext())
   }

   /**
    * Logs on every resume, not only the first, so coming back from another screen counts as a new
    * view.
    */
   override fun onResume() {
      super.onResume()
      analytics.logScreenView(this, AnalyticsHelper.Screens.PlugAndChargeAbout)
   }
}
