// Stand-in: the RTC SDK's engine scenarios.
package im.zego.zegoexpress.constants;

public enum ZegoScenario {
    DEFAULT
}
