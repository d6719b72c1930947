/*
 * Fetches the CMS collection groups through the repository's data source. Each group's JSON string
 * is decoded into CollectionDto objects with Moshi and mapped to business objects. The groups are
 * stored in the session as a map from group id to collections before they are returned.
 * requestRemoteCall is the override RemoteResponse uses, and responseSource exposes its response.
 */
package es.braratra.android.project.inditexcms.repository

import session.SessionHolder
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import es.braratra.android.project.data.model.stores.CollectionBo
import es.braratra.android.project.data.model.stores.CollectionsBo
import es.braratra.android.project.data.model.stores.PropsBo
import es.braratra.android.project.data.remote.cms.dto.CollectionDto
import es.braratra.android.project.data.repository.util.RemoteResponse

/**
 * One request for the app's CMS collections. The CMS keeps each group's collections as a JSON list
 * in a string; a collection without a name is left out. The session keeps them for the screens
 * (SessionDataSource.getCollections).
 */
class CollectionsFetch(private val repository: TWUCMSRepository) : RemoteResponse<List<CollectionsBo>>() {

    /**
     * Public read of the inherited response.
     */
    val responseSource get() = response

    override suspend fun requestRemoteCall(): List<CollectionsBo> {
        // The adapter is built again on every call and decodes a JSON array into
        // List<CollectionDto>.
        val adapter = Moshi.Builder().build()
            .adapter<List<CollectionDto>>(Types.newParameterizedType(List::class.java, CollectionDto::class.java))
        // Each pair is a group id and its JSON string. A null decode gives an empty group, and
        // malformed JSON makes fromJson throw, which fails the whole call. If two groups share an
        // id, associate keeps the last one.
        return repository.fontDataSource.getCMSCollections().map { (id, json) ->
            CollectionsBo(id, adapter.fromJson(json).orEmpty().mapNotNull { it.toBo() })
        }.also { groups -> SessionHolder.session.setCollections(groups.associate { it.id to it.collections }) }
    }

    private fun CollectionDto.toBo(): CollectionBo? {
        val name = name ?: return null
        // A missing props object or field becomes an empty string, and a missing position becomes
        // 0, so PropsBo never holds null.
        val p = props
        return CollectionBo(
            name,
            PropsBo(
                p?.actionUrl.orEmpty(), p?.elementId.orEmpty(), p?.image.orEmpty(), p?.video.orEmpty(),
                p?.position ?: 0, p?.title.orEmpty(), p?.subtitle.orEmpty(), p?.link.orEmpty(),
                p?.color.orEmpty(), p?.type.orEmpty(), p?.dataEvent.orEmpty(), p?.content.orEmpty(),
                p?.searchQuery.orEmpty(), p?.description.orEmpty(), p?.tabletVideoUrl.orEmpty(),
                p?.tabletImageUrl.orEmpty()
            ),
            segment.orEmpty()
        )
    }
}
