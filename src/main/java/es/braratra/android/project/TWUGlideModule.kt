/*
 * Registers the app's Glide module so Glide's annotation processor generates the app-wide API.
 */
package es.braratra.android.project

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class TWUGlideModule : AppGlideModule()
