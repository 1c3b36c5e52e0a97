/*
 * Extension helpers for views, fragments and text fields: inflating layouts into a group, toggling
 * visibility and enabled state, setting soft-input modes or hiding the keyboard, clearing error
 * text, loading a font asset, and sizing a ListView to fit every row. The null-taking variants let
 * Java callers pass a view that may be absent.
 */
@file:JvmName("ViewKt")

package com.valririx.androida.extensions

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import androidx.annotation.LayoutRes
import com.google.android.material.textfield.TextInputLayout
import androidx.fragment.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ListView

import com.valririx.androida.R

/*inflates a layout into this view group*/
fun ViewGroup.inflate(@LayoutRes layoutRes: Int, context: Context, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}

/**
 * Defaults the inflater to one built from the group's own context, so most callers pass only the
 * layout id.
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int, inflater: LayoutInflater = LayoutInflater.from(context),
                      attachToRoot: Boolean = false): View {
    return inflater.inflate(layoutRes, this, attachToRoot)
}

/**
 * The index range is fixed when the loop starts, so children added by the action are not visited.
 */
fun ViewGroup.forEach(action: (View) -> Unit) {
    for (i in 0 until childCount) {
        action(getChildAt(i))
    }
}

fun View.show() {
    this.visibility = View.VISIBLE
}

/**
 * GONE rather than INVISIBLE, so the hidden view also gives up its layout space.
 */
fun View.hide() {
    this.visibility = View.GONE
}

fun View.enable() {
    this.isEnabled = true
}

fun View.disable() {
    this.isEnabled = false
}

/* the same for a view that may be missing */
@JvmName("showView")
fun show(view: View?) {
    view?.show()
}

@JvmName("hideView")
fun hide(view: View?) {
    view?.hide()
}

@JvmName("enableView")
fun enable(view: View?) {
    view?.enable()
}

fun Fragment.adjustPan() {
    activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
}

fun Fragment.setSoftInputVisible() {
    activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
}

/**
 * Uses the fragment's root view window token; with no activity, the nullable chain skips the call
 * entirely.
 */
fun Fragment.hideSoftKeyboard() {
    (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(view?.windowToken, 0)
}

fun TextInputLayout.clearError() {
    this.error = null
}

fun EditText.clearError() {
    this.error = null
}

fun EditText.changeFontToRoboto(activity: Activity) {
    typeface = Typeface.createFromAsset(activity.assets, activity.getString(R.string.roboto_regular))
}

/**
 * Sets the list's height to the sum of every row's measured height plus one divider per gap, e.g.
 * 3 rows of 40px with a 2px divider give 120 + 2*2 = 124; returns early with no adapter.
 */
fun ListView.setHeightBasedOnChildren() {
    val listAdapter = adapter ?: return
    val desiredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.UNSPECIFIED)
    var totalHeight = 0
    var view: View? = null
    for (index in 0 until listAdapter.count) {
        // The previous row view is handed back as the view to reuse, so the adapter may recycle it
        // for each row.
        view = listAdapter.getView(index, view, this)
        if (index == 0) {
            view!!.layoutParams = ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        view!!.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED)
        totalHeight += view!!.measuredHeight
    }

    val params = layoutParams
    params.height = totalHeight + dividerHeight * (listAdapter.count - 1)
    requestLayout()
}
