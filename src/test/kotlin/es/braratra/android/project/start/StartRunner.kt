package es.braratra.android.project.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.google.firebase.FirebaseApp
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream

/**
 * The host's part of the start: launches an activity of the program that Robolectric created from
 * the manifest, then takes user actions, one a line:
 *   tap ID_NAME | tap "Text" | type ID_NAME text... | type "Hint or label" text... | back |
 *   link URI | wait MILLISECONDS | swipe left|right      (# starts a comment)
 * After each it prints the texts on screen and saves a PNG of the screen under target/start/.
 */
class StartRunner(private val name: String, private val activityClass: Class<out Activity>) {

	private var activity: Activity? = null
	private var step = 0
	val screens = mutableListOf<List<String>>()

	fun launch(intent: Intent? = null): Activity {
		// On a device FirebaseInitProvider (in the manifest) does this when the process starts.
		FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
		val controller = if (intent == null) Robolectric.buildActivity(activityClass)
		else Robolectric.buildActivity(activityClass, intent)
		activity = controller.setup().get()
		settle(1500)
		report("start")
		return activity!!
	}

	fun run(actions: List<String>) {
		for (raw in actions) {
			val line = raw.trim()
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
			"link" -> openLink(rest)
			"wait" -> settle(rest.toLongOrNull() ?: 1000)
			"swipe" -> swipe(rest != "right")
			else -> println("unknown action: $line")
		}
		settle(800)
	}

	/** Runs the main looper while background work (network, database) goes on. */
	fun settle(millis: Long) {
		val end = System.currentTimeMillis() + millis
		do {
			shadowOf(Looper.getMainLooper()).idle()
			Thread.sleep(50)
		} while (System.currentTimeMillis() < end)
		shadowOf(Looper.getMainLooper()).idle()
	}

	private fun topActivity(): Activity {
		val started = shadowOf(activity!!).nextStartedActivity
		if (started != null && started.component != null) {
			@Suppress("UNCHECKED_CAST")
			val cls = Class.forName(started.component!!.className) as Class<out Activity>
			activity = Robolectric.buildActivity(cls, started).setup().get()
			settle(800)
		}
		return activity!!
	}

	private fun openLink(uri: String) {
		val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(uri)).setClass(activity!!, activityClass)
		activity = Robolectric.buildActivity(activityClass, intent).setup().get()
	}

	private fun rootViews(): List<View> {
		topActivity()
		val global = Class.forName("android.view.WindowManagerGlobal")
		val instance = global.getMethod("getInstance").invoke(null)
		val field = global.getDeclaredField("mViews").apply { isAccessible = true }
		@Suppress("UNCHECKED_CAST")
		val views = (field.get(instance) as List<View>).filter { it.isShown }
		return views.ifEmpty { listOf(activity!!.window.decorView) }
	}

	private fun allViews(view: View): Sequence<View> = sequence {
		yield(view)
		if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(allViews(view.getChildAt(i)))
	}

	private fun composeRoots(): List<ViewRootForTest> =
		rootViews().flatMap { allViews(it).toList() }.filterIsInstance<ViewRootForTest>()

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

	private fun findView(target: String): View? {
		val text = quoted(target)
		val views = rootViews().flatMap { allViews(it).toList() }.filter { it.isShown }
		if (text == null) {
			val id = activity!!.resources.getIdentifier(target, "id", activity!!.packageName)
			return views.lastOrNull { id != 0 && it.id == id }
		}
		return views.lastOrNull { it is TextView && (it.text?.toString() == text || it.hint?.toString() == text) }
			?: views.lastOrNull { it is TextView && it.text?.toString()?.contains(text) == true }
	}

	private fun findNode(text: String, action: Boolean = true): SemanticsNode? =
		composeRoots().flatMap { semanticsNodes(it.semanticsOwner.rootSemanticsNode).toList() }.firstOrNull { node ->
			val hasAction = node.config.getOrNull(SemanticsActions.OnClick) != null ||
				node.config.getOrNull(SemanticsActions.SetText) != null
			(!action || hasAction) && (nodeText(node).contains(text) ||
				node.config.getOrNull(SemanticsProperties.ContentDescription)?.any { it.contains(text) } == true)
		}

	private fun tap(target: String) {
		var view = findView(target)
		// A link inside a text (a ClickableSpan) gets the tap on its words, as the text's LinkMovementMethod does.
		val words = (view as? TextView)?.text as? Spanned
		val link = words?.getSpans(0, words.length, ClickableSpan::class.java)
			?.firstOrNull { words.substring(words.getSpanStart(it), words.getSpanEnd(it)) == quoted(target) }
		if (link != null) return link.onClick(view!!)
		while (view != null && !view.isClickable && view.parent is View) view = view.parent as View
		if (view != null) {
			view.performClick()
			return
		}
		val node = findNode(quoted(target) ?: target)
		val click = node?.config?.getOrNull(SemanticsActions.OnClick)?.action
		if (click != null) click() else println("tap: nothing found for $target")
	}

	/** Scrolls the first horizontally scrollable Compose node (a pager) one screen to the left or right. */
	private fun swipe(left: Boolean) {
		val node = composeRoots().flatMap { semanticsNodes(it.semanticsOwner.rootSemanticsNode).toList() }
			.firstOrNull { it.config.getOrNull(SemanticsProperties.HorizontalScrollAxisRange) != null }
		val scroll = node?.config?.getOrNull(SemanticsActions.ScrollBy)?.action
		if (scroll != null) scroll(if (left) node.size.width.toFloat() else -node.size.width.toFloat(), 0f)
		else println("swipe: nothing scrolls sideways")
	}

	private fun type(args: String) {
		val target = quoted(args)?.let { "\"$it\"" } ?: args.substringBefore(' ')
		val value = args.removePrefix(target).trim()
		val view = findView(target)
		if (view is EditText) {
			view.setText(value)
			return
		}
		val node = findNode(quoted(target) ?: target)
		val setText = node?.config?.getOrNull(SemanticsActions.SetText)?.action
		if (setText != null) setText(AnnotatedString(value)) else println("type: no field for $target")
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
