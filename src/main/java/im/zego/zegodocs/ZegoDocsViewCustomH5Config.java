package im.zego.zegodocs;

import java.util.ArrayList;

/**
 * <P><b>Description of a custom H5 package to upload.</b><br/>@zh 自定义 H5 课件的上传配置</P>
 */
public class ZegoDocsViewCustomH5Config {

    public int width;

    public int height;

    /**
     * Number of pages; a non-empty thumbnailList holds exactly this many entries.
     */
    public int pageCount;

    /**
     * Empty, or one thumbnail per page.
     */
    public ArrayList<String> thumbnailList;
}
