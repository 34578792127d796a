/*
 * A RecyclerView that owns one empty-state observer, moves it to each new adapter as adapters are
 * swapped, and runs it at once so the empty view matches the new adapter.
 */
package com.norvelio.sevenminuteworkout.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class RecyclerViewEmptySupport(context: Context?, attrs: AttributeSet?) : RecyclerView(context!!, attrs) {

    internal var emptyView: View? = null

    private val observer = RecyclerViewEmptyObserver(this)

    fun checkIfEmpty() {
        observer.onChanged()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Unregister from the old adapter first so that it can no longer toggle visibility after
        // it has been replaced.
        getAdapter()?.unregisterAdapterDataObserver(observer)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(observer)
        observer.onChanged()
    }

    fun setEmptyView(emptyView: View?) {
        this.emptyView = emptyView
    }
}
