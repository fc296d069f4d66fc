/*
 * Sends a reboot or shutdown command to a Kodi box over SSH with JSch. The public entry points
 * start a background thread that calls executeCommand. executeCommand opens a password session,
 * reads /etc/os-release through detectSystem, asks buildCommand for the shell command and runs it
 * on an exec channel. A system detected as LibreELEC gets plain reboot -f or poweroff. Any other
 * result, including a failed detection, gets a sudo -S variant with the password fed on stdin. The
 * outcome is reported only in the log.
 */
package com.priretec.fire2kodi.processing;

import android.util.Log;

import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.priretec.fire2kodi.GlobalApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;

/**
 * SshReboot – sendet Reboot- oder Shutdown-Kommandos per SSH an Kodi-Geräte
 * Unterstützt LibreELEC, CoreELEC und OpenELEC mit automatischer Systemerkennung.
 */

public class SshReboot {

    private static final String TAG = "SshReboot";

    public enum Action { REBOOT, SHUTDOWN }

    /**
     * Startet asynchron einen Reboot oder Shutdown.
     */
    public static boolean execute(Action action, String host, int port, String user, String password) {
        // The SSH work runs on a new thread because Android refuses network I/O on the main
        // thread, and the caller does not wait for it.
        new Thread(() -> {
            boolean success = executeCommand(action, host, port, user, password);
            Log.i(TAG, action.name() + " command " + (success ? "sent successfully" : "failed"));
        }).start();
        // The result is true as soon as the thread is started; whether the command reached the
        // device shows only in the log line above.
        return true;
    }

    /** Convenience: Reboot */
    public static boolean startReboot(String host, int port, String user, String password) {
        return execute(Action.REBOOT, host, port, user, password);
    }

    /** Convenience: Shutdown */
    public static boolean startDown(String host, int port, String user, String password) {
        return execute(Action.SHUTDOWN, host, port, user, password);
    }

    /**
     * Führt den eigentlichen SSH-Befehl aus.
     */
    private static boolean executeCommand(Action action, String host, int port, String user, String password) {
        Session session = null;
        ChannelExec channel = null;
        try {
            // The box's host key is recorded at the first connection; a later, different key is
            // refused before the password is sent.
            File knownHosts = new File(GlobalApplication.context.getFilesDir(), "known_hosts");
            // Creates an empty known_hosts in app storage on first use; when the file already
            // exists the call returns false and leaves it untouched.
            knownHosts.createNewFile();
            JSch jsch = new JSch();
            jsch.setKnownHosts(knownHosts.getPath());
            session = jsch.getSession(user, host, port);
            session.setPassword(password);
            String hostKeyName = port == 22 ? host : "[" + host + "]:" + port;
            session.setConfig("StrictHostKeyChecking", jsch.getHostKeyRepository().getHostKey(hostKeyName, null).length == 0 ? "no" : "yes");
            // Connect and read timeout of 15 s, and a keepalive every 5 s while the session is
            // open.
            session.setTimeout(15000);
            session.setServerAliveInterval(5000);
            session.connect();

            String system = detectSystem(session);
            String command = buildCommand(action, system);

            channel = (ChannelExec) session.openChannel("exec");
            channel.setCommand(command);
            // Only the sudo variants from buildCommand need the password on stdin; the trailing
            // newline below ends the line sudo -S reads.
            if (command.contains("sudo")) {
                // sudo -S liest das Passwort von stdin
                OutputStream out = channel.getOutputStream();
                channel.connect(8000);
                out.write((password + "\n").getBytes());
                out.flush();
            } else {
                channel.connect(8000);
            }

            // Gives the remote command a second to start before the finally block closes channel
            // and session; true means the command was sent, not that the device went down.
            Thread.sleep(1000);
            return true;

        } catch (Exception e) {
            Log.e(TAG, action.name() + " fehlgeschlagen für " + host, e);
            return false;
        } finally {
            if (channel != null) channel.disconnect();
            if (session != null) session.disconnect();
        }
    }

    private static String buildCommand(Action action, String system) {
        boolean isLibre = system.contains("libreelec");
        if (action == Action.REBOOT) {
            return isLibre ? "reboot -f" : "sudo -S reboot -f";
        } else { // SHUTDOWN
            return isLibre ? "poweroff" : "sudo -S shutdown -h now";
        }
    }

    /**
     * Erkenne libreelec, coreelec, openelec.
     */
    private static String detectSystem(Session session) {
        ChannelExec channel = null;
        try {
            channel = (ChannelExec) session.openChannel("exec");
            // Only lines containing NAME or ID are kept, at most five, which is enough for the
            // name checks below.
            channel.setCommand("cat /etc/os-release | grep -i -E 'NAME|ID' | head -n 5");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            channel.setOutputStream(out);
            channel.connect(6000);
            // No exit status is awaited: whatever output has arrived after 800 ms is read, and a
            // slower reply ends as unknown_linux.
            Thread.sleep(800);
            String result = out.toString().toLowerCase().trim();
            channel.disconnect();

            if (result.contains("libreelec")) return "libreelec";
            if (result.contains("coreelec")) return "coreelec";
            if (result.contains("openelec")) return "openelec";
            return "unknown_linux";
        } catch (Exception e) {
            Log.w(TAG, "Systemerkennung fehlgeschlagen", e);
            return "unknown_linux";
        } finally {
            if (channel != null) channel.disconnect();
        }
    }
}
