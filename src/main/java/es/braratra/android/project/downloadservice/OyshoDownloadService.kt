/*
 * Runs the ExoPlayer download service that fetches class videos and keeps a Room record for each
 * downloaded class. The companion functions save a class image and its record, and start the
 * service with add or resume actions. While the service lives, a background thread copies each
 * download's percentage into its stored record every second. A download-manager listener posts a
 * separate notification when a download completes or fails, broadcasts the result locally, and
 * removes all traces of a failed download.
 */
package es.braratra.android.project.downloadservice

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import es.braratra.android.project.data.local.downloadService.ClassDownloadedMapper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.exoplayer2.offline.Download
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.DownloadRequest as ExoDownloadRequest
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.Scheduler
import com.google.android.exoplayer2.ui.DownloadNotificationHelper
import com.google.android.exoplayer2.util.Util
import session.SessionHolder
import com.inditex.oyshotwu.R
import logging.Logger
import es.braratra.android.project.common.util.ForegroundStateChecker
import es.braratra.android.project.common.util.ImageFileWriter
import es.braratra.android.project.data.local.AppRoomDatabase
import es.braratra.android.project.data.model.downloadService.ClassDownloadedBo
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The ExoPlayer base uses notification id 1 for the foreground progress notification and 0 for no
 * channel description; terminal-state notifications therefore count from 2 so they never replace
 * it.
 */
