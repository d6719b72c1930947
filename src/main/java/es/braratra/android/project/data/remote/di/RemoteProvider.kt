/*
 * Builds the networking objects in a fixed dependency order. The cookie store, cookie manager and
 * Moshi are made at construction, while the OkHttp client and Retrofit wait until the first web
 * service is created. Every service comes from create over one shared Retrofit, so they all share
 * the client's cookies, interceptors and timeouts. Each repository function builds a new
 * repository, data source and service on every call; among the services, only loginWs is kept and
 * shared. Because Retrofit is lazy, the server URL is read once, when the first service is made.
 */
package es.braratra.android.project.data.remote.di

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import es.braratra.android.project.common.domain.AutoLoginResolverUseCase
import es.braratra.android.project.data.remote.interceptor.AutoLoginResponseInterceptor
import es.braratra.android.project.data.remote.interceptor.InditexInterceptor
import datasource.LauncherRemoteDataSource
import es.braratra.android.project.data.remote.classDetails.ClassDetailsRemoteDataSourceImpl
import es.braratra.android.project.data.remote.filedownload.FileDownloadDataSourceImpl
import es.braratra.android.project.data.remote.flashTrain.FlashTrainRemoteDataSourceImpl
import es.braratra.android.project.data.remote.history.HistoryRemoteDataSourceImpl
import es.braratra.android.project.data.remote.home.HomeRemoteDataSourceImpl
import es.braratra.android.project.data.remote.inputValidation.CommunityRemoteDataSourceImpl
import es.braratra.android.project.data.remote.login.LoginRemoteDataSourceImpl
import es.braratra.android.project.data.remote.login.LoginWs
import es.braratra.android.project.data.remote.newsletter.NewsletterRemoteDataSourceImpl
import es.braratra.android.project.data.remote.playlist.PlaylistRemoteDataSourceImpl
import es.braratra.android.project.data.remote.sportTrack.SportTrackRemoteDataSourceImpl
import es.braratra.android.project.data.remote.sportclasses.SportsRemoteDataSourceImpl
import es.braratra.android.project.data.remote.stores.StoreRemoteDataSourceImpl
import es.braratra.android.project.data.remote.userprofile.UserProfileRemoteDataSourceImpl
import es.braratra.android.project.data.remote.version.LauncherRemoteDataSourceImpl
import es.braratra.android.project.data.repository.classDetails.ClassDetailsRepository
import es.braratra.android.project.data.repository.classDetails.ClassDetailsRepositoryImpl
import es.braratra.android.project.data.repository.event.EventRepositoryImpl
import es.braratra.android.project.data.repository.events.EventsRepositoryImpl
import es.braratra.android.project.data.repository.filedownload.FileDownloadRepositoryImpl
import es.braratra.android.project.data.repository.flashTrain.FlashTrainRepository
import es.braratra.android.project.data.repository.flashTrain.FlashTrainRepositoryImpl
import es.braratra.android.project.data.repository.home.HomeRepository
import es.braratra.android.project.data.repository.home.HomeRepositoryImpl
import es.braratra.android.project.data.repository.login.LoginRepository
import es.braratra.android.project.data.repository.login.LoginRepositoryImpl
import es.braratra.android.project.data.repository.newsletter.NewsletterRepository
import es.braratra.android.project.data.repository.newsletter.NewsletterRepositoryImpl
import es.braratra.android.project.data.repository.playlist.PlaylistRepository
import es.braratra.android.project.data.repository.playlist.PlaylistRepositoryImpl
import es.braratra.android.project.data.repository.sportTrack.SportTrackRepository
import es.braratra.android.project.data.repository.sportTrack.SportTrackRepositoryImpl
import es.braratra.android.project.data.repository.sportclasses.SportClassesRepository
import es.braratra.android.project.data.repository.sportclasses.SportClassesRepositoryImpl
import es.braratra.android.project.data.repository.stores.StoreRepositoryImpl
import es.braratra.android.project.data.repository.userprofile.UserProfileRepository
import es.braratra.android.project.data.repository.userprofile.UserProfileRepositoryImpl
import event.EventRepository
import events.EventsRepository
import java.net.CookieManager
import java.net.CookiePolicy
import java.net.HttpCookie
import java.util.concurrent.TimeUnit
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import repository.PdfRepository
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import session.SessionDataSource
import store.StoreRepository
import es.braratra.android.project.data.remote.userprofile.ProfileMapper

