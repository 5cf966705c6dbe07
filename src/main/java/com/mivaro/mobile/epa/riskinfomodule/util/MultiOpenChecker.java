/*
 * Detects whether another copy of the same app is running on the device and exposes the result
 * through isMultiOpen. checkMultiOpen clears the flag and, on a background thread, tries to claim
 * a local socket named after the package. It then sends the MD5 of the package name to each
 * loopback TCP port found in /proc/net/tcp6. Finally it starts a loopback server, at most once per
 * process, that listens for the same hash. Any client or server thread that reads the hash sets
 * the shared volatile multiOpen flag, so the result arrives asynchronously after the call returns.
 */
package com.mivaro.mobile.epa.riskinfomodule.util;

import android.content.Context;
import android.net.LocalServerSocket;
import android.util.Log;

import com.mivaro.mobile.epaencryption.Md5Encrypt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Random;

public class MultiOpenChecker {

    /**
     * 0 until startServer binds; probeOtherInstances uses it to skip probing this process's own
     * listener.
     */
    private static int port;
    /**
     * Set under the class lock just before startServer runs, and it stays true even if the server
     * later fails.
     */
    private static volatile boolean serverStarted;
    private static volatile boolean multiOpen;

    public static boolean isMultiOpen() {
        return multiOpen;
    }

    /**
     * The lock covers only clearing the flag and spawning the thread, so isMultiOpen read right
     * after this call still returns false.
     */
    public synchronized static void checkMultiOpen(final Context context) {
        multiOpen = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only ever sets true, so a true that a client or server thread has already set
                // during this run is kept.
                if (isLocalSocketTaken(context.getPackageName())) {
                    multiOpen = true;
                }
                // The hex MD5 serves as both the probe message and the string the server expects,
                // so two copies of the same package match each other.
                String args = Md5Encrypt.getMD5HexStr(context.getPackageName());
                startCheck(args);
                boolean startNow;
                synchronized (MultiOpenChecker.class) {
                    // Check-and-set under the class lock, so only the first of several concurrent
                    // runs enters the blocking server loop on its thread.
                    startNow = !serverStarted;
                    serverStarted = true;
                }
                if (startNow) {
                    startServer(args);
                }
            }
        }).start();
    }

    /**
     * Kept for the life of the process; holding the reference keeps the name bound.
     */
    private static volatile LocalServerSocket localServerSocket;

    /**
     * Returns true only when binding the name throws, which this code treats as another process
     * holding it. Once this process holds the socket, later calls return false without trying
     * again.
     */
    public static boolean isLocalSocketTaken(String name) {
        if (localServerSocket != null) {
            return false;
        }
        try {
            localServerSocket = new LocalServerSocket(name);
            return false;
        } catch (IOException ignored) {
            return true;
        }
    }

    public static void startCheck(String args) {
        probeOtherInstances(args);
    }

    private static void startServer(String name) {
        Random random = new Random();
        try {
            // nextInt(55534) yields 0..55533, so the port falls in 10000..65533.
            int l_port = 10000 + random.nextInt(65534 - 10000);
            ServerSocket serverSocket = new ServerSocket();
            SocketAddress address = new InetSocketAddress("127.0.0.1", l_port);
            try {
                serverSocket.bind(address);
            } catch (IOException e) {
                // Closes the unbound socket before rethrowing, so a retry does not leave it open.
                serverSocket.close();
                throw e;
            }
            port = l_port;
            // Blocks this thread indefinitely, handing each accepted connection to its own
            // ServerThread.
            while (true) {
                Socket socket = serverSocket.accept();
                new ServerThread(name, socket).start();
            }
        } catch (BindException e) {
            // When the random port is taken, this retries with a fresh port by recursion. Other
            // I/O errors end the server and leave serverStarted true.
            startServer(name);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static class ServerThread extends Thread {
        private final String name;
        private final Socket socket;

        private ServerThread(String name, Socket socket) {
            this.name = name;
            this.socket = socket;
        }

        @Override
        public void run() {
            try {
                InputStream inputStream = socket.getInputStream();
                int len = -1;
                byte[] buffer = new byte[4096];
                // Each chunk is compared on its own after trimming, so a name split across two
                // reads does not match.
                while ((len = inputStream.read(buffer)) != -1) {
                    String receivePackageName = new String(buffer, 0, len);
                    // clients terminate the name with a newline
                    if (receivePackageName.trim().equals(name)) {
                        multiOpen = true;
                    }
                }
                inputStream.close();
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }

        }
    }

    /**
     * Duplicate ports are not removed, so every matching line starts its own ClientThread.
     */
    private static void probeOtherInstances(String packageName) {
        String output = ShellUtil.runShellCommand("cat /proc/net/tcp6");
        // Null or blank shell output leaves nothing to probe.
        if (output == null || "".equals(output.trim())) {
            return;
        }
        String[] systemNet = output.split("\n");
        ArrayList<Integer> ports = new ArrayList<>();
        for (String net : systemNet) {
            // local address 127.0.0.1 followed by the hex port
            int index = net.indexOf("0100007F:");
            if (index < 0) {
                continue;
            }
            // Takes four hex digits, e.g. "0100007F:1F90" gives "1F90", which parses to 8080.
            String portString = net.substring(index + 9, index + 13);
            if ("".equals(portString.trim())) {
                continue;
            }
            Integer p = Integer.parseInt(portString, 16);
            // Skips only this process's own listener, and only once the server is running. Before
            // that, every loopback port is probed.
            if (port > 0 && p == port && serverStarted) {
                continue;
            }
            ports.add(p);
        }
        if (ports.isEmpty()) {
            return;
        }
        for (int p : ports) {
            new ClientThread(packageName, p).start();
        }
    }

    private static class ClientThread extends Thread {

        String packageName;
        int port;

        private ClientThread(String packageName, int port) {
            this.packageName = packageName;
            this.port = port;
        }

        @Override
        public void run() {
            super.run();
            Socket socket = null;
            try {
                socket = new Socket("127.0.0.1", port);
                // A two-second read timeout makes a silent peer end this thread through the caught
                // exception instead of blocking it.
                socket.setSoTimeout(2000);
                OutputStream outputStream = socket.getOutputStream();
                outputStream.write((packageName + "\n").getBytes("utf-8"));
                outputStream.flush();
                // Half-closing the output signals end of message, so the peer's read loop sees -1.
                socket.shutdownOutput();
                InputStream is = socket.getInputStream();
                BufferedReader buffer = new BufferedReader(new InputStreamReader(is), 512000);
                char[] args = new char[512000];
                int read;
                while ((read = buffer.read(args, 0, 512_000)) > 0) {
                    String received = new String(args, 0, read);
                    Log.d("MultiOpen Check", "ClientThread: " + received);
                    // packageName here holds the hash passed from probeOtherInstances.
                    if (received.trim().equals(packageName)) {
                        multiOpen = true;
                    }
                }
                buffer.close();
                is.close();
                socket.close();
            } catch (ConnectException e) {
                Log.d("MultiOpen Check", port + " port refused");
            } catch (SocketException e) {
            } catch (UnknownHostException e) {
            } catch (UnsupportedEncodingException e) {
            } catch (IOException e) {
            } finally {
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }
}
