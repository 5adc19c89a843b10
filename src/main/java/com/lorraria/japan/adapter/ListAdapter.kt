/*
 * Shows channels as clickable cards in a RecyclerView, each with a remotely loaded logo on the
 * channel's background colour and the channel name under it. Every card gets the same layout
 * params object passed in by the caller. A click looks up the channel at the holder's current
 * position and passes its name, stream and stream type to the caller's callback.
 */
package com.lorraria.japan.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.lorraria.japan.R
import com.lorraria.japan.data.Channel
import com.squareup.picasso.Picasso

class ListAdapter(private val context: Context,
                  private var channelsData: List<Channel>,
                  private val cardParams: LinearLayout.LayoutParams,
                  private val onItemClick: (String, String, String) -> Unit)
    : RecyclerView.Adapter<ListAdapter.CardHolder>() {

    companion object {
        const val MIN_CARD_WIDTH: Int = 280
        const val LIST_INDENTATION: Int = 6
        const val CARD_HEIGHT: Int = 65
        const val CARD_HOR_MARGIN: Int = 4
        const val CARD_VER_MARGIN: Int = 4
    }

    /**
     * Picasso.get() returns the shared global instance, so its cache is shared with any other user
     * of it.
     */
    private val logoLoader: Picasso = Picasso.get()

    inner class CardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val logo: AppCompatImageView = itemView.findViewById(R.id.card_logo)
        val title: AppCompatTextView = itemView.findViewById(R.id.card_title)

        init {
            itemView.setOnClickListener {
                // The position is read at click time, so it follows item moves; a holder whose
                // item was removed reports NO_POSITION (-1), which would make the list lookup
                // throw.
                if (absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                    with(channelsData[absoluteAdapterPosition]) {
                        onItemClick(name, stream, streamType)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int = channelsData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardHolder {
        val cardView = LayoutInflater.from(context).inflate(R.layout.list_item_card, parent, false)

        // One LayoutParams instance is shared by every card, so changing it later changes the size
        // of all cards.
        cardView.layoutParams = cardParams

        return CardHolder(cardView)
    }

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val channel = channelsData[position]

        // a logo without a full URL is an imgur image id
        val logoUrl = if (channel.logo.contains("http")) channel.logo else "https://imgur.com/" + channel.logo + ".png"

        // parseColor throws on unknown colour strings, such as an empty or misspelled value; the
        // fallback grey matches the default in Channel.
        val backgroundColour = try {
            Color.parseColor(channel.background)
        } catch (exception: Exception) {
            Color.parseColor("#E6E6E6")
        }

        // If the download fails, the error drawable is shown instead; a new load into a recycled
        // ImageView replaces that view's earlier request.
        logoLoader
            .load(logoUrl)
            .error(R.drawable.ic_launcher_background)
            .into(holder.logo)

        holder.logo.setBackgroundColor(backgroundColour)

        holder.title.text = channel.name
    }
}
