/*
 * Carries one game between two players over a socket using a line-based text protocol. A question
 * is one line of semicolon-joined fields: the text, the right index, then the answers. An answer
 * is one line holding an integer index. Both ends build a Random from the same seed, so
 * requestSend gives opposite results on the two ends as long as both make the same sequence of
 * calls. A null from readLine, meaning the stream ended, is turned into a missing question or an
 * answer of -1.
 */
package org.fenrorel.quizzledizzle.multiplayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Arrays;
import java.util.Random;

import org.fenrorel.quizzledizzle.question.Question;

public class Client {
    private final Socket socket;
    private final BufferedReader reader;
    private final PrintWriter writer;
    private final long seed;
    private final Random random;
    /**
     * Inverts how the shared random bit is read, so the host and the client take opposite roles
     * each round.
     */
    private final boolean isServer;

    public Client(Socket socket, BufferedReader reader, PrintWriter writer, long seed, boolean isServer) {
        this.socket = socket;
        this.reader = reader;
        this.writer = writer;
        this.seed = seed;
        this.random = new Random(seed);
        this.isServer = isServer;
    }

    public void sendQuestion(Question question) {
        // No field may contain a semicolon, since receiveQuestion splits the line on it.
        this.writer.printf("%s;%s;%s\n", question.getQuestion(), question.getRightAnswerIndex(), String.join(";", question.getAnswers()));
        // Flushing pushes the line out at once; the peer is blocked in readLine until it arrives.
        this.writer.flush();
    }

    public Question receiveQuestion() throws IOException {
        String line = reader.readLine();

        // null once the other player has left.
        if (line == null) {
            return null;
        }

        // For example "Capital?;1;Berlin;Paris;Rome" gives right index 1 and answers Berlin, Paris
        // and Rome.
        String[] rawQuestion = line.split(";");
        return new Question(
                rawQuestion[0],
                Integer.parseInt(rawQuestion[1]),
                Arrays.copyOfRange(rawQuestion, 2, rawQuestion.length)
        );
    }

    public void sendAnswer(int answerIndex) {
        this.writer.println(answerIndex);
        this.writer.flush();
    }

    public int receiveAnswer() throws IOException {
        String answer = this.reader.readLine();
        // A player who has left counts as one who quit.
        return answer == null ? -1 : Integer.parseInt(answer);
    }

    /**
     * Reseeds with seed plus count, so both ends produce the same sequence again if they pass the
     * same count.
     */
    public void updateSeed(int count) {
        this.random.setSeed(this.seed + count);
    }

    // Both sides share the seed, so exactly one of them sends the question
    public boolean requestSend() {
        int result = this.random.nextInt(2);
        if (this.isServer) {
            return result == 1;
        }
        return result == 0;
    }

    public void close() throws IOException {
        this.socket.close();
    }
}
