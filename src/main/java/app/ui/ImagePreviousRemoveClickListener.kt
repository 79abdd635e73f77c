package app.ui

import android.view.View

import com.belrito.base.adapter.ImageReviewCreateAdapter

class ImagePreviousRemoveClickListener(val adapter:ImageReviewCreateAdapter, val position:Int): View.OnClickListener {
    override fun onClick(v: View) {
        // The image sits one slot before the given position
        adapter.imageList?.let {
            it.remove(
                it[position - 1]
            )
        }
        adapter.notifyDataSetChanged()
    }
}
