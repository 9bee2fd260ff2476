package im.zego.libgodatareport.enums;

/**
 * The scene a report comes from, numbered as the detection's scenes (SDKDetectionScene).
 */
public enum DataReportScene {
    SCENE_GOCLASS(15);

    private final int value;

    DataReportScene(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
