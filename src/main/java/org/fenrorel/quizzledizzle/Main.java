/*
 * Loads the question bank once from a semicolon-separated CSV, then loops over a menu. Each choice
 * builds a mode object that shares the same Console and Questions, runs its start method, and
 * prints any message it returns before the menu comes back. Entering q makes askInt return -1,
 * which ends the program.
 */
package org.fenrorel.quizzledizzle;

import java.io.File;

import org.fenrorel.quizzledizzle.console.Console;
import org.fenrorel.quizzledizzle.options.Hotseat;
import org.fenrorel.quizzledizzle.options.MultiplayerClient;
import org.fenrorel.quizzledizzle.options.MultiplayerHost;
import org.fenrorel.quizzledizzle.options.Option;
import org.fenrorel.quizzledizzle.options.Singleplayer;
import org.fenrorel.quizzledizzle.question.Questions;

public class Main {

    public static void main(String[] args) throws Exception {
        Console console = new Console();
        // The path is relative to the working directory, and any exception from loading leaves
        // main, since main declares throws Exception.
        Questions questions = Questions.loadFromCSV(new File("questions.csv"), ";");

        while (true) {
            console.info("1 - Singleplayer");
            console.info("2 - Hotseat");
            console.info("3 - Host multiplayer game (2 players)");
            console.info("4 - Join multiplayer game (2 players)");

            Option option;
            switch (console.askInt("Choice: ")) {
                case 1:
                    option = new Singleplayer(console, questions);
                    break;

                case 2:
                    option = new Hotseat(console, questions);
                    break;

                case 3:
                    option = new MultiplayerHost(console, questions);
                    break;

                case 4:
                    option = new MultiplayerClient(console, questions);
                    break;

                // askInt maps q to -1, and a typed -1 parses to the same value, so both exit here.
                case -1:
                    console.info("Bye, see ya later");
                    return;

                default:
                    console.error("Please enter a number between 1 and 4 (see options above) or 'q' to exit");
                    // continue skips clearing the screen and starting a mode, so the menu is
                    // printed again.
                    continue;
            }

            console.clearScreen();
            String exitMessage = option.start();
            console.clearScreen();

            // A null result means the mode ended normally. A non-null string is printed in red
            // after the screen clear, so it stays visible above the next menu.
            if (exitMessage != null) {
                console.error(exitMessage);
            }
        }
    }
}
