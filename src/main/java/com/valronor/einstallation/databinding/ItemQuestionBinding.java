/*
 * Binds the item_question layout: a LinearLayoutCompat root with a question text, a RadioGroup and
 * three AppCompatRadioButton options. inflate builds the tree without attaching it, adds it to the
 * parent when asked, and passes it to bind. bind resolves every child by ID before building the
 * immutable binding. A failed lookup leaves the labeled block and ends in a NullPointerException
 * naming the missing resource.
 */
package com.valronor.einstallation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valronor.einstallation.R;

public final class ItemQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatRadioButton option1;

  @NonNull
  public final AppCompatRadioButton option2;

  @NonNull
  public final AppCompatRadioButton option3;

  @NonNull
  public final AppCompatTextView questionText;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Private, so that every instance comes from bind, which ensures all five views are non-null.
   */
  private ItemQuestionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatRadioButton option1, @NonNull AppCompatRadioButton option2,
      @NonNull AppCompatRadioButton option3, @NonNull AppCompatTextView questionText,
      @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
    this.questionText = questionText;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the inflater returns the
    // layout root instead of the parent, which keeps the cast in bind valid.
    View root = inflater.inflate(R.layout.item_question, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; a null parent with true throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The checks run option1, option2, option3, questionText, radio_group. For example, with
      // option3 and radio_group both missing, the reported ID is option3.
      AppCompatRadioButton option1 = ViewBindings.findChildViewById(rootView, R.id.option1);
      if (option1 == null) {
        id = R.id.option1;
        break missingId;
      }

      AppCompatRadioButton option2 = ViewBindings.findChildViewById(rootView, R.id.option2);
      if (option2 == null) {
        id = R.id.option2;
        break missingId;
      }

      AppCompatRadioButton option3 = ViewBindings.findChildViewById(rootView, R.id.option3);
      if (option3 == null) {
        id = R.id.option3;
        break missingId;
      }

      AppCompatTextView questionText = ViewBindings.findChildViewById(rootView, R.id.questionText);
      if (questionText == null) {
        id = R.id.questionText;
        break missingId;
      }

      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, R.id.radio_group);
      if (radioGroup == null) {
        id = R.id.radio_group;
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayoutCompat.
      return new ItemQuestionBinding((LinearLayoutCompat) rootView, option1, option2, option3,
          questionText, radioGroup);
    }
    // id always holds a value by this point, since every break sets it first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
