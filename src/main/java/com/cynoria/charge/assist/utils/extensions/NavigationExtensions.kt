/*
 * Wraps fragment transaction animations, back-stack popping and lookup, and replacing the
 * navigation graph's start destination.
 */
package com.cynoria.charge.assist.utils.extensions

import androidx.fragment.app.FragmentTransaction
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import com.cynoria.charge.assist.R

fun FragmentTransaction.animate(animation: Animation?): FragmentTransaction {
  when (animation) {
    Animation.Up -> setCustomAnimations(R.anim.slide_in_up, R.anim.partial_slide_up,
      R.anim.partial_slide_restore, R.anim.slide_out_down)
    Animation.Push -> setCustomAnimations(R.anim.enter, R.anim.partial_slide_left,
      R.anim.partial_slide_left_restore, R.anim.pop_exit)
    // Zero enter and exit resources mean no animation when the fragment is added; only the pop
    // animations play.
    Animation.HoldPush -> setCustomAnimations(0, 0, R.anim.partial_slide_left_restore,
      R.anim.pop_exit)
    Animation.HoldUp -> setCustomAnimations(0, 0, R.anim.partial_slide_restore,
      R.anim.slide_out_down)
    Animation.None, null -> {}
  }
  return this
}

fun NavController.popBackToFirstAvailableDestination(destinations: Set<Int>, inclusive: Boolean = false) {
  // Destinations are tried in set iteration order, and the first successful pop ends the loop.
  destinations.forEach { destination ->
    val result = this.popBackStack(destination, inclusive)
    if (result) return
  }
}

/**
 * getBackStackEntry throws when the id is not on the back stack, so any throwable means absent.
 */
fun NavController.isOnBackStack(id: Int): Boolean = try {
  this.getBackStackEntry(id)
  true
} catch (e: Throwable) {
  false
}

fun NavController.setStartDestination(startDestination: Int){
  // The graph is re-inflated from XML and reassigned, which resets navigation to the new start
  // destination.
  val graph: NavGraph = navInflater.inflate(R.xml.nav_graph)
  graph.startDestination = startDestination
  this.graph = graph
}
