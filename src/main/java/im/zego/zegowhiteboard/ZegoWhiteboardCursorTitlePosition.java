package im.zego.zegowhiteboard;

/**
 * Values run clockwise from the top left, 0 to 3.
 */
public enum ZegoWhiteboardCursorTitlePosition {


    /**
     * Title shown at the top left side of the cursor
    */
    LeftTop(0),

    /**
     * Title shown at the top right side of the cursor
    */
    RightTop(1),

    /**
     * Title shown at the bottom right side of the cursor
    */
    RightBottom(2),

    /**
     * Title shown at the bottom left side of the cursor
    */
    LeftBottom(3);

    /**
     * getValue returns this explicit number, not ordinal(), so reordering the constants does not
     * change the values passed on.
     */
    private final int value;
    private ZegoWhiteboardCursorTitlePosition(int value) {
        this.value = value;
    }

    public int getValue() {
            return value;
    }
}
