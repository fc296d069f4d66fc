package com.priretec.fire2kodi.processing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.apache.sshd.server.SshServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import stubs.ssh.SshStub;

/** SshReboot against the SSH stand-in: the command it sends follows the system in /etc/os-release. */
@RunWith(RobolectricTestRunner.class)
public class SshRebootTest {
    private SshServer server;

    @After
    public void stopServer() throws Exception {
        if (server != null) server.stop(true);
    }

    /** Starts a peer reporting that os-release, runs the action and returns what the peer recorded. */
    private String received(String osRelease, boolean reboot, String expected) throws Exception {
        ByteArrayOutputStream transcript = new ByteArrayOutputStream();
        server = SshStub.start(0, "kodi", "secret", osRelease, new PrintStream(transcript, true));
        if (reboot) {
            SshReboot.startReboot("127.0.0.1", server.getPort(), "kodi", "secret");
        } else {
            SshReboot.startDown("127.0.0.1", server.getPort(), "kodi", "secret");
        }
        // execute runs on its own thread and only logs: wait for the peer to have it all
        for (int i = 0; i < 200 && !transcript.toString().equals(expected); i++) Thread.sleep(100);
        server.stop(true);
        return transcript.toString();
    }

    @Test
    public void sendsTheCommandOfTheDetectedSystem() throws Exception {
        String libre = "command: reboot -f\n";
        assertEquals(libre, received("NAME=\"LibreELEC\"\nID=libreelec\nVERSION_ID=\"12.0\"\n", true, libre));
        String other = "command: sudo -S shutdown -h now\nsudo password accepted\n";
        assertEquals(other, received("NAME=\"Ubuntu\"\nID=ubuntu\nVERSION_ID=\"24.04\"\n", false, other));
    }

    private static boolean refused() {
        return ShadowLog.getLogsForTag("SshReboot").stream().anyMatch(log -> log.msg.equals("REBOOT command failed"));
    }

    @Test
    public void refusesABoxWhoseHostKeyChanged() throws Exception {
        String libre = "NAME=\"LibreELEC\"\nID=libreelec\n";
        assertEquals("command: reboot -f\n", received(libre, true, "command: reboot -f\n"));
        // another peer with a new host key at the same address and port
        int port = server.getPort();
        ByteArrayOutputStream transcript = new ByteArrayOutputStream();
        server = SshStub.start(port, "kodi", "secret", libre, new PrintStream(transcript, true));
        SshReboot.startReboot("127.0.0.1", port, "kodi", "secret");
        for (int i = 0; i < 200 && !refused(); i++) Thread.sleep(100);
        assertTrue(refused());
        assertEquals("", transcript.toString());
    }
}
