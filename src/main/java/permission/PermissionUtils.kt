package permission

import android.content.Context
import androidx.core.content.ContextCompat

/** Runtime permission checks. */
object PermissionUtils {
    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for [permission]. */
    @JvmStatic
    fun checkPermission(context: Context, permission: String): Int = ContextCompat.checkSelfPermission(context, permission)
}
