/*
 * Plain public fields describing a custom H5 upload; thumbnailList starts out null.
 */
package im.zego.superboard.model;

import java.util.ArrayList;

/**
 * 上传自定义 H5 文件的配置：页面宽高、页数，以及空的或每页一张的缩略图列表
 */
public class ZegoUploadCustomH5Config {

    public int width;

    public int height;

    public int pageCount;

    public ArrayList<String> thumbnailList;
}
