package com.dalmeza.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class SoCheckerAndClientTest {

    @Test
    public void findsANativeLibraryAndAClass() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File libs = new File(app.getFilesDir(), "lib");
        libs.mkdirs();
        app.getApplicationInfo().nativeLibraryDir = libs.getPath();
        assertFalse(SoChecker.checkSoExist(app, "libgame.so"));
        assertTrue(new File(libs, "libgame.so").createNewFile());
        assertTrue(SoChecker.checkSoExist(app, "libgame.so"));

        assertTrue(SoChecker.checkClassExist(app, "com.dalmeza.utils.SoChecker"));
        assertFalse(SoChecker.checkClassExist(app, "com.dalmeza.utils.NoSuchClass"));
    }

    @Test
    public void consoleClientSendsTypedLinesAndPrintsReplies() throws Exception {
        final List<String> serverGot = Collections.synchronizedList(new ArrayList<>());
        final ServerSocket server = new ServerSocket(10000, 1, InetAddress.getByName("127.0.0.1"));
        Thread serving = new Thread(() -> {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
                String line;
                while ((line = in.readLine()) != null) {
                    serverGot.add(line);
                    out.println("reply " + line);
                }
            } catch (Exception e) {
                // the client closed
            }
        });
        serving.start();

        PipedOutputStream typing = new PipedOutputStream();
        InputStream keyboard = new PipedInputStream(typing);
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        InputStream oldIn = System.in;
        PrintStream oldOut = System.out;
        System.setIn(keyboard);
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            Thread client = new Thread(() -> new ClientUtils().startAction());
            client.start();
            typing.write("hello\n".getBytes(StandardCharsets.UTF_8));
            typing.flush();
            Idle.until(() -> printed.toString().contains("reply hello"));
            typing.write("exit\nnot sent\n".getBytes(StandardCharsets.UTF_8));
            typing.flush();
            client.join(5000);
            assertFalse(client.isAlive());
            serving.join(5000);
        } finally {
            System.setIn(oldIn);
            System.setOut(oldOut);
            server.close();
        }
        assertEquals("[hello]", serverGot.toString());
    }
}
