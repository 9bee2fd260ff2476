/*
 * An immutable width and height. empty() gives 0x0, which DocsPage.load rejects, and toString
 * prints, e.g., 1920x1080.
 */
package im.zego.zegodocs.sdk;

/**
 * A width and a height in pixels.
 */
public final class ZegoSize {

    public final int width;

    public final int height;

    public ZegoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static ZegoSize empty() {
        return new ZegoSize(0, 0);
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
