package im.zego.libgodatareport;

/**
 * The "data" of a report answer, which carries none.
 */
public class NoInfo {
}
