/*
 * Answers whether the app may write to shared storage, using the application context it is
 * injected with.
 */
package com.cynoria.charge.assist.utils.managers

import android.Manifest
import android.content.Context
import android.os.Build
import com.cynoria.charge.assist.utils.extensions.permissionGranted
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * On Android Q and later the property is true without any permission check.
 */
class PermissionManager @Inject constructor(
    @ApplicationContext private val context: Context
) {

    /**
     * Files are written to Downloads; below Android Q that needs WRITE_EXTERNAL_STORAGE.
     */
    val isStorageWriteGranted: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                context.permissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
}
