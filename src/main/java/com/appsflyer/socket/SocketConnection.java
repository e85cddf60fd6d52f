/*
 * Opens a TCP socket, keeps its writer for send, and reads lines on a thread of its own for each
 * connection. The socket and writer are guarded by this object's lock: connect closes any earlier
 * socket first, and a reader clears the fields at end of stream only if they still belong to its
 * own socket, so a finished reader cannot wipe a newer connection. Events go through a Handler on
 * the main looper, so listeners run on the main thread in the order they were posted.
 */
package com.appsflyer.socket;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appsflyer.GameSdk;
import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import app.events.EventBus;
import app.events.EventType;
import protocol.EventMessage;

/**
 * The connection to the game's server: TCP, one JSON object a line. Each line read becomes an
 * EventMessage and each change of state a State; both reach EventBus on the main thread.
 */
public class SocketConnection {
    public enum State {
        CONNECTED,
        DISCONNECTED
    }

    private static final String TAG = "SocketConnection";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Socket socket;
    private Writer writer;

    public void connect(String host, int port) throws IOException {
        // Closing the earlier socket makes its reader's blocking readLine fail, so that reader
        // ends and posts its own DISCONNECTED.
        close();
        // Connects outside the lock, so send and close are not held up meanwhile; an IOException
        // here leaves the object closed.
        final Socket opened = new Socket(host, port);
        synchronized (this) {
            socket = opened;
            writer = new OutputStreamWriter(opened.getOutputStream(), StandardCharsets.UTF_8);
        }
        // Posted before the reader starts, so it reaches listeners ahead of any message from this
        // socket.
        post(EventType.SOCKET_STATE, State.CONNECTED);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The reader gets its own socket rather than the field, so it can later tell
                // whether it is still the current one.
                read(opened);
            }
        }).start();
    }

    /**
     * False when not connected or the write fails.
     */
    public synchronized boolean send(String line) {
        // Null before the first connect, after close, and once the reader has seen the stream end.
        if (writer == null) {
            return false;
        }
        try {
            // The newline ends the record, matching the one-object-a-line format read expects.
            writer.write(line + "\n");
            // Flushing sends each line at once instead of waiting for the buffer to fill.
            writer.flush();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "write: ", e);
            return false;
        }
    }

    public synchronized void close() {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            Log.e(TAG, "close: ", e);
        }
        // Cleared even when close threw, so a later send returns false.
        socket = null;
        writer = null;
    }

    /**
     * Runs on the reader thread; closing the reader at the end closes the socket's input stream
     * and with it the socket.
     */
    private void read(Socket opened) {
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(opened.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            // readLine returns null once the peer closes the stream, which ends the loop.
            while ((line = reader.readLine()) != null) {
                try {
                    // A line that is not a JSON object is logged and skipped, and reading goes on.
                    EventMessage message = GameSdk.getGson().fromJson(line, EventMessage.class);
                    if (message != null) {
                        // payload is replaced with the raw line, so a listener can parse the whole
                        // message into its own type, as SessionState does.
                        message.payload = line;
                        post(EventType.MESSAGE, message);
                    }
                } catch (JsonParseException e) {
                    Log.e(TAG, String.format("read: not a message=>[%s]", line), e);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "read: ", e);
        }
        // Clears the fields only if connect has not replaced this socket meanwhile.
        synchronized (this) {
            if (socket == opened) {
                socket = null;
                writer = null;
            }
        }
        // Posted after every read loop ends, whether by end of stream, a read error or close.
        post(EventType.SOCKET_STATE, State.DISCONNECTED);
    }

    private void post(final EventType eventType, final Object payload) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getInstance().notifyListeners(eventType, payload);
            }
        });
    }
}
