package es.braratra.android.project.wearable.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager

import androidx.activity.compose.setContent
import androidx.compose.animation.core.q_2
import androidx.compose.foundation.text.selection.m_2
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.w0
import androidx.navigation.compose.rememberNavController

import dagger.android.DispatchingAndroidInjector

import es.braratra.android.project.common.localizable.LocalizableManager
import es.braratra.android.project.data.model.appconfig.SportActivityTypes
import es.braratra.android.project.wearable.ui.component.NavigationHost

import h.d_2

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ne.a_2

import session.SessionDataSource

class MainActivity :
    d_2(),
    a_2 {

    /**
     * This returns the injected field, so it is valid only after injection in onCreate.
     */
    override fun a(): DispatchingAndroidInjector<Any> {
        return androidInjector
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val application = application

        // Injection depends on the application implementing a_2, so startup fails at once with a
        // message naming both classes.
        if (application !is a_2) {
            throw RuntimeException(
                String.format(
                    "%s does not implement %s",
                    application.javaClass.canonicalName,
                    a_2::class.java.canonicalName,
                ),
            )
        }

        // Injection must run before setContent, because the composition reads the lateinit
        // factory, and reading it uninjected would throw.
        application.let { app ->
            val injector = app.a()
            q_2.p(injector, app.javaClass, "%s.androidInjector() returned null")
            injector.inject(this@MainActivity)
        }

        setContent {
            val navigator = remember { x3.a_2() }
            val navController = rememberNavController(navigator)
            // The provider lambda is remembered so recompositions pass the same instance, and it
            // reads factory only when invoked.
            val wrappedViewModelFactory = remember { { factory } }

            NavigationHost(
                viewModelFactoryProvider = wrappedViewModelFactory,
                startVibration = {
                    vibrating = true

                    // Repeats a short vibration every second while vibrating is set
                    vibrationJob = CoroutineScope(Dispatchers.Default).launch {
                        // Cancellation is observed at delay, so stopVibration does not cut short a
                        // pulse already handed to the vibrator.
                        while (vibrating) {
                            // VibratorManager exists only from API 31, so older devices fall back
                            // to the deprecated VIBRATOR_SERVICE.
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
                            // Each cycle is a 200 ms pulse plus a 1000 ms wait, so pulses start
                            // about every 1.2 seconds.
                            delay(1000) // Esperar 1 segundo
                        }
                    }
                    vibrationJob?.start()
                },
                stopVibration = {
                    vibrationJob?.cancel()
                },
                sportType = sportType,
                navigateToCountDown = shouldNavigateToCountDown,
                localizableManager = LocalizableManager(LocalContext.current),
                triggerWearVibration = {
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

    object Launcher {

        /**
         * The extra keys must match the ones read by sportType and shouldNavigateToCountDown.
         * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the activity.
         */
        fun start(context: Context, sportType: String, navigateToCountDown: Boolean) {
            m_2.a.apply {
                open(true)
            }
            val intent = Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("key_sport_type", sportType)
                putExtra("key_navigate_to_count_down", navigateToCountDown)
            }

            context.startActivity(intent)
        }

        /**
         * This builds the same intent as start but without launching it.
         */
        fun createIntent(context: Context, sportType: String, navigateToCountDown: Boolean): Intent {
            return Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("key_sport_type", sportType)
                putExtra("key_navigate_to_count_down", navigateToCountDown)
            }
        }
    }

    @Inject
    lateinit var sessionDataSource: SessionDataSource

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var factory: w0.b_2
    private val sportType: SportActivityTypes by lazy {
        // This is read once on first access. Missing extras or a missing key fall back to an empty
        // code instead of null.
        SportActivityTypes.fromCode(intent.extras?.getString("key_sport_type") ?: "")
    }

    private var vibrating = false
    // Job of the running vibration coroutine

    private var vibrationJob: Job? = null

    private val shouldNavigateToCountDown: Boolean by lazy {
        // Missing extras or a missing key give false.
        intent.extras?.getBoolean("key_navigate_to_count_down") == true
    }
    // Wearable message client

    private val messageClient by lazy {
        ea.u1_2(
            this,
            com.google.android.gms.common.api.c_2.a_2.c,
        )
    }

    private val dataClient by lazy {
        ea.y_2(
            this,
            this,
            com.google.android.gms.wearable.d_2.a,
            com.google.android.gms.wearable.d_2.a_2.b,
            com.google.android.gms.common.api.c_2.a_2.c,
        )
    }
}
