/*
 * Exposes to subclass fragments whether the host BaseActivity reports premium, failing with
 * IllegalStateException when the host is any other activity.
 */
package app.fragment

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import base.BaseActivity

abstract class BaseFragment(@LayoutRes layoutRes: Int) : Fragment(layoutRes) {

    protected val baseActivityFlag: Boolean
        get() {
            check(requireActivity() is BaseActivity) { "This fragments activity is not BaseActivity" }
            return (requireActivity() as BaseActivity).isPremium()
        }
}
