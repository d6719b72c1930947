package dynamiclinks

import android.content.Intent
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stands in for Google Play services' dynamic-link service, which the host doesn't have, behind
 * Firebase Dynamic Links (`FirebaseDynamicLinks.getDynamicLink`, served): a Robolectric shadow of the
 * library's implementation class, named in src/test/resources/robolectric.properties. A link the
 * system hands over in the intent (its dynamic-link extra) is read as the library reads it; any other
 * intent (a plain app link such as exampleapp://running/start) holds no dynamic link, which is what
 * the service answers for it, so the app goes on to handle the intent's data itself.
 */
@Implements(className = "com.google.firebase.dynamiclinks.internal.zze")
class DynamicLinksShadow {

	@Implementation
	fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData?> = Tasks.forResult(
		SafeParcelableSerializer.deserializeFromIntentExtra(intent, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA", DynamicLinkData.CREATOR)
			?.let { PendingDynamicLinkData(it) }
	)
}
