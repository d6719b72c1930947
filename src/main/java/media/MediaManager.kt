package media

import android.content.Context
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

/**
 * What the app's players share: the media-source factory of the previews, the upstream data
 * source of the video cache, and that cache (its folder, database and, once opened, the
 * [SimpleCache] itself, opened by the first user and kept here for the others).
 */
class MediaManager(context: Context) {

	val mediaCacheDataSourceFactory: DataSource.Factory = DefaultDataSource.Factory(context)

	val dataSourceFactory: MediaSource.Factory = DefaultMediaSourceFactory(mediaCacheDataSourceFactory)

	val cacheDir = File(context.cacheDir, "media")

	val databaseProvider: DatabaseProvider = StandaloneDatabaseProvider(context)

	var cache: SimpleCache? = null
}
