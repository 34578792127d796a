/*
 * Small replacement for the runtime-permission helper library that the app's calls name (not
 * served by the package registries): asks for permissions through the activity's result
 * registry, shows the rationale dialog first where Android advises one, and reports one status a
 * permission.
 */
package app.permission

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder

enum class PermissionType(val permission: String) {
    POST_NOTIFICATIONS(Manifest.permission.POST_NOTIFICATIONS)
}

enum class PermissionStatus { GRANTED, DENIED, PERMANENTLY_DENIED }

class PermissionResult(private val statuses: Map<PermissionType, PermissionStatus>) {
    fun getStatus(type: PermissionType): PermissionStatus = statuses.getValue(type)
}

/** The dialog that explains why the permissions are needed before Android asks for them. */
class RationaleHandler(private val activity: FragmentActivity, @LayoutRes private val layout: Int) {
    private val messages = mutableMapOf<PermissionType, String>()

    fun setMessage(type: PermissionType, message: String) {
        messages[type] = message
    }

    internal fun show(types: Array<PermissionType>, onConfirm: () -> Unit, onCancel: () -> Unit) {
        val message = types.mapNotNull { messages[it] }.filter { it.isNotEmpty() }.joinToString("\n")
        MaterialAlertDialogBuilder(activity)
            .setView(layout)
            .setMessage(message.ifEmpty { null })
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onCancel() }
            .show()
    }
}

fun FragmentActivity.askPermissions(
    types: Array<PermissionType>,
    requestRationale: RationaleHandler? = null,
    callback: (PermissionResult) -> Unit
) {
    fun granted(type: PermissionType) =
        ContextCompat.checkSelfPermission(this, type.permission) == PackageManager.PERMISSION_GRANTED

    fun statuses() = PermissionResult(types.associateWith {
        when {
            granted(it) -> PermissionStatus.GRANTED
            ActivityCompat.shouldShowRequestPermissionRationale(this, it.permission) -> PermissionStatus.DENIED
            else -> PermissionStatus.PERMANENTLY_DENIED
        }
    })

    if (types.all { granted(it) }) {
        callback(statuses())
        return
    }
    val request = {
        val key = "askPermissions#" + System.nanoTime()
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        launcher = activityResultRegistry.register(key, ActivityResultContracts.RequestMultiplePermissions()) {
            launcher?.unregister()
            callback(statuses())
        }
        launcher.launch(types.map { it.permission }.toTypedArray())
    }
    if (requestRationale != null && types.any { ActivityCompat.shouldShowRequestPermissionRationale(this, it.permission) }) {
        requestRationale.show(types, request) {
            callback(PermissionResult(types.associateWith { if (granted(it)) PermissionStatus.GRANTED else PermissionStatus.DENIED }))
        }
    } else {
        request()
    }
}

fun Fragment.askPermissions(
    types: Array<PermissionType>,
    requestRationale: RationaleHandler? = null,
    callback: (PermissionResult) -> Unit
) = requireActivity().askPermissions(types, requestRationale, callback)
