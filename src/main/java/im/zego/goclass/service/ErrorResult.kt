/*
 * Callback that receives a single integer result code from an operation.
 */
package im.zego.goclass.service

interface ErrorResult {
    fun onResult(result: Int)
}
