/*
 * Shows the home screen button while the list scrolls downward and hides it once the list can no
 * longer scroll up, meaning it is at the top. The !! after each lookup throws if the fragment has
 * no view or the view lacks the button.
 */
package com.cynoria.charge.assist.ui.homescreen

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cynoria.charge.assist.R

class LocationsScrollListener(private val fragment: HomeScreenFragment) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // A positive dy means content moved toward the end. The isShown check avoids calling show
        // on every scroll event.
        if (dy > 0) {
            if (!fragment.view?.findViewById<FloatingActionButton>(R.id.homeScreenFab)!!.isShown) {
                fragment.view?.findViewById<FloatingActionButton>(R.id.homeScreenFab)!!.show()
            }
        } else if (!recyclerView.canScrollVertically(-1)) { // -1 for up
            fragment.view?.findViewById<FloatingActionButton>(R.id.homeScreenFab)!!.hide()
        }
        super.onScrolled(recyclerView, dx, dy)
    }
}
