/*
 * Base class for game modes. It holds the shared console and question bank, and a score that
 * showResult updates. Each menu choice builds a new mode object, so the score starts at zero every
 * time.
 */
package org.fenrorel.quizzledizzle.options;

import org.fenrorel.quizzledizzle.console.Console;
import org.fenrorel.quizzledizzle.question.Question;
import org.fenrorel.quizzledizzle.question.Questions;

public abstract class Option {
    protected final Console console;
    protected final Questions defaultQuestions;
    /**
     * These count only the rounds passed through showResult.
     */
    private int totalQuestions;
    private int rightQuestions;

    public Option(Console console, Questions defaultQuestions) {
        this.console = console;
        this.totalQuestions = 0;
        this.rightQuestions = 0;
        this.defaultQuestions = defaultQuestions;
    }

    public void showResult(Question question, int chosenAnswer) {
        if (chosenAnswer == question.getRightAnswerIndex()) {
            this.rightQuestions++;
        }
        // Pre-increment makes the first result show a total of 1; a right first answer displays
        // total 1, right 1.
        this.console.showClearScreen(++this.totalQuestions, this.rightQuestions);
        this.console.showResult(question, chosenAnswer);
    }

    /**
     * Returns null on a normal end, or a message that Main prints as an error.
     */
    abstract public String start() throws Exception;
}
