/*
 * Binds each Question to a row of text and three radio options, restores the stored pick when a
 * row is rebound, and on every check change writes the picked index back into the question and
 * passes the whole shared list to the listener.
 */
package com.valronor.einstallation.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valronor.einstallation.R;
import com.valronor.einstallation.beans.Question;
import com.valronor.einstallation.databinding.ItemQuestionBinding;

import java.util.List;

/**
 * The quiz rows: a question and its three options. Picking an option stores it on the question
 * and hands the list back to the listener.
 */
public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.ViewHolder> {

    public interface OnQuestionListChangedListener {
        void onQuestionListChanged(List<Question> questionList);
    }

    private final Context context;
    private final List<Question> questionList;
    private final OnQuestionListChangedListener listener;

    public QuestionAdapter(Context context, List<Question> questionList, OnQuestionListChangedListener listener) {
        this.context = context;
        this.questionList = questionList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemQuestionBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Question question = questionList.get(position);
        ItemQuestionBinding b = holder.binding;
        b.questionText.setText(question.getText());
        b.option1.setText(question.getOption(0));
        b.option2.setText(question.getOption(1));
        b.option3.setText(question.getOption(2));
        // Cleared first so the check below, on a recycled row, does not fire the listener left by
        // the question that row showed before.
        b.radioGroup.setOnCheckedChangeListener(null);
        int[] ids = {R.id.option1, R.id.option2, R.id.option3};
        // userCheckIndex 1 checks option2; the unanswered value 3 clears the group instead.
        if (question.getUserCheckIndex() < 3) {
            b.radioGroup.check(ids[question.getUserCheckIndex()]);
        } else {
            b.radioGroup.clearCheck();
        }
        // Set anew on each bind, so the lambda holds the question this row now shows.
        b.radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < ids.length; i++) {
                // Only a matching id stores an index; a checkedId of -1 from a cleared group
                // matches none and leaves the question as it was, though the listener below still
                // runs.
                if (ids[i] == checkedId) {
                    question.setUserCheckIndex(i);
                }
            }
            listener.onQuestionListChanged(questionList);
        });
    }

    @Override
    public int getItemCount() {
        return questionList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemQuestionBinding binding;

        ViewHolder(ItemQuestionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
