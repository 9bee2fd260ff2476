/*
 * Callback that reports whether an initialization step succeeded or failed.
 */
package im.zego.goclass.service

interface InitResult {
    fun initResult(success: Boolean)
}
