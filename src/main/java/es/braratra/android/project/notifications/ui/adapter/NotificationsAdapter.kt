/*
 * Builds the inbox list as a ListAdapter diffed by message id. Once it is attached to a
 * RecyclerView, it is fed from the push client's message-center flow, and each emission is sorted
 * by sentTimestamp, newest first. A row's click hands its id, a deeplink and a claim flag to the
 * listener. If the push client or its message center is absent, nothing is collected.
 */
package es.braratra.android.project.notifications.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.inditex.oyshotwu.R
import es.braratra.android.project.common.manager.OraclePushManager
import es.braratra.android.project.data.model.notifications.MessageCenterBo
import kotlinx.coroutines.launch

/**
 * The inbox rows: the Message Center's messages, newest first, unread ones marked. It follows the
 * messages the push client holds while the list is shown.
 */
class NotificationsAdapter(
    private val listener: OnNotificationClickListener,
    private val oraclePushManager: OraclePushManager
) : ListAdapter<MessageCenterBo, NotificationsAdapter.ViewHolder>(Diff) {

    interface OnNotificationClickListener {
        /** claim: the message stays in the inbox once opened (it opens its own detail). */
        fun onNotificationClick(notificationKey: String, deeplink: String, claim: Boolean)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.notification_row__label__title)
        val message: TextView = view.findViewById(R.id.notification_row__label__message)
        val unread: View = view.findViewById(R.id.notification_row__img__unread)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val messages = oraclePushManager.pushClient?.messageCenter?.messages ?: return
        // Posting waits until the view is attached to its window, when the view tree lifecycle
        // owner can be found. Without an owner, nothing is collected.
        recyclerView.post {
            recyclerView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                // Collection runs on the owner's lifecycleScope, so it ends when that scope is
                // cancelled.
                messages.collect { list -> submitList(list.sortedByDescending { it.sentTimestamp }) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.notification_row, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.title.text = item.subject
        holder.message.text = item.message
        // INVISIBLE, unlike GONE, keeps the dot's space, so read and unread rows lay out alike.
        holder.unread.visibility = if (item.read) View.INVISIBLE else View.VISIBLE
        // A message without a link of its own opens its detail.
        val deeplink = item.deeplinkUrl.ifEmpty { "notificationDetail/${item.id}" }
        holder.itemView.setOnClickListener {
            // claim is true for the fallback link and for any deeplink containing
            // "notificationDetail/". For example, an empty deeplinkUrl with id "42" gives
            // "notificationDetail/42" and claim true.
            listener.onNotificationClick(item.id, deeplink, deeplink.contains("notificationDetail/"))
        }
    }

    private object Diff : DiffUtil.ItemCallback<MessageCenterBo>() {
        /**
         * Rows are matched by id. A message whose other fields change, judged by MessageCenterBo's
         * equals, is rebound in place.
         */
        override fun areItemsTheSame(oldItem: MessageCenterBo, newItem: MessageCenterBo) = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: MessageCenterBo, newItem: MessageCenterBo) = oldItem == newItem
    }
}
