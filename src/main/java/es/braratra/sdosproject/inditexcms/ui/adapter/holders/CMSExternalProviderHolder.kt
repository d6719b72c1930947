package es.braratra.sdosproject.inditexcms.ui.adapter.holders

import android.view.ViewGroup

/**
 * [CMSExternalProviderHolder] ViewHolder for external providers, based on [CMSInjectableContentHolder].
 */
class CMSExternalProviderHolder(parent: ViewGroup, listener: CMSBaseHolderListener?) :
    CMSInjectableContentHolder(parent, listener)
