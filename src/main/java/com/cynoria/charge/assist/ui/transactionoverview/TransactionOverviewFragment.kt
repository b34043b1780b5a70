/*
 * Builds a screen for filtering transactions and requesting an exported overview, keeping the
 * on-screen controls and a view model in step. User input (radio and toggle buttons, date pickers,
 * clickable interval shortcuts, payment-method checkboxes) is pushed to the view model through its
 * update methods, and LiveData observers write the view model's state back into the same views.
 * The two range labels carry their current Date in their view tag, which the pickers and the
 * end-date bounds read back, so each place that changes a range sets the tag before using it.
 * onViewCreated wires every control first and only then attaches the observers, and the export
 * event sends its result to the activity callback and leaves the screen.
 */
package com.cynoria.charge.assist.ui.transactionoverview

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.DatePickerDialog
import android.os.Bundle
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.PaymentMethodModel
import com.cynoria.charge.assist.ui.sessions.sessionsfilter.SessionsFilterWalletAdapter
import com.cynoria.charge.assist.utils.DEFAULT_FILTER_DAY
import com.cynoria.charge.assist.utils.DEFAULT_FILTER_MONTH
import com.cynoria.charge.assist.utils.DEFAULT_FILTER_YEAR
import com.cynoria.charge.assist.utils.DateUtils
import com.cynoria.charge.assist.utils.extensions.compareOnYYYYMMDD
import com.cynoria.charge.assist.utils.extensions.getDayOfMonth
import com.cynoria.charge.assist.utils.extensions.getMonth
import com.cynoria.charge.assist.utils.extensions.getYear
import com.cynoria.charge.assist.utils.extensions.gone
import com.cynoria.charge.assist.utils.extensions.lazyAndroid
import com.cynoria.charge.assist.utils.extensions.observeEvent
import com.cynoria.charge.assist.utils.extensions.resolvePlaceholder
import com.cynoria.charge.assist.utils.extensions.setDate
import com.cynoria.charge.assist.utils.extensions.setNavigationBack
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.charge.assist.utils.extensions.spannedString
import com.cynoria.charge.assist.utils.extensions.visible
import com.cynoria.charge.assist.utils.extensions.withAnnotations
import com.cynoria.charge.assist.widget.Alert
import com.cynoria.charge.assist.widget.Alerts
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_transaction_overview.*
import java.util.Calendar
import java.util.Date

/**
 * Hilt-injected fragment that implements the TransactionOverview setup and update callbacks;
 * setLayout calls the set methods and the observers call the update methods.
 */
