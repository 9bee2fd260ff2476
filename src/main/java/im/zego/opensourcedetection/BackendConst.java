/*
 * Maps a detection scene to the backend base URL that APIBase puts in front of each API path.
 * SCENE_GOCLASS and SCENE_GOENJOY_FOREGROUND_SEGMENT each have their own base, and every other
 * scene, SCENE_DO_NOT_CARE included, gets the default base.
 */
package im.zego.opensourcedetection;

import im.zego.opensourcedetection.enums.SDKDetectionScene;

public class BackendConst {

    private static final String BACKEND_API_URL_DEFAULT = "https://backend-default.example";

    private static final String BACKEND_API_URL_GOCLASS = "https://backend-class.example";

    private static final String BACKEND_API_URL_FS = "https://backend-segment.example";


    public static String getURL(SDKDetectionScene sceneName) {
        switch (sceneName) {
            case SCENE_GOCLASS:
                return BACKEND_API_URL_GOCLASS;
            case SCENE_GOENJOY_FOREGROUND_SEGMENT:
                return BACKEND_API_URL_FS;
            case SCENE_DO_NOT_CARE:
            default:
                return BACKEND_API_URL_DEFAULT;
        }
    }

}
