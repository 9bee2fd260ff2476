package im.zego.goclass.upload;

/**
 * The MIME types the document pickers offer for each kind of upload.
 */
public class MimeType {
    /** Documents the conversion service renders as pages, and images. */
    public static String[] mimeTypesVectorAndIMG = {
            "application/pdf",
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "text/plain",
            "image/jpeg",
            "image/png",
            "image/bmp",
    };
    /** Presentations, played with their animations. */
    public static String[] mimeTypesDynamicPPTH5 = {
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
    };
    /** Images placed on a whiteboard, and cursors. */
    public static String[] mimeTypesPic = {"image/jpeg", "image/png", "image/bmp", "image/gif", "image/svg+xml"};
    /** Images a whiteboard takes as its background. */
    public static String[] mimeTypesBackground = {"image/jpeg", "image/png", "image/bmp"};
}
