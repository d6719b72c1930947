package es.braratra.android.project.datawear

import android.content.Context
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import es.braratra.android.project.data.model.login.UserBo
import es.braratra.android.project.data.model.running.RunningMusicBo
import es.braratra.android.project.data.model.sportTrack.SportTrackBo
import java.io.ObjectOutputStream
import kotlinx.coroutines.tasks.await

internal class WearDataSourceImpl(private val context: Context) : WearDataSource {

    override suspend fun getNodesSynchronized(): Boolean {
        val nodeList = Wearable.getNodeClient(context).connectedNodes.await()
        // True when at least one node is connected.
        return !nodeList.isNullOrEmpty()
    }

    override suspend fun sendSportTrack(sportTrack: SportTrackBo): Boolean {
        var isSuccess = true
        val nodeList = Wearable.getNodeClient(context).connectedNodes.await()

        nodeList.map { node ->
            val channelClient = Wearable.getChannelClient(context)
            // The receiver tells a single track from a list by this path, so both sides must use
            // the same value. await throws when the channel or its stream can't be had, so the
            // caller gets the exception rather than true.
            channelClient
                .openChannel(node.id, "/wear_path_running")
                .await().let { channel ->

                    // Starting a task to send sportTrack to the Android Wear device
                    channelClient.getOutputStream(channel)
                        .await().let { outputStream ->
                            var objectOutputStream: ObjectOutputStream? = null
                            try {
                                // ObjectOutputStream writes its header here, so the receiver must
                                // read with ObjectInputStream; a track that is not Serializable
                                // makes writeObject throw, which clears isSuccess.
                                objectOutputStream = ObjectOutputStream(outputStream)
                                objectOutputStream.writeObject(sportTrack)
                            } catch (e: Exception) {
                                isSuccess = false
                            } finally {
                                // The stream may be null if its constructor threw; closing it also
                                // closes the channel's output stream.
                                objectOutputStream?.close()
                            }
                        }
                }
        }

        return isSuccess
    }

    override suspend fun sendSportTrackList(sportTrackList: List<SportTrackBo>): Boolean {
        var isSuccess = true

        val nodeList = Wearable.getNodeClient(context).connectedNodes.await()

        nodeList.map { node ->
            val channelClient = Wearable.getChannelClient(context)
            // As for a single track, a channel that can't be opened reaches the caller as an exception.
            channelClient
                .openChannel(node.id, "/wear_path_sport_track_list")
                .await().let { channel ->

                    // Starting a task to send the sport track list to the Android Wear device
                    channelClient.getOutputStream(channel)
                        .await().let { outputStream ->
                            val objectOutputStream = ObjectOutputStream(outputStream)
                            try {
                                objectOutputStream.writeObject(sportTrackList)
                            } catch (e: Exception) {
                                isSuccess = false
                            } finally {
                                objectOutputStream.close()
                            }
                        }
                }
        }

        return isSuccess
    }

    override suspend fun sendMessage(
        key: String,
        message: String
    ) = sendMessage(key, message.toByteArray())

    suspend fun sendMessage(
        key: String,
        message: ByteArray,
    ): Boolean {
        val nodeList = Wearable.getNodeClient(context).connectedNodes.await()
        // With no connected node there is nobody to receive the message, so this reports false.
        if (nodeList.isEmpty()) {
            return false
        }
        // await throws on a failed send, so later nodes are not sent to and the caller gets the
        // exception rather than false.
        val sendJob = nodeList.map { node ->
            // Send the message to each node, one after the other
            Wearable.getMessageClient(context)
                .sendMessage(node.id, key, message).await()
        }
        return true
    }

    /**
     * The user goes as a data item on "/wear_path_user" (type "user", its fields in the
     * "wear_key_user" map), the form NavHostActivity.onDataChanged reads; a logged-out user has the
     * id -1.
     */
    override suspend fun sendUser(user: UserBo): Boolean {
        val request = PutDataMapRequest.create("/wear_path_user").apply {
            dataMap.putString("wear_message_type", "user")
            dataMap.putDataMap("wear_key_user", DataMap().apply {
                putLong("userId", user.userId)
                putString("personalizationId", user.personalizationId)
                putString("email", user.email)
                putString("firstName", user.firstName)
                putString("lastName", user.lastName)
                putInt("userLanguage", user.userLanguage)
            })
        }.asPutDataRequest().setUrgent()
        Wearable.getDataClient(context).putDataItem(request).await()
        return true
    }

    /**
     * The song goes as a data item on "/wear_path_running_music_changed" (type "song", its fields
     * in the "wear_key_song" map), the form the watch's running screen reads.
     */
    override suspend fun sendSong(song: RunningMusicBo): Boolean {
        val request = PutDataMapRequest.create("/wear_path_running_music_changed").apply {
            dataMap.putString("wear_message_type", "song")
            dataMap.putDataMap("wear_key_song", DataMap().apply {
                putString("songName", song.songName)
                putString("artistName", song.artistName)
                putBoolean("isPlaying", song.isPlaying)
                putBoolean("canSkipPrev", song.canSkipPrev)
                putBoolean("canSkipNext", song.canSkipNext)
            })
        }.asPutDataRequest().setUrgent()
        Wearable.getDataClient(context).putDataItem(request).await()
        return true
    }
}
