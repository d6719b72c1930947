/*
 * Turns incoming Firebase messages into notifications and passes refreshed tokens to
 * UpdateFirebaseTokenUseCase. onMessageReceived takes title, body, link and image from the
 * notification payload or from data keys, then builds a notification whose tap opens the link in
 * NAV_HOST_ACTIVITY. With an image URL the bitmap loads asynchronously and imageLoadCallback posts
 * the notification; otherwise it is posted at once. showNotification creates the channel and posts
 * under a fixed id.
 */
package es.braratra.android.project.notifications.service

import android.app.ActivityOptions
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.os.Build
import imageloader.ImageLoaderHelper
import androidx.core.app.NotificationCompat
import androidx.core.net.toUri

import session.SessionHolder
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.inditex.oyshotwu.R

import dagger.android.HasAndroidInjector

import es.braratra.android.project.ActivityOptionsHelper
import es.braratra.android.project.commonfeatures.usecases.UpdateFirebaseTokenUseCase

import callback.ImageLoadCallback
import imageloader.ImageLoaderProvider

import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TWUMessagingService : FirebaseMessagingService() {

    companion object {

        private const val DEFAULT_INDEX = 0

        /** The phone app's activity, which opens deep links. */
        private const val NAV_HOST_ACTIVITY = "es.braratra.android.project.NavHostActivity"

        @JvmStatic
        fun getFirstMatchingValue(keys: List<String>, data: Map<String, String>): String {
            return data.filterKeys { keys.contains(it) }.values.firstOrNull().orEmpty()
        }
    }

    @Inject
    lateinit var updateFirebaseTokenUseCase: UpdateFirebaseTokenUseCase

    /**
     * loadBitmap hands back the builder as target; any other target is ignored.
     */
    private val imageLoadCallback = object : ImageLoadCallback {
        // A failed load still posts the notification, just without a picture.
        override fun onLoadFailed(target: Any?) {
            (target as? NotificationCompat.Builder)?.let {
                showNotification(it)
            }
        }

        override fun onResourceReady(bitmap: Bitmap?, target: Any?) {
            (target as? NotificationCompat.Builder)?.let {
                try {
                    // Replaces the BigTextStyle set while building, since a builder holds one
                    // style.
                    it.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                    it.setLargeIcon(bitmap)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                showNotification(it)
            }
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        var title: String? = remoteMessage.data["title"]
        var body: String? = remoteMessage.data["alert"]

        // Messages missing a data "title" or "alert" are dropped, even when they carry a
        // notification payload.
        if (title.isNullOrEmpty() || body.isNullOrEmpty()) {
            return
        }

        val notification = remoteMessage.notification
        val data = remoteMessage.data
        var imageUrl = ""
        var actionUrl: String? = null

        if (notification != null) {
            // Payload fields override the data values, even when null; link and image then come
            // only from the payload.
            title = notification.title
            body = notification.body
            actionUrl = notification.link?.toString()
            imageUrl = notification.imageUrl?.toString().orEmpty()
        } else {
            if (data.containsKey("title") || data.containsKey("Asunto")) {
                title = getFirstMatchingValue(listOf("title", "Asunto"), data)
            } else {
                title = applicationContext.getString(R.string.app_name)
            }

            if (data.containsKey("alert") || data.containsKey("Mensaje")) {
                body = getFirstMatchingValue(listOf("alert", "Mensaje"), data)
            }

            if (data.containsKey("p_dl")) {
                actionUrl = getFirstMatchingValue(listOf("p_dl"), data)
            }

            if (data.containsKey("p_img")) {
                imageUrl = getFirstMatchingValue(listOf("p_img"), data)
            }
        }

        val builder = NotificationCompat.Builder(applicationContext, "default").apply {
            setContentTitle(title)
            setContentText(body)
            setSmallIcon(R.drawable.ic_logo_app_white)
            val bigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.bigText(body)
            setStyle(bigTextStyle)
            setAutoCancel(true)
            setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            setPriority(NotificationCompat.PRIORITY_MAX)
            // Overrides the "default" channel given to the constructor, matching the channel that
            // showNotification creates.
            setChannelId("Channel6")

            // Without a link, no content intent is set.
            actionUrl?.let {
                var intent = Intent(Intent.ACTION_VIEW, it.toUri()).setClassName(applicationContext, NAV_HOST_ACTIVITY)
                intent.putExtra("IS_ORACLE_PUSH", true)
                // Carries the current session id, the one OraclePushReceiver sets from an incoming
                // "ei" extra.
                intent.putExtra(
                    "ei",
                    SessionHolder.session.getSessionId()
                )
                // The background start mode is applied only on API 34 and up; older versions pass
                // no options.
                val bundle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    ActivityOptionsHelper.setBackgroundStartMode(
                        ActivityOptions.makeBasic()
                    ).toBundle()
                } else {
                    null
                }
                setContentIntent(
                    PendingIntent.getActivity(
                        applicationContext,
                        DEFAULT_INDEX,
                        intent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT,
                        bundle
                    )
                )
            }
        }

        if (imageUrl.isNotEmpty()) {
            // Fails early when the image loader has not been set up yet
            ImageLoaderProvider.imageLoaderHelper
            val uri = imageUrl.toUri()
            // Posting happens later in imageLoadCallback, with the builder passed as target.
            ImageLoaderHelper.loadBitmap(applicationContext, uri, imageLoadCallback, builder)
        } else {
            showNotification(builder)
        }
    }

    override fun onNewToken(token: String) {
        // Injection happens here, so updateFirebaseTokenUseCase is set only after a token refresh;
        // the application must implement HasAndroidInjector or the cast throws.
        val injector = (applicationContext as HasAndroidInjector).androidInjector()
        injector.inject(this)
        // The update runs on the IO dispatcher, off the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            updateFirebaseTokenUseCase(token)
        }
    }

    private fun showNotification(builder: NotificationCompat.Builder) {
        // With a null manager, both the channel creation and the posting are silently skipped.
        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        // The builder posts on "Channel6", which must exist from API 26 on.
        notificationManager?.createNotificationChannel(
            NotificationChannel("Channel6", applicationContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
        )

        // Id 0 is used every time, so each notification replaces the previous one still shown.
        notificationManager?.notify(
            DEFAULT_INDEX,
            builder.build()
        )
    }
}
