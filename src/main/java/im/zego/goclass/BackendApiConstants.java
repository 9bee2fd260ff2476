package im.zego.goclass;

/**
 * Backend service URLs.
 */
public class BackendApiConstants {
    /**
     * Both constants name the same host, so choosing one over the other does not change where
     * requests go.
     */
    public static final String BACKEND_API_URL_OVERSEAS = "https://demo-server.example";
    public static final String BACKEND_API_URL = "https://demo-server.example";
}
