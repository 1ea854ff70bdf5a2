/*
 * Keeps the default item animations but treats every updated view holder as reusable, so changes
 * rebind in place.
 */
package org.valsabex.app.ui.rv

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class ReusingItemAnimator : DefaultItemAnimator() {

    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean = true
}
