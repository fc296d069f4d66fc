// Stand-in for the SSH server of a Kodi box (LibreELEC, CoreELEC or another Linux), built on Apache
// MINA SSHD, so that processing/SshReboot can run on this machine. It listens on 127.0.0.1, accepts
// password login for one user, answers SshReboot's "cat /etc/os-release ..." from the given
// os-release text, and records, never runs, any other command: it prints it and, for "sudo -S",
// reads the password line that sudo would read. Start: stubs/ssh/run.sh PORT USER PASSWORD OS_RELEASE_FILE
package stubs.ssh;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.command.AbstractCommandSupport;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.stream.Collectors;

public class SshStub {

    public static void main(String[] args) throws Exception {
        String osRelease = new String(Files.readAllBytes(Paths.get(args[3])), StandardCharsets.UTF_8);
        SshServer server = start(Integer.parseInt(args[0]), args[1], args[2], osRelease, System.out);
        System.out.println("ssh stand-in listening on 127.0.0.1:" + server.getPort());
        Thread.currentThread().join();
    }

    /** Port 0 picks a free port: read it back with getPort(). */
    public static SshServer start(int port, String user, String password, String osRelease, PrintStream transcript) throws IOException {
        SshServer server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        server.setPort(port);
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        server.setPasswordAuthenticator((u, p, session) -> user.equals(u) && password.equals(p));
        server.setCommandFactory((channel, command) -> new AbstractCommandSupport(command, null) {
            @Override
            public void run() {
                try {
                    if (command.startsWith("cat /etc/os-release")) {
                        // what "| grep -i -E 'NAME|ID' | head -n 5" leaves of the file
                        String lines = osRelease.lines().filter(l -> l.toUpperCase().matches(".*(NAME|ID).*"))
                                .limit(5).collect(Collectors.joining("\n", "", "\n"));
                        getOutputStream().write(lines.getBytes(StandardCharsets.UTF_8));
                        getOutputStream().flush();
                    } else {
                        transcript.println("command: " + command);
                        if (command.startsWith("sudo -S ")) {
                            String line = new BufferedReader(new InputStreamReader(getInputStream(), StandardCharsets.UTF_8)).readLine();
                            transcript.println("sudo password " + (password.equals(line) ? "accepted" : "refused"));
                        }
                    }
                    onExit(0);
                } catch (IOException e) {
                    onExit(1, e.toString());
                }
            }
        });
        server.start();
        return server;
    }
}
