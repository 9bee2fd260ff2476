/*
 * Asks for runtime permissions through the Activity Result API. Each single-permission helper
 * reduces the multi-permission result to one boolean. request first checks which permissions are
 * missing, then registers a one-off launcher under a fresh key and launches it for those only.
 * When the answer arrives it merges the answer with the permissions already held, unregisters the
 * launcher, and reports the granted and denied lists.
 */
package im.zego.goclass.tool

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.atomic.AtomicInteger

/**
 * Asks for runtime permissions: a callback hears at once when all are granted already, otherwise
 * once the user has answered the system's request.
 */
object PermissionHelper {

    fun interface PermissionCallback {
        fun onResult(granted: Boolean)
    }

    fun interface MultiPermissionCallback {
        fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>)
    }

    /**
     * Gives each registration a distinct key, so overlapping requests do not replace one another's
     * callback in the registry.
     */
    private val requestCount = AtomicInteger()

    @JvmStatic
    fun onReadSDCardPermissionGranted(activity: FragmentActivity, callback: PermissionCallback) {
        request(activity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)) { all, _, _ -> callback.onResult(all) }
    }

    @JvmStatic
    fun onWriteSDCardPermissionGranted(activity: FragmentActivity, callback: PermissionCallback) {
        request(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) { all, _, _ -> callback.onResult(all) }
    }

    @JvmStatic
    fun onCameraPermissionGranted(activity: FragmentActivity, callback: PermissionCallback) {
        request(activity, arrayOf(Manifest.permission.CAMERA)) { all, _, _ -> callback.onResult(all) }
    }

    @JvmStatic
    fun onAudioPermissionGranted(activity: FragmentActivity, callback: PermissionCallback) {
        request(activity, arrayOf(Manifest.permission.RECORD_AUDIO)) { all, _, _ -> callback.onResult(all) }
    }

    @JvmStatic
    fun onMultiPermissionGranted(activity: FragmentActivity, callback: MultiPermissionCallback, vararg permissions: String) {
        request(activity, permissions, callback)
    }

    private fun request(activity: FragmentActivity, permissions: Array<out String>, callback: MultiPermissionCallback) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            // With nothing missing the callback runs synchronously, before request returns, and
            // lists every permission as granted.
            callback.onResult(true, permissions.toList(), emptyList())
            return
        }
        var launcher: ActivityResultLauncher<Array<String>>? = null
        // Registering without a lifecycle owner works at any point in the activity's life, but the
        // launcher must then be unregistered by hand, which the callback does first.
        launcher = activity.activityResultRegistry.register(
            "PermissionHelper#" + requestCount.getAndIncrement(),
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            // Already-held permissions count as granted. For example, with CAMERA held and
            // RECORD_AUDIO denied, granted is [CAMERA], denied is [RECORD_AUDIO], and allGranted
            // is false.
            val granted = permissions.filter { it !in missing || result[it] == true }
            callback.onResult(granted.size == permissions.size, granted, permissions.filter { it !in granted })
        }
        launcher.launch(missing.toTypedArray())
    }
}