/**
 * The HTTP set-up of the phone app: one OkHttp client keeping the server's session cookies in
 * [cookieStore], with [InditexInterceptor] running the auto-login response interceptor, Moshi
 * (the generated adapters, then reflection) and Retrofit on the server URL of the session (the
 * setting the developer screen reads), PRO when none is set. The app's graph builds one and asks
 * it for the web services with [create] and for the repositories over them.
 */
class RemoteProvider(
    private val sessionDataSource: SessionDataSource,
    private val autoLoginResolver: () -> AutoLoginResolverUseCase,
) {

    /**
     * One store serves the whole process: the manager below, the client and the login data source
     * all use this same instance.
     */
    val cookieStore = ClearableCookieStore()
    /**
     * ACCEPT_ALL stores every cookie a response sets, whatever its domain, instead of applying the
     * default origin-server check.
     */
    val cookieManager = CookieManager(cookieStore, CookiePolicy.ACCEPT_ALL)

    /**
     * Adapters added with add are tried before Moshi's built-in ones; addLast puts the reflection
     * factory after all of them, so it only handles types nothing else claims.
     */
    val moshi: Moshi = Moshi.Builder()
        .add(DateAdapter())
        .addLast(KotlinJsonAdapterFactory())
        .build()

    /**
     * Built on first use; the lazy Retrofit triggers it, so the first create call pays the cost.
     */
    val okHttpClient: OkHttpClient by lazy {
        // The resolver is looked up when a response needs it, since it logs in through this client.
        val autoLogin = object : AutoLoginResolverUseCase {
            // autoLoginResolver is invoked on each doAutoLogin rather than once, so the use case
            // it returns is never captured while the client is being built.
            override suspend fun doAutoLogin(): Boolean = autoLoginResolver().doAutoLogin()
        }
        // Connect and read timeouts are 30 seconds each; the write and call timeouts keep OkHttp's
        // defaults.
        OkHttpClient.Builder()
            .cookieJar(JavaNetCookieJar(cookieManager) { sessionDataSource.setCookies(it) })
            .addInterceptor(InditexInterceptor(emptyList(), listOf(AutoLoginResponseInterceptor(autoLogin))))
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Read on each access, but the Retrofit below uses it only once; an empty session value falls
     * back to DEFAULT_SERVER_URL.
     */
    val serverUrl: String
        get() = sessionDataSource.currentServerUrl().ifEmpty { DEFAULT_SERVER_URL }

    private val retrofit: Retrofit by lazy {
        // baseUrl throws unless the URL ends in a slash, so a session value without one fails when
        // the first service is created.
        Retrofit.Builder()
            .baseUrl(serverUrl)
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
    }

    /**
     * Each call returns a new proxy over the shared Retrofit and client.
     */
    fun <T> create(service: Class<T>): T = retrofit.create(service)

    /**
     * T is inferred from the expected type: in ClassDetailsRemoteDataSourceImpl(create()), for
     * example, it becomes ClassDetailsApi from the constructor's parameter.
     */
    inline fun <reified T> create(): T = create(T::class.java)

    // The repositories over these web services, for the app's graph.

    private val loginWs: LoginWs by lazy { create() }

    /**
     * loginWs is shared with userProfileRepository, but each call still builds a new repository
     * and data source.
     */
    fun loginRepository(): LoginRepository =
        LoginRepositoryImpl(LoginRemoteDataSourceImpl(loginWs, cookieStore, sessionDataSource))

    fun userProfileRepository(): UserProfileRepository =
        UserProfileRepositoryImpl(UserProfileRemoteDataSourceImpl(create(), loginWs, ProfileMapper()))

    /**
     * Two services come from the same Retrofit, with their types set by the data source's
     * constructor.
     */
    fun storeRepository(): StoreRepository = StoreRepositoryImpl(StoreRemoteDataSourceImpl(create(), create()))

    fun newsletterRepository(): NewsletterRepository = NewsletterRepositoryImpl(NewsletterRemoteDataSourceImpl(create()))

    fun playlistRepository(): PlaylistRepository =
        PlaylistRepositoryImpl(PlaylistRemoteDataSourceImpl(create(), sessionDataSource))

    fun sportTrackRepository(): SportTrackRepository =
        SportTrackRepositoryImpl(SportTrackRemoteDataSourceImpl(create()))

    /**
     * The data source's api and sessionDataSource are set after construction, inside also, so both
     * are in place before the repository receives it.
     */
    fun sportClassesRepository(): SportClassesRepository = SportClassesRepositoryImpl(
        SportsRemoteDataSourceImpl().also {
            it.api = create()
            it.sessionDataSource = sessionDataSource
        }
    )

    /**
     * sessionDataSource goes to both the data source and the repository.
     */
    fun homeRepository(): HomeRepository =
        HomeRepositoryImpl(HomeRemoteDataSourceImpl(create(), create(), sessionDataSource), sessionDataSource)

    fun eventsRepository(): EventsRepository =
        EventsRepositoryImpl(CommunityRemoteDataSourceImpl(create(), sessionDataSource))

    fun launcherRemoteDataSource(): LauncherRemoteDataSource = LauncherRemoteDataSourceImpl(create())

    fun classDetailsRepository(): ClassDetailsRepository =
        ClassDetailsRepositoryImpl(ClassDetailsRemoteDataSourceImpl(create()))

    fun eventRepository(): EventRepository = EventRepositoryImpl(HistoryRemoteDataSourceImpl(create(), sessionDataSource))

    fun flashTrainRepository(): FlashTrainRepository =
        FlashTrainRepositoryImpl(FlashTrainRemoteDataSourceImpl(create(), sessionDataSource))

    /**
     * Returned as PdfRepository, the interface this file-download repository implements.
     */
    fun pdfRepository(): PdfRepository = FileDownloadRepositoryImpl(FileDownloadDataSourceImpl(create()))

    /**
     * Hands OkHttp's cookies to and from a java.net [CookieManager]; the cookies kept after a
     * response go to [onSaved] as "name=value" (the session's copy, which the web views use).
     */
    private class JavaNetCookieJar(private val manager: CookieManager, private val onSaved: (List<String>) -> Unit) : CookieJar {

        // Each OkHttp cookie's text is a Set-Cookie header value. Prefixing the header name lets
        // HttpCookie.parse read it, and every parsed cookie is stored against the response URL.
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            cookies.forEach { cookie ->
                HttpCookie.parse("Set-Cookie: $cookie").forEach { manager.cookieStore.add(url.toUri(), it) }
            }
            // The callback gets every cookie in the store as name=value, not only this response's:
            // with a=1 stored and b=2 received, it gets both. A response without cookies triggers
            // nothing.
            if (cookies.isNotEmpty()) onSaved(manager.cookieStore.cookies.map { "${it.name}=${it.value}" })
        }

        // Sends the cookies the store matches for the URL. Each one is re-read by Cookie.parse
        // against the request URL, and any text it cannot read is dropped.
        override fun loadForRequest(url: HttpUrl): List<Cookie> =
            manager.cookieStore.get(url.toUri()).mapNotNull { Cookie.parse(url, it.toString()) }
    }

    companion object {
        const val DEFAULT_SERVER_URL = "https://www.shop.example/integration/mobile/rest/"
    }
}
