/*
 * Property delegate that sets the home screen button's image to the new state's drawable after
 * every assignment. ObservableProperty calls afterChange even when the same value is assigned
 * again. Nothing happens while the fragment has no view.
 */
package com.cynoria.charge.assist.ui.homescreen

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cynoria.charge.assist.R

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class FabStateObservableProperty(initialValue: FabState, private val fragment: HomeScreenFragment) :
    ObservableProperty<FabState>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: FabState, newValue: FabState) {
        fragment.view?.findViewById<FloatingActionButton>(R.id.homeScreenFab)?.setImageResource(newValue.res)
    }
}
