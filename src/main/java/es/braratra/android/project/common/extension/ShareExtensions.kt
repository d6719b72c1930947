package es.braratra.android.project.common.extension

import android.content.Intent
import androidx.fragment.app.Fragment

/** Offers [text] to the apps that share plain text. */
fun Fragment.share(text: String) {
	val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
	startActivity(Intent.createChooser(intent, null))
}
