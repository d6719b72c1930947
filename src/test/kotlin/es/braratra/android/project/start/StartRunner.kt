package es.braratra.android.project.start

import android.Manifest
import android.app.Activity
import android.app.Service
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.gms.location.LocationResult
import com.google.firebase.FirebaseApp
import es.braratra.android.project.common.manager.TWULocationManager
import es.braratra.android.project.data.model.appconfig.SportTrackStatus
import es.braratra.android.project.sendWatchRun
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The host's part of the start: launches an activity of the program that Robolectric created from
 * the manifest, then takes user actions, one a line:
 *   tap ID_NAME | tap "Text" | type ID_NAME text... | type "Hint or label" text... | back |
 *   link URI [FLAGS [closed]] | wait MILLISECONDS | swipe left|right | scroll down|up | longtap ID_NAME|"Text" |
 *   submit ID_NAME|"Label" | move METRES [SECONDS]      (# starts a comment)
 * After each it prints the texts on screen and saves a PNG of the screen under target/start/.
 * As the system would, it follows the activity on screen (started, rebuilt, finished ones) and
 * runs the services the app starts.
 */
class StartRunner(private val name: String, private val activityClass: Class<out Activity>) {

	private val app = RuntimeEnvironment.getApplication()
	/** The task's activities, the one on screen last. */
	private val task = mutableListOf<ActivityController<out Activity>>()
	private val activity: Activity? get() = task.lastOrNull()?.get()
	/** Services running, by class name (a host may hand over one it created and bound). */
	val services = mutableMapOf<String, ServiceController<out Service>>()
	private var serviceStarts = 0
	private var step = 0
	val screens = mutableListOf<List<String>>()

	fun launch(intent: Intent? = null): Activity {
		// On a device FirebaseInitProvider (in the manifest) does this when the process starts.
		FirebaseApp.initializeApp(app)
		// A device's frames come as its clock runs: a frame the app asks for waits for the next
		// frame time (see settle), rather than moving the clock at once (the host's default), which
		// ran a frame-driven animation (the class countdown) through all its frames in one pass.
		ShadowChoreographer.setPaused(true)
		// A connected device's network reaches the internet (an offline host takes the network away).
		val manager = app.getSystemService(ConnectivityManager::class.java)
		val capabilities = ShadowNetworkCapabilities.newInstance()
		shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
		shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
		shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
		// Services started before the launch were started by the host test itself.
		shadowOf(app).clearStartedServices()
		open((intent ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).apply { if (component == null) setClass(app, activityClass) })
		settle(1500)
		runServices()
		report("start")
		return activity!!
	}

	fun run(actions: List<String>) {
		for (raw in actions) {
			val line = raw.substringBefore(" #").trim()
			if (line.isEmpty() || line.startsWith("#")) continue
			perform(line)
			report(line)
		}
	}

	fun perform(line: String) {
		val verb = line.substringBefore(' ')
		val rest = line.substringAfter(' ', "").trim()
		when (verb) {
			"tap" -> tap(rest)
			"type" -> type(rest)
			"back" -> topActivity().onBackPressed()
			"link" -> rest.split(' ').let { words ->
				// Given flags are the intent's own; "closed" after them: the app was closed (its task gone) before.
				if (words.getOrNull(2) == "closed") close(task.size)
				open(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(words[0])).setClass(app, activityClass)
					.setFlags(words.getOrNull(1)?.let(Integer::decode) ?: (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)))
			}
			"wait" -> settle(rest.substringBefore(' ').toLongOrNull() ?: 1000, clock = true)
			"swipe" -> swipe(rest != "right")
			"scroll" -> scroll(if (rest == "up") -1 else 1)
			"longtap" -> longTap(rest)
			"submit" -> submit(rest)
			"move" -> move(rest)
			"watchrun" -> sendWatchRun(if (rest == "ended") SportTrackStatus.Ended else SportTrackStatus.Active)
			else -> println("unknown action: $line")
		}
		settle(800)
		runServices()
	}

	/**
	 * Runs the main looper while background work (network, database) goes on; with [clock] the
	 * app's clock runs for that time too, so its timers, delayed posts and animations fire.
	 */
	fun settle(millis: Long, clock: Boolean = false) {
		val end = System.currentTimeMillis() + millis
		do {
			if (clock) {
				idleMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }
				drawFrame()
			} else {
				idleMain()
				// The frames the app asks for (layout, drawing, an animation's steps), at most as
				// many as the pass's time holds: the clock moves with them no faster than time runs.
				repeat(3) { if (ShadowChoreographer.getNextVsyncTimeNanos() != 0L) idleMain { shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay()) } }
			}
			hearNetwork()
			Thread.sleep(50)
		} while (System.currentTimeMillis() < end)
		idleMain()
	}

	/**
	 * Runs the main looper (due work, or [step]). An activity the app rebuilds is rebuilt by the
	 * host's controller, which wants the new window drawn before the clock moves (its first frame):
	 * the frame is then given and the rebuild completed as the controller does it.
	 */
	private fun idleMain(step: () -> Unit = { shadowOf(Looper.getMainLooper()).idle() }) {
		try {
			step()
		} catch (e: NullPointerException) {
			if (e.stackTrace.none { it.className == ActivityController::class.java.name && it.methodName == "recreate" }) throw e
			shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay())
			task.last().windowFocusChanged(true).topActivityResumed(true)
		}
	}

	private val heard = mutableSetOf<ConnectivityManager.NetworkCallback>()

	/** As a connected device does, a network callback the app (or WorkManager) registers hears of the network at once. */
	private fun hearNetwork() {
		val manager = app.getSystemService(ConnectivityManager::class.java)
		val network = manager.activeNetwork ?: return
		val capabilities = manager.getNetworkCapabilities(network) ?: return
		shadowOf(manager).networkCallbacks.filter { heard.add(it) }.forEach {
			it.onAvailable(network)
			it.onCapabilitiesChanged(network, capabilities)
		}
	}

	/** Draws the windows on screen, as each frame of a device does (animations drawn in onDraw move on). */
	private fun drawFrame() = windows().forEach { root ->
		val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
		root.draw(Canvas(bitmap))
		bitmap.recycle()
	}

	/** Starts an activity as the system would: a singleTask one already in the task gets the intent. */
	private fun open(intent: Intent) {
		val launchMode = runCatching { app.packageManager.getActivityInfo(intent.component!!, 0).launchMode }.getOrNull()
		val existing = task.indexOfLast { it.get().javaClass.name == intent.component!!.className }
		if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) close(task.size)
		else if (existing >= 0 && launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
			if (existing == task.size - 1) task.last().pause().newIntent(intent).resume()
			else close(task.size - existing - 1).also { task.last().newIntent(intent).restart().resume() }
			return
		}
		task.lastOrNull()?.pause()
		@Suppress("UNCHECKED_CAST")
		task += Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out Activity>, intent).setup()
		if (task.size > 1) task[task.size - 2].stop()
	}

	/** Ends the top [count] activities (only the top one is resumed; those below it are stopped). */
	private fun close(count: Int) = repeat(count) { i ->
		val controller = task.removeAt(task.size - 1)
		if (i == 0) controller.pause().stop()
		controller.destroy()
	}

	/** The activity on screen: started ones come on top, finished ones leave, the one below resumes. */
	private fun topActivity(): Activity {
		while (true) {
			val started = shadowOf(app).nextStartedActivity ?: break
			if (started.component?.packageName == app.packageName) {
				open(started)
				settle(800)
			} else println("   (another app is asked: ${started.action} ${started.dataString ?: started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT).orEmpty()})")
		}
		while (task.size > 1 && task.last().get().isFinishing) {
			close(1)
			task.last().restart().resume()
		}
		return activity!!
	}

	/** Runs the services the app started (onCreate once, onStartCommand for each start), as the system would. */
	private fun runServices() {
		while (true) {
			val intent = shadowOf(app).nextStartedService ?: break
			val cls = intent.component?.className ?: continue
			@Suppress("UNCHECKED_CAST")
			val service = services.getOrPut(cls) { Robolectric.buildService(Class.forName(cls) as Class<out Service>, intent).create() }
			service.withIntent(intent).startCommand(0, ++serviceStarts)
		}
		while (true) {
			val stopped = shadowOf(app).nextStoppedService ?: break
			services.remove(stopped.component?.className)?.destroy()
		}
	}

	private fun rootViews(): List<View> {
		val top = topActivity()
		val views = windows().filter { ownerOf(it).let { owner -> owner == null || owner == top } }
		return views.ifEmpty { listOf(top.window.decorView) }
	}

	/** The windows a touch can reach, the top one first: a touch goes to the top window that shows its target. */
	private fun touchWindows(): List<View> {
		val reached = mutableListOf<View>()
		for (root in rootViews().asReversed()) {
			val flags = (root.layoutParams as? WindowManager.LayoutParams)?.flags ?: 0
			if (flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE != 0) continue
			reached += root
		}
		return reached
	}

	/** The top window that shows [target] (a view, or a Compose node with an action unless [action] is false), of those a touch reaches. */
	private fun windowOf(target: String, action: Boolean = true): List<View> = listOfNotNull(
		touchWindows().firstOrNull { findView(target, listOf(it)) != null || findNode(quoted(target) ?: target, listOf(it), action) != null })

	private fun windows(): List<View> {
		val global = Class.forName("android.view.WindowManagerGlobal")
		val instance = global.getMethod("getInstance").invoke(null)
		val field = global.getDeclaredField("mViews").apply { isAccessible = true }
		@Suppress("UNCHECKED_CAST")
		return (field.get(instance) as List<View>).filter { it.isShown }
	}

	/** The activity a window belongs to (its own, or a dialog's or popup's), if any. */
	private fun ownerOf(root: View): Activity? {
		var context = root.context
		while (context !is Activity && context is ContextWrapper) context = context.baseContext
		return context as? Activity
	}

	private fun allViews(view: View): Sequence<View> = sequence {
		yield(view)
		if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(allViews(view.getChildAt(i)))
	}

	private fun composeRoots(roots: List<View>): List<ViewRootForTest> =
		roots.flatMap { allViews(it).toList() }.filterIsInstance<ViewRootForTest>()

	private fun semanticsNodes(node: SemanticsNode): Sequence<SemanticsNode> = sequence {
		yield(node)
		node.children.forEach { yieldAll(semanticsNodes(it)) }
	}

	private fun nodeText(node: SemanticsNode): String {
		val texts = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text } ?: ""
		val edit = node.config.getOrNull(SemanticsProperties.EditableText)?.text ?: ""
		return listOf(texts, edit).filter { it.isNotEmpty() }.joinToString(" ")
	}

	private fun quoted(target: String): String? =
		if (target.startsWith("\"")) target.removePrefix("\"").substringBefore("\"") else null

	private fun findView(target: String, roots: List<View>): View? {
		val text = quoted(target)
		val views = roots.flatMap { allViews(it).toList() }.filter { it.isShown }
		if (text == null) {
			val id = activity!!.resources.getIdentifier(target, "id", activity!!.packageName)
			return views.lastOrNull { id != 0 && it.id == id }
		}
		return views.lastOrNull { it is TextView && (it.text?.toString() == text || it.hint?.toString() == text) }
			?: views.lastOrNull { it is TextView && it.text?.toString()?.contains(text) == true }
	}

	private fun findNode(text: String, roots: List<View>, action: Boolean = true): SemanticsNode? =
		composeRoots(roots).flatMap { semanticsNodes(it.semanticsOwner.rootSemanticsNode).toList() }.firstOrNull { node ->
			val hasAction = node.config.getOrNull(SemanticsActions.OnClick) != null ||
				node.config.getOrNull(SemanticsActions.SetText) != null
			(!action || hasAction) && (nodeText(node).contains(text) ||
				node.config.getOrNull(SemanticsProperties.ContentDescription)?.any { it.contains(text) } == true)
		}

	private fun tap(target: String) {
		val roots = windowOf(target)
		var view = findView(target, roots)
		// A link inside a text (a ClickableSpan) gets the tap on its words, as the text's LinkMovementMethod does.
		val words = (view as? TextView)?.text as? Spanned
		val link = words?.getSpans(0, words.length, ClickableSpan::class.java)
			?.firstOrNull { words.substring(words.getSpanStart(it), words.getSpanEnd(it)) == quoted(target) }
		if (link != null) return if (view!!.isEnabled) link.onClick(view) else println("tap: $target is disabled")
		while (view != null && !view.isClickable && view.parent is View && view.parent !is AdapterView<*>) view = view.parent as View
		// A row of a list (a dialog's items) is clicked by its list, as the list's touch handling does.
		val list = view?.parent as? AdapterView<*>
		if (view != null && list != null && !view.isClickable) {
			val position = list.getPositionForView(view)
			list.performItemClick(view, position, list.getItemIdAtPosition(position))
			return
		}
		if (view != null) {
			// A disabled view takes the touch but does not click, as on a device.
			if (view.isEnabled) view.performClick() else println("tap: $target is disabled")
			return
		}
		val node = findNode(quoted(target) ?: target, roots)
		val click = node?.config?.getOrNull(SemanticsActions.OnClick)?.action
		if (node?.config?.getOrNull(SemanticsProperties.Disabled) != null) println("tap: $target is disabled")
		else if (click != null) click() else println("tap: nothing found for $target")
	}

	private fun longTap(target: String) {
		val roots = windowOf(target, action = false)
		var view = findView(target, roots)
		while (view != null && !view.isLongClickable && view.parent is View) view = view.parent as View
		if (view != null) {
			view.performLongClick()
			return
		}
		val press = findNode(quoted(target) ?: target, roots, action = false)?.config?.getOrNull(SemanticsActions.OnLongClick)?.action
		if (press != null) press() else println("longtap: nothing found for $target")
	}

	/** Presses the keyboard's action key (Done, Search...) on a field. */
	private fun submit(target: String) {
		val roots = windowOf(target)
		val view = findView(target, roots)
		if (view is EditText) {
			view.onEditorAction((view.imeOptions and EditorInfo.IME_MASK_ACTION).takeIf { it != EditorInfo.IME_ACTION_UNSPECIFIED } ?: EditorInfo.IME_ACTION_DONE)
			return
		}
		val action = findNode(quoted(target) ?: target, roots)?.config?.getOrNull(SemanticsActions.OnImeAction)?.action
		if (action != null) action() else println("submit: no field for $target")
	}

	/** Scrolls the scrollable on screen (the innermost that can go that way, in the top window that has one) most of its height. */
	private fun scroll(direction: Int) {
		for (root in touchWindows()) {
			val view = allViews(root).lastOrNull { it.isShown && it.canScrollVertically(direction) }
			if (view != null) {
				view.scrollBy(0, direction * view.height * 4 / 5)
				return
			}
			val node = composeRoots(listOf(root)).flatMap { semanticsNodes(it.semanticsOwner.rootSemanticsNode).toList() }
				.lastOrNull { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null }
			val scroll = node?.config?.getOrNull(SemanticsActions.ScrollBy)?.action
			if (scroll != null) {
				scroll(0f, direction * node.size.height * 0.8f)
				return
			}
		}
		println("scroll: nothing scrolls")
	}

	/** Scrolls the first horizontally scrollable Compose node (a pager) of the top window one screen to the left or right. */
	private fun swipe(left: Boolean) {
		val node = composeRoots(touchWindows()).flatMap { semanticsNodes(it.semanticsOwner.rootSemanticsNode).toList() }
			.firstOrNull { it.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange) != null }
		val scroll = node?.config?.getOrNull(SemanticsActions.ScrollBy)?.action
		if (scroll != null) scroll(if (left) node.size.width.toFloat() else -node.size.width.toFloat(), 0f)
		else println("swipe: nothing scrolls sideways")
	}

	/** Where the device is: it starts in A Coruña (the seeded user's city) and moves north. */
	private val position = doubleArrayOf(43.3712, -8.396)

	/**
	 * The device moves [args] metres north over that many seconds of the clock (by default 20 m a
	 * second), and its fused location provider gives the app what the running screen asks for
	 * (TWULocationManager: a fix a second once it has moved 20 m), one fix a batch at the moment of
	 * the clock, sent to the app's pending intent. Only an app allowed the location gets fixes.
	 */
	private fun move(args: String) {
		val metres = args.substringBefore(' ').toDoubleOrNull() ?: return println("move: how many metres?")
		val seconds = (args.substringAfter(' ', "").toDoubleOrNull() ?: (metres / 20)).toInt().coerceAtLeast(1)
		if (app.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
			return println("move: the app is not allowed the location")
		val degree = FloatArray(1).also { Location.distanceBetween(position[0], position[1], position[0] + 0.01, position[1], it) }[0] * 100.0
		val start = position[0]
		var sent = start
		fix()
		for (second in 1..seconds) {
			settle(1000, clock = true)
			position[0] = start + metres * second / seconds / degree
			if ((position[0] - sent) * degree >= 20 || second == seconds) {
				fix()
				sent = position[0]
			}
		}
	}

	private fun fix() {
		val location = Location("fused").apply {
			latitude = position[0]
			longitude = position[1]
			altitude = 20.0
			accuracy = 5f
			time = System.currentTimeMillis()
			elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
		}
		TWULocationManager(app).pendingIntent.send(app, 0, Intent().putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(listOf(location))))
		idleMain()
	}

	private fun type(args: String) {
		val target = quoted(args)?.let { "\"$it\"" } ?: args.substringBefore(' ')
		val value = args.removePrefix(target).trim()
		val roots = windowOf(target)
		val view = findView(target, roots)
		if (view is EditText) {
			view.setText(value)
			return
		}
		val node = findNode(quoted(target) ?: target, roots)
		val setText = node?.config?.getOrNull(SemanticsActions.SetText)?.action
		if (setText != null) setText(AnnotatedString(value)) else println("type: no field for $target")
	}

	/**
	 * Fails unless [expected] all show within 15 s, waiting as "wait" does: a loaded machine
	 * answers the app's requests later than a test's fixed waits allow.
	 */
	fun assertShows(vararg expected: String) {
		val end = System.currentTimeMillis() + 15_000
		while (!texts().containsAll(expected.toList()) && System.currentTimeMillis() < end) settle(200, clock = true)
		val shown = texts()
		if (!shown.containsAll(expected.toList())) throw AssertionError("${expected.filter { it !in shown }} not in $shown")
	}

	fun texts(): List<String> {
		val out = mutableListOf<String>()
		for (root in rootViews()) {
			for (view in allViews(root)) {
				if (view is TextView && view.isShown && !view.text.isNullOrBlank()) out += view.text.toString()
				if (view is ViewRootForTest) {
					semanticsNodes(view.semanticsOwner.unmergedRootSemanticsNode)
						.map { nodeText(it) }.filter { it.isNotBlank() }.forEach { out += it }
				}
			}
		}
		return out
	}

	private fun report(action: String) {
		val texts = texts()
		screens += texts
		val file = File("target/start/$name-%02d.png".format(step++))
		println("== $action  [${activity!!.javaClass.simpleName}] -> $file")
		texts.forEach { println("   $it") }
		// The players shown (a clip's state cannot be read from texts or the PNG).
		rootViews().flatMap { allViews(it).toList() }.filter { it is PlayerView && it.isShown }.mapNotNull { (it as PlayerView).player }
			.forEach { println("   [player ${if (it.isPlaying) "playing" else "not playing"}, state ${it.playbackState}, at ${it.currentPosition} ms]") }
		savePng(file)
	}

	private fun savePng(file: File) {
		file.parentFile.mkdirs()
		val root = rootViews().last()
		val width = root.width.coerceAtLeast(1)
		val height = root.height.coerceAtLeast(1)
		val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
		root.draw(Canvas(bitmap))
		FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
	}

	companion object {
		/** The actions file named by -Dactions, else none. */
		fun actionsFromProperty(): List<String> =
			System.getProperty("actions")?.takeIf { it.isNotBlank() }?.let { File(it).readLines() } ?: emptyList()
	}
}
