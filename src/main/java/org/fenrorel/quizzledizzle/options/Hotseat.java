/*
 * Runs a pass-and-play game at one terminal. Each round draws one random question, shows it to
 * each player in turn on a cleared screen, stores each chosen index, then shows all results
 * together. Play continues while the reply to Continue starts with y. The console's result display
 * is called directly, so the totals kept in Option stay at zero.
 */
package org.fenrorel.quizzledizzle.options;

import org.fenrorel.quizzledizzle.console.Console;
import org.fenrorel.quizzledizzle.question.Question;
import org.fenrorel.quizzledizzle.question.Questions;

public class Hotseat extends Option {

    public Hotseat(Console console, Questions defaultQuestions) {
        super(console, defaultQuestions);
    }

    @Override
    public String start() throws Exception {
        int playerCount = console.askInt("Player count> ");

        // 'q' gives -1, which ends the mode before any question.
        if (playerCount < 0) {
            return null;
        }

        int count = 1;

        while (true) {
            // A new array is made each round, sized by the player count. A count of 0 gives a
            // round that shows only the Results heading.
            int[] answers = new int[playerCount];

            Question question = defaultQuestions.randomQuestion();

            for (int i = 0; i < playerCount; i++) {
                console.clearScreen();
                console.title("Question " + count);
                console.title("Player " + (i + 1));

                int answer = console.showQuestion(question);

                // One player quitting ends the whole game, and answers already given in that round
                // are dropped.
                if (answer == -1) {
                    return null;
                } else {
                    answers[i] = answer;
                }
            }

            console.clearScreen();
            console.info("Results");

            for (int i = 0; i < playerCount; i++) {
                console.info("Player " + (i + 1));
                console.showResult(question, answers[i]);
            }

            // ask reads one token, so "yes" or "Y" continues. Anything else, including "n", ends
            // the game, so no is the default.
            if (!console.ask("Continue? [y/N]").toLowerCase().startsWith("y")) {
                return null;
            }

            count++;
        }
    }
}
