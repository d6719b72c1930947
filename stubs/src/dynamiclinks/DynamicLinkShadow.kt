package dynamiclinks

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.ShortDynamicLink
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * Stands in for the Dynamic Links service that Play services calls to shorten a link (Firebase
 * Dynamic Links' `buildShortDynamicLink`, which needs Play services on a device): a Robolectric
 * shadow of DynamicLink.Builder whose short link is the dynamic link the builder itself makes
 * (`buildDynamicLink`: the domain prefix with the link and its parameters), handed back at once.
 * Named in src/test/resources/robolectric.properties.
 */
@Implements(DynamicLink.Builder::class)
class DynamicLinkShadow {
	@RealObject
	private lateinit var builder: DynamicLink.Builder

	@Implementation
	fun buildShortDynamicLink(): Task<ShortDynamicLink> = buildShortDynamicLink(ShortDynamicLink.Suffix.UNGUESSABLE)

	@Implementation
	fun buildShortDynamicLink(@Suppress("UNUSED_PARAMETER") suffix: Int): Task<ShortDynamicLink> {
		val link: Uri = builder.buildDynamicLink().uri
		return Tasks.forResult(object : ShortDynamicLink {
			override fun getShortLink(): Uri = link
			override fun getPreviewLink(): Uri = link
			override fun getWarnings(): List<ShortDynamicLink.Warning> = emptyList()
		})
	}
}
