/*
 * Hosts a Wear OS Compose navigation screen configured from launch extras. On creation it gets the
 * Dagger injector from the application and injects itself, then builds the navigation host and
 * passes it the view model factory, Wearable clients and vibration callbacks. Launcher builds the
 * intent that carries the sport type and countdown flag, which lazy properties read back. A
 * one-off vibration and a repeating vibration coroutine share the vibrating flag and vibrationJob,
 * and that job is cancelled when the animation finishes and when the activity is destroyed.
 */
package es.braratra.android.project.wearable.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

import androidx.activity.compose.setContent
import session.WearSessionHolder
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.compose.ComposeNavigator
import com.google.android.gms.wearable.Wearable
import dagger.android.HasAndroidInjector
import dagger.internal.Preconditions
import androidx.navigation.compose.rememberNavController

import dagger.android.DispatchingAndroidInjector

import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.wearable.ui.component.NavigationHost

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import session.SessionDataSource

class MainActivity :
    ComponentActivity(),
    HasAndroidInjector {

    /**
     * Returns the dispatcher that Dagger filled in during onCreate, so it is only usable after
     * injector.inject has run.
     */
    override fun androidInjector(): DispatchingAndroidInjector<Any> {
        return androidInjector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val application = application

        // Injection depends on the application implementing HasAndroidInjector, so startup fails at once with a
        // message naming both classes.
        if (application !is HasAndroidInjector) {
            throw RuntimeException(
                String.format(
                    "%s does not implement %s",
                    application.javaClass.canonicalName,
                    HasAndroidInjector::class.java.canonicalName,
                ),
            )
        }

        // Injection must come before setContent, because the composition reads factory, a lateinit
        // property that injection sets.
        application.let { app ->
            val injector = app.androidInjector()
            Preconditions.checkNotNull(injector, "%s.androidInjector() returned null", app.javaClass)
            injector.inject(this@MainActivity)
        }

        setContent {
            // remember keeps the same navigator across recompositions, so the nav controller keeps
            // its back stack.
            val navigator = remember { ComposeNavigator() }
            val navController = rememberNavController(navigator)
            // Wraps factory in a lambda so it is read when NavigationHost calls it, and remember
            // keeps the same lambda instance between recompositions.
            val wrappedViewModelFactory = remember { { factory } }

            NavigationHost(
                getViewModelFactory = wrappedViewModelFactory,
                onStartAnimation = {
                    vibrating = true
                    vibrationJob?.cancel()

                    // Repeats a short vibration every second while vibrating is set
                    vibrationJob = CoroutineScope(Dispatchers.Default).launch {
                        // The flag is checked once per pass, and cancelling the job takes effect
                        // at the suspending delay. Each pass starts a 200 ms buzz and then waits
                        // 1000 ms, so a new buzz starts about once a second.
                        while (vibrating) {
                            // On API 31 and above the default vibrator comes from VibratorManager,
                            // and on older devices from the deprecated vibrator service.
                            val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                val vibratorManager =
                                    getSystemService(VIBRATOR_MANAGER_SERVICE) as VibratorManager
                                vibratorManager.defaultVibrator
                            } else {
                                @Suppress("DEPRECATION")
                                getSystemService(VIBRATOR_SERVICE) as Vibrator
                            }

                            vibrator.vibrate(
                                VibrationEffect.createOneShot(
                                    200,
                                    VibrationEffect.DEFAULT_AMPLITUDE,
                                ),
                            )
                            delay(1000) // Esperar 1 segundo
                        }
                    }
                    vibrationJob?.start()
                },
                onFinishAnimation = {
                    vibrationJob?.cancel()
                },
                sportType = sportType,
                shouldNavigateToCountDown = shouldNavigateToCountDown,
                localizableManager = LocalizableManager(LocalContext.current),
                onMakeVibration = {
                    val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        val vibratorManager =
                            getSystemService(VIBRATOR_MANAGER_SERVICE) as VibratorManager
                        vibratorManager.defaultVibrator
                    } else {
                        @Suppress("DEPRECATION")
                        getSystemService(VIBRATOR_SERVICE) as Vibrator
                    }

                    vibrator.vibrate(
                        VibrationEffect.createOneShot(
                            200,
                            VibrationEffect.DEFAULT_AMPLITUDE,
                        ),
                    )
                },
                messageClient = messageClient,
                dataClient = dataClient,
                navController = navController,
            )
        }
    }

    override fun onDestroy() {
        // The coroutine runs in a standalone CoroutineScope on Dispatchers.Default that is not
        // tied to the activity lifecycle, so it has to be cancelled here or it could keep looping
        // after the activity is gone.
        vibrationJob?.cancel()
        super.onDestroy()
    }

    object Launcher {

        /**
         * Marks the shared session active before launching. FLAG_ACTIVITY_NEW_TASK lets the
         * context be something other than an activity.
         */
        fun start(context: Context, sportType: String, navigateToCountDown: Boolean) {
            WearSessionHolder.session.apply {
                setActive(true)
            }
            val intent = Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("key_sport_type", sportType)
                putExtra("key_navigate_to_count_down", navigateToCountDown)
            }

            context.startActivity(intent)
        }

        /**
         * Builds the same intent as start, but leaves the session alone and lets the caller decide
         * when to launch it.
         */
        fun createIntent(context: Context, sportType: String, navigateToCountDown: Boolean): Intent {
            return Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("key_sport_type", sportType)
                putExtra("key_navigate_to_count_down", navigateToCountDown)
            }
        }
    }

    /**
     * These are set by injector.inject in onCreate, and reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var sessionDataSource: SessionDataSource

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var factory: ViewModelProvider.Factory
    /**
     * If the extra is missing, an empty string goes to fromCode, and the result depends on how
     * fromCode maps that.
     */
    private val sportType: SportActivityTypes by lazy {
        SportActivityTypes.fromCode(intent.extras?.getString("key_sport_type") ?: "")
    }

    /**
     * Set true when the start animation callback runs, and read by the repeating vibration loop.
     */
    private var vibrating = false
    // Job of the running vibration coroutine

    private var vibrationJob: Job? = null

    private val shouldNavigateToCountDown: Boolean by lazy {
        // Missing extras give null, and null == true is false, so the default is not to navigate
        // to the countdown.
        intent.extras?.getBoolean("key_navigate_to_count_down") == true
    }
    // Wearable message client

    private val messageClient by lazy {
        // Created on first access, which happens while the composition builds NavigationHost.
        Wearable.getMessageClient(this)
    }

    private val dataClient by lazy {
        Wearable.getDataClient(this)
    }
}
