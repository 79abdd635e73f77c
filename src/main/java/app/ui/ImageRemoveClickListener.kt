/*
 * Removes the image at position from the adapter's list, if the list exists, then redraws the
 * adapter.
 */
package app.ui

import android.view.View

import com.belrito.base.adapter.ImageReviewCreateAdapter

class ImageRemoveClickListener(val adapter:ImageReviewCreateAdapter, val position:Int): View.OnClickListener {
    override fun onClick(v: View) {
        adapter.imageList?.let {
            it.remove(
                it[position]
            )
        }
        adapter.notifyDataSetChanged()
    }
}
