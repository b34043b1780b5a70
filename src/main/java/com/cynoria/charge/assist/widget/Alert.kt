/*
 * Shows a configurable, non-cancelable dialog fragment with an icon, title, body, optional terms
 * links, optional text input and one or two buttons, and reports user actions to an optional
 * Callback. Callers fill a Builder, whose show builds a Parcelable Config and hands it to the
 * companion's show, which stores it on a new Alert and adds it to the FragmentManager. When the
 * view is created, setContent reads that Config to fill the layout, and analytics logs the
 * configured event. Closing the dialog drops its type from alertManager and hides the keyboard.
 */
package com.cynoria.charge.assist.widget

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.text.SpannedString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.ui.webview.WebViewActivityArgs
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.Navigator
import com.cynoria.charge.assist.utils.SharedPreferencesManager
import com.cynoria.charge.assist.utils.extensions.SpanLinkTapListener
import com.cynoria.charge.assist.utils.extensions.argument
import com.cynoria.charge.assist.utils.extensions.gone
import com.cynoria.charge.assist.utils.extensions.hideKeyboard
import com.cynoria.charge.assist.utils.extensions.setImageTint
import com.cynoria.charge.assist.utils.extensions.showKeyboard
import com.cynoria.charge.assist.utils.extensions.visible
import com.cynoria.charge.assist.utils.extensions.withAnnotations
import com.cynoria.shared.analytics.AnalyticsHelper
import com.cynoria.shared.analytics.AnalyticsHelper.Dialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.parcelize.Parcelize

@AndroidEntryPoint
class Alert : Hilt_Alert() {

    /**
     * Every method has an empty default body, so an implementer overrides only the events it
     * needs.
     */
    interface Callback {
        fun onShown() {}
        fun onNegativeTapped() {}
        fun onDismissed() {}
        fun onPositiveTapped() {}
        fun onInputSubmitted(input: String) {}
    }

    private var config: Config by argument()

    @Inject
    lateinit var alertManager: AlertManager

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var analytics: AnalyticsHelper

    @Inject
    lateinit var sharedPreferences: SharedPreferencesManager

