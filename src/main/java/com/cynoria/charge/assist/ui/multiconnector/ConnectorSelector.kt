/*
 * Shows a dialog listing the connectors from its navigation arguments. Picking one closes the
 * dialog and redirects to charge management with that connector's id plus the location, EVSE and
 * session ids from the same arguments. The list is built in onViewCreated, while screen logging
 * and full-width sizing happen in onResume. Cancel closes the dialog the same way but does not
 * redirect.
 */
package com.cynoria.charge.assist.ui.multiconnector

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.ui.common.interfaces.FragmentInterface
import com.cynoria.charge.assist.ui.session.detail.ChargeManagementFragmentArgs
import com.cynoria.charge.assist.utils.NavDestination
import com.cynoria.charge.assist.utils.Navigator
import com.cynoria.charge.assist.utils.extensions.setOnDebounceClickListener
import com.cynoria.shared.analytics.AnalyticsHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ConnectorSelector : Hilt_ConnectorSelector(R.layout.connector_selector_dialog) {
 private var listener: FragmentInterface? = null
 private val args: ConnectorSelectorArgs by navArgs()

 @Inject
 lateinit var analytics: AnalyticsHelper

 @Inject
 lateinit var navigator: Navigator

 override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
  super.onViewCreated(view, savedInstanceState)
  setContent()
 }

 override fun onResume() {
  super.onResume()
  analytics.logScreenView(this, AnalyticsHelper.Screens.DialogConnectorSelector)
  // The width is reapplied on every resume so the window spans the screen while its height wraps
  // the rows.
  dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
 }

 override fun onAttach(context: Context) {
  super.onAttach(context)
  // A host that doesn't implement FragmentInterface leaves listener null instead of failing the
  // cast.
  listener = context as? FragmentInterface
 }

 private fun setContent() {
  val dialogList = requireView().findViewById<RecyclerView>(R.id.dialogList)
  dialogList.layoutManager = LinearLayoutManager(context)
  val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
  // The !! throws if the divider drawable can't be resolved.
  val verticalDivider: Drawable =
   AppCompatResources.getDrawable(requireContext(), R.drawable.divider)!!
  dividerItemDecoration.setDrawable(verticalDivider)
  dialogList.addItemDecoration(dividerItemDecoration)
  val model = args.connectorsModel
  val adapter = ConnectorSelectorAdapter { item ->
   dismissDialog()
   // Only the connector id differs per row; every row reuses the location, EVSE and session ids
   // from the arguments.
   navigator.redirect(
    NavDestination.ChargeManagementFragment.id,
    ChargeManagementFragmentArgs(
     model.locationId,
     model.evseUid,
     model.sessionId,
     connectorId = item.id
    ).toBundle()
   )
  }
  adapter.submitList(model.connectors)
  dialogList.adapter = adapter
  requireView().findViewById<View>(R.id.dialogButtonCancel).setOnDebounceClickListener {
   dismissDialog()
  }
 }

 private fun dismissDialog() {
  // Closing through the navigation controller keeps its back stack consistent with what is on
  // screen.
  findNavController().popBackStack()
 }
}
