/*
 * Shows achievements in a RecyclerView that mixes category header rows and badge rows, chosen per
 * item by isCategory, each with its own layout and holder. getItemViewType picks the row kind,
 * onCreateViewHolder inflates it and onBindViewHolder fills it. Each badge holder loads its
 * picture through setBadgeProgress in a coroutine it keeps, so a later bind can cancel it.
 * setCategories swaps the whole list and scrolls back to the top, which relies on
 * onAttachedToRecyclerView having stored the RecyclerView first.
 */
package com.albelix.achievements.presentation.adaptor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.albelix.achievements.setBadgeProgress
import com.albelix.dennehys.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import listener.ChildBadgeClickListener
import model.AchievementListItem
import model.BadgeInfo

class AchievementCategoryAdapter(
    private val context: Context,
    private var achievementListItems: List<AchievementListItem>,
    private val childBadgeClickListener: ChildBadgeClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is the highest position that has played the slide-in animation. The value -1 means none
     * yet, so the first badge row bound always animates.
     */
    var lastPosition = -1

    companion object {
        private const val TYPE_CATEGORY = 0
        private const val TYPE_CHILD = 1
        private const val TYPE_EMPTY = 2
    }

    override fun getItemViewType(position: Int): Int {
        // A list of exactly one item uses the empty layout, whatever that item holds. An empty
        // list shows no rows at all, since getItemCount returns 0.
        return if (achievementListItems.size == 1) {
            TYPE_EMPTY
        } else {
            if (achievementListItems[position].isCategory) TYPE_CATEGORY else TYPE_CHILD
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View

        when (viewType) {
            TYPE_EMPTY -> {
                view = LayoutInflater.from(parent.context).inflate(
                    R.layout.achievements_list_empty,
                    parent,
                    false
                )
                return EmptyViewHolder(view)
            }

            TYPE_CATEGORY -> {
                view = LayoutInflater.from(parent.context).inflate(
                    R.layout.achievements_category_header_item,
                    parent,
                    false
                )
                return CategoryViewHolder(view)
            }

            else -> {
                view = LayoutInflater.from(parent.context).inflate(
                    R.layout.achievements_item,
                    parent,
                    false
                )
                return ChildViewHolder(view)
            }

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val currentItem = achievementListItems[position]
        when (holder) {
            is CategoryViewHolder -> {
                holder.bind(currentItem.category)
            }

            is ChildViewHolder -> {
                holder.bind(currentItem.badgeInfo)
                val parentView = holder.getParent()
                // Only rows past the furthest one reached so far slide in, so scrolling back up
                // shows rows without animation. setCategories does not reset lastPosition, so
                // after a new list only positions beyond the old maximum animate.
                if (position > lastPosition) {
                    val animation: Animation =
                        AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left)
                    parentView.startAnimation(animation)
                    lastPosition = position
                }
            }

            else -> {
                // The empty layout has nothing to bind.
                holder as EmptyViewHolder
            }
        }
    }

    override fun getItemCount(): Int = achievementListItems.size

    /**
     * Call this only after the adapter is attached. recyclerView is a lateinit set in
     * onAttachedToRecyclerView, and reading it earlier throws.
     */
    fun setCategories(categories: List<AchievementListItem>) {
        achievementListItems = categories
        notifyDataSetChanged()
        if (categories.isNotEmpty()) {
            recyclerView.smoothScrollToPosition(0)
        }
    }

    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleTextView: TextView = itemView.findViewById(R.id.titleTextView)

        fun bind(category: String?) {
            titleTextView.setText(category)
        }
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}

    inner class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val titleTextView: TextView = itemView.findViewById(R.id.title)
        private val subTitleTextView: TextView = itemView.findViewById(R.id.subTitle)
        private val imageView: ImageView = itemView.findViewById(R.id.imageView)
        private val touchView: View = itemView.findViewById(R.id.achievementTouchView)
        private val parent: View = itemView.findViewById(R.id.parent)
        /**
         * Holds the image load for the item currently bound, kept so the next bind can cancel it.
         */
        private var imageJob: Job? = null

        fun bind(info: BadgeInfo?) {
            // The image is cleared first so a recycled holder does not keep showing the previous
            // badge while the new one loads, or when the new load yields null.
            imageView.setImageBitmap(null)

            // The listener is replaced on each bind, so a click always reports the BadgeInfo bound
            // last, which may be null.
            touchView.setOnClickListener {
                childBadgeClickListener.onBadgeClicked(info)
            }

            info?.let {
                titleTextView.text = it.name
                subTitleTextView.text = it.description
            }
            // The bitmap is built on the IO dispatcher inside setBadgeProgress. The result is set
            // here on the main thread, and a null result leaves the image empty. The load started
            // for the item this holder showed before is cancelled, so its image never lands here.
            imageJob?.cancel()
            imageJob = CoroutineScope(Dispatchers.Main).launch {
                info?.let {
                    val bitmap = it.setBadgeProgress(imageView.context)
                    bitmap?.let {
                        imageView.setImageBitmap(it)
                    }
                }
            }

        }

        fun getParent(): View {
            return parent
        }

        fun getTouchView(): View {
            return touchView
        }

    }

    lateinit var recyclerView: RecyclerView

    /**
     * Stores the view that setCategories scrolls.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }
}
