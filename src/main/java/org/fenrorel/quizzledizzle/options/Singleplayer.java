/*
 * Asks random questions one after another until the player enters q. After each answer it shows
 * the correct one and the running totals through the shared showResult.
 */
package org.fenrorel.quizzledizzle.options;

import org.fenrorel.quizzledizzle.console.Console;
import org.fenrorel.quizzledizzle.question.Question;
import org.fenrorel.quizzledizzle.question.Questions;

public class Singleplayer extends Option {

    public Singleplayer(Console console, Questions defaultQuestions) {
        super(console, defaultQuestions);
    }

    @Override
    public String start() throws Exception {
        while (true) {
            Question question = defaultQuestions.randomQuestion();

            int answer = console.showQuestion(question);

            // -1 is the quit signal from showQuestion, and nothing is counted for it.
            if (answer == -1) {
                break;
            } else {
                this.showResult(question, answer);
            }
        }
        return null;
    }
}
