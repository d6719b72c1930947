/*
 * Loads the user's playlists and, when asked, the local downloads, then emits Loading followed by
 * one Success or Error holding a summary list. Both loads start before either is awaited. The list
 * is built in a fixed order: an optional create-list entry, the sorted playlists, then one
 * downloads entry.
 */
package es.braratra.android.project.commonfeatures.usecases

import android.content.Context
import com.inditex.oyshotwu.R
import es.braratra.android.project.data.model.appconfig.PlaylistType
import es.braratra.android.project.data.model.downloadService.ClassDownloadedBo
import es.braratra.android.project.data.model.error.AsyncError
import es.braratra.android.project.data.model.playlist.PlaylistSummaryBo
import es.braratra.android.project.data.repository.util.LocalResponse
import es.braratra.android.project.data.repository.util.Resource
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.FlowCollector
import playlistmapper.toSummary

internal class GetAllPlaylistUseCaseImplInvoke(
  private val useCase: GetAllPlaylistUseCaseImpl,
  private val returnWithDownloadedList: Boolean,
  private val returnWithCreateListItem: Boolean,
  private val context: Context,
) {
  suspend operator fun invoke(flow: FlowCollector<Resource<List<PlaylistSummaryBo>>>) {
    // Stays null when downloads are not requested, so the later await yields null and the
    // downloads step adds nothing.
    var downloadsPendingResponse: Deferred<Resource<List<ClassDownloadedBo>>>? = null
    var tempError: AsyncError? = null

    flow.emit(value = Resource.Loading(null))
    val pendingResponse = this.useCase.playlistRepository.getAllPlaylists().asAsync()
    if (this.returnWithDownloadedList) {
      val downloadsCall = this.useCase.downloadService.loadDownloads()
      downloadsPendingResponse = LocalResponse.executeAsync(call = downloadsCall)
    }

    val playlistResponse = pendingResponse.await()
    val downloadsResponse = downloadsPendingResponse?.await()
    val playlists = mutableListOf<PlaylistSummaryBo>()
    if (this.returnWithCreateListItem) {
      playlists.add(
        PlaylistSummaryBo(
          id = "",
          name = this.context.getString(R.string.create_list),
          pathPlaylist = emptyList(),
          itemsSize = 0,
          isDefault = true,
          isInfoList = false,
          playlistType = PlaylistType.Create
        )
      )
    }

    // A playlist response that is neither Success nor Error counts as no error and adds no
    // playlists.
    when (playlistResponse) {
      is Resource.Success -> {
        val playlistData = playlistResponse.data as MutableList<PlaylistSummaryBo>
        // Orders the user's playlists before they are appended.
        playlistData.sortWith(
          compareByDescending<PlaylistSummaryBo> { it.isDefault }
            .thenByDescending { it.isInfoList }
            .thenBy { it.name }
        )
        // Defaults come first, then info lists, then names in ascending order: a default "Mix", an
        // info list "Zeta" and a plain "Beta" end up as Mix, Zeta, Beta.
        playlists.addAll(playlistData)
        tempError = null
      }
      is Resource.Error -> {
        tempError = playlistResponse.error
      }
      else -> {
        tempError = null
      }
    }

    when (downloadsResponse) {
      is Resource.Success -> {
        // All downloads collapse into one entry whose images are the downloads' images and whose
        // size is their count.
        playlists.add(
          PlaylistSummaryBo(
            id = "ID_INTERNAL_DOWNLOADS",
            name = this.context.getString(R.string.ot_your_downloads),
            pathPlaylist = downloadsResponse.value?.map { it.pathImage } ?: emptyList(),
            itemsSize = downloadsResponse.value?.size ?: 0,
            isDefault = false,
            isInfoList = false,
            playlistType = PlaylistType.Download
          )
        )
      }
      is Resource.Error -> {
        // Overwrites any playlist error, so when both loads fail the downloads error is the one
        // reported.
        tempError = downloadsResponse.error
      }
      else -> {}
    }

    if (tempError == null) {
      flow.emit(value = Resource.Success(
        playlists.map { it.toSummary(context = this.context) }
      ))
    } else {
      // Entries gathered so far still go out with the error, such as the create entry and
      // downloads entry when only the playlist load failed.
      flow.emit(
        value = Resource.Error(
          tempError,
          playlists.map { it.toSummary(context = this.context) }
        )
      )
    }
  }
}
