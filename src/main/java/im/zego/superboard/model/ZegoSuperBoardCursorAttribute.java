package im.zego.superboard.model;

/**
 * Every field has a default, so a new instance can be used without setting anything.
 */
public class ZegoSuperBoardCursorAttribute {

    /**
     * <P><b>Points to the address corresponding to the icon of the mouse self-definition</b><br/>@zh 指向自定义鼠标的图标所对应的地址</P>
     */
    public String url = "https://cdn.whiteboard.example/wbCursor/defaultCursor.png";

    /**
     * <P><b>The offset x of the mouse custom icon</b><br/>@zh 自定义鼠标的图标的偏移 x</P>
     */
    public int pox_x = 0;

    /**
     * <P><b>The offset y of the mouse custom icon</b><br/>@zh 自定义鼠标的图标的偏移 y</P>
     */
    public int pox_y = 18;

    /**
     * <P><b>The title style of the mouse custom icon</b><br/>@zh 自定义鼠标的图标的标题样式</P>
     */
    public ZegoSuperBoardCursorTitleStyle titleStyle = new ZegoSuperBoardCursorTitleStyle();

    public ZegoSuperBoardCursorAttribute() {

    }
}
