// Stand-in for the device's maps engine: the Google Play services module that draws a
// SupportMapFragment's map (play-services-maps is served, but it only binds to that module, which a
// device without Play services has not). A Robolectric shadow of SupportMapFragment, named in
// src/test/resources/robolectric.properties: the fragment's view is a plain map surface and
// getMapAsync hands a GoogleMap whose engine keeps what the app asks for (lines, camera, padding,
// map type) and draws the lines on a plain background, fitted to the camera.
package mapengine

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolylineOptions
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.math.pow

@Implements(SupportMapFragment::class)
class MapEngineShadow {

	private val engine = MapEngine()

	@Implementation
	fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
		MapSurface(inflater.context, engine).also { engine.surface = it }

	@Implementation
	fun getMapAsync(callback: OnMapReadyCallback) {
		// As the engine does, the map is handed over on the main thread once it is loaded.
		Handler(Looper.getMainLooper()).post { callback.onMapReady(engine.map) }
	}
}

/** Where the camera looks: a box of the world, or a point at a zoom level. */
class Camera(val bounds: LatLngBounds? = null, val target: LatLng? = null, val zoom: Float = 0f)

/** The map's state, as the app's calls to GoogleMap leave it. */
class MapEngine {
	val lines = mutableListOf<PolylineOptions>()
	var camera: Camera? = null
	var padding = IntArray(4)
	var mapType = GoogleMap.MAP_TYPE_NORMAL
	var surface: View? = null

	val map: GoogleMap by lazy {
		CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate::class.java) { method, args ->
			when (method.name) {
				"newLatLngBounds", "newLatLngBoundsWithSize" -> ObjectWrapper.wrap(Camera(bounds = args[0] as LatLngBounds))
				"newLatLngZoom" -> ObjectWrapper.wrap(Camera(target = args[0] as LatLng, zoom = args[1] as Float))
				"newLatLng" -> ObjectWrapper.wrap(Camera(target = args[0] as LatLng, zoom = camera?.zoom ?: 15f))
				else -> null
			}
		})
		GoogleMap(proxy(IGoogleMapDelegate::class.java) { method, args ->
			when (method.name) {
				"addPolyline" -> { lines += args[0] as PolylineOptions; redraw(); proxy(method.returnType) { _, _ -> null } }
				"clear" -> { lines.clear(); redraw(); null }
				"moveCamera", "animateCamera" -> { camera = ObjectWrapper.unwrap<Camera>(args[0] as com.google.android.gms.dynamic.IObjectWrapper); redraw(); null }
				"setPadding" -> { padding = IntArray(4) { args[it] as Int }; redraw(); null }
				"setMapType" -> { mapType = args[0] as Int; redraw(); null }
				"getMapType" -> mapType
				else -> null
			}
		})
	}

	private fun redraw() = surface?.postInvalidate() ?: Unit

	/** An engine interface (the module's side of the maps API) answering [handle]'s results, and the type's zero for what it leaves out. */
	@Suppress("UNCHECKED_CAST")
	private fun <T> proxy(type: Class<T>, handle: (Method, Array<Any?>) -> Any?): T =
		Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, method, args ->
			when (method.name) {
				"equals" -> self === args?.get(0)
				"hashCode" -> System.identityHashCode(self)
				"toString" -> "map engine ${type.simpleName}"
				else -> handle(method, args ?: emptyArray()) ?: when (method.returnType) {
					Int::class.javaPrimitiveType -> 0
					Float::class.javaPrimitiveType -> 0f
					Boolean::class.javaPrimitiveType -> false
					Double::class.javaPrimitiveType -> 0.0
					Long::class.javaPrimitiveType -> 0L
					else -> null
				}
			}
		} as T
}

/** The map on screen: a plain ground (darker for satellite) with the lines in their colour and width. */
class MapSurface(context: Context, val engine: MapEngine) : FrameLayout(context) {

	private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeJoin = Paint.Join.ROUND }

	init {
		setWillNotDraw(false)
	}

	override fun onDraw(canvas: Canvas) {
		canvas.drawColor(if (engine.mapType == GoogleMap.MAP_TYPE_SATELLITE) Color.rgb(96, 112, 88) else Color.rgb(232, 236, 226))
		val box = visibleBox() ?: return
		val (south, west, north, east) = box
		val left = engine.padding[0].toFloat(); val top = engine.padding[1].toFloat()
		val w = width - left - engine.padding[2]; val h = height - top - engine.padding[3]
		fun x(p: LatLng) = left + ((p.longitude - west) / (east - west).coerceAtLeast(1e-9) * w).toFloat()
		fun y(p: LatLng) = top + ((north - p.latitude) / (north - south).coerceAtLeast(1e-9) * h).toFloat()
		for (line in engine.lines) {
			val points = line.points
			if (points.isEmpty()) continue
			val path = Path().apply {
				moveTo(x(points[0]), y(points[0]))
				points.drop(1).forEach { lineTo(x(it), y(it)) }
			}
			paint.color = line.color
			paint.strokeWidth = line.width
			canvas.drawPath(path, paint)
		}
	}

	/** South, west, north and east edges shown: the camera's, else those of all the lines. */
	private fun visibleBox(): List<Double>? {
		val camera = engine.camera
		camera?.bounds?.let { return listOf(it.southwest.latitude, it.southwest.longitude, it.northeast.latitude, it.northeast.longitude) }
		camera?.target?.let {
			// At zoom z the world's 360 degrees span 256 * 2^z density-independent pixels.
			val span = 360.0 / 2.0.pow(camera.zoom.toDouble()) * width / (256 * resources.displayMetrics.density)
			val half = span / 2
			return listOf(it.latitude - half * height / width.coerceAtLeast(1), it.longitude - half, it.latitude + half * height / width.coerceAtLeast(1), it.longitude + half)
		}
		val points = engine.lines.flatMap { it.points }
		if (points.isEmpty()) return null
		return listOf(points.minOf { it.latitude }, points.minOf { it.longitude }, points.maxOf { it.latitude }, points.maxOf { it.longitude })
	}
}
