package es.braratra.sdosproject.inditexcms.ui.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * [SliceTabsAdapterViewHolder] [RecyclerView.ViewHolder] for slide tabs in order to host a
 * frame layout to put the CMS holder inside.
 */
class SliceTabsAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
