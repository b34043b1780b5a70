/*
 * Lets the user edit a sessions filter made of a date interval, a sort order and a set of payment
 * methods, and sends each change to SessionsFilterViewModel as it happens. onViewCreated builds
 * every section from the view model's current filter. The two interval TextViews keep their
 * selected Date in their view tag, and the date pickers, quick options and reset all read and
 * overwrite that tag. Quick options are clickable spans cut from one joined label, and the sort
 * radio buttons keep each other exclusive through onCheckedChanged. Apply calls updateFilter and
 * then pops the back stack, while the close icon pops without calling it.
 */
package com.cynoria.charge.assist.ui.sessions.sessionsfilter

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.utils.DEFAULT_FILTER_DAY
import com.cynoria.charge.assist.utils.DEFAULT_FILTER_MONTH
import com.cynoria.charge.assist.utils.DEFAULT_FILTER_YEAR
import com.cynoria.charge.assist.utils.SessionsFilter
import com.cynoria.charge.assist.utils.Sort
import com.cynoria.charge.assist.utils.extensions.capitalize
import com.cynoria.charge.assist.utils.extensions.gone
import com.cynoria.charge.assist.utils.extensions.lazyAndroid
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.charge.assist.utils.extensions.visible
import com.cynoria.shared.analytics.AnalyticsHelper
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Date
import java.util.Locale

