package im.zego.libgodatareport.enums;

/**
 * The platform a report comes from.
 */
public enum DataReportPlatform {
    PLATFORM_ANDROID(2);

    private final int value;

    DataReportPlatform(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
