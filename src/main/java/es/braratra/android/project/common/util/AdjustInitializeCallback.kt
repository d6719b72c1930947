package es.braratra.android.project.common.util

import android.content.Context
import com.adjust.sdk.Adjust
import es.braratra.android.project.App

/**
 * Callback that passes the push notifications token to Adjust.
 */
class AdjustInitializeCallback(app: App) : (String?) -> Unit {

    /**
     * Context passed to Adjust along with the token.
     */
    private val context: Context = app

    /**
     * @param token Push notifications token.
     */
    override fun invoke(token: String?) {
        // A null token is handed to Adjust as is. This callback does no filtering of its own.
        Adjust.setPushToken(token, context)
    }
}
