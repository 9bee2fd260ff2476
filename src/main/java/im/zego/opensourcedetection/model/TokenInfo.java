package im.zego.opensourcedetection.model;

/**
 * The "data" of the token server's answer. The check only needs the answer's code, so it reads
 * nothing from it.
 */
public class TokenInfo {
}
