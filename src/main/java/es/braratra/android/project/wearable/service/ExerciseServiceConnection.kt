package es.braratra.android.project.wearable.service

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * Connection to [ExerciseService] whose lifecycle is STARTED while the service is connected
 * and INITIALIZED otherwise.
 */
class ExerciseServiceConnection : ServiceConnection, LifecycleOwner {

    /** The service last connected to, or null before the first connection. */
    var service: ExerciseService? = null
        private set

    private val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        // A binder from any other service throws ClassCastException here.
        this.service = (service as ExerciseService.ExerciseBinder).getExerciseService()
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    override fun onServiceDisconnected(name: ComponentName) {
        // service keeps its last value; only the lifecycle state shows the disconnection.
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
    }

    /**
     * Starting at INITIALIZED keeps observers inactive until the first connection moves the state
     * to STARTED.
     */
    init {
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
    }
}
