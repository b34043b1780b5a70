/*
 * Shows a charging location's feature details: two availability icons and, when the location has
 * an energy mix, a donut chart of its sources with the green share in the centre. onViewCreated
 * first puts the toolbar into its loaded state with a back button. setContent then reads the
 * location from the navigation arguments and hands it to small setters, each of which looks up its
 * own views and fills them. When energyMix is null the whole energy section is hidden instead.
 */
package com.cynoria.charge.assist.ui.homescreen.detail

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.navigation.fragment.navArgs
import androidx.navigation.findNavController
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.EnergyMix
import com.cynoria.charge.assist.models.EnergySource
import com.cynoria.charge.assist.utils.extensions.gone
import com.cynoria.charge.assist.utils.extensions.setImageTint
import com.cynoria.charge.assist.utils.extensions.setNavigationBack
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.charge.assist.utils.extensions.visible
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList

@AndroidEntryPoint
class LocationFeatureFragment : Hilt_LocationFeatureFragment(R.layout.fragment_location_feature) {
    /**
     * Read lazily from the fragment's arguments bundle on first access, so it is only usable once
     * the fragment has been created with those arguments.
     */
    private val args: LocationFeatureFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbar()
        setContent()
    }

    private fun setToolbar() {
        // The header layout has loading, error and loaded states; only the loaded one is shown
        // here, because the data arrives already complete through the arguments.
        requireView().findViewById<View>(R.id.loadingLayout).gone()
        requireView().findViewById<View>(R.id.errorLayout).gone()
        requireView().findViewById<View>(R.id.loadedLayout).visible()
        with(requireView().findViewById<FrameLayout>(R.id.loadedLayout)) {
            with(findViewById<TextView>(R.id.loadedMessageTextView)) {
                text = getString(R.string.locationDetails_features_navigationTitle)
            }

            with(requireView().findViewById<FrameLayout>(R.id.backIconLayout)) {
                findViewById<ImageView>(R.id.backIconImageView).setNavigationBack()
                setOnDebounceClickListener {
                    // Popping the back stack returns to whichever destination opened this screen.
                    it.findNavController().popBackStack()
                }
            }
        }
    }

    private fun setContent() {
        setMobilePayAvailable()
        setRfidAvailable()
        val energyMix = args.location.energyMix
        // With no energy mix, every view of that section, including its dividers, is hidden, so no
        // empty chart or title is left on screen.
        if (energyMix == null) hideEnergyMix()
        else showEnergyMix(energyMix)
    }

    private fun setMobilePayAvailable() {
        // The drawable depends only on the location's dp flag. The same pair of drawables is
        // reused by setRfidAvailable for the other icon.
        val drawableId = if (args.location.dp) {
            R.drawable.location_details_rfid_mpay_available
        } else R.drawable.location_details_rfid_mpay_unavailable
        requireView().findViewById<ImageView>(R.id.payEnabledIcon).setImageResource(drawableId)
    }

    private fun setRfidAvailable() {
        val drawableId = if (args.location.rfId) {
            R.drawable.location_details_rfid_mpay_available
        } else R.drawable.location_details_rfid_mpay_unavailable
        requireView().findViewById<ImageView>(R.id.rfIdEnabledIcon).setImageResource(drawableId)
    }

    private fun hideEnergyMix() {
        requireView().findViewById<View>(R.id.enerySourceTitle).visibility = View.GONE
        requireView().findViewById<View>(R.id.greenEnergyIcon).visibility = View.GONE
        requireView().findViewById<View>(R.id.mixProviderTitle).visibility = View.GONE
        requireView().findViewById<View>(R.id.chart).visibility = View.GONE
        requireView().findViewById<View>(R.id.divider2).visibility = View.GONE
        requireView().findViewById<View>(R.id.energyMixTitle).visibility = View.GONE
        requireView().findViewById<View>(R.id.divider3).visibility = View.GONE
    }

    private fun showEnergyMix(energyMix: EnergyMix) {
        setMixProviderText(energyMix.supplierName, energyMix.energyProductName)
        setGreenEnergyIcon(energyMix.greenEnergyPercent)
        setEnergyMixPieChart(energyMix.energySources, energyMix.greenEnergyPercent)
        setEnergyMixExplanation()
    }

    private fun setMixProviderText(supplierName: String?, energyProductName: String?) {
        // Combines whichever names are present: product "P" with supplier "S" gives "P(S)", "P"
        // alone gives "P", "S" alone gives "S", and both null gives "", which hides the title at
        // the check below.
        val mixText = if (energyProductName != null && supplierName != null) {
            "$energyProductName" + "(" + supplierName + ")"
        } else if (energyProductName != null) energyProductName else supplierName ?: ""
        if (mixText.isBlank()) requireView().findViewById<View>(R.id.mixProviderTitle).visibility = View.GONE
        else requireView().findViewById<TextView>(R.id.mixProviderTitle).text = mixText
    }

    private fun setGreenEnergyIcon(greenEnergyPercent: Int) {
        // The cut-off is inclusive: 50 gives the success tint and 49 gives the secondary tint.
        val color = if (greenEnergyPercent >= 50) R.color.success else R.color.secondary
        requireView().findViewById<ImageView>(R.id.greenEnergyIcon).setImageTint(color)
    }

    private fun setEnergyMixPieChart(energySources: List<EnergySource>, greenEnergyPercent: Int) {
        // Sorting largest first orders both the slices and the legend rows, since the legend
        // follows entry order.
        val energySourcesSortedByPercentage = energySources.sortedByDescending { it.percentage }
        val pieEntries = ArrayList<PieEntry>()
        val pieColors = ArrayList<Int>()
        energySourcesSortedByPercentage.forEach {
            // The percentage is truncated for the label, so 33.7 is shown as 33 while the slice
            // still uses 33.7.
            val percentageText = getString(R.string.percentage, it.percentage.toInt())
            val pieLabel = getString(it.labelName, percentageText)
            val piePercentage = it.percentage
            pieEntries.add(PieEntry(piePercentage, pieLabel))
            // Colours are added in the same loop as entries so that index i of pieColors matches
            // slice i.
            pieColors.add(ContextCompat.getColor(requireContext(), it.energySourceColor))
        }
        val pieDataSet = PieDataSet(pieEntries, "").apply {
            valueTextSize = 0f
            colors = pieColors
            // Slice values are not drawn, because each label already carries its percentage and
            // appears only in the legend.
            setDrawValues(false)
            sliceSpace = 1f
        }

        requireView().findViewById<PieChart>(R.id.chart).apply {
            holeRadius = 60f
            centerText = getCenterText(greenEnergyPercent)
            setCenterTextTypeface(ResourcesCompat.getFont(requireContext(), R.font.opensans_regular))
            setCenterTextSize(14f)
            description.isEnabled = false
            isRotationEnabled = false
            setDrawEntryLabels(false)
            // Percent mode makes slice sizes relative to the total, so the sources need not add up
            // to exactly 100.
            isUsePercentValues = true
            setHighlightPerTapEnabled(false)
            with(legend) {
                orientation = Legend.LegendOrientation.VERTICAL
                horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
                verticalAlignment = Legend.LegendVerticalAlignment.CENTER
                yEntrySpace = 10f
                typeface = ResourcesCompat.getFont(requireContext(), R.font.opensans_regular)
            }
            data = PieData(pieDataSet)
            // The chart only redraws with the new data after invalidate.
            invalidate()
        }
    }

    private fun getCenterText(greenEnergyPercent: Int): CharSequence = buildSpannedString {
        val percentageText = getString(R.string.percentage, greenEnergyPercent)
        bold {
            append(percentageText)
        }
        appendLine()
        append(getString(R.string.locationDetails_features_energySourcing_green))
        // An exclamation mark is added only above 50, so 51 ends with "!" and 50 does not.
        if (greenEnergyPercent > 50) append("!")
    }

    private fun setEnergyMixExplanation() {
        val explanationTitle = getString(R.string.locationDetails_features_energySourcing_important)
        requireView().findViewById<TextView>(R.id.energyMixTitle).text = buildSpannedString {
            bold {
                append(explanationTitle)
            }
            append(" ")
            append(getString(R.string.locationDetails_features_energySourcing_explanation))
        }
    }
}
