package com.cynoria.charge.assist.ui.splash

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.ui.BaseFragment

class SplashFragment : BaseFragment(R.layout.fragment_splash) {
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // requireView does not throw here, because onViewCreated runs only after the view exists.
    requireView()
      .findViewById<TextView>(R.id.splashTrademark)
      .text = getString(R.string.splash_copyright, getString(R.string.company_name))
  }
}
