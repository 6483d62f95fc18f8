/*
 * Shows as many rows as the activity's listCount holds, each backed by an empty View created with
 * the activity as context. Binding does nothing, so rows have no content.
 */
package com.fenrorex.test.temp

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class Test2Adapter(val mActivity: Test2Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder()
    }

    override fun getItemCount(): Int {
        // Read directly from the activity on each call, so it always reflects the current counter.
        return mActivity.listCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }

    /**
     * Despite the class-like name, this is a function returning a new anonymous holder.
     */
    private fun ViewHolder() : RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(View(mActivity)) {}
    }
}
