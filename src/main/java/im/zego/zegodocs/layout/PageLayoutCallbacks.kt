package im.zego.zegodocs.layout

import android.graphics.Bitmap

/**
 * Callbacks of the page layout.
 */
interface PageLayoutCallbacks {

    /**
     * Supplies the picture that a scroll document shows for a page whose image could not be had.
     */
    fun interface ScrollDefaultCallback {
        /**
         * Returning null leaves only the item's background showing.
         */
        fun getDefaultImage(pageNumber: Int): Bitmap?
    }
}
