package org.fenrorel.quizzledizzle.multiplayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Random;

/**
 * Opens the two ends of a game. The host draws the shared seed and sends it as the first line.
 */
public class Connection {

    public static Client server(int port) throws IOException {
        Socket socket;

        // Only one player is awaited, so the listening socket is closed once it has joined.
        try (ServerSocket serverSocket = new ServerSocket(port)) {
            socket = serverSocket.accept();
        } catch (IllegalArgumentException e) {
            // A port outside 0 to 65535, for example -1 from 'q'.
            throw new IOException(e);
        }

        long seed = new Random().nextLong();
        PrintWriter writer = writer(socket);
        writer.println(seed);
        writer.flush();

        return new Client(socket, reader(socket), writer, seed, true);
    }

    public static Client client(String ip, int port) throws IOException {
        Socket socket;

        try {
            socket = new Socket(ip, port);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }

        BufferedReader reader = reader(socket);
        long seed = Long.parseLong(reader.readLine());

        return new Client(socket, reader, writer(socket), seed, false);
    }

    private static BufferedReader reader(Socket socket) throws IOException {
        return new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
    }

    private static PrintWriter writer(Socket socket) throws IOException {
        return new PrintWriter(socket.getOutputStream(), false, StandardCharsets.UTF_8);
    }
}
