/*
 * Passes its arguments to CMSInjectableContentHolder and adds no members of its own.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter.holders

import android.view.ViewGroup

class CMSFormHolder(parent: ViewGroup, listener: CMSBaseHolderListener?) : CMSInjectableContentHolder(parent, listener)
