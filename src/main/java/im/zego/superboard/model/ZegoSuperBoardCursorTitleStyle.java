package im.zego.superboard.model;

import android.graphics.Color;

import im.zego.superboard.enumType.ZegoSuperBoardCursorTitlePosition;

public class ZegoSuperBoardCursorTitleStyle {

    /**
     * <P><b>Title content</b><br/>@zh 标题内容</P>
     */
    public String title;

    /**
     * <P><b>Whether is bold</b><br/>@zh 是否粗体</P>
     */
    public boolean bold;

    /**
     * <P><b>Whether is italic</b><br/>@zh 是否斜体</P>
     */
    public boolean italic;

    /**
     * <P><b>Font size</b><br/>@zh 字体大小</P>
     */
    public int size;

    /**
     * <P><b>Font color</b><br/>@zh 字体颜色</P>
     */
    public int color;

    /**
     * <P><b>Font background color</b><br/>@zh 字体背景颜色</P>
     */
    public int backgroundColor;

    /**
     * <P><b>Title position</b><br/>@zh 标题位置</P>
     */
    public ZegoSuperBoardCursorTitlePosition position;

    /**
     * Color.parseColor reads "#ff585c62" as ARGB, so the leading ff makes the background fully
     * opaque. The title starts empty rather than null.
     */
    public ZegoSuperBoardCursorTitleStyle() {
        this.title = "";
        this.bold = false;
        this.italic = false;
        this.size = 16;
        this.color = Color.WHITE;
        this.backgroundColor = Color.parseColor("#ff585c62");
        this.position = ZegoSuperBoardCursorTitlePosition.RightTop;
    }
}
