/*
 * Reads quiz rows from a delimited text file into a string table, then hands out a random row as a
 * Question. loadFromCSV only splits lines, and randomQuestion parses the chosen row, so a bad
 * index or short row fails only when picked.
 */
package org.fenrorel.quizzledizzle.question;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class Questions {

    private final String[][] questions;

    public Questions(String[][] questions) {
        this.questions = questions;
    }

    public Question randomQuestion() {
        // row layout: question, index of the right answer, answers...
        String[] chosenQuestion = this.questions[new Random().nextInt(this.questions.length)];
        // "Capital?,1,Rome,Paris" yields answers [Rome, Paris] with right answer index 1; an empty
        // table makes nextInt throw.
        return new Question(chosenQuestion[0], Integer.parseInt(chosenQuestion[1]), Arrays.copyOfRange(chosenQuestion, 2, chosenQuestion.length));
    }

    public static Questions loadFromCSV(File file, String delimiter) throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {

            ArrayList<String[]> items = new ArrayList<>();

            String line;
            while ((line = reader.readLine()) != null) {
                // lines starting with '#' are comments, blank lines are skipped
                if (line.startsWith("#") || line.isBlank()) {
                    continue;
                }
                // split treats the delimiter as a regular expression, so "|" must be passed
                // escaped, and trailing empty fields are dropped.
                items.add(line.split(delimiter));
            }

            return new Questions(items.toArray(String[][]::new));
        }
    }
}