    /**
     * The callback is held only in this instance and is not part of the Config, so an instance
     * rebuilt by the system has no callback until one is assigned again.
     */
    var callback: Callback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.generic_dialog, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onShown fires before setContent, so at that moment the views still show the layout's
        // defaults.
        callback?.onShown()
        setContent()
        // This runs on every onViewCreated, so a recreated view logs the event again.
        config.analyticsEvent?.let { analytics.logDialogEvent(it) }
    }

    override fun onResume() {
        super.onResume()
        // Setting the layout in onResume makes the dialog span the full width, with its height
        // fitted to the content.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The entry is removed under config.type, the same string that was passed to Builder.show.
        alertManager.remove(config.type)
        super.onDismiss(dialog)
        callback?.onDismissed()
        // The keyboard is hidden on the edit text even when the input row was hidden.
        requireView().findViewById<View>(R.id.dialogEditText).hideKeyboard()
    }

    private fun setContent() {
        // A supplied IconConfig replaces only the icon and its tint; the accent still colours the
        // positive button.
        config.icon?.let { iconConfig ->
            setIconConfig(iconConfig)
        } ?: setIconAccent(config.accent)
        setTitle(config.title)
        setBody(config.text, config.showTermsAndPrivacy)
        // setActions must run before setInput: setActions tints the positive button with the
        // accent, and setInput may then disable it and grey it out. With the order swapped, an
        // empty default input would leave an enabled, accent-coloured button.
        setActions(config.accent, config.input, config.buttonPositiveText, config.buttonNegativeText)
        setInput(config.accent, config.input)
    }

    private fun setIconAccent(accent: Accent) {
        requireView().findViewById<ImageView>(R.id.dialogIcon).apply {
            setImageResource(accent.icon)
            setImageTint(accent.color)
        }
    }

    private fun setIconConfig(config: IconConfig) {
        requireView().findViewById<ImageView>(R.id.dialogIcon).apply {
            setImageResource(config.icon)
            setImageTint(config.tintColor)
        }
    }

    private fun setTitle(title: CharSequence) {
        requireView().findViewById<TextView>(R.id.dialogTitle).apply {
            text = title
        }
    }

    private fun setBody(body: CharSequence, showTermsAndPrivacy: Boolean) {
        requireView().findViewById<TextView>(R.id.dialogText).apply {
            text = body
        }
        requireView().findViewById<TextView>(R.id.dialogTermsAndPrivacy).apply {
            if (showTermsAndPrivacy) {
                visible()
                // The cast needs the string resource to carry spans. A plain string makes getText
                // return a String, and the cast fails.
                val termsText = getText(R.string.you_can_find_terms_and_privacy) as SpannedString
                text = termsText.withAnnotations(
                    requireContext(),
                    sharedPreferences.getPdfViewerUrl(),
                    onSpanLinkTapListener
                )
                // LinkMovementMethod is what makes the annotated spans respond to taps.
                movementMethod = LinkMovementMethod.getInstance()
            } else {
                gone()
            }
        }
    }

    private fun setInput(accent: Accent, input: Input) {
        // The initial button state is taken from defaultValue before any typing. For example, with
        // show true and defaultValue "", the button starts disabled.
        if (input.show) {
            setPositiveButtonEnabled(input.defaultValue, accent)
            requireView().findViewById<View>(R.id.dialogInput).visible()
            requireView().findViewById<TextInputEditText>(R.id.dialogEditText)
                .setText(input.defaultValue, TextView.BufferType.NORMAL)
            requireView().findViewById<View>(R.id.dialogEditText).showKeyboard()
            requireView().findViewById<TextView>(R.id.dialogEditText)
                .addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    // Each edit re-runs the check. Typing "a" enables the button with the accent
                    // colour, and deleting back to "" or "  " disables it again.
                    override fun afterTextChanged(s: Editable?) =
                        setPositiveButtonEnabled(s?.toString(), accent)
                })
        } else {
            requireView().findViewById<View>(R.id.dialogInput).gone()
        }
    }

    private fun setPositiveButtonEnabled(input: String?, accent: Accent) {
        requireView().findViewById<MaterialButton>(R.id.dialogButtonPositive).apply {
            // Blank covers null, empty and whitespace-only text, so " " counts as no input.
            if (input.isNullOrBlank()) {
                isEnabled = false
                backgroundTintList = requireContext().getColorStateList(R.color.secondary)
            } else {
                isEnabled = true
                backgroundTintList = requireContext().getColorStateList(accent.color)
            }
        }
    }

    private fun setActions(
        accent: Accent,
        input: Input,
        positiveText: CharSequence,
        negativeText: CharSequence?
    ) {
        requireView().findViewById<MaterialButton>(R.id.dialogButtonNegative).apply {
            // A null negativeText hides the negative button, leaving only the positive action.
            negativeText?.let {
                visible()
                text = it.toString()
                setOnClickListener {
                    dismiss()
                    callback?.onNegativeTapped()
                }
            } ?: gone()
        }
        requireView().findViewById<MaterialButton>(R.id.dialogButtonPositive).apply {
            text = positiveText.toString()
            backgroundTintList = requireContext().getColorStateList(accent.color)
            setOnClickListener {
                dismiss()
                // With the input shown, the typed text goes to onInputSubmitted instead of
                // onPositiveTapped, so a caller gets exactly one of the two.
                if (input.show) {
                    callback?.onInputSubmitted(
                        requireView().findViewById<TextInputEditText>(R.id.dialogEditText).text.toString()
                    )
                } else {
                    callback?.onPositiveTapped()
                }
            }
        }
    }

    /**
     * The property is initialized when the fragment is constructed, so it already exists when
     * setBody passes it to withAnnotations.
     */
    private val onSpanLinkTapListener = SpanLinkTapListener { titleRes, url ->
        openLink(titleRes, url)
    }

    private fun openLink(titleRes: Int, url: String) {
        val title = getString(titleRes)
        val bundle = WebViewActivityArgs(title, url).toBundle()
        // The title is resolved from titleRes and passed to the web view screen together with the
        // URL in its arguments bundle.
        navigator.redirect(
            NavDestination.WebViewActivity.id,
            bundle = bundle
        )
    }

    /**
     * Config is parcelled by hand. Fields are written in a fixed order that the Parcel constructor
     * reads back in the same order, so adding or reordering a field means changing both sides.
     */
    data class Config(
        val title: CharSequence,
        val text: CharSequence,
        val icon: IconConfig?,
        val type: String,
        val buttonNegativeText: CharSequence? = null,
        val buttonPositiveText: CharSequence,
        val accent: Accent = Accent.Info,
        val showTermsAndPrivacy: Boolean,
        val input: Input,
        val analyticsEvent: Dialog? = null
    ) : Parcelable {
        // Nested configs are read in the same layout their own parcel creators use
        constructor(parcel: Parcel) : this(
            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else IconConfig(parcel.readInt(), parcel.readInt()),
            parcel.readString()!!,
            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
            Accent.valueOf(parcel.readString()!!),
            parcel.readInt() != 0,
            Input(parcel.readInt() != 0, parcel.readString()!!),
            if (parcel.readInt() == 0) null else Dialog.valueOf(parcel.readString()!!)
        )

        /**
         * Each nullable icon or analytics event is preceded by a 1/0 presence marker. A null icon
         * writes only 0, and the reader then skips constructing IconConfig. Accent and Dialog are
         * stored by name and restored with valueOf, so renaming an enum constant makes older
         * parcels fail to read.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            TextUtils.writeToParcel(title, parcel, flags)
            TextUtils.writeToParcel(text, parcel, flags)
            if (icon == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                icon.writeToParcel(parcel, flags)
            }
            parcel.writeString(type)
            TextUtils.writeToParcel(buttonNegativeText, parcel, flags)
            TextUtils.writeToParcel(buttonPositiveText, parcel, flags)
            parcel.writeString(accent.name)
            parcel.writeInt(if (showTermsAndPrivacy) 1 else 0)
            input.writeToParcel(parcel, flags)
            if (analyticsEvent == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeString(analyticsEvent.name)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Config> {
                override fun createFromParcel(parcel: Parcel): Config {
                    return Config(parcel)
                }

                override fun newArray(size: Int): Array<Config?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @Parcelize
    data class IconConfig(val icon: Int, val tintColor: Int) : Parcelable

    @Parcelize
    data class Input(val show: Boolean = false, val defaultValue: String = "") : Parcelable

    /**
     * Each accent pairs a colour resource with a default icon resource. The colour tints both the
     * icon and the enabled positive button.
     */
    enum class Accent(val color: Int, val icon: Int) {
        Info(R.color.colorPrimary, R.drawable.ic_icon_remark),
        Warning(R.color.warning, R.drawable.ic_icon_warning),
        Error(R.color.danger, R.drawable.ic_icon_failure),
        Success(R.color.success, R.drawable.ic_icon_success)
    }

    /**
     * Title, text and positive button text are required. Builder.show calls checkNotNull on each,
     * so a missing one throws IllegalStateException before any dialog is added.
     */
    class Builder constructor(private val fragmentManager: FragmentManager) {

        private var icon: IconConfig? = null
        private var title: CharSequence? = null
        private var text: CharSequence? = null
        private var positiveButtonText: CharSequence? = null
        private var negativeButtonText: CharSequence? = null
        private var accent: Accent = Accent.Info
        private var input: Input = Input()
        private var analyticsEvent: Dialog? = null
        private var showTermsAndPrivacy: Boolean = false

        fun icon(icon: IconConfig) = apply { this.icon = icon }
        fun title(title: CharSequence) = apply { this.title = title }
        fun text(text: CharSequence) = apply { this.text = text }
        fun positiveButtonTextResource(buttonText: CharSequence) = apply {
            positiveButtonText = buttonText
        }
        fun negativeButtonTextResource(buttonResource: CharSequence) = apply {
            negativeButtonText = buttonResource
        }
        fun accent(accent: Accent) = apply { this.accent = accent }
        fun showTermsAndPrivacy(show: Boolean) = apply { this.showTermsAndPrivacy = show }
        /**
         * A later call replaces the whole Input, so the most recent show flag and default value
         * win.
         */
        fun showInput(show: Boolean, defaultValue: String = "") = apply {
            this.input = Input(show, defaultValue)
        }
        fun analyticsEvent(analyticsEvent: Dialog) = apply {
            this.analyticsEvent = analyticsEvent
        }

        fun show(type: String): Alert = Alert.show(
            fragmentManager = fragmentManager,
            config = Config(
                title = checkNotNull(title),
                text = checkNotNull(text),
                icon = icon,
                buttonPositiveText = checkNotNull(positiveButtonText),
                buttonNegativeText = negativeButtonText,
                accent = accent,
                input = input,
                analyticsEvent = analyticsEvent,
                type = type,
                showTermsAndPrivacy = showTermsAndPrivacy
            )
        )
    }

    companion object {

        /**
         * Every alert is added under this one tag, whatever its type.
         */
        private const val DIALOG_TAG = "ca_dialog"

        private fun show(fragmentManager: FragmentManager, config: Config): Alert =
            Alert().apply {
                // Because the dialog is not cancelable, back presses and taps outside do not close
                // it, and the buttons' dismiss calls end it instead.
                isCancelable = false
                this.config = config
                fragmentManager.beginTransaction().run {
                    add(this@apply, DIALOG_TAG)
                    // commitAllowingStateLoss lets the dialog be added even after the host saved
                    // its state, but such an add can be lost if that state is later restored.
                    commitAllowingStateLoss()
                }
            }
    }
}
