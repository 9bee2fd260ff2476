package im.zego.gologin.advertise.jsonobject;

/**
 * The advert that the biz server offers: the image to show and the page a tap opens.
 */
public class AdImageJsonObject {
    /**
     * Filled by Gson from the reply's data. A field missing from the reply stays null.
     */
    private String imageUrl;
    private String linkUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
