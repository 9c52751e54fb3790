/*
 * Shows notifications whose read state comes from each model's isRead flag. Binding sets a bold or
 * normal title and shows or hides the dot. A tap sets isRead on the model, rebinds that row, and
 * then calls clickListener. The adapter changes the flag only on the in-memory model.
 */
package com.ralsazo.driverapp.adapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.models.NotificationModel

/**
 * Rows of notifications: title, message and date. An unread one has a bold title and a dot; a tap
 * shows it as read and hands it to the click listener with its position.
 */
class NotificationListAdapter(
    var notificationList: ArrayList<NotificationModel>,
    var clickListener: (NotificationModel, Int) -> Unit
) : RecyclerView.Adapter<NotificationListAdapter.NotificationHolder>() {

    override fun getItemCount(): Int = notificationList.size

    override fun onBindViewHolder(holder: NotificationHolder, position: Int) {
        val notification = notificationList[position]
        holder.textTitle.text = notification.title ?: ""
        holder.textMessage.text = notification.message ?: ""
        holder.textDate.text = notification.createdDate ?: ""
        holder.textTitle.setTypeface(null, if (notification.isRead) Typeface.NORMAL else Typeface.BOLD)
        // INVISIBLE rather than GONE keeps the dot's space in the layout once the notification is
        // read.
        holder.unreadDot.visibility = if (notification.isRead) View.INVISIBLE else View.VISIBLE
        holder.itemView.setOnClickListener {
            notification.isRead = true
            // The model is updated before notifyItemChanged so that the rebind shows the read
            // style. The listener gets the position as read at tap time.
            notifyItemChanged(holder.adapterPosition)
            clickListener(notification, holder.adapterPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationHolder {
        return NotificationHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_notification, parent, false)
        )
    }

    class NotificationHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textTitle: TextView = view.findViewById(R.id.text_notification_title)
        val textMessage: TextView = view.findViewById(R.id.text_notification_message)
        val textDate: TextView = view.findViewById(R.id.text_notification_date)
        val unreadDot: View = view.findViewById(R.id.view_unread_dot)
    }
}
