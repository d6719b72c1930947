package es.braratra.android.project.common.util

import android.widget.ImageView
import com.inditex.oyshotwu.R

/** Shows the brand logo in the login and register headers. */
object LogoLoader {
    fun loadLogo(imageView: ImageView?) {
        imageView?.setImageResource(R.drawable.ic_large_black_logo)
    }
}
