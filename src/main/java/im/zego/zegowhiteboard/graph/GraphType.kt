/*
 * Graphic kinds, each a distinct single-bit value passed to the canvas when drawing begins.
 */
package im.zego.zegowhiteboard.graph

/**
 * 图形类型，value 即传给画布 beginDraw 的图形类型
 */
enum class GraphType(val value: Int) {
    BRUSH(1),
    TEXT(1 shl 1),
    LINE(1 shl 2),
    RECT(1 shl 3),
    ELLIPSE(1 shl 4),
    LASER(1 shl 7),
    IMAGE(1 shl 8),
    BACKGROUND(1 shl 9),
    CURSOR(1 shl 10)
}
