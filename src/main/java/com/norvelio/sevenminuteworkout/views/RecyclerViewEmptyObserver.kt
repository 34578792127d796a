/*
 * Shows the empty view and hides the list when the adapter has zero items, and does the reverse
 * otherwise, each time the adapter reports a change.
 */
package com.norvelio.sevenminuteworkout.views

import android.view.View

import androidx.recyclerview.widget.RecyclerView

internal class RecyclerViewEmptyObserver(private val recyclerViewEmptySupport: RecyclerViewEmptySupport) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        val adapter = recyclerViewEmptySupport.adapter
        val emptyView = recyclerViewEmptySupport.emptyView

        if (adapter != null && emptyView != null) {
            if (adapter.itemCount == 0) {
                emptyView.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the list's layout space while it is empty.
                recyclerViewEmptySupport.visibility = View.INVISIBLE
            } else {
                emptyView.visibility = View.GONE
                recyclerViewEmptySupport.visibility = View.VISIBLE
            }
        }

    }
}
