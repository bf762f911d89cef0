/*
 * Hosts a two-player game. It asks for a port, gets a connected Client from Connection.server,
 * then repeats request rounds until one side quits or disconnects. A socket failure is returned as
 * a message for Main to print.
 */
package org.fenrorel.quizzledizzle.options;

import com.diogonunes.jcolor.Ansi;

import java.io.IOException;

import org.fenrorel.quizzledizzle.console.Console;
import org.fenrorel.quizzledizzle.multiplayer.Client;
import org.fenrorel.quizzledizzle.multiplayer.Connection;
import org.fenrorel.quizzledizzle.question.Questions;

public class MultiplayerHost extends MultiplayerOption {

    public MultiplayerHost(Console console, Questions defaultQuestions) {
        super(console, defaultQuestions);
    }

    @Override
    public String start() throws Exception {
        // q gives -1 here, and that value is passed on as the port rather than leaving the mode.
        int port = console.askInt("Hosting port> ");
        console.info(Ansi.colorize("Waiting for new connection on port " + port));

        Client client;

        try {
            client = Connection.server(port);
            console.info("Client connected");
        } catch (IOException e) {
            return "Could not create socket. Maybe the port is out of bounce or already taken?";
        }

        // Both ends draw a question locally, and requestSend decides each round whose draw is
        // sent, so both players answer the same question.
        while (this.request(defaultQuestions.randomQuestion(), client)) {
        }

        return null;
    }
}
