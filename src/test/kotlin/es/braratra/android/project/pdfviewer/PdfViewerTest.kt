/*
 * Downloads the privacy policy PDF through PdfViewerViewModel, with its repository and data source
 * built on standInRemote, into the app's cache. It then shares the file through the FileProvider
 * whose authority is the package name. The application is a plain Application rather than App, so
 * nothing from App's start-up runs. The download result is delivered through the main looper,
 * which the test idles while it polls.
 */
package es.braratra.android.project.pdfviewer

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
import backend.BackendStandIn
import es.braratra.android.project.common.util.UrlNormalizer
import es.braratra.android.project.data.remote.filedownload.FileDownloadDataSourceImpl
import es.braratra.android.project.data.repository.filedownload.FileDownloadRepositoryImpl
import es.braratra.android.project.data.repository.util.AsyncResult
import es.braratra.android.project.pdfviewer.ui.viewmodel.PdfViewerViewModel
import es.braratra.android.project.standInRemote
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The PDF viewer: the privacy policy is downloaded from the server (the backend stand-in) to the
 * cache, and sharing hands it to other apps through the app's FileProvider.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PdfViewerTest {

	@After
	fun tearDown() = BackendStandIn.running?.stop() ?: Unit

	@Test
	fun privacyPolicyIsDownloadedAndShared() {
		val context = RuntimeEnvironment.getApplication()
		val remote = standInRemote()
		val viewModel = PdfViewerViewModel(FileDownloadRepositoryImpl(FileDownloadDataSourceImpl(remote.create())))
		val path = "${context.cacheDir}/policy_privacy.pdf"

		// The path keeps its two %s placeholders; UrlNormalizer alone turns it into the URL that
		// is requested.
		viewModel.requestPdfFile(context, UrlNormalizer.normalize("/otwu/legal/PrivacyPolicy/PrivacyPolicy_%s_%s.pdf"), path)
		val deadline = System.currentTimeMillis() + 10_000
		// Polls every 20 ms for up to 10 s. Idling the main looper lets the result posted on the
		// main thread reach viewModel.result.
		while (viewModel.result.value !is AsyncResult.Success && System.currentTimeMillis() < deadline) {
			Thread.sleep(20)
			shadowOf(Looper.getMainLooper()).idle()
		}
		assertTrue(viewModel.result.value.toString(), viewModel.result.value is AsyncResult.Success)
		// Checks that the saved file starts with the PDF header, so a saved error page would fail
		// here.
		assertTrue(File(path).readText().startsWith("%PDF"))

		val uri = FileProvider.getUriForFile(context, context.packageName, File(path))
		// The share needs a View from a real activity, which Robolectric builds and sets up.
		viewModel.sharePdf(View(Robolectric.buildActivity(Activity::class.java).setup().get()), uri, true)
		val chooser = shadowOf(context).nextStartedActivity
		// The started intent is the chooser; the ACTION_SEND intent travels inside it as
		// EXTRA_INTENT.
		val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
		assertEquals(Intent.ACTION_SEND, sent.action)
		assertEquals(uri, sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
	}
}
