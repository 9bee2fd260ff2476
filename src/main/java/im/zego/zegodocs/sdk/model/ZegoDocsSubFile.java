package im.zego.zegodocs.sdk.model;

import java.util.List;

/**
 * A part of a loaded file with its pages, such as one sheet of a spreadsheet.
 */
public class ZegoDocsSubFile {

    public String fileName;

    public List<ZegoDocsPage> pages;

    public ZegoDocsSubFile(String fileName, List<ZegoDocsPage> pages) {
        this.fileName = fileName;
        // Keeps the given list itself, so later changes to it show here.
        this.pages = pages;
    }
}
