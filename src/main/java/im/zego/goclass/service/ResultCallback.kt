/*
 * Callback reporting either success or failure with an integer code.
 */
package im.zego.goclass.service

interface ResultCallback {
    fun onSuccess()
    fun onFailed(code: Int)
}
