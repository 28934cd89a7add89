/*
 * Manages the client link to a server on this machine at port 15111. Establish opens the socket
 * and starts a thread that runs this object. That thread reads incoming bytes, splits them into
 * ';'-terminated JSON commands and passes each one to CmdProcess. send writes outgoing commands
 * with the same terminator. closesocket ends the read loop by clearing flag.
 */
package AdminTool;

import Datastore.CmdProcess;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class Connect implements Runnable {

    public Socket socket;
    InputStream ins;
    String ip;
    Thread t;
    /**
     * Holds the unterminated tail of the last chunk until the rest of that command arrives.
     */
    String RemainMsg = "";
    boolean flag = true;
    OutputStream oStream;

    public void Establish() {
        try {
            getlocalip();
            socket = new Socket(ip, 15111);
            oStream = socket.getOutputStream();
            t = new Thread(this);
            t.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void run() {
        try {
            int b1;
            int count;
            ins = socket.getInputStream();
            while (flag) {
                try {
                    // Blocks for one byte, then takes whatever else is already buffered, so a
                    // chunk can end partway through a command.
                    b1 = ins.read();
                    if (b1 == -1) {
                        closesocket();
                        break;
                    }
                    count = ins.available();
                    byte b[] = new byte[count];
                    ins.read(b);
                    byte[] buf = new byte[count + 1];
                    buf[0] = (byte) b1;
                    System.arraycopy(b, 0, buf, 1, count);
                    String rcmd = new String(buf, "Cp1252");

                    // commands are ';'-terminated; an unterminated tail is kept in RemainMsg
                    String[] split_cmd = rcmd.split(";");
                    int s_len = split_cmd.length;
                    for (int i = 0; i < s_len - 1; i++) {
                        // The tail saved from the previous chunk is prefixed only to the first
                        // piece and then cleared.
                        String value = RemainMsg + split_cmd[i];
                        RemainMsg = "";
                        JSONObject obj = (JSONObject) JSONValue.parse(value);
                        new Datastore.CmdProcess(obj).processCommand();
                    }
                    if (rcmd.endsWith(";")) {
                        String value = RemainMsg + split_cmd[s_len - 1];
                        RemainMsg = "";
                        JSONObject obj = (JSONObject) JSONValue.parse(value);
                        new Datastore.CmdProcess(obj).processCommand();
                    } else {
                        RemainMsg = RemainMsg + split_cmd[s_len - 1];
                    }

                } catch (SocketException e) {
                    String err = e.getMessage();
                    closesocket();
                    // Only these two messages also close the admin window; other socket errors end
                    // the loop and leave the window open.
                    if (err.equalsIgnoreCase("Connection Reset") || err.equalsIgnoreCase("socket closed")) {
                        AdminMain.screenobj.closeadmin();
                    }
                } catch (EOFException ef) {
                    closesocket();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            closesocket();
        }
    }

    public void closesocket() {
        try {
            // Clearing flag stops the read loop after the current pass; the reader thread calls
            // this itself on end of stream and on errors.
            flag = false;
            try {
                socket.close();
                ins.close();
            } catch (Exception ex) {
            }
            t.interrupt();
        } catch (Exception e) {
        }
    }

    public void getlocalip() {
        // Always the loopback address, so the server must run on this machine.
        ip = InetAddress.getLoopbackAddress().getHostAddress();
    }

    public void send(String cmd) {
        // The ';' terminator matches the framing the reader splits on.
        cmd = cmd + ";";
        try {
            oStream.write(cmd.getBytes());//send the request to the server
            oStream.flush();
        } catch (IOException ie) {
            // Write failures are printed and not passed to the caller.
            System.out.println(ie);
        }
    }
}