@AndroidEntryPoint
class SessionsFilterFragment :
    Hilt_SessionsFilterFragment(R.layout.fragment_sessions_filter),
    CompoundButton.OnCheckedChangeListener {
    private val viewModel: SessionsFilterViewModel by viewModels()
    /**
     * Created on first use. Each row toggle adds or removes that payment method id in the view
     * model, so the selection lives in the view model's filter, which observe() passes back to the
     * adapter whenever the wallet changes.
     */
    private val adapter by lazyAndroid {
        SessionsFilterWalletAdapter { isSelected, id ->
            if (isSelected) viewModel.addPaymentMethod(id) else viewModel.removePaymentMethod(id)
        }
    }

    private val todayLabel by lazyAndroid { getString(R.string.today) }
    private val thisWeekLabel by lazyAndroid { getString(R.string.this_week) }
    private val thisMonthLabel by lazyAndroid { getString(R.string.this_month) }

    /**
     * One Calendar captured at first access and never changed afterwards. Every derived date and
     * every picker calendar works on a clone of it, so "today" stays fixed for the life of this
     * fragment instance, even across midnight.
     */
    private val todayCalendar by lazyAndroid { Calendar.getInstance() }
    /**
     * Keeps todayCalendar's time of day but uses the fixed default year, month and day, because
     * set(year, month, day) leaves the hour, minute and second fields alone. It is the lowest date
     * the start picker allows, and it is the start shown when the filter has none.
     */
    private val defaultStartDate: Date by lazyAndroid {
        todayCalendar.clone().let { calendar ->
            (calendar as Calendar).apply { set(DEFAULT_FILTER_YEAR, DEFAULT_FILTER_MONTH, DEFAULT_FILTER_DAY) }.time
        }
    }

    private val todayDate by lazyAndroid { Date() }
    /**
     * Midnight on the first day of the current week. firstDayOfWeek comes from the calendar's
     * locale, so in a Monday-start locale, with a Thursday today, this is the Monday three days
     * earlier.
     */
    private val startOfWeekDate: Date by lazyAndroid {
        todayCalendar.clone().let { calendar ->
            (calendar as Calendar).apply {
                set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.time
        }
    }
    /**
     * Midnight on day 1 of the current month, used by the this-month quick option.
     */
    private val startOfMonthDate: Date by lazyAndroid {
        todayCalendar.clone().let { calendar ->
            (calendar as Calendar).apply {
                set(Calendar.DAY_OF_MONTH, 1)
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.time
        }
    }
    private var filter: SessionsFilter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        filter = SessionsFilterFragmentArgs.fromBundle(requireArguments()).sessionFilter
        // All sections are built before the wallet is observed. setIntervals and setSorting read
        // viewModel.filter.value directly, so they show whatever the view model holds at this
        // moment.
        setLayout()
        observe()
    }

    private fun setLayout() {
        setToolbar()
        setIntervals()
        setSorting()
        setPaymentMethods()
        setReset()
        setButton()
    }

    private fun observe() {
        // Every wallet emission resubmits the rows together with the currently selected ids, and
        // falls back to an empty set when the filter has no value yet.
        viewModel.wallet.observe(viewLifecycleOwner) { wallet ->
            adapter.submitData(wallet, viewModel.filter.value?.paymentMethodIds ?: emptySet())
        }
    }

    private fun setToolbar() {
        with(requireView()) {
            findViewById<ImageView>(R.id.backIconImageView).setImageResource(R.drawable.ic_icon_close)
            findViewById<View>(R.id.backIconLayout).setOnDebounceClickListener {
                it.findNavController().popBackStack()
            }
            findViewById<FrameLayout>(R.id.moreIconLayout).isClickable = false
            findViewById<TextView>(R.id.titleTextView).setText(R.string.filters_and_sorting)
        }
    }

    private fun setIntervals() {
        setIntervalOptions()

        // Falls back to the default start when the filter has no start. The check below compares
        // calendar fields only (year, month and day), so a start at any time today shows the today
        // label.
        val startDate = viewModel.filter.value?.dateRangeStart ?: defaultStartDate
        val startCal = Calendar.getInstance().apply { time = startDate }
        val startToday = startCal[Calendar.YEAR] == todayCalendar[Calendar.YEAR]
                && startCal[Calendar.MONTH] == todayCalendar[Calendar.MONTH]
                && startCal[Calendar.DAY_OF_MONTH] == todayCalendar[Calendar.DAY_OF_MONTH]

        with(requireView()) {
            findViewById<TextView>(R.id.sessionFiltersIntervalRangeStart).apply {
                // This tag is what the rest of the fragment reads: the end picker takes its
                // minDate from it, and the start picker opens on it.
                tag = startDate
                text = if (startToday) todayLabel else getString(R.string.day_month_year, startCal)
            }
            findViewById<View>(R.id.sessionFiltersIntervalRangeStart).setOnDebounceClickListener {
                with(findViewById<TextView>(R.id.sessionFiltersIntervalRangeStart)) {
                    val date = tag as Date
                    // A clone of todayCalendar, so the picker can open on the tagged date without
                    // moving the shared calendar.
                    val calendar = todayCalendar.clone().apply {
                        this as Calendar
                        this.time = date
                    } as Calendar
                    DatePickerDialog(
                        requireContext(),
                        startDateListener,
                        calendar[Calendar.YEAR],
                        calendar[Calendar.MONTH],
                        calendar[Calendar.DAY_OF_MONTH]
                    ).apply {
                        // The start can range from the default start up to the currently tagged
                        // end date, which keeps the start from passing the end.
                        datePicker.minDate = defaultStartDate.time
                        datePicker.maxDate = (requireView().findViewById<TextView>(R.id.sessionFiltersIntervalRangeEnd).tag as Date).time
                        show()
                    }
                }
            }

            // Defaults to todayDate when the filter has no end, and it gets the same day-only
            // today check as the start.
            val endDate = viewModel.filter.value?.dateRangeEnd ?: todayDate
            val endCal = Calendar.getInstance().apply { time = endDate }
            val endToday = endCal[Calendar.YEAR] == todayCalendar[Calendar.YEAR]
                    && endCal[Calendar.MONTH] == todayCalendar[Calendar.MONTH]
                    && endCal[Calendar.DAY_OF_MONTH] == todayCalendar[Calendar.DAY_OF_MONTH]

            findViewById<TextView>(R.id.sessionFiltersIntervalRangeEnd).apply {
                tag = endDate
                text = if (endToday) todayLabel else getString(R.string.day_month_year, endCal)
            }
            findViewById<View>(R.id.sessionFiltersIntervalRangeEnd).setOnDebounceClickListener {
                with(findViewById<TextView>(R.id.sessionFiltersIntervalRangeEnd)) {
                    val date = tag as Date
                    val calendar = todayCalendar.clone().apply {
                        this as Calendar
                        this.time = date
                    } as Calendar
                    DatePickerDialog(
                        requireContext(),
                        endDateListener,
                        calendar[Calendar.YEAR],
                        calendar[Calendar.MONTH],
                        calendar[Calendar.DAY_OF_MONTH]
                    ).apply {
                        // The end picker is bounded below by the tagged start and above by
                        // todayDate, the mirror of the start picker's limits.
                        datePicker.minDate = (requireView().findViewById<TextView>(R.id.sessionFiltersIntervalRangeStart).tag as Date).time
                        datePicker.maxDate = todayDate.time
                        show()
                    }
                }
            }
        }
    }

    private fun setIntervalOptions() {
        val today = getString(R.string.today)
        val text = getString(R.string.first_dot_second_dot_third, today, thisWeekLabel, thisMonthLabel)

        requireView().findViewById<TextView>(R.id.sessionFiltersIntervalOptions).setText(text)
        val spannableString = SpannableString(text)

        // Each option between the separators becomes a clickable span
        val separator = " · "
        var start = 0
        // Span offsets are rebuilt by adding each part's length plus the separator's length. For a
        // joined text "A · BB", the parts are "A" at 0..1 and "BB" at 4..6. Empty parts get no
        // span, and the offsets only line up when the format string joins its three arguments with
        // exactly this separator.
        text.split(separator).forEach {
            val end = start + it.length
            if (start < end) {
                val underlineSpan = IntervalOptionsSpan(it)
                spannableString.setSpan(underlineSpan, start, end, 0)
            }
            start += it.length + separator.length
        }
        with(requireView().findViewById<TextView>(R.id.sessionFiltersIntervalOptions)) {
            // LinkMovementMethod routes taps on the text to the ClickableSpan under the touch
            // point. Without it the spans are drawn but never receive onClick.
            movementMethod = LinkMovementMethod.getInstance()
            setText(spannableString, TextView.BufferType.SPANNABLE)
        }
    }

    /**
     * Builds the chosen day at midnight on a clone of todayCalendar, so the start covers the whole
     * selected day. Today is detected by comparing the two formatted strings rather than calendar
     * fields.
     */
    private val startDateListener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
        val calendar = todayCalendar.clone().apply {
            this as Calendar
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, monthOfYear)
            set(Calendar.DAY_OF_MONTH, dayOfMonth)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        } as Calendar

        val selectedDate = getString(R.string.day_month_year, calendar)
        val todayDate = getString(R.string.day_month_year, todayCalendar)
        val selectedAndTodayAreEqual = todayDate == selectedDate

        requireView().findViewById<TextView>(R.id.sessionFiltersIntervalRangeStart).apply {
            text = if (selectedAndTodayAreEqual) todayLabel else selectedDate
            tag = calendar.time
            // The view model gets the same Date that is stored in the tag, so the label, the
            // pickers' bounds and the filter all refer to one value.
            viewModel.updateStartDate(tag as Date)
        }
    }

    /**
     * Unlike the start listener, this one does not clear the clock fields. The end therefore keeps
     * the time of day at which todayCalendar was captured: picking the 3rd while that calendar
     * reads 14:20 gives the 3rd at 14:20.
     */
    private val endDateListener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
        val calendar = todayCalendar.clone().apply {
            this as Calendar
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, monthOfYear)
            set(Calendar.DAY_OF_MONTH, dayOfMonth)
        } as Calendar

        val selectedDate = getString(R.string.day_month_year, calendar)
        val todayDate = getString(R.string.day_month_year, todayCalendar)
        val selectedAndTodayAreEqual = todayDate == selectedDate

        requireView().findViewById<TextView>(R.id.sessionFiltersIntervalRangeEnd).apply {
            text = if (selectedAndTodayAreEqual) todayLabel else selectedDate
            tag = calendar.time
            viewModel.updateEndDate(tag as Date)
        }
    }

    /**
     * Matches the span's label against the three option strings to move the start date. Whichever
     * option was tapped, the end is then set to todayDate with the today label, so every quick
     * option gives a range ending today.
     */
    private fun onIntervalOptionClicked(text: String) {
        when {
            text == getString(R.string.today) -> {
                requireView().findViewById<TextView>(R.id.sessionFiltersIntervalRangeStart).apply {
                    tag = todayDate
                    this.text = todayLabel
                    viewModel.updateStartDate(tag as Date)
                }
            }
            text == getString(R.string.this_week) -> {
                requireView().findViewById<TextView>(R.id.sessionFiltersIntervalRangeStart).apply {
                    tag = startOfWeekDate
                    this.text = getFormattedDateAsString(tag as Date)
                    viewModel.updateStartDate(tag as Date)
                }
            }
            text == getString(R.string.this_month) -> {
                requireView().findViewById<TextView>(R.id.sessionFiltersIntervalRangeStart).apply {
                    tag = startOfMonthDate
                    this.text = getFormattedDateAsString(tag as Date)
                    viewModel.updateStartDate(tag as Date)
                }
            }
        }
        requireView().findViewById<TextView>(R.id.sessionFiltersIntervalRangeEnd).apply {
            tag = todayDate
            this.text = todayLabel
            viewModel.updateEndDate(tag as Date)
        }
    }

    /**
     * Formats the date through a clone of todayCalendar, so quick-option labels use the same
     * day_month_year pattern that the pickers produce.
     */
    private fun getFormattedDateAsString(date: Date): String {
        val calendar = todayCalendar.clone().apply {
            this as Calendar
            time = date
        } as Calendar
        return getString(R.string.day_month_year, calendar)
    }

    private fun setSorting() {
        with(requireView().findViewById<RadioButton>(R.id.sessionFiltersOrderingAscButton)) {
            setOnCheckedChangeListener(this@SessionsFilterFragment)
            text = text.toString().capitalize()
        }
        with(requireView().findViewById<RadioButton>(R.id.sessionFiltersOrderingDescButton)) {
            setOnCheckedChangeListener(this@SessionsFilterFragment)
            text = text.toString().capitalize()
        }
        // Listeners are attached before these assignments, so setting isChecked here already calls
        // onCheckedChanged and pushes the sort to the view model. A missing sort is shown as
        // descending.
        val sort = viewModel.filter.value?.sort
        requireView().findViewById<RadioButton>(R.id.sessionFiltersOrderingAscButton).isChecked = sort == Sort.Ascending
        requireView().findViewById<RadioButton>(R.id.sessionFiltersOrderingDescButton).isChecked = sort == null || sort == Sort.Descending
    }

    /**
     * Keeps the two buttons exclusive by hand: checking one unchecks the other, which re-enters
     * this method for the other button. The loop stops because CompoundButton only notifies when
     * the checked state actually changes. Only the button that turns on sends a sort update.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            R.id.sessionFiltersOrderingAscButton -> {
                requireView().findViewById<RadioButton>(R.id.sessionFiltersOrderingDescButton).isChecked = !isChecked
                if (isChecked) viewModel.updateSort(Sort.Ascending)
            }
            R.id.sessionFiltersOrderingDescButton -> {
                requireView().findViewById<RadioButton>(R.id.sessionFiltersOrderingAscButton).isChecked = !isChecked
                if (isChecked) viewModel.updateSort(Sort.Descending)
            }
        }
    }

    private fun setPaymentMethods() {
        // Reads the wallet value once, at layout time. When it is null or empty, the whole
        // payment-methods group is hidden and the list is not set up here.
        viewModel.wallet.value?.takeIf { it.isNotEmpty() }?.let {
            requireView().findViewById<View>(R.id.sessionFiltersPaymentMethodsGroup).visible()
            with(requireView().findViewById<TextView>(R.id.sessionFiltersPaymentMethodsLabel)) {
                text = text.toString().lowercase(Locale.getDefault())
            }
            with(requireView().findViewById<TextView>(R.id.sessionFiltersPaymentMethodsAny)) {
                text = text.toString().lowercase(Locale.getDefault())
                // "Any" clears the selected ids in both the view model and the adapter, so the
                // rows and the filter agree.
                setOnDebounceClickListener {
                    viewModel.clearPaymentMethods()
                    adapter.resetSelection()
                }
            }
            with(requireView().findViewById<RecyclerView>(R.id.sessionFiltersPaymentMethodsList)) {
                layoutManager = LinearLayoutManager(requireContext())
                adapter = this@SessionsFilterFragment.adapter
            }
            adapter.submitList(it)
        }
            ?: requireView().findViewById<View>(R.id.sessionFiltersPaymentMethodsGroup).gone()
    }

    private fun setReset() {
        requireView().findViewById<View>(R.id.sessionFiltersReset).setOnDebounceClickListener {
            reset()
        }
    }

    /**
     * Restores the defaults in the views first. Checking the descending button fires
     * onCheckedChanged, which sends Descending to the view model before resetFilter runs; the
     * adapter selection is cleared last.
     */
    private fun reset() {
        with(requireView().findViewById<TextView>(R.id.sessionFiltersIntervalRangeStart)) {
            tag = defaultStartDate
            text = getString(R.string.day_month_year, defaultStartDate)
        }
        with(requireView().findViewById<TextView>(R.id.sessionFiltersIntervalRangeEnd)) {
            tag = todayDate
            text = todayLabel
        }
        with(requireView().findViewById<RadioButton>(R.id.sessionFiltersOrderingDescButton)) {
            isChecked = true
        }
        viewModel.resetFilter()
        adapter.resetSelection()
    }

    private fun setButton() {
        // The button lives inside an included layout, so it is looked up within applyButton. Only
        // here is updateFilter called before leaving, while the other handlers call the narrower
        // update methods.
        requireView().findViewById<View>(R.id.applyButton).findViewById<MaterialButton>(R.id.button).apply {
            setText(R.string.apply)
            setIconResource(R.drawable.ic_icon_save)
            setOnDebounceClickListener {
                viewModel.updateFilter()
                it.findNavController().popBackStack()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so coming back to this screen from another destination logs the
        // view again.
        analytics.logScreenView(this, AnalyticsHelper.Screens.SessionsFilter)
    }

    /**
     * Carries its option's own label, so onClick can tell the three spans apart. updateDrawState
     * keeps ClickableSpan's link styling but turns off the underline.
     */
    inner class IntervalOptionsSpan(val text: String) : ClickableSpan() {
        override fun onClick(v: View) {
            onIntervalOptionClicked(text)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }
}
