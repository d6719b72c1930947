/*
 * Fetches the store list and the current store's detail from two remote services and maps the
 * responses to StoreBo models. Both methods handle errors the same way: coroutine cancellation is
 * rethrown untouched, while every other throwable is converted through ErrorMapper into a
 * KoreException. The detail request reads the store and language from the global SessionHolder at
 * call time, so its result depends on what the session holds at that moment.
 */
package es.braratra.android.project.data.remote.stores

import session.SessionHolder
import es.braratra.android.project.data.model.error.KoreException
import es.braratra.android.project.data.model.home.products.xmedia.XMediaBo
import es.braratra.android.project.data.model.stores.LocaleBo
import es.braratra.android.project.data.model.stores.LocationBo
import es.braratra.android.project.data.model.stores.StoreBo
import es.braratra.android.project.data.model.stores.StoreDetailBo
import es.braratra.android.project.data.remote.error.ErrorMapper
import java.util.concurrent.CancellationException

@Suppress("TooGenericExceptionCaught")
internal class StoreRemoteDataSourceImpl(
    private val detailService: StoreDetailService,
    private val listService: StoreListService
) : StoreRemoteDataSource {

    override suspend fun getStoreList(): List<StoreBo> {
        return try {
            listService.getStoreList("6").toStoreBoList()
        } catch (e: CancellationException) {
            // Rethrown as is so that coroutine cancellation keeps propagating instead of becoming
            // a KoreException.
            throw e
        } catch (throwable: Throwable) {
            throw KoreException(ErrorMapper.toAsyncError(throwable))
        }
    }

    override suspend fun getStoreDetail(): StoreBo {
        // The language id is passed as null when the session holds no language.
        return try {
            // Falls back to a placeholder store when the session has none
            val store = SessionHolder.session.getStore() ?: defaultStoreBo()
            (
                detailService.getStoreDetail(
                    store.id,
                    null,
                    "6",
                    store.hostname,
                    store.countryCode,
                    SessionHolder.session.getLanguage()?.id
                )
            ).toStoreBo()
        } catch (e: CancellationException) {
            throw e
        } catch (throwable: Throwable) {
            throw KoreException(ErrorMapper.toAsyncError(throwable))
        }
    }

    /**
     * Only the id, hostname and countryCode of this placeholder are read, as request parameters;
     * the id is -1 and the other values are empty or zero.
     */
    private fun defaultStoreBo(): StoreBo = StoreBo(
        -1L,
        "",
        "",
        "",
        "",
        false,
        emptyList(),
        emptyList(),
        StoreDetailBo(
            LocaleBo("", 0, "", ""),
            LocationBo(0.0, 0.0, 0.0),
            XMediaBo(0, emptyList(), emptyList(), emptyList()),
            0L
        ),
        emptyList(),
        false,
        emptyList(),
        ""
    )
}
