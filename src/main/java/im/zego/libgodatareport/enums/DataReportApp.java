package im.zego.libgodatareport.enums;

/**
 * The demo app that a report or a sign-in request comes from.
 */
public enum DataReportApp {
    APP_GOCALL(1),
    APP_GOENJOY(2),
    APP_ROOMKIT(3),
    APP_GOCLASS(4);

    private final int value;

    DataReportApp(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
