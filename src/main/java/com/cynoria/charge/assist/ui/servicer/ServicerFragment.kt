/*
 * Builds a support screen for a charging point's operator from navigation arguments, once per view
 * creation. onViewCreated reads the arguments, then setToolbar puts the shared header into its
 * loaded state, then setLayout fills the screen. If the operator has a name, the screen shows a
 * logo (or the name if the logo fails), the EVSE id and whichever contact rows have values;
 * otherwise the content is hidden and an exception is logged. A screen view is logged on every
 * resume.
 */
package com.cynoria.charge.assist.ui.servicer

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.findNavController
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.button.MaterialButton
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.glide.GlideApp
import com.cynoria.charge.assist.ui.BaseFragment
import com.cynoria.charge.assist.utils.CommonUtils
import com.cynoria.charge.assist.utils.extensions.gone
import com.cynoria.charge.assist.utils.extensions.invisible
import com.cynoria.charge.assist.utils.extensions.setNavigationBack
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.charge.assist.utils.extensions.visible
import com.cynoria.shared.analytics.AnalyticsHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ServicerFragment : BaseFragment(R.layout.fragment_servicer) {
    /**
     * Assigned in onViewCreated; every other method reads it, so none may run before that
     * assignment.
     */
    private lateinit var args: ServicerFragmentArgs

    // region Life Cycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must precede setToolbar and setLayout, since setLayout and its helpers read args.
        this.args = ServicerFragmentArgs.fromBundle(requireArguments())
        this.setToolbar()
        this.setLayout()
    }
    // endregion

    // region Set Layout
    private fun setLayout(){
        // A null or empty name hides the whole screen, because the name is also the fallback shown
        // when the logo cannot load.
        if(!this.args.servicer.name.isNullOrEmpty()){
            this.setLogoOrName()
            this.setEvse()
            this.setServicerContactOptions()
        } else {
            this.requireView().findViewById<View>(R.id.content).gone()
            this.requireView().findViewById<View>(R.id.servicerPhoneButton).gone()
            // Recorded as a non-fatal exception so the screen still opens with only the header.
            this.crashlytics.logException(IllegalStateException("Operator information is null"))
        }
    }

    private fun setToolbar(){
        // The header has loading, error and loaded states; this screen loads nothing, so it goes
        // straight to the loaded state with the support title.
        this.requireView().findViewById<View>(R.id.loadingLayout).gone()
        this.requireView().findViewById<View>(R.id.errorLayout).gone()
        this.requireView().findViewById<View>(R.id.loadedLayout).visible()

        val loadedLayout = this.requireView().findViewById<FrameLayout>(R.id.loadedLayout)
        val loadedMessageTextView = loadedLayout.findViewById<TextView>(R.id.loadedMessageTextView)
        loadedMessageTextView.setText(R.string.support)

        val backToolbarLayout = this.requireView().findViewById<FrameLayout>(R.id.backIconLayout)
        val backToolbarImageView = backToolbarLayout.findViewById<ImageView>(R.id.backIconImageView)
        backToolbarImageView.setNavigationBack()
        // The debounced click keeps rapid taps from popping more than one back-stack entry.
        backToolbarLayout.setOnDebounceClickListener { view ->
            view.findNavController().popBackStack()
        }
    }

    private fun setLogoOrName(){
        val servicerLogo = this.requireView().findViewById<ImageView>(R.id.servicerLogo)
        // The listener switches between the logo image and the name text depending on whether the
        // load succeeds.
        GlideApp.with(servicerLogo.context)
            .load(this.args.servicer.logo)
            .listener(object : RequestListener<Drawable>{
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    // The callback can arrive after the view is destroyed, when requireView would
                    // throw, so it checks view first.
                    if(this@ServicerFragment.view != null) {
                        this@ServicerFragment.requireView().findViewById<View>(R.id.servicerLogo).invisible()
                        this@ServicerFragment.requireView().findViewById<View>(R.id.servicerName).visible()
                        this@ServicerFragment.requireView().findViewById<TextView>(R.id.servicerName).text = this@ServicerFragment.args.servicer.name
                    }
                    // Returning false lets Glide still update the target itself.
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    if(this@ServicerFragment.view != null) {
                        this@ServicerFragment.requireView().findViewById<View>(R.id.servicerLogo).visible()
                        this@ServicerFragment.requireView().findViewById<View>(R.id.servicerName).invisible()
                    }
                    return false
                }
            })
            .into(servicerLogo)
    }

    private fun setEvse(){
        // Set before setServicerContactOptions runs, so its fallback branch can still hide this
        // row.
        this.requireView().findViewById<TextView>(R.id.servicerEvse).text = this.args.servicer.evseId
        this.requireView().findViewById<View>(R.id.servicerEvse).visible()
    }

    private fun setServicerContactOptions(){
        // Only when all three contact values are null or empty does the fallback message replace
        // the id label, EVSE id and every contact row.
        if(this.args.servicer.email.isNullOrEmpty() && this.args.servicer.phone.isNullOrEmpty() && this.args.servicer.website.isNullOrEmpty()){
            this.requireView().findViewById<View>(R.id.servicerInformationFallback).visible()
            this.requireView().findViewById<View>(R.id.servicerIdLabel).gone()
            this.requireView().findViewById<View>(R.id.servicerEvse).gone()
            this.requireView().findViewById<View>(R.id.servicerEmail).gone()
            this.requireView().findViewById<View>(R.id.servicerWebsite).gone()
            this.requireView().findViewById<View>(R.id.servicerPhoneButton).gone()
        } else {
            this.requireView().findViewById<View>(R.id.servicerInformationFallback).gone()
            this.requireView().findViewById<View>(R.id.servicerIdLabel).visible()
            this.setEmail()
            this.setWebsite()
            this.setPhone()
        }
    }

    private fun setEmail(){
        val email = this.args.servicer.email
        // Only null hides the row here; an empty email still shows an empty row when another
        // contact value is present.
        if(email == null){
            this.requireView().findViewById<View>(R.id.servicerEmail).gone()
        } else {
            this.requireView().findViewById<View>(R.id.servicerEmail).visible()
            this.requireView().findViewById<TextView>(R.id.servicerEmail).text = email
            // The subject is built from the app name and the EVSE id, so the operator can tell
            // which charging point the mail concerns.
            this.requireView().findViewById<View>(R.id.servicerEmail).setOnDebounceClickListener { view ->
                CommonUtils.startEmailIntent(view.context, arrayOf(email), getString(R.string.operator_email_subject, getString(R.string.app_name), this.args.servicer.evseId))
            }
        }
    }

    private fun setWebsite(){

        val website = (this.args.servicer.website ?: "")
            .substringAfter(SCHEME_POSTFIX).ifEmpty {
                null
            }

        if(website == null) {
            this.requireView().findViewById<View>(R.id.servicerWebsite).gone()
        } else {
            this.requireView().findViewById<TextView>(R.id.servicerWebsite).visible()
            this.requireView().findViewById<TextView>(R.id.servicerWebsite).text = website
            this.requireView().findViewById<TextView>(R.id.servicerWebsite).setOnDebounceClickListener { view ->
                CommonUtils.startWebPageIntent(view.context, this.args.servicer.website!!)
            }
        }
    }

    private fun setPhone(){
        val phone = this.args.servicer.phone
        // The included button layout is reused, so its inner MaterialButton receives the number as
        // its label, a call icon and a dial action.
        if(phone != null){
            this.requireView().findViewById<View>(R.id.servicerPhoneButton).visible()
            this.requireView().findViewById<View>(R.id.servicerPhoneButton).findViewById<MaterialButton>(R.id.button).setOnDebounceClickListener { view ->
                CommonUtils.startDialIntent(view.context, phone)
            }
            this.requireView().findViewById<View>(R.id.servicerPhoneButton).findViewById<MaterialButton>(R.id.button).text = phone
            this.requireView().findViewById<View>(R.id.servicerPhoneButton).findViewById<MaterialButton>(R.id.button).setIconResource(R.drawable.ic_call)
        } else {
            this.requireView().findViewById<View>(R.id.servicerPhoneButton).gone()
        }
    }
    // endregion

    // region Analytics
    override fun onResume() {
        super.onResume()
        // Runs on each resume, so returning from the mail, browser or dialer app logs the screen
        // again.
        this.analytics.logScreenView(
            container = this,
            screenName = AnalyticsHelper.Screens.Support)
    }
    // endregion

    // region Companion Object
    companion object {
        /**
         * Separator that setWebsite uses to drop the scheme from the displayed address.
         */
        private const val SCHEME_POSTFIX = "://"
    }
    // endregion
}
