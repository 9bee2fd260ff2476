/*
 * Notifies the caller once logout has succeeded; it has no failure method.
 */
package im.zego.gologin.callback;

public interface LogoutListener {
    void logoutSuccess();
}
