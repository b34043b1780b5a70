/*
 * Shows the signed-in user's charging groups as a vertical list. After the view is created, the
 * toolbar is set up and the user manager's token stream is turned into LiveData bound to the view
 * lifecycle. Each token that arrives rebuilds the list through loadData. A token without groups is
 * reported as a high-priority error and shown as an empty list. A screen view is logged each time
 * the fragment resumes.
 */
package com.cynoria.charge.assist.ui.settings

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.models.TokenModel
import com.cynoria.charge.assist.ui.common.adapters.ChargeGroupsListAdapter
import com.cynoria.charge.assist.utils.UserManager
import com.cynoria.charge.assist.utils.extensions.defaultSchedulers
import com.cynoria.charge.assist.utils.extensions.setNavigationBack
import com.cynoria.charge.assist.utils.extensions.toLiveData
import com.cynoria.shared.analytics.AnalyticsHelper
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.BackpressureStrategy
import javax.inject.Inject

@AndroidEntryPoint
class ChargeGroupsFragment : Hilt_ChargeGroupsFragment(R.layout.fragment_charge_groups) {

   /**
    * Filled by Hilt before onViewCreated reads the token stream from it.
    */
   @Inject
   lateinit var userManager: UserManager

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      setToolbar()
      // Observing with viewLifecycleOwner means loadData, which calls requireView(), only runs
      // while the view exists.
      userManager.token.defaultSchedulers().toLiveData(BackpressureStrategy.ERROR).observe(viewLifecycleOwner, ::loadData)
   }

   private fun setToolbar() {
      val toolbarLayout = requireView().findViewById<View>(R.id.toolbarLayout)
      toolbarLayout.findViewById<ImageView>(R.id.backIconImageView).setNavigationBack()
      toolbarLayout.findViewById<FrameLayout>(R.id.backIconLayout).setOnClickListener { it.findNavController().popBackStack() }
      toolbarLayout.findViewById<TextView>(R.id.titleTextView).setText(R.string.groups)
   }

   /**
    * Each new token replaces the layout manager and adapter, so the list always reflects the
    * latest token rather than appending to the old one.
    */
   private fun loadData(token: TokenModel) {
      val groups = token.groups
      if (groups == null) {
         // Logging does not stop the method; the screen still builds a list.
         analytics.logError(AnalyticsHelper.Priority.HIGH, "The user has no charging groups.")
      }
      val listView = requireView().findViewById<RecyclerView>(R.id.chargeGroupsRecyclerView)
      listView.layoutManager = LinearLayoutManager(listView.context)
      // For example, a token whose groups is null gives an empty set, so the screen shows an empty
      // list instead of failing.
      listView.adapter = ChargeGroupsListAdapter(groups ?: setOf())
   }

   override fun onResume() {
      super.onResume()
      analytics.logScreenView(this, AnalyticsHelper.Screens.SettingsChargingGroups)
   }
}
