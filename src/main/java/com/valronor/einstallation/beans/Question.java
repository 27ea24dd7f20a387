/*
 * Keeps a question's fixed data and one mutable field, the pick, which QuestionAdapter reads on
 * bind and writes on each check change.
 */
package com.valronor.einstallation.beans;

/**
 * One registration quiz question with three options. userCheckIndex is the option the user picked
 * (0-2), 3 while unanswered.
 */
public class Question {
    private final String text;
    private final String[] options;
    private final int correctAnswerIndex;
    /**
     * 3 sits outside the options' 0 to 2, which is how QuestionAdapter's test for below 3 tells an
     * unanswered question.
     */
    private int userCheckIndex = 3;

    public Question(String text, String option1, String option2, String option3, int correctAnswerIndex) {
        this.text = text;
        this.options = new String[]{option1, option2, option3};
        this.correctAnswerIndex = correctAnswerIndex;
    }

    public String getText() {
        return text;
    }

    public String getOption(int index) {
        // An index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return options[index];
    }

    public int getCorrectAnswerIndex() {
        return correctAnswerIndex;
    }

    public int getUserCheckIndex() {
        return userCheckIndex;
    }

    public void setUserCheckIndex(int userCheckIndex) {
        this.userCheckIndex = userCheckIndex;
    }
}
