package im.zego.libgodatareport;

public interface DataReportCallback {
    void onDataReportFinish(int retcode, String info);
}
