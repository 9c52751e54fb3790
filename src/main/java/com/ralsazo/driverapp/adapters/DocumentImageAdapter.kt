/*
 * Shows the image files at the paths in fileList as thumbnail rows. A delete tap is reported to
 * listener with the adapter's type, the path and the row's position; the adapter itself never
 * changes fileList.
 */
package com.ralsazo.driverapp.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ralsazo.driverapp.R
import com.ralsazo.driverapp.interfaces.OnDeleteClickListoner
import java.io.File

/**
 * The photos of one check-out slip list (type 1 weighing slips, 2 acknowledgement slips): a
 * thumbnail and the file name each, with a delete button that tells listener.
 */
class DocumentImageAdapter(
    val type: Int,
    val fileList: ArrayList<String>,
    val listener: OnDeleteClickListoner
) : RecyclerView.Adapter<DocumentImageAdapter.DocumentHolder>() {

    override fun getItemCount(): Int = fileList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentHolder =
        DocumentHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_document_image, parent, false))

    override fun onBindViewHolder(holder: DocumentHolder, position: Int) {
        val path = fileList[position]
        // Glide loads the file asynchronously into the recycled ImageView and shows image_preview
        // until the image arrives.
        Glide.with(holder.imageDoc).load(File(path)).placeholder(R.drawable.image_preview).into(holder.imageDoc)
        holder.fileName.text = File(path).name
        holder.delete.setOnClickListener {
            // adapterPosition is read at tap time, so it accounts for earlier rows that were
            // removed and notified. It is -1 while the row is not bound to a position.
            listener.onDelItemClick(type, path, holder.adapterPosition)
        }
    }

    class DocumentHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageDoc: ImageView = view.findViewById(R.id.imageDoc)
        val fileName: TextView = view.findViewById(R.id.txt_invoice_file_name)
        val delete: View = view.findViewById(R.id.img_delete_doc)
    }
}
