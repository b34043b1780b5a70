/*
 * Shows the feedback screen for a finished charging session and passes user input to
 * SessionFeedbackViewModel. onViewCreated tints the thumb icons from the view model's rating and
 * wires the back and send buttons. While the fragment is resumed, the typed text is copied into
 * viewModel.message. Sending disables input, shows the loading layout and calls sendFeedback. When
 * feedbackSubmit emits, the screen pops itself. onStart switches the window to ADJUST_RESIZE so
 * the keyboard can resize the layout, and onPause switches it back to ADJUST_NOTHING.
 */
package com.cynoria.charge.assist.ui.session.feedback

import android.os.Bundle
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController

import com.google.android.material.button.MaterialButton
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.utils.extensions.DebounceClickListener
import com.cynoria.charge.assist.utils.extensions.capitalize
import com.cynoria.charge.assist.utils.extensions.gone
import com.cynoria.charge.assist.utils.extensions.setImageTint
import com.cynoria.charge.assist.utils.extensions.setNavigationBack
import com.cynoria.charge.assist.utils.extensions.visible
import com.cynoria.shared.analytics.AnalyticsHelper

import dagger.hilt.android.AndroidEntryPoint

/**
 * Session feedback screen
 */
@AndroidEntryPoint
class SessionFeedbackFragment : Hilt_SessionFeedbackFragment(R.layout.fragment_feedback) {

    private val viewModel by viewModels<SessionFeedbackViewModel>()
    /**
     * Keeps the watcher added in onResume so onPause removes that same one. Without this, every
     * resume would stack another watcher on the same EditText.
     */
    private var textWatcher: TextWatcher? = null

    private val sendFeedbackClickListener: DebounceClickListener by lazy {
        DebounceClickListener {
            // Input is disabled before the request starts, so the text and button can't be used
            // again while it is pending.
            disableInput()
            viewModel.sendFeedback()
        }
    }
    private val goBackListener: DebounceClickListener by lazy {
        DebounceClickListener {
            // Back taps do nothing while isLoading is true, which leaves the screen open until the
            // feedbackSubmit observer pops it.
            if (!viewModel.isLoading) it.findNavController().popBackStack()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Close the screen once the feedback is submitted
        viewModel.feedbackSubmit.observe(viewLifecycleOwner) {
            findNavController().popBackStack()
        }

        // setToolbar sets this same listener again on every onStart, so the second call simply
        // replaces it.
        requireView().findViewById<View>(R.id.toolbarLayout).findViewById<FrameLayout>(
            R.id.backIconLayout
        ).setOnClickListener(goBackListener)
        requireView().findViewById<MaterialButton>(R.id.sendFeedbackButton)
            .setOnClickListener(sendFeedbackClickListener)

        setRatingThumbsLayout()
    }

    override fun onResume() {
        super.onResume()
        analytics.logScreenView(this, AnalyticsHelper.Screens.SessionCompleteFeedback)
        // doAfterTextChanged returns the TextWatcher it registers, and also stores it for onPause.
        // A null Editable sets message to null.
        requireView().findViewById<EditText>(R.id.sessionRatingFeedbackEditText).doAfterTextChanged {
            viewModel.message = it?.toString()
        }.also {
            textWatcher = it
        }
    }

    override fun onPause() {
        // Undoes the ADJUST_RESIZE mode set in onStart, so other screens don't inherit it.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        requireView().findViewById<EditText>(R.id.sessionRatingFeedbackEditText)
            .removeTextChangedListener(textWatcher)
        super.onPause()
    }

    /**
     * onStart runs after onViewCreated, so requireView in setToolbar finds the view. It runs again
     * each time the fragment comes back to the foreground, which resets the toolbar each time.
     */
    override fun onStart() {
        (activity as AppCompatActivity).supportActionBar?.hide()
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        setToolbar()
        super.onStart()
    }

    private fun setToolbar() {
        requireView().findViewById<View>(R.id.toolbarLayout).run {
            findViewById<ImageView>(R.id.backIconImageView).setNavigationBack()
            findViewById<FrameLayout>(R.id.backIconLayout).setOnClickListener(goBackListener)
            findViewById<FrameLayout>(R.id.loadedLayout).visible()
            findViewById<TextView>(R.id.loadedMessageTextView).text =
                getString(R.string.feedback).capitalize()
        }
    }

    private fun setRatingThumbsLayout() {
        // A positive rating tints the happy icon with success and the unhappy icon dark. Any other
        // rating reverses the two tints.
        if (viewModel.isPositiveRating) {
            requireView().findViewById<ImageView>(R.id.happyImageView).setImageTint(R.color.success)
            requireView().findViewById<ImageView>(R.id.unhappyImageView).setImageTint(R.color.dark)
        } else {
            requireView().findViewById<ImageView>(R.id.happyImageView).setImageTint(R.color.dark)
            requireView().findViewById<ImageView>(R.id.unhappyImageView).setImageTint(R.color.success)
        }
    }

    private fun disableInput() {
        requireView().findViewById<MaterialButton>(R.id.sendFeedbackButton).isEnabled = false
        requireView().findViewById<EditText>(R.id.sessionRatingFeedbackEditText).isEnabled = false
        // Swaps the loaded content for the loading indicator while sendFeedback runs.
        requireView().findViewById<View>(R.id.loadedLayout).gone()
        requireView().findViewById<View>(R.id.loadingLayout).visible()
    }
}
