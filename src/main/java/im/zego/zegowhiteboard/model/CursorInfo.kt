package im.zego.zegowhiteboard.model

import android.graphics.Point

/**
 * 自定义光标信息：本地图片地址、热点偏移、图片网络地址、光标类型与标题样式
 */
class CursorInfo(
    var address: String = "",
    var offset: Point = Point(),
    var url: String = "",
    var type: Int = 0,
    var textStyle: ZegoWhiteboardCursorTitleStyle = ZegoWhiteboardCursorTitleStyle()
)
