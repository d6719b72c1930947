package es.braratra.android.project.common.extension

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Whether the user granted [permission] to the app. */
fun Context.hasPermission(permission: String): Boolean =
	ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
