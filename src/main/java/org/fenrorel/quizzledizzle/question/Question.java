/*
 * Holds one quiz question, its answer choices and the index of the correct choice, as built by
 * Questions.randomQuestion from a parsed row.
 */
package org.fenrorel.quizzledizzle.question;

public class Question {

    private final String question;
    private final int rightAnswerIndex;
    private final String[] answers;

    public Question(String question, int rightAnswerIndex, String... answers) {
        this.question = question;
        this.rightAnswerIndex = rightAnswerIndex;
        this.answers = answers;
    }

    public String getQuestion() {
        // Appends a question mark when missing, so "Capital of France" is returned as "Capital of
        // France?"; the stored text stays unchanged.
        if (!this.question.endsWith("?")) {
            return this.question + "?";
        }
        return this.question;
    }

    public int getRightAnswerIndex() {
        return this.rightAnswerIndex;
    }

    public String[] getAnswers() {
        return this.answers;
    }
}
