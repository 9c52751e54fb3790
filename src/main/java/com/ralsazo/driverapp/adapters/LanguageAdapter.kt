/*
 * Renders language labels and keeps one selection in selectedLanguage. Each bind compares the
 * label with it to choose the highlighted or plain background and text colour. A tap calls
 * setSelction, which stores the label and rebinds every row, and only then runs the click
 * listener.
 */
package com.ralsazo.driverapp.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralsazo.driverapp.R

/**
 * Grid of language labels. The tapped label is highlighted and handed to the click listener with
 * its position.
 */
class LanguageAdapter(var languageList: List<String>, var clickListener: (String, Int) -> Unit) :
    RecyclerView.Adapter<LanguageAdapter.LanguageHolder>() {
    /**
     * Matched by string equality, so duplicate labels in languageList would all show as selected;
     * null selects none.
     */
    var selectedLanguage: String? = null

    override fun getItemCount(): Int = languageList.size

    fun setSelction(language: String?) {
        selectedLanguage = language
        // A full refresh is needed because the previously selected row, wherever it is, must lose
        // its highlight.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: LanguageHolder, i: Int) {
        holder.bindItems(languageList[i])
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): LanguageHolder {
        return LanguageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false))
    }

    inner class LanguageHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindItems(language: String) {
            val txtLanguage: TextView = itemView.findViewById(R.id.text_language)
            txtLanguage.text = language
            val selected = language == selectedLanguage
            txtLanguage.setBackgroundResource(if (selected) R.drawable.bg_state_selected_item else R.drawable.bg_state_not_selected_item)
            txtLanguage.setTextColor(ContextCompat.getColor(txtLanguage.context, if (selected) R.color.utclWhite else R.color.colorBlack))
            itemView.setOnClickListener {
                setSelction(language)
                clickListener(language, adapterPosition)
            }
        }
    }
}
