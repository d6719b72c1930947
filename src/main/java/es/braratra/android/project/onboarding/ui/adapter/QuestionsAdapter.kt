/*
 * Pages are built in code, one per question, and current holds the shown position. goToQuestion
 * sets it and then tells the listener, in order, the answers so far, whether this is the first
 * question, the question itself and that the skip button applies. Once the position passes the end
 * of the list, it reports onLastQuestionShown instead. goToNextQuestion inserts linked questions
 * into a copy of the list and moves on only after submitList has applied that copy, so getItem
 * sees the new pages.
 */
package es.braratra.android.project.onboarding.ui.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.inditex.oyshotwu.R
import es.braratra.android.project.data.model.questions.QuestionBo

/**
 * The onboarding questions, one page each, in a horizontal list: a page lists its question's
 * options (a tap selects through [QuestionListener.onOptionSelected]) and, when the question has
 * one, a "more info" link to its CMS page. The adapter keeps the question shown; the questions
 * linked to the options chosen are put after their question when moving on.
 */
class QuestionsAdapter(private val listener: QuestionListener) :
    ListAdapter<QuestionBo, QuestionsAdapter.QuestionViewHolder>(DIFF) {

    /**
     * -1 means no question has been shown yet; goToNextQuestion from -1 finds no shown question,
     * inserts nothing and moves to position 0.
     */
    private var current = -1

    fun goToFirstQuestion() = goToQuestion(0)

    fun goToQuestion(position: Int) {
        current = position
        // With 3 questions, moving on from position 2 sets current to 3 and reports the end
        // instead of binding a page; current stays past the list.
        if (position >= itemCount) {
            listener.onLastQuestionShown()
            return
        }
        // The listener gets a copy, so later submits don't change the list it holds.
        listener.onQuestionsAnswered(position, ArrayList(currentList))
        listener.onFirstQuestionChanged(position == 0)
        listener.onQuestionShown(getItem(position), position)
        listener.onShowSkipButton()
    }

    fun goToNextQuestion() {
        val list = currentList.toMutableList()
        // The selected options of the shown question give their linked questions. Those whose id
        // is already in the list are dropped, and so are repeats among the linked ones. For
        // example, if the selected options at position 1 link questions A and B and A is already
        // listed, only B is inserted, at position 2.
        val linked = list.getOrNull(current)?.options.orEmpty().filter { it.selected }
            .flatMap { it.questions }.filter { question -> list.none { it.id == question.id } }
        list.addAll(current + 1, linked.distinctBy { it.id })
        // The commit callback runs once the new list is in place and reads current at that moment.
        submitList(list) { goToQuestion(current + 1) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val page = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return QuestionViewHolder(page)
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        val question = getItem(position)
        val page = holder.page
        // Holders are reused across questions, so the previous page's views are cleared first.
        page.removeAllViews()
        val padding = (16 * page.resources.displayMetrics.density).toInt()
        question.options.forEach { option ->
            page.addView(TextView(page.context).apply {
                text = option.title
                gravity = Gravity.CENTER
                setPadding(padding, padding, padding, padding)
                setBackgroundResource(if (option.selected) R.drawable.filled_option else R.drawable.border_option)
                setOnClickListener {
                    // Taps made while the listener reports scrolling are dropped.
                    if (listener.isScrolling()) return@setOnClickListener
                    listener.onOptionSelected(question, option)
                    // bindingAdapterPosition is read at tap time, so the rebind targets the page's
                    // position even after insertions moved it.
                    notifyItemChanged(holder.bindingAdapterPosition)
                }
            })
        }
        if (question.moreInfoSlugCMS.isNotEmpty()) {
            page.addView(TextView(page.context).apply {
                setText(R.string.onboarding_more_info)
                setPadding(padding, padding, padding, padding)
                setOnClickListener { listener.onContentClick(question.moreInfoSlugCMS) }
            })
        }
    }

    class QuestionViewHolder(val page: LinearLayout) : RecyclerView.ViewHolder(page)

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<QuestionBo>() {
            override fun areItemsTheSame(oldItem: QuestionBo, newItem: QuestionBo) = oldItem.id == newItem.id
            // Always false, so every kept item counts as changed and is rebound on each
            // submitList.
            override fun areContentsTheSame(oldItem: QuestionBo, newItem: QuestionBo) = false
        }
    }
}