class OyshoDownloadService : DownloadService(
    1,
    DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
    "download_channel",
    R.string.exo_download_notification_channel_name,
    0,
) {

    companion object {

        /**
         * The stored record has the same id as the ExoPlayer download created by addDownload,
         * since both take request.codeType; updateDownloads and the listener rely on that match.
         */
        fun saveClassImage(context: Context, bitmap: Bitmap, request: DownloadRequest) {
            val appContext = context.applicationContext
            val id = request.codeType
            val currentClassImagesDir = ImageFileWriter.getDirectory(appContext, "classImages")
            val imageFile = File(currentClassImagesDir, "$id.jpg")
            // Any earlier image for the same class is removed first so the new bitmap fully
            // replaces it.
            if (imageFile.exists()) {
                imageFile.delete()
            }
            try {
                FileOutputStream(imageFile).use { outputStream ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    outputStream.flush()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                // If writing the image fails, no record is inserted, so no class is stored that
                // points at a missing file.
                return
            }
            val uri = imageFile.toURI().toString()
            val classDownloadedBo = ClassDownloadedBo(
                request.codeType,
                request.disciplineId,
                request.discipline,
                request.gender,
                request.title,
                request.featured,
                request.level,
                request.intensity,
                request.trainer,
                request.durationMillis,
                request.videoUrl,
                uri,
                0,
                request.videoHlsUrl,
            )
            // The insert runs on a fire-and-forget IO coroutine, so this function returns before
            // the row exists.
            CoroutineScope(Dispatchers.IO).launch {
                AppRoomDatabase.getInstance(context).downloadDao().insert(ClassDownloadedMapper.toEntity(classDownloadedBo))
            }
        }

        /**
         * Starts the service with the resume action, passing whether the app is in the foreground
         * so the service can decide whether to promote itself.
         */
        fun resumeDownloads(context: Context) {
            try {
                val appContext = context.applicationContext
                val foreground = ForegroundStateChecker.isAppInForeground(context)
                val intent = Intent(appContext, OyshoDownloadService::class.java)
                    .setAction("com.google.android.exoplayer.downloadService.action.RESUME_DOWNLOADS")
                    .putExtra("foreground", foreground)
                // Foreground services can only be started this way from API 26 on
                if (foreground && Util.SDK_INT >= 26) {
                    appContext.startForegroundService(intent)
                } else {
                    appContext.startService(intent)
                }
            } catch (e: IllegalStateException) {
                SessionHolder.session.setPendingResumeDownloads(true)
                Logger.logException(e)
            }
        }

        fun addDownload(context: Context, request: DownloadRequest) {
            val id = request.codeType
            // The download uses the video URL; the stored record keeps it too.
            val manifestUrl = Uri.parse(request.videoUrl)
            // The title is stored as the request's UTF-8 data and decoded again by the listener to
            // label the completed or failed notification.
            val downloadRequest = ExoDownloadRequest.Builder(id, manifestUrl)
                .setData(Util.getUtf8Bytes(request.title))
                .build()
            val appContext = context.applicationContext
            appContext.startService(
                Intent(appContext, OyshoDownloadService::class.java)
                    .setAction("com.google.android.exoplayer.downloadService.action.ADD_DOWNLOAD")
                    .putExtra("foreground", false)
                    .putExtra("download_request", downloadRequest)
                    .putExtra("stop_reason", 0)
            )
        }
    }

    private val notificationHelper by lazy { DownloadNotificationHelper(this, "download_channel") }

    override fun getDownloadManager(): DownloadManager {
        // Completed and failed downloads get a notification of their own.
        val downloadManager = DownloadUtil.getDownloadManager(this)
        // The listener is attached to the DownloadUtil manager each time this method is called.
        downloadManager.addListener(TerminalStateNotificationHelper(applicationContext, notificationHelper))
        return downloadManager
    }

    /**
     * With no scheduler, nothing restarts the service when download requirements become satisfied
     * again.
     */
    override fun getScheduler(): Scheduler? = null

    override fun getForegroundNotification(downloads: MutableList<Download>, notMetRequirements: Int): Notification =
        notificationHelper.buildProgressNotification(this, R.drawable.exo_ic_download_done, null, null, downloads, notMetRequirements)

    /**
     * The thread is started as soon as the service is constructed, so the handler below can be
     * bound to its looper.
     */
    private val progressThread: HandlerThread =
        HandlerThread("DOWNLOAD_PROGRESS_THREAD").also { it.start() }

    private val progressHandler: Handler? = Handler(progressThread.looper)

    // Stores the current download progress every second
    private val progressUpdateRunnable = object : Runnable {

        // Reposting itself after each run keeps the update going at a one-second interval until
        // the handler's callbacks are cleared.
        override fun run() {
            updateDownloads()
            progressHandler?.postDelayed(this, 1000)
        }
    }

    /**
     * Each stored record is matched to a download in the manager's index by id; records with no
     * download are skipped. The percentage is cut to an Int, so 57.9 is stored as 57. Each update
     * is written in its own IO coroutine.
     */
    fun updateDownloads() {
        CoroutineScope(Dispatchers.IO).launch {
            AppRoomDatabase.getInstance(baseContext).downloadDao().getAll().map {
                ClassDownloadedMapper.toBo(it)
            }.forEach { classDownloadedBo ->
                val downloadCursor =
                    DownloadUtil.getDownloadManager(baseContext).downloadIndex.getDownload(classDownloadedBo.id)
                val download = downloadCursor ?: return@forEach
                val newClassDownloadedBo =
                    classDownloadedBo.copy(downloadProgress = download.percentDownloaded.toInt())
                CoroutineScope(Dispatchers.IO).launch {
                    AppRoomDatabase.getInstance(baseContext).downloadDao()
                        .update(ClassDownloadedMapper.toEntity(newClassDownloadedBo))
                }
            }
        }
    }

    override fun unbindService(conn: ServiceConnection) {
        // Pending progress callbacks are removed and the thread is stopped before one final
        // update, so stored progress reflects the last known state.
        progressHandler?.removeCallbacksAndMessages(null)
        progressThread.quitSafely()
        updateDownloads()
        super.unbindService(conn)
    }

    override fun onDestroy() {
        // Same shutdown as unbindService: stop the repeating update, end the thread, then store
        // progress once more.
        progressHandler?.removeCallbacksAndMessages(null)
        progressThread.quitSafely()
        updateDownloads()
        super.onDestroy()
    }

    class TerminalStateNotificationHelper(
        private val context: Context,
        private val notificationHelper: DownloadNotificationHelper,
    ) : DownloadManager.Listener {

        /**
         * Incremented for every terminal notification, so each completed or failed download gets
         * its own notification id (2, 3, 4, ...) instead of replacing the previous one.
         */
        private var notificationCounter = 2

        override fun onDownloadChanged(
            downloadManager: DownloadManager,
            download: Download,
            finalException: Exception?,
        ) {
            val notification: Notification = when (download.state) {
                Download.STATE_COMPLETED -> {
                    // The title is read from the stored record; if none exists, the broadcast
                    // still reports success with a null title.
                    CoroutineScope(Dispatchers.IO).launch {
                        val classDownloadedEntity =
                            AppRoomDatabase.getInstance(context).downloadDao()
                                .getById(download.request.id)
                        val classDownloadedBo = classDownloadedEntity?.let { ClassDownloadedMapper.toBo(it) }

                        LocalBroadcastManager.getInstance(context)
                            .sendBroadcast(
                                Intent("DOWNLOAD_RECEIVER_KEY").apply {
                                    putExtra("DOWNLOAD_CLASS_NAME_KEY", classDownloadedBo?.title)
                                    putExtra("DOWNLOAD_FINISHED_SUCCESSFUL_KEY", true)
                                }
                            )
                    }
                    notificationHelper.buildDownloadCompletedNotification(
                        context,
                        R.drawable.exo_ic_download_done,
                        null,
                        Util.fromUtf8Bytes(download.request.data),
                    )
                }

                // Failure handling only acts when a stored record exists; otherwise just the
                // notification is shown.
                Download.STATE_FAILED -> {
                    CoroutineScope(Dispatchers.IO).launch {
                        val classDownloadedEntity =
                            AppRoomDatabase.getInstance(context).downloadDao()
                                .getById(download.request.id)
                        val classDownloadedBo = classDownloadedEntity?.let { ClassDownloadedMapper.toBo(it) }
                        if (classDownloadedBo != null) {
                            LocalBroadcastManager.getInstance(context)
                                .sendBroadcast(
                                    Intent("DOWNLOAD_RECEIVER_KEY").apply {
                                        putExtra("DOWNLOAD_CLASS_NAME_KEY", classDownloadedBo.title)
                                        putExtra("DOWNLOAD_FINISHED_SUCCESSFUL_KEY", false)
                                    }
                                )
                            // Removes the failed download together with its image and stored details
                            context.startService(
                                Intent(context, OyshoDownloadService::class.java)
                                    .setAction("com.google.android.exoplayer.downloadService.action.REMOVE_DOWNLOAD")
                                    .putExtra("foreground", false)
                                    .putExtra("content_id", classDownloadedBo.id)
                            )

                            // Deletes the class image by record id, matching the id used in
                            // saveClassImage's file name.
                            ImageFileWriter.deleteImage(context, classDownloadedBo.id)
                            CoroutineScope(Dispatchers.IO).launch {
                                AppRoomDatabase.getInstance(context).downloadDao()
                                    .delete(ClassDownloadedMapper.toEntity(classDownloadedBo))
                            }
                        }
                    }
                    notificationHelper.buildDownloadFailedNotification(
                        context,
                        R.drawable.exo_ic_download_failed,
                        null,
                        Util.fromUtf8Bytes(download.request.data),
                    )
                }

                else -> return
            }
            val notificationId = notificationCounter++
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .notify(notificationId, notification)
        }
    }

    /**
     * Property initializers run in declaration order before this block, so the handler and
     * runnable already exist; the first progress update runs one second after construction.
     */
    init {
        progressHandler?.postDelayed(progressUpdateRunnable, 1000)
    }
}