@AndroidEntryPoint
class TransactionOverviewFragment :
    Hilt_TransactionOverviewFragment(R.layout.fragment_transaction_overview),
    TransactionOverview {

    companion object {
        /**
         * Substituted into the EV note's placeholder in setDateInterval; it is not used for the
         * picker bounds, which come from evMinimumStartDate.
         */
        private const val EV_START_DATE_BOUNDS = "29-07-2021"
    }

    private val viewModel: TransactionOverviewViewModel by viewModels()

    private val todayLabel: String by lazyAndroid {
        getString(R.string.today)
    }

    private val thisWeekLabel: String by lazyAndroid {
        getString(R.string.this_week)
    }

    private val thisMonthLabel: String by lazyAndroid {
        getString(R.string.this_month)
    }

    /**
     * Shared reference point for "today"; every derived date below clones it before changing
     * fields, so this instance itself is never modified.
     */
    private val todayCalendar: Calendar by lazyAndroid {
        Calendar.getInstance()
    }

    private val evMinimumStartDate: Date by lazyAndroid {
        DateUtils.evMinimumTransactionOverviewDate()
    }

    /**
     * Fallback start when the view model has no range yet; only year, month and day are replaced,
     * so the time of day is kept from todayCalendar.
     */
    private val defaultStartDate: Date by lazyAndroid {
        todayCalendar.clone().let {
            (it as Calendar).set(DEFAULT_FILTER_YEAR, DEFAULT_FILTER_MONTH, DEFAULT_FILTER_DAY)
            it.time
        }
    }

    /**
     * Start of the current week at midnight, using the calendar's own firstDayOfWeek; for example,
     * with Monday as first day and today a Thursday, this gives that week's Monday at
     * 00:00:00.000.
     */
    private val startOfWeekDate: Date by lazyAndroid {
        todayCalendar.clone().let {
            (it as Calendar).set(Calendar.DAY_OF_WEEK, it.firstDayOfWeek)
            it.set(Calendar.HOUR_OF_DAY, 0)
            it.set(Calendar.MINUTE, 0)
            it.set(Calendar.SECOND, 0)
            it.set(Calendar.MILLISECOND, 0)
            it.time
        }
    }

    /**
     * Start of the current month at 00:00:00.000, used by the "this month" shortcut.
     */
    private val startOfMonthDate: Date by lazyAndroid {
        todayCalendar.clone().let {
            (it as Calendar).set(Calendar.DAY_OF_MONTH, 1)
            it.set(Calendar.HOUR_OF_DAY, 0)
            it.set(Calendar.MINUTE, 0)
            it.set(Calendar.SECOND, 0)
            it.set(Calendar.MILLISECOND, 0)
            it.time
        }
    }

    /**
     * Handles a start-date pick: the chosen day is set to 00:00:00.000 so the range includes that
     * whole day from its beginning.
     */
    private val startDateListener: DatePickerDialog.OnDateSetListener by lazyAndroid {
        DatePickerDialog.OnDateSetListener { datePicker, year, month, dayOfMonth ->
            val newDateCalendar = (todayCalendar.clone() as Calendar).also {
                it.set(Calendar.YEAR, year)
                it.set(Calendar.MONTH, month)
                it.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                it.set(Calendar.HOUR_OF_DAY, 0)
                it.set(Calendar.MINUTE, 0)
                it.set(Calendar.SECOND, 0)
                it.set(Calendar.MILLISECOND, 0)
            }
            // The label is chosen by comparing the formatted picked date with formatted today;
            // when they match, the today label is shown instead of the date.
            val newDateFormatted = getString(R.string.day_month_year, newDateCalendar)
            val todayFormatted = getString(R.string.day_month_year, todayCalendar)
            if (todayFormatted == newDateFormatted) {
                transactionOverviewIntervalRangeStart.text =
                    todayLabel
            } else {
                transactionOverviewIntervalRangeStart.text = newDateFormatted
            }
            // The tag must be set before the view model call, which reads it back, and before the
            // end picker opens, which uses it as its minimum date.
            transactionOverviewIntervalRangeStart.tag =
                newDateCalendar.time

            viewModel.updateStartDate(
                transactionOverviewIntervalRangeStart.tag as Date
            )
        }
    }

    /**
     * Handles an end-date pick; mirrors the start listener but pins the time to 23:59:59.999 so
     * the chosen end day is included in full.
     */
    private val endDateListener: DatePickerDialog.OnDateSetListener by lazyAndroid {
        DatePickerDialog.OnDateSetListener { datePicker, year, month, dayOfMonth ->
            val newDateCalendar = (todayCalendar.clone() as Calendar).also {
                it.set(Calendar.YEAR, year)
                it.set(Calendar.MONTH, month)
                it.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                it.set(Calendar.HOUR_OF_DAY, 23)
                it.set(Calendar.MINUTE, 59)
                it.set(Calendar.SECOND, 59)
                it.set(Calendar.MILLISECOND, 999)
            }
            val newDateFormatted = getString(R.string.day_month_year, newDateCalendar)
            val todayFormatted = getString(R.string.day_month_year, todayCalendar)
            if (todayFormatted == newDateFormatted) {
                transactionOverviewIntervalRangeEnd.text =
                    todayLabel
            } else {
                transactionOverviewIntervalRangeEnd.text = newDateFormatted
            }
            transactionOverviewIntervalRangeEnd.tag =
                newDateCalendar.time

            viewModel.updateEndDate(
                transactionOverviewIntervalRangeEnd.tag as Date
            )
        }
    }

    /**
     * Each checkbox change in the payment-method list adds or removes that method's id in the view
     * model's selection.
     */
    private val adapter: SessionsFilterWalletAdapter by lazyAndroid {
        SessionsFilterWalletAdapter { isChecked, id ->
            if (isChecked) {
                viewModel.addPaymentMethod(id)
            } else {
                viewModel.removePaymentMethod(id)
            }
        }
    }

    /**
     * Shared by both payment-type buttons; only the button that becomes checked reports, so a
     * switch sends one update rather than one per button.
     */
    private val paymentTypeOnCheckedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        if (isChecked) {
            viewModel.updateSelectedPaymentType(
                if (buttonView == transactionOverviewPaymentTypeOptionEv) {
                    TransactionOverviewPaymentType.EV
                } else {
                    TransactionOverviewPaymentType.Other
                }
            )
        }
    }

    /**
     * Shared by the ascending and descending buttons, which are kept mutually exclusive here by
     * unchecking the other one.
     */
    private val orderOnCheckedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        if (isChecked) {
            viewModel.updateOrder(
                if (buttonView == transactionOverviewOrderingAscButton) {
                    // Unchecking the other button calls this listener again with isChecked false,
                    // which the guard above ignores, so only one order update is sent.
                    transactionOverviewOrderingDescButton.isChecked = false

                    TransactionOverviewOrder.Ascending
                } else {
                    transactionOverviewOrderingAscButton.isChecked = false

                    TransactionOverviewOrder.Descending
                }
            )
        }
    }

    /**
     * Registered as a property initializer so registration happens while the fragment is being
     * created, before it starts; export runs only when the permission is granted, and a denial
     * does nothing.
     */
    private val requestStorageWritePermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                viewModel.export()
            }
        }

    /**
     * Clickable span for one interval shortcut; it forwards its own label text, which
     * onIntervalOptionClicked matches against the string resources.
     */
    inner class IntervalOptionsSpan(val text: String) : ClickableSpan() {

        override fun onClick(widget: View) {
            onIntervalOptionClicked(text)
        }

        /**
         * Keeps the link colouring from the base span but drops the underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Controls are wired before the observers run, so the first observed values land on views
        // that already have their listeners and tags.
        setLayout()
        setObservers()
    }

    override fun setToolbar() {
        backIconLayout.findViewById<ImageView>(R.id.backIconImageView).setNavigationBack(false)
        backIconLayout.setOnClickListener {
            it.findNavController().popBackStack()
        }

        transactionOverviewToolbar.findViewById<TextView>(R.id.titleTextView)
            .setText(R.string.transaction_overview_title)
    }

    override fun setPaymentMethodType() {
        transactionOverviewPaymentTypeOptionEv
            .setOnCheckedChangeListener(paymentTypeOnCheckedChangeListener)

        transactionOverviewPaymentTypeOptionOther
            .setOnCheckedChangeListener(paymentTypeOnCheckedChangeListener)
    }

    /**
     * Sets up both range labels and their pickers from the view model's current range, or from
     * defaultStartDate and the current time when it has none.
     */
    override fun setDateInterval() {
        setIntervalOptions()

        val startDate = viewModel.dateRange.value?.start ?: defaultStartDate
        val startDateCalendar = Calendar.getInstance().setDate(startDate)
        val isStartToday = startDateCalendar.compareOnYYYYMMDD(todayCalendar)
        // Seeds the tag that the start picker and the end picker's minimum date both read later.
        transactionOverviewIntervalRangeStart.tag = startDate
        transactionOverviewIntervalRangeStart.text =
            if (isStartToday) {
                todayLabel
            } else {
                getString(R.string.day_month_year, startDateCalendar)
            }
        // Opens the picker on the date held in the tag rather than on today.
        transactionOverviewIntervalRangeStart.setOnDebounceClickListener {
            val selectedDate = transactionOverviewIntervalRangeStart
                .tag as Date
            val date = (todayCalendar.clone() as Calendar).setDate(selectedDate)
            val dialog = DatePickerDialog(
                requireContext(),
                startDateListener,
                date.getYear(),
                date.getMonth(),
                date.getDayOfMonth()
            )

            // The lower bound applies only while EV is the selected type; for other types the
            // start can go back without limit.
            if (viewModel.selectedPaymentType.value == TransactionOverviewPaymentType.EV) {
                dialog.datePicker.minDate = evMinimumStartDate.time
            }

            // Neither date can be picked in the future.
            dialog.datePicker.maxDate = Date().time

            dialog.show()
        }

        val endDate = viewModel.dateRange.value?.end ?: Date()
        val endDateCalendar = Calendar.getInstance().setDate(endDate)
        val isEndToday = endDateCalendar.compareOnYYYYMMDD(todayCalendar)
        transactionOverviewIntervalRangeEnd.tag = endDate
        transactionOverviewIntervalRangeEnd.text =
            if (isEndToday) {
                todayLabel
            } else {
                getString(R.string.day_month_year, endDateCalendar)
            }
        // Opens the end-date picker, also starting from the date held in its own tag.
        transactionOverviewIntervalRangeEnd.setOnDebounceClickListener {
            val selectedDate = transactionOverviewIntervalRangeEnd
                .tag as Date
            val todayCalendarCopy = (todayCalendar.clone() as Calendar).setDate(selectedDate)
            val datePickerDialog =
                DatePickerDialog(
                    requireContext(),
                    endDateListener,
                    todayCalendarCopy.getYear(),
                    todayCalendarCopy.getMonth(),
                    todayCalendarCopy.getDayOfMonth()
                )
            // The end cannot precede the current start; for example, with a start tag of midnight
            // on the 10th, days before the 10th are disabled.
            datePickerDialog.datePicker.minDate =
                transactionOverviewIntervalRangeStart
                    .tag.let { (it as Date).time }
            datePickerDialog.datePicker.maxDate = Date().time

            datePickerDialog.show()
        }

        // The EV note text is built from a spanned resource, with the constant filled into its
        // placeholder and the resource annotations then applied.
        transactionOverviewIntervalRangeEvNote.text = requireContext()
            .spannedString(
                R.string.transaction_overview_ev_selected_note_android
            ).resolvePlaceholder(EV_START_DATE_BOUNDS)
            .withAnnotations(requireContext())
    }

    override fun setOrder() {
        transactionOverviewOrderingAscButton
            .setOnCheckedChangeListener(orderOnCheckedChangeListener)
        transactionOverviewOrderingDescButton
            .setOnCheckedChangeListener(orderOnCheckedChangeListener)
    }

    override fun setPaymentMethods() {
        // Displays the existing label in lowercase.
        transactionOverviewPaymentMethodsAny.text =
            transactionOverviewPaymentMethodsAny.text
                .toString().lowercase()
        // Clearing every selection is done in the view model; the list refreshes through the
        // selectedPaymentMethods observer.
        transactionOverviewPaymentMethodsAny.setOnDebounceClickListener {
            viewModel.deselectAllPaymentMethods()
        }

        // The list uses the lazily built adapter, so checkbox callbacks reach the view model from
        // the first bind.
        transactionOverviewPaymentMethodsList.layoutManager =
            LinearLayoutManager(requireContext())

        transactionOverviewPaymentMethodsList.adapter = adapter
    }

    override fun setReset() {
        transactionOverviewReset.setOnDebounceClickListener {
            viewModel.reset()
        }
    }

    /**
     * Reflects the observed payment type on both buttons; a check change here also runs
     * paymentTypeOnCheckedChangeListener, which sends the same type back to the view model.
     */
    override fun updatePaymentMethodType(type: TransactionOverviewPaymentType) {
        when (type) {
            TransactionOverviewPaymentType.EV -> {
                transactionOverviewPaymentTypeOptionEv.isChecked = true
                transactionOverviewPaymentTypeOptionOther.isChecked = false
                // Visibility is switched in onAnimationEnd, so the note finishes its fade-out
                // before it is removed from the layout.
                transactionOverviewIntervalRangeEvNote.animate()
                    .alpha(1f)
                    .setListener(
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                transactionOverviewIntervalRangeEvNote.visible()
                            }
                        }
                    )
            }
            else -> {
                transactionOverviewPaymentTypeOptionEv.isChecked = false
                transactionOverviewPaymentTypeOptionOther.isChecked = true
                transactionOverviewIntervalRangeEvNote.animate()
                    .alpha(0f)
                    .setListener(
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                transactionOverviewIntervalRangeEvNote.gone()
                            }
                        }
                    )
            }
        }
    }

    /**
     * Writes the view model's formatted dates over whatever labels the listeners or shortcuts had
     * set.
     */
    override fun updateDateInterval(start: String, end: String) {
        transactionOverviewIntervalRangeStart.text = start
        transactionOverviewIntervalRangeEnd.text = end
    }

    /**
     * Any value other than Ascending is shown as descending.
     */
    override fun updateOrder(order: TransactionOverviewOrder) {
        when (order) {
            TransactionOverviewOrder.Ascending -> {
                transactionOverviewOrderingAscButton.isChecked = true
                transactionOverviewOrderingDescButton.isChecked = false
            }
            else -> {
                transactionOverviewOrderingAscButton.isChecked = false
                transactionOverviewOrderingDescButton.isChecked = true
            }
        }
    }

    /**
     * The adapter receives the full list together with the selected ids and marks the matching
     * entries.
     */
    override fun updatePaymentMethods(
        paymentMethods: List<PaymentMethodModel>,
        selectedIds: Set<String>
    ) {
        adapter.submitData(paymentMethods, selectedIds)
    }

    /**
     * The share button does not export directly; it goes through the storage-permission check
     * first.
     */
    override fun setExportButton() {
        button.apply {
            setText(R.string.create_overview)
            setIconResource(R.drawable.icon_share)
            setIconTintResource(R.color.light)
            setOnDebounceClickListener {
                requestTransactionOverview()
            }
        }
    }

    /**
     * The order matters only in that setDateInterval must run before any picker is opened, because
     * the pickers read the tags it sets.
     */
    private fun setLayout() {
        setToolbar()
        setPaymentMethodType()
        setOrder()
        setDateInterval()
        setPaymentMethods()
        setReset()
        setExportButton()
    }

    private fun setObservers() {
        // Each of these observers calls the matching update method, so view-model changes show up
        // on screen without extra code.
        viewModel.selectedPaymentType.observe(viewLifecycleOwner, ::updatePaymentMethodType)

        viewModel.order.observe(viewLifecycleOwner, ::updateOrder)

        // Each emitted range is formatted by the view model, which replaces labels such as the
        // today text set directly by the listeners.
        viewModel.dateRange.observe(
            viewLifecycleOwner,
            { range ->
                val start = viewModel.formatDate(range.start)
                val end = viewModel.formatDate(range.end)
                updateDateInterval(start, end)
            }
        )

        // The full payment-method list is read from the view model each time, so only the
        // selection comes from the emitted value.
        viewModel.selectedPaymentMethods.observe(viewLifecycleOwner, { selectedIds ->
            updatePaymentMethods(viewModel.getPaymentMethods(), selectedIds)
        })

        // Handled as a one-off event; the result goes to the activity callback when one is
        // attached, and the screen is closed either way.
        viewModel.export.observeEvent(viewLifecycleOwner) {
            activityCallback?.requestTransactionOverview(it)

            findNavController().popBackStack()
        }
    }

    /**
     * Applies a shortcut: the start depends on which label was tapped, while the end is always
     * reset to now and shown as today.
     */
    private fun onIntervalOptionClicked(option: String) {
        if (option == getString(R.string.today)) {
            val newDate = Date()
            transactionOverviewIntervalRangeStart.tag = newDate
            transactionOverviewIntervalRangeStart.text =
                todayLabel
            viewModel.updateStartDate(newDate)
        } else if (option == getString(R.string.this_week)) {
            transactionOverviewIntervalRangeStart.tag = startOfWeekDate
            transactionOverviewIntervalRangeStart.text =
                viewModel.formatDate(startOfWeekDate)
            viewModel.updateStartDate(startOfWeekDate)
        } else if (option == getString(R.string.this_month)) {
            transactionOverviewIntervalRangeStart.tag = startOfMonthDate
            transactionOverviewIntervalRangeStart.text =
                viewModel.formatDate(startOfMonthDate)
            viewModel.updateStartDate(startOfMonthDate)
        }

        // Runs even when the text matched none of the three labels, in which case only the end
        // changes.
        val newDate = Date()
        transactionOverviewIntervalRangeEnd.tag = newDate
        transactionOverviewIntervalRangeEnd.text =
            todayLabel
        viewModel.updateEndDate(newDate)
    }

    /**
     * Builds the shortcut line from one format string with three labels, then makes each label
     * between separators tappable.
     */
    private fun setIntervalOptions() {
        val text = getString(
            R.string.first_dot_second_dot_third,
            getString(R.string.today),
            thisWeekLabel,
            thisMonthLabel
        )
        transactionOverviewIntervalOptions.text = text

        // Make each option between the " · " separators clickable
        val spannableString = SpannableString(text)
        // Walks the text with a running offset; for example, with "ab · cde" the first span covers
        // 0 to 2, the next offset is 2 plus the separator's 3 characters, so the second span
        // covers 5 to 8.
        text.split(" · ").fold(0) { acc, item ->
            val endIndex = acc + item.count()
            // An empty segment gives no span, so a missing label leaves nothing clickable.
            if (acc < endIndex) {
                spannableString.setSpan(IntervalOptionsSpan(item), acc, endIndex, 0)
            }
            // Spans line up only when the format string separates the labels with exactly " · ",
            // since the offsets assume that length.
            endIndex + (" · ".count())
        }
        // LinkMovementMethod is needed for the clickable spans to receive taps.
        transactionOverviewIntervalOptions.movementMethod = LinkMovementMethod.getInstance()
        transactionOverviewIntervalOptions.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    /**
     * Chooses between three paths: export straight away when the permission is already granted,
     * show the rationale alert first when the system asks for one, or otherwise ask for the
     * permission directly.
     */
    private fun requestTransactionOverview() {
        if (viewModel.isStorageWritePermissionGranted()) {
            viewModel.export()
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The permission request starts only if the user taps the alert's positive button;
            // dismissing it does nothing.
            showAlert(Alerts.ReceiptsPermissionRationale, callback = object : Alert.Callback {
                override fun onPositiveTapped() {
                    requestStorageWritePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
            })
        } else {
            // The permission result returns to requestStorageWritePermission, which calls export
            // only when the permission is granted.
            requestStorageWritePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }
}
