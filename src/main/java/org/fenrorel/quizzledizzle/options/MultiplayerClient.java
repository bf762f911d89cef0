/*
 * Joins a host by asking for an address and a port, then plays rounds through the shared request
 * loop until either side quits or the connection ends. A failed connection returns a message that
 * Main prints in red.
 */
package org.fenrorel.quizzledizzle.options;

import java.io.IOException;

import org.fenrorel.quizzledizzle.console.Console;
import org.fenrorel.quizzledizzle.multiplayer.Client;
import org.fenrorel.quizzledizzle.multiplayer.Connection;
import org.fenrorel.quizzledizzle.question.Questions;

public class MultiplayerClient extends MultiplayerOption {

    public MultiplayerClient(Console console, Questions defaultQuestions) {
        super(console, defaultQuestions);
    }

    @Override
    public String start() throws Exception {
        // ask takes a single token, so the address cannot contain spaces.
        String ip = console.ask("IP address to connect to> ");
        int port = console.askInt("Port to connect> ");

        Client client;

        try {
            // Only an IOException is turned into the returned message; any other exception leaves
            // start.
            client = Connection.client(ip, port);
            console.info("Connected to server");
        } catch (IOException e) {
            return "Could not connect to the given ip address. Maybe the port or ip is wrong?";
        }

        // A question is drawn every round. When this side receives the question instead, request
        // replaces the drawn one with the received one.
        while (this.request(defaultQuestions.randomQuestion(), client)) {
        }

        return null;
    }
}
