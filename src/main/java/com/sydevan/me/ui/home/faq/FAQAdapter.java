/*
 * Lists FAQ questions in a RecyclerView with one collapsible row per question. Every row starts
 * collapsed: the question and the arrow show and the answer is gone. A tap on the question or on
 * the arrow swaps which of the arrow and the answer is visible. The question list is held by
 * reference and read on each count and bind. The context argument is not stored.
 */
package com.sydevan.me.ui.home.faq;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.data.model.Questionair;
import com.kfc.jordan.R;

import java.util.List;

import app.core.common.shared.support.misc.StringUtils;

public class FAQAdapter extends RecyclerView.Adapter {
    public List<Questionair> questions;

    public FAQAdapter(List<Questionair> questions, Context context) {
        this.questions = questions;
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor makes this throw.
        return questions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(StringUtils.inflateView(parent, R.layout.item_faq, parent, false));
    }

    // Shows the answer and hides the arrow, or the other way round
    public final void toggleAnswer(ViewHolder holder) {
        // The arrow's visibility is the only expand state the row keeps: a visible arrow means
        // collapsed, so a tap on a collapsed row hides the arrow and shows the answer.
        if (holder.ivArrow.getVisibility() == View.VISIBLE) {
            holder.ivArrow.setVisibility(View.GONE);
            holder.tvAns.setVisibility(View.VISIBLE);
        } else {
            holder.ivArrow.setVisibility(View.VISIBLE);
            holder.tvAns.setVisibility(View.GONE);
        }
    }

    /**
     * Each bind resets the row to collapsed, because a recycled holder may still show the expanded
     * answer of an earlier item. The listeners are set again on each bind and capture the holder,
     * not the position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder) holder).tvAns.setText(questions.get(position).getAns());
        ((ViewHolder) holder).tvFaqQuestion.setText(questions.get(position).getQues());
        ((ViewHolder) holder).ivArrow.setVisibility(View.VISIBLE);
        ((ViewHolder) holder).tvAns.setVisibility(View.GONE);
        ((ViewHolder) holder).tvFaqQuestion.setOnClickListener(v -> toggleAnswer(((ViewHolder) holder)));
        ((ViewHolder) holder).ivArrow.setOnClickListener(v -> toggleAnswer(((ViewHolder) holder)));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_faq_question)
        public AppCompatTextView tvFaqQuestion;
        @BindView(R.id.tv_ans)
        public AppCompatTextView tvAns;
        @BindView(R.id.iv_arrow)
        public AppCompatImageView ivArrow;

        public ViewHolder(View view) {
            super(view);
            // The three annotated fields stay null until this call fills them through
            // FAQAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }
}
