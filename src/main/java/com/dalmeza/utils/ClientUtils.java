package com.dalmeza.utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;

public class ClientUtils {

    void readSocketInfo(BufferedReader br) {
        new Thread(new MyRuns(br)).start();
    }

    class MyRuns implements Runnable {

        BufferedReader br;

        public MyRuns(BufferedReader br) {

            this.br = br;
        }

        @Override
        public void run() {
            // Loops until readLine returns null, when the server closes the stream, or until a
            // read throws, as it does once startAction closes the socket.
            while (true) {
                try {
                    String str = br.readLine();
                    if(str==null){
                        break;
                    }
                    System.out.println(str);
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }

            }

        }
    }

    public void startAction() {

        Socket socket = null;
        BufferedReader br = null;
        BufferedWriter bw = null;

        try {
            socket = new Socket("127.0.0.1", 10000);
            br = new BufferedReader(new InputStreamReader(System.in));
            BufferedReader socketReader = new BufferedReader(new InputStreamReader(
                    socket.getInputStream()));
            bw = new BufferedWriter(new OutputStreamWriter(
                    socket.getOutputStream()));
            readSocketInfo(socketReader);
            while (true) {
                String str = br.readLine();

                // Typing exit or reaching the end of standard input stops the loop, and the
                // finally block then closes the reader, writer and socket.
                if (str == null || str.equals("exit")) {
                    break;
                }
                // readLine strips the line ending, so one is added back, and flush sends the line
                // at once instead of leaving it in the buffer.
                bw.write(str + "\n");
                bw.flush();

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
                if (bw != null) {
                    bw.close();
                }
                if (socket != null) {
                    socket.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
