package gameserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game's server, on a loopback port: one JSON object a line. It answers each
 * request with one line of the same "type" whose "data" holds "time", its clock in epoch seconds;
 * send passes a line to every connected app as it is. Run on its own, it relays each line typed on
 * its standard input: java gameserver.GameServer PORT
 */
public class GameServer {
    private final ServerSocket serverSocket;
    private final List<PrintWriter> clients = new CopyOnWriteArrayList<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private GameServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public static GameServer start(int port) throws IOException {
        final GameServer server = new GameServer(port);
        new Thread(new Runnable() {
            @Override
            public void run() {
                server.accept();
            }
        }).start();
        return server;
    }

    public void send(String line) {
        for (PrintWriter client : clients) {
            client.println(line);
        }
    }

    public void close() throws IOException {
        serverSocket.close();
    }

    private void accept() {
        try {
            while (true) {
                final Socket socket = serverSocket.accept();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                }).start();
            }
        } catch (IOException closed) {
            for (PrintWriter client : clients) {
                client.close();
            }
        }
    }

    private void serve(Socket socket) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
             PrintWriter out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true)) {
            clients.add(out);
            String line;
            while ((line = in.readLine()) != null) {
                requests.add(line);
                JsonObject data = new JsonObject();
                data.addProperty("time", System.currentTimeMillis() / 1000);
                JsonObject answer = new JsonObject();
                answer.add("type", JsonParser.parseString(line).getAsJsonObject().get("type"));
                answer.add("data", data);
                out.println(answer);
            }
            clients.remove(out);
        } catch (Exception e) {
            System.out.println("[server] connection ended: " + e);
        }
    }

    public static void main(String[] args) throws IOException {
        GameServer server = start(Integer.parseInt(args[0]));
        BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = stdin.readLine()) != null) {
            server.send(line);
        }
        server.close();
    }
}
