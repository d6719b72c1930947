package es.braratra.android.project.common.services

import android.app.Service
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Binder
import android.os.IBinder
import es.braratra.android.project.data.local.AppRoomDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Bound by the running screen while a run is recorded on the phone: counts the steps of the
 * device's step counter since binding and, when the session takes the distance from the steps,
 * stores them as metres for the run being recorded.
 */
class StepUpdatesService : Service(), SensorEventListener {

	private var firstCount: Float? = null

	override fun onBind(intent: Intent?): IBinder {
		val sensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
		sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER)?.let {
			sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL)
		}
		return Binder()
	}

	override fun onUnbind(intent: Intent?): Boolean {
		(getSystemService(SENSOR_SERVICE) as SensorManager).unregisterListener(this)
		return false
	}

	override fun onSensorChanged(event: SensorEvent) {
		val count = event.values.firstOrNull() ?: return
		val steps = count - (firstCount ?: count.also { firstCount = it })
		CoroutineScope(Dispatchers.IO).launch {
			AppRoomDatabase.getInstance(applicationContext).sportActivityDao().updateDistance((steps * STRIDE_METRES).toLong())
		}
	}

	override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

	companion object {
		private const val STRIDE_METRES = 0.75f
	}
}
