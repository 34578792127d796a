/*
 * Part of the small replacement for the runtime-permission helper library: builds the rationale
 * dialog from a layout, with a message a permission.
 */
package app.dialog

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.permission.RationaleHandler

fun FragmentActivity.createDialogRationale(@LayoutRes layout: Int, block: RationaleHandler.() -> Unit) =
    RationaleHandler(this, layout).apply(block)

fun Fragment.createDialogRationale(@LayoutRes layout: Int, block: RationaleHandler.() -> Unit) =
    requireActivity().createDialogRationale(layout, block)
