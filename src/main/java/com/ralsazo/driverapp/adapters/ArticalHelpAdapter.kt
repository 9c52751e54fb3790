/*
 * Shows a list of Tips as RecyclerView rows with a title, a description and an optional image, and
 * passes each row tap to the supplied listener along with the tapped item and its position.
 * onCreateViewHolder inflates adapter_item_artical_list, and TipsHolder looks up the row's three
 * views once. onBindViewHolder then fills those views for each position, and getItemCount sets the
 * row count from tipsList.
 */
package com.ralsazo.driverapp.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.interfaces.OnItemClickListoner
import com.ralsazo.driverapp.models.Tips

class ArticalHelpAdapter(var tipsList: ArrayList<Tips>, val clickListener: OnItemClickListoner) : RecyclerView.Adapter<ArticalHelpAdapter.TipsHolder>() {

    override fun getItemCount(): Int {
        return tipsList.size
    }

    override fun onBindViewHolder(holder: TipsHolder, position: Int) {

        // Any exception thrown while binding is printed and swallowed, so the row can be left
        // partly bound.
        try {
            holder.tipTitle.text = tipsList[position].title.toString()
            holder.tipDescription.text = tipsList[position].description.toString()

            val imgUrl = tipsList[position].imgUrl
            // Glide loads only when a URL is present, otherwise the row's image is reset to
            // image_preview; placeholder and error both use it, so loading and failed rows look alike.
            if (!imgUrl.isNullOrEmpty()) {
                holder.articalListImage.visibility = View.VISIBLE
                val requestOptions = RequestOptions()
                requestOptions.placeholder(R.drawable.image_preview)
                requestOptions.error(R.drawable.image_preview)
                Glide.with(holder.itemView.context)
                    .load(imgUrl.toString())
                    .apply(requestOptions)
                    .into(holder.articalListImage)
            } else {
                // Clearing first cancels any Glide load still pending from the row's earlier
                // binding, so a recycled view does not later get a stale image over the preview.
                Glide.with(holder.itemView.context).clear(holder.articalListImage)
                holder.articalListImage.setImageResource(R.drawable.image_preview)
            }

            holder.itemView.setOnClickListener {
                clickListener.onItemClick(tipsList[position], position)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TipsHolder {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // lets the layout's params apply.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_artical_list, parent, false)
        return TipsHolder(itemView)
    }

    /**
     * Caches the row's views so each bind avoids repeated findViewById lookups.
     */
    class TipsHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tipTitle: TextView = view.findViewById(R.id.tipTitle)
        var tipDescription: TextView = view.findViewById(R.id.tipDescription)
        var articalListImage: ImageView = view.findViewById(R.id.articalListImage)

    }
}
