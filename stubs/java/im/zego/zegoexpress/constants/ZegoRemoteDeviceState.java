// Stand-in: the RTC SDK's states of a remote user's camera or microphone.
package im.zego.zegoexpress.constants;

public enum ZegoRemoteDeviceState {
    OPEN(0), DISABLE(10);

    private final int value;

    ZegoRemoteDeviceState(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
