/*
 * Mutable record of one whiteboard: its identity, size, paging, scroll and scale state, ordering,
 * room and the file it belongs to. Nothing is computed here; each getter returns the stored value
 * and each setter overwrites it. The nested FileInfo is created with the model and stays with it
 * for the model's whole life. Both classes build a toString that prints only part of their fields.
 */
package im.zego.zegowhiteboard.model;

/**
 * 白板模型：白板的 ID、名称、长宽比、滚动与缩放状态，以及它所属的文件信息
 */
public class ZegoWhiteboardViewModel {

    /**
     * The numeric fields start at zero and are stored exactly as given, with no range checks.
     */
    private long whiteboardID;
    private String name;
    private int aspectWidth;
    private int aspectHeight;
    private int pageCount;
    private float horizontalScrollPercent;
    private float verticalScrollPercent;
    private float horizontalScalePercent;
    private float verticalScalePercent;
    private float scaleFactor;
    private int pptStep;
    private long zOrder;
    private long createTime;
    private String h5Extra;
    /**
     * roomId and uniqueId start as empty strings, whereas name and h5Extra start as null.
     */
    private String roomId = "";
    private String uniqueId = "";
    /**
     * This object is never replaced, and getFileInfo returns this same instance, so file details
     * are changed through the setters of FileInfo.
     */
    private final FileInfo fileInfo = new FileInfo();

    /**
     * 白板所属文件的信息；纯白板的 fileID 为空
     */
    public static class FileInfo {
        /**
         * The strings start empty, so a file that was never set reads as an empty fileID rather
         * than null.
         */
        private String fileID = "";
        private String fileName = "";
        private String authKey = "";
        private int fileType;

        public String getFileID() { return fileID; }

        /**
         * The setters store whatever they are given, so null can replace the empty default.
         */
        public void setFileID(String fileID) { this.fileID = fileID; }

        public String getFileName() { return fileName; }

        public void setFileName(String fileName) { this.fileName = fileName; }

        public String getAuthKey() { return authKey; }

        public void setAuthKey(String authKey) { this.authKey = authKey; }

        public int getFileType() { return fileType; }

        public void setFileType(int fileType) { this.fileType = fileType; }

        @Override
        public String toString() {
            // authKey is left out of this text.
            return "FileInfo{fileID='" + fileID + "', fileName='" + fileName + "', fileType=" + fileType + "}";
        }
    }

    public long getWhiteboardID() { return whiteboardID; }

    public void setWhiteboardID(long whiteboardID) { this.whiteboardID = whiteboardID; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public int getAspectWidth() { return aspectWidth; }

    public void setAspectWidth(int aspectWidth) { this.aspectWidth = aspectWidth; }

    public int getAspectHeight() { return aspectHeight; }

    public void setAspectHeight(int aspectHeight) { this.aspectHeight = aspectHeight; }

    public int getPageCount() { return pageCount; }

    public void setPageCount(int pageCount) { this.pageCount = pageCount; }

    public float getHorizontalScrollPercent() { return horizontalScrollPercent; }

    public void setHorizontalScrollPercent(float horizontalScrollPercent) { this.horizontalScrollPercent = horizontalScrollPercent; }

    public float getVerticalScrollPercent() { return verticalScrollPercent; }

    public void setVerticalScrollPercent(float verticalScrollPercent) { this.verticalScrollPercent = verticalScrollPercent; }

    public float getHorizontalScalePercent() { return horizontalScalePercent; }

    public void setHorizontalScalePercent(float horizontalScalePercent) { this.horizontalScalePercent = horizontalScalePercent; }

    public float getVerticalScalePercent() { return verticalScalePercent; }

    public void setVerticalScalePercent(float verticalScalePercent) { this.verticalScalePercent = verticalScalePercent; }

    public float getScaleFactor() { return scaleFactor; }

    public void setScaleFactor(float scaleFactor) { this.scaleFactor = scaleFactor; }

    public int getPptStep() { return pptStep; }

    public void setPptStep(int pptStep) { this.pptStep = pptStep; }

    public long getZOrder() { return zOrder; }

    public void setZOrder(long zOrder) { this.zOrder = zOrder; }

    public long getCreateTime() { return createTime; }

    public void setCreateTime(long createTime) { this.createTime = createTime; }

    public String getH5Extra() { return h5Extra; }

    public void setH5Extra(String h5Extra) { this.h5Extra = h5Extra; }

    public String getRoomId() { return roomId; }

    public void setRoomId(String roomId) { this.roomId = roomId; }

    public String getUniqueId() { return uniqueId; }

    public void setUniqueId(String uniqueId) { this.uniqueId = uniqueId; }

    /**
     * There is no setter, so callers change the returned object in place.
     */
    public FileInfo getFileInfo() { return fileInfo; }

    @Override
    public String toString() {
        // Only identity, size, page count, z-order, ids and file are printed; scroll, scale, step,
        // creation time and h5Extra are left out.
        return "ZegoWhiteboardViewModel{whiteboardID=" + whiteboardID + ", name='" + name + "', aspectWidth=" + aspectWidth
                + ", aspectHeight=" + aspectHeight + ", pageCount=" + pageCount + ", zOrder=" + zOrder
                + ", uniqueId='" + uniqueId + "', roomId='" + roomId + "', fileInfo=" + fileInfo + "}";
    }
}
