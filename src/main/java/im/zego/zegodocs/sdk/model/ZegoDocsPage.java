package im.zego.zegodocs.sdk.model;

import im.zego.zegodocs.sdk.ZegoSize;

/**
 * One page of a loaded file: its number, counted on across the sub files from 1, its original
 * size and the url of its thumbnail.
 */
public class ZegoDocsPage {

    /**
     * Counts on across sub files, so if the first sub file has 3 pages, the second one starts at
     * 4.
     */
    public int pageNumber;

    public ZegoSize size;

    public String thumbnailUrl;

    public ZegoDocsPage(int pageNumber, ZegoSize size, String thumbnailUrl) {
        this.pageNumber = pageNumber;
        this.size = size;
        this.thumbnailUrl = thumbnailUrl;
    }
}
