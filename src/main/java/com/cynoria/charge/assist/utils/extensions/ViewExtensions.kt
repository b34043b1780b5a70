/*
 * Extension helpers for Android views cover visibility toggles, keyboard control, compound
 * drawables and tints, Glide image loading with success and failure callbacks, debounced clicks
 * and back navigation. Several helpers build on others: setNavigationBack tints through
 * setImageTint, setNavigationPopListener goes through setOnDebounceClickListener, and fromHtml
 * falls back to emptySpannable for null input. afterMeasured defers work until a layout pass has
 * produced a non-zero size.
 */
package com.cynoria.charge.assist.utils.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.text.HtmlCompat
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.glide.GlideApp

/**
 * Walks up the view hierarchy looking for a CoordinatorLayout or the content FrameLayout;
 * otherwise returns the top-most FrameLayout found on the way.
 */
fun View?.findSuitableParent(): ViewGroup? {
    var view: View? = this
    var fallback: ViewGroup? = null
    do {
        if (view is CoordinatorLayout) return view

        if (view is FrameLayout) {
            if (view.id == android.R.id.content) return view

            // Overwritten on every FrameLayout passed, so after the loop the outermost one wins,
            // while a CoordinatorLayout or the content frame found earlier returns at once.
            fallback = view
        }

        if (view != null) {
            val parent = view.parent
            // A parent that is not a View, as at the window root, gives null and ends the loop.
            view = parent as? View
        }
    } while (view != null)
    return fallback
}

/**
 * Null input yields an empty Spannable instead of null, so callers can assign the result straight
 * to a TextView.
 */
fun fromHtml(html: String?): Spanned {
    return html?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
        ?: emptySpannable()
}

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun emptySpannable(): SpannableString = SpannableString("")

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun View.showKeyboard() {
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // toggleSoftInput hides the keyboard if it is already showing; SHOW_FORCED keeps it up until
    // it is hidden explicitly, for example by hideKeyboard.
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
}

fun TextView.setCompoundDrawable(
    drawable: Drawable? = null,
    direction: DrawableDirection = DrawableDirection.Left,
) {
    // Only the chosen side gets the drawable and the other three are set to null, so a drawable
    // already on another side is removed.
    when (direction) {
        DrawableDirection.Left -> {
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        }
        DrawableDirection.Top -> {
            setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
        }
        DrawableDirection.Right -> {
            setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        }
        DrawableDirection.Bottom -> {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable)
        }
    }
}

fun ImageView.loadImage(
    url: String?,
    transformation: GlideTransformation? = null,
    onSuccess: () -> Unit = {},
    onFail: () -> Unit = {},
) {
    GlideApp.with(context)
        .load(url)
        .apply {
            // A null transformation applies neither crop, leaving Glide's default scaling.
            when (transformation) {
                GlideTransformation.CenterCrop -> centerCrop()
                GlideTransformation.CenterInside -> centerInside()
                else -> Unit
            }
        }
        .listener(
            object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean,
                ): Boolean {
                    onSuccess.invoke()
                    // Returning false lets Glide still put the drawable into the view; true would
                    // mark the result as handled by the listener.
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean,
                ): Boolean {
                    onFail.invoke()
                    // False leaves failure handling to Glide, such as showing an error drawable if
                    // one is set.
                    return false
                }
            }
        )
        .into(this)
}

fun RecyclerView.clearItemDecorations() {
    // Index 0 is removed each time because removal shifts the rest down; with 3 decorations the
    // loop runs 3 times.
    while (itemDecorationCount > 0) {
        removeItemDecorationAt(0)
    }
}

fun ImageView.setImageTint(@ColorRes color: Int?) {
    // A null colour clears any existing tint instead of leaving the old one.
    imageTintList = color?.let { context.getColorStateList(color) }
}

fun View.setBackgroundTint(@ColorRes color: Int?) {
    backgroundTintList = color?.let { context?.getColorStateList(color) }
}

fun View.setOnDebounceClickListener(callback: (View) -> Unit) {
    setOnClickListener(DebounceClickListener {
        callback.invoke(it)
    })
}

/** Runs [f] once, after the view has been laid out with a non-zero size. */
fun View.afterMeasured(f: View.() -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Passes where either size is still zero keep the listener registered; the first pass
            // with both sizes positive removes it before calling f, so f runs once even if it
            // triggers another layout.
            if (measuredWidth > 0 && measuredHeight > 0) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                f()
            }
        }
    })
}

fun ImageView.setNavigationBack(isPushed: Boolean = true) {
    // Pushed screens get a back chevron and other screens a close icon, both tinted with
    // R.color.dark.
    val iconResId = if (isPushed) R.drawable.ic_icon_chevron_left else R.drawable.ic_icon_close_small
    setImageResource(iconResId)
    setImageTint(R.color.dark)
}

fun View.setNavigationPopListener() {
    setOnDebounceClickListener {
        // Pops the back stack of the NavController found from the clicked view.
        it.findNavController().popBackStack()
    }
}

fun ViewPager2.getRecyclerView(): RecyclerView? {
    // Gives the first child only if it is a RecyclerView, and null otherwise.
    return getChildAt(0) as? RecyclerView
}
