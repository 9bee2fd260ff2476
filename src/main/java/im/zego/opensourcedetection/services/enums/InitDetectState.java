/*
 * Maps each detection state to a fixed integer code from 0 to 4, and maps a code back to its
 * state.
 */
package im.zego.opensourcedetection.services.enums;

public enum InitDetectState {

    // unknown
    UNKNOWN(0),

    // Skip the current Item.
    SKIPPED(1),

    // Detecting
    DETECTING(2),

    // detection finish
    FINISH(3),

    // detection timeout
    TIMEOUT(4);

    /**
     * Integer code of the state, taken from the constant's declaration.
     */
    private int value;

    InitDetectState(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * Compares stateValue with each constant's code in turn. Any other value, for example 7 or -1,
     * falls through to UNKNOWN and does not throw.
     */
    public static InitDetectState getState(int stateValue) {
        try {
            if (UNKNOWN.value == stateValue) {
                return UNKNOWN;
            } else if (SKIPPED.value == stateValue) {
                return SKIPPED;
            } else if (DETECTING.value == stateValue) {
                return DETECTING;
            } else if (FINISH.value == stateValue) {
                return FINISH;
            } else if (TIMEOUT.value == stateValue) {
                return TIMEOUT;
            }
        } catch (Exception e) {
            throw new RuntimeException("The enumeration cannot be found");
        }
        return UNKNOWN;
    }

}
