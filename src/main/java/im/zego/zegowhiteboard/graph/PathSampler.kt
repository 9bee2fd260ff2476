package im.zego.zegowhiteboard.graph

import android.graphics.Path
import android.graphics.PathMeasure

/**
 * 按长度度量与截取路径
 */
object PathSampler {

    /**
     * Total length over every contour of the path.
     */
    fun length(path: Path): Float {
        // Passing false measures open contours as drawn, without closing them back to their start.
        val measure = PathMeasure(path, false)
        var length = 0F
        // The first contour is current as soon as PathMeasure is built, so it is read before
        // nextContour moves on; an empty path gives 0.
        do {
            length += measure.length
        } while (measure.nextContour())
        return length
    }

    /**
     * The part of the path from start to end, measured along its contours; null when nothing of
     * it can be cut.
     */
    fun segment(path: Path, start: Float, end: Float): Path? {
        val measure = PathMeasure(path, false)
        val result = Path()
        var offset = 0F
        var cut = false
        do {
            val length = measure.length
            val from = start - offset
            val to = end - offset
            // Contours count end to end, with offset the length of all earlier ones; e.g. contours
            // 10 and 20 long with start 15, end 25 cut 5..15 of the second.
            if (to > 0F && from < length) {
                // getSegment comes before || cut so it is always called; each piece starts its own
                // subpath.
                cut = measure.getSegment(maxOf(from, 0F), minOf(to, length), result, true) || cut
            }
            offset += length
        } while (measure.nextContour())
        return if (cut) result else null
    }
}
