/*
 * Hosts a CMS fragment inside Compose through FragmentContainer. It builds the fragment from the
 * session's CMS URL for the given slug and language. Nothing is shown unless the session has both
 * a store and a language and the slug is not empty. It then reports the container's view id to the
 * listener.
 */
package es.braratra.android.project.commonfeatures.composable

import android.view.View

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentManager

import container.FragmentContainerListener

import session.SessionDataSource

import es.braratra.android.project.common.composable.FragmentContainer
import es.braratra.android.project.data.model.stores.LanguageBo
import es.braratra.android.project.data.model.stores.StoreBo
import es.braratra.android.project.inditexcms.ui.fragment.TWUCMSFragment

@Composable
fun CmsModule(
    sessionDataSource: SessionDataSource,
    fragmentManager: FragmentManager,
    slug: String,
    fragmentContainerListener: FragmentContainerListener,
    modifier: Modifier = Modifier,
) {

    // Only the slug from the first composition is kept, so a later different slug does not reload
    // the content.
    val rememberedSlug = remember { slug }
    // Store and language are read once. If either is null on first composition, the module stays
    // empty until it leaves and re-enters composition.
    val store: StoreBo? = remember { sessionDataSource.getStore() }
    val language: LanguageBo? = remember { sessionDataSource.getLanguage() }

    if (store != null && language != null && rememberedSlug.isNotEmpty()) {

        // The generated view id is remembered, so the fragment transaction keeps targeting the
        // same container across recompositions.
        val containerId = remember { View.generateViewId() }

        // Remembering the fragment stops each recomposition from building a new instance and
        // adding it again.
        val fragment = remember {
            TWUCMSFragment.create(sessionDataSource.getCmsUrl(rememberedSlug, language))
        }

        FragmentContainer(
            customId = containerId,
            fragmentManager = fragmentManager,
            commit = { viewId ->
                add(viewId, fragment)
            },
            modifier = modifier.fillMaxWidth(1f)
        )

        // This runs in the composable body, so the listener may receive the same id on every
        // recomposition, not only once.
        fragmentContainerListener.onFragmentContainerReady(containerId)
    }
}
