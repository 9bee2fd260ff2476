/*
 * Declares a single callback that is invoked when a view is updated.
 */
package im.zego.goclass.view.superboard

interface ContainerListener {
    fun onViewUpdate()
}
