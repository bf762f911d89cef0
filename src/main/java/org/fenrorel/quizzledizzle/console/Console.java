/*
 * Wraps standard input and output for the quiz. One Scanner reads whitespace-separated tokens for
 * every prompt, and output is coloured with JColor ANSI attributes. Number prompts repeat until
 * the input is valid and map q to -1, which callers treat as quit. Screen clearing uses ANSI
 * escape codes, except on Windows, where it prints blank lines instead.
 */
package org.fenrorel.quizzledizzle.console;

import com.diogonunes.jcolor.Ansi;
import com.diogonunes.jcolor.Attribute;

import java.util.Scanner;

import org.fenrorel.quizzledizzle.question.Question;

public class Console {
    /**
     * Computed once at class load; for example "Windows 10" lowercased contains "win".
     */
    public static final boolean isWindows = System.getProperty("os.name").toLowerCase().contains("win");
    /**
     * Main creates a single Console, so every mode reads its input through this one scanner.
     */
    private final Scanner scanner;

    public Console() {
        this.scanner = new Scanner(System.in);
    }

    /**
     * next() returns only the first whitespace-delimited token, so typing "New York" returns
     * "New".
     */
    public String ask(String question) {
        System.out.print(question);
        return this.scanner.next();
    }

    /**
     * Loops until a token parses as an int. q in any letter case returns -1, and a typed -1
     * returns the same value.
     */
    public int askInt(String question) {
        String maybeNum;
        int num;

        while (true) {
            System.out.print(question);
            maybeNum = scanner.next();

            try {
                num = Integer.parseInt(maybeNum);
                break;

            } catch (NumberFormatException e) {
                if (maybeNum.equalsIgnoreCase("q")) {
                    return -1;
                }

                System.out.println(Ansi.colorize("Please enter a number or 'q' to exit", Attribute.RED_TEXT()));
            }
        }

        return num;
    }

    public void title(String content) {
        System.out.println(content);
    }

    public void error(String content) {
        System.out.println(Ansi.colorize(content, Attribute.RED_TEXT()));
    }

    public void info(String content) {
        System.out.println(Ansi.colorize(content, Attribute.BRIGHT_BLUE_TEXT()));
    }

    /**
     * Numbers the answers from 1 but returns a zero-based index, so input "3" returns 2. Here only
     * a lowercase q quits, while askInt also accepts Q.
     */
    public int showQuestion(Question question) {
        System.out.println(Ansi.colorize(question.getQuestion(), Attribute.BLUE_TEXT()));
        String[] answers = question.getAnswers();

        for (int i = 0; i < answers.length; i++) {
            System.out.printf(" -> %d) %s\n", i + 1, answers[i]);
        }

        String answer;
        int chosenAnswer;

        while (true) {
            System.out.println("");
            System.out.print("Enter a number: ");
            answer = this.scanner.next();

            if (answer.equals("q")) {
                return -1;
            }

            try {
                chosenAnswer = Integer.parseInt(answer) - 1;

                // With four answers, inputs 1 to 4 are accepted as indices 0 to 3, while 0 or 5
                // falls through to the retry.
                if (chosenAnswer >= 0 && chosenAnswer < answers.length) {
                    break;
                }

            } catch (NumberFormatException ignored) {
            }

            // On a failed try, the first call erases the prompt line holding the typed input and
            // the second erases the blank line above it. On Windows both do nothing, so the
            // retries stack up.
            this.clearLastLine();
            this.clearLastLine();

            System.err.println("Please enter a valid number");
        }

        return chosenAnswer;
    }

    /**
     * Marks the player's choice with a check and every other answer with a cross. The correct
     * answer is shown in green between »» and ««, and the rest in red. A chosenAnswer of -1 marks
     * none of them.
     */
    public void showResult(Question question, int chosenAnswer) {
        String[] answers = question.getAnswers();

        for (int i = 0; i < answers.length; i++) {
            char answerEmoji;

            if (i == chosenAnswer) {
                answerEmoji = '✔';
            } else {
                answerEmoji = '✘';
            }

            if (i == question.getRightAnswerIndex()) {
                System.out.println(Ansi.colorize(String.format("»» %d) %s [%s] ««", i + 1, answers[i], answerEmoji), Attribute.GREEN_TEXT()));
            } else {
                System.out.println(Ansi.colorize(String.format("   %d) %s [%s]", i + 1, answers[i], answerEmoji), Attribute.RED_TEXT()));
            }
        }
    }

    /**
     * Clears the screen first, so the running totals start a fresh screen, followed by the result.
     */
    public void showClearScreen(int totalQuestions, int rightQuestions) {
        this.clearScreen();
        System.out.println(Ansi.colorize(String.format("Total questions: %d - Right questions: %d\n", totalQuestions, rightQuestions), Attribute.BLUE_TEXT()));
    }

    public void clearScreen() {
        if (!isWindows) {
            System.out.print("\033[H\033[2J");
        } else {
            // Without escape codes, old output is pushed out of view by a thousand newlines.
            System.out.println("\n".repeat(1000));
        }
    }

    /**
     * 1F moves the cursor to the start of the previous line, and 2K erases that whole line.
     */
    public void clearLastLine() {
        if (!isWindows) {
            System.out.print("\033[1F\033[2K");
        }
    }
}
