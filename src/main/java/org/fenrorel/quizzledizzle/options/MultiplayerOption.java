package org.fenrorel.quizzledizzle.options;

import java.io.IOException;

import org.fenrorel.quizzledizzle.console.Console;
import org.fenrorel.quizzledizzle.multiplayer.Client;
import org.fenrorel.quizzledizzle.question.Question;
import org.fenrorel.quizzledizzle.question.Questions;

public abstract class MultiplayerOption extends Option {

    public MultiplayerOption(Console console, Questions defaultQuestions) {
        super(console, defaultQuestions);
    }

    /**
     * Returns false and closes the socket as soon as either player answers -1 (quit) or the other
     * player leaves. -1 is sent like any answer, so the peer stops too.
     */
    public boolean request(Question question, Client client) throws IOException {
        int ownAnswer;
        int otherAnswer;

        if (client.requestSend()) {
            ownAnswer = console.showQuestion(question);

            client.sendQuestion(question);

            // The sender receives before sending, while the receiver sends before receiving. This
            // mirrored order keeps both sides from waiting on each other.
            otherAnswer = client.receiveAnswer();
            client.sendAnswer(ownAnswer);
        } else {
            // The passed-in question is replaced so both players answer the same one.
            question = client.receiveQuestion();

            if (question == null) {
                client.close();
                return false;
            }

            ownAnswer = console.showQuestion(question);
            client.sendAnswer(ownAnswer);

            otherAnswer = client.receiveAnswer();
        }

        if (ownAnswer == -1 || otherAnswer == -1) {
            client.close();
            return false;
        }

        // Only this player's own answer is scored and displayed.
        this.showResult(question, ownAnswer);
        return true;
    }
}
