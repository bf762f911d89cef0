/*
 * Drives the game end to end through its real console: each test swaps System.in for scripted
 * lines before building a Console, and System.out is redirected into a buffer that printed() reads
 * back. The tests cover the menu, CSV loading, single-player, hotseat and networked play.
 * Networked tests run one side on another thread through CompletableFuture and pick their ports
 * from the operating system.
 */
package org.fenrorel.quizzledizzle;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import org.fenrorel.quizzledizzle.console.Console;
import org.fenrorel.quizzledizzle.options.Hotseat;
import org.fenrorel.quizzledizzle.options.MultiplayerClient;
import org.fenrorel.quizzledizzle.options.MultiplayerHost;
import org.fenrorel.quizzledizzle.options.Option;
import org.fenrorel.quizzledizzle.options.Singleplayer;
import org.fenrorel.quizzledizzle.question.Question;
import org.fenrorel.quizzledizzle.question.Questions;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

class GameTest {
    /**
     * Kept so restoreOut can put the real stream back after each test has redirected it.
     */
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeEach
    void captureOut() {
        // Autoflush is on, so everything printed is already in the buffer when the assertions read
        // it.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
    }

    @AfterEach
    void restoreOut() {
        System.setOut(stdout);
    }

    private static Console console(String input) {
        // Standard input is process-wide, so it is replaced before the Console is created.
        System.setIn(new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)));
        return new Console();
    }

    private static Questions questions(String question) {
        // One row: the question text, the index of the right answer, then the answers, so choosing
        // 1 is right and 2 is wrong.
        return new Questions(new String[][]{{question, "0", "Right", "Wrong"}});
    }

    private static int freePort() throws Exception {
        // Port 0 lets the system pick an unused port, which is released when this socket closes so
        // a test can bind or connect to it.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static String start(Option option) {
        try {
            return option.start();
        } catch (Exception e) {
            // Supplier in supplyAsync cannot throw checked exceptions, so they are rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }

    private String printed() {
        return out.toString(StandardCharsets.UTF_8);
    }

    @Test
    void menuRejectsWrongChoicesAndQuits() throws Exception {
        // "abc" is not a number, 9 is outside 1 to 4, and q quits, so each of the three messages
        // below is printed once.
        System.setIn(new ByteArrayInputStream("abc\n9\nq\n".getBytes(StandardCharsets.UTF_8)));
        Main.main(new String[0]);

        assertTrue(printed().contains("Please enter a number or 'q' to exit"));
        assertTrue(printed().contains("Please enter a number between 1 and 4"));
        assertTrue(printed().contains("Bye, see ya later"));
    }

    @Test
    void loadFromCSVSkipsCommentsAndCountsIndexAmongAnswers(@TempDir Path dir) throws Exception {
        File file = dir.resolve("questions.csv").toFile();
        // The file has a comment line, an empty line, one question and a whitespace-only line;
        // index 1 counts among the answers, so it marks "Yes".
        Files.writeString(file.toPath(), "# question;right;answers\n\nIs the sky blue;1;No;Yes\n \n");
        Questions questions = Questions.loadFromCSV(file, ";");

        // Blank lines are no questions, so every draw gives the one question.
        for (int i = 0; i < 20; i++) {
            Question question = questions.randomQuestion();

            assertEquals("Is the sky blue?", question.getQuestion());
            assertArrayEquals(new String[]{"No", "Yes"}, question.getAnswers());
            assertEquals(1, question.getRightAnswerIndex());
        }
    }

    @Test
    void singleplayerKeepsRunningScore() throws Exception {
        new Singleplayer(console("3\n1\n2\nq\n"), questions("Q")).start();

        assertTrue(printed().contains("Total questions: 1 - Right questions: 1"));
        // Answering 1 and then 2 moves the score from 1 of 1 to 1 of 2.
        assertTrue(printed().contains("Total questions: 2 - Right questions: 1"));
        assertTrue(printed().contains("»» 1) Right [✘] ««"));
    }

    @Test
    void hotseatShowsEachPlayersResultAndContinues() throws Exception {
        new Hotseat(console("2\n1\n2\ny\n1\nq\n"), questions("Q")).start();

        assertTrue(printed().contains("»» 1) Right [✔] ««"));
        assertTrue(printed().contains("2) Wrong [✔]"));
        assertTrue(printed().contains("Question 2"));
        // Quitting at the first prompt makes start return null rather than a message.
        assertEquals(null, new Hotseat(console("q\n"), questions("Q")).start());
    }

    @Test
    @Timeout(value = 20, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void hostAndClientPlayOneRoundThenQuit() throws Exception {
        int port = freePort();
        Console hostConsole = console(port + "\n1\nq\n");
        CompletableFuture<String> host = CompletableFuture.supplyAsync(() -> start(new MultiplayerHost(hostConsole, questions("Host question"))));

        // Joins again until the host listens.
        while (new MultiplayerClient(console("localhost\n" + port + "\n2\nq\n"), questions("Client question")).start() != null) {
            Thread.sleep(50);
        }

        assertEquals(null, host.get());
        String firstRound = printed().substring(0, printed().indexOf("Total questions"));
        // A split length of 3 means the text appears twice; the seed decides whose question is
        // asked, so exactly one side's question must show up twice before the first score.
        assertTrue(firstRound.split("Host question").length == 3 ^ firstRound.split("Client question").length == 3);
        // The host answers 1 (right) and the client answers 2 (wrong).
        assertTrue(printed().contains("Total questions: 1 - Right questions: 1"));
        assertTrue(printed().contains("Total questions: 1 - Right questions: 0"));
    }

    @Test
    @Timeout(value = 20, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
    void playerWhoLeavesEndsTheGameLikeAQuit() throws Exception {
        // With seed 12345 the joining player sends the question and then waits for the answer;
        // with seed 42 it waits for the question.
        for (long seed : new long[]{12345, 42}) {
            try (ServerSocket server = new ServerSocket(0)) {
                Console console = console("localhost\n" + server.getLocalPort() + "\n1\n");
                CompletableFuture<String> client = CompletableFuture.supplyAsync(() -> start(new MultiplayerClient(console, questions("Q"))));

                try (Socket host = server.accept()) {
                    // The test acts as host by hand: the seed is the first line, as
                    // Connection.server sends it.
                    new PrintWriter(host.getOutputStream(), true).println(seed);
                    // Closing the sending side gives the client end of stream, whichever way the
                    // seed has it wait, and that must end the game like a quit.
                    host.shutdownOutput();
                    assertEquals(null, client.get());
                }
            }
        }
    }

    @Test
    void connectionErrorsReturnTheCallersMessage() throws Exception {
        int port = freePort();
        // Nothing listens on the freed port, so the connection is refused.
        assertEquals("Could not connect to the given ip address. Maybe the port or ip is wrong?",
                new MultiplayerClient(console("localhost\n" + port + "\n"), questions("Q")).start());
        // 70000 lies above 65535, so Connection.server turns the IllegalArgumentException into an
        // IOException, reported with this message.
        assertEquals("Could not create socket. Maybe the port is out of bounce or already taken?",
                new MultiplayerHost(console("70000\n"), questions("Q")).start());
    }
}
