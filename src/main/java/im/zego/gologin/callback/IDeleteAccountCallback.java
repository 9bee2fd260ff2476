/*
 * Notifies the caller once an account deletion has succeeded; it has no failure method.
 */
package im.zego.gologin.callback;

public interface IDeleteAccountCallback {
    void onDeleteSuccess();
}
