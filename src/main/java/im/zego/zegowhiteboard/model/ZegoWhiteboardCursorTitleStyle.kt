package im.zego.zegowhiteboard.model

import android.graphics.Color
import im.zego.zegowhiteboard.ZegoWhiteboardCursorTitlePosition

/**
 * 光标 标题 样式
 */
class ZegoWhiteboardCursorTitleStyle {

    /**
     * 光标 标题
     */
    var title: String = ""

    /**
     * 光标标题 字号
     */
    var size: Int = 16

    /**
     * 光标标题 颜色
     */
    var color: Int = Color.WHITE

    /**
     * 光标标题 背景颜色
     */
    var backgroundColor: Int = Color.parseColor("#585c62")

    /**
     * 光标标题 字体加粗
     */
    var bold: Boolean = false

    /**
     * 光标标题 字体斜体
     */
    var italic: Boolean = false

    /**
     * 光标标题 位置 共4个位置设置
     */
    var position: ZegoWhiteboardCursorTitlePosition = ZegoWhiteboardCursorTitlePosition.RightTop
}
