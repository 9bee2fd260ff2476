package im.zego.gologin.bean;

/**
 * The empty data of a reply that carries only its result code.
 */
public class CommonInfo {
}
