package com.priretec.fire2kodi.processing;

import java.io.File;
import java.nio.file.Files;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Surefire listener (see pom): before the first test of the run, and so before any OkHttpClient
 * reads the default trust managers, it makes the key pair that GetVideoInfoTest's HTTPS peer
 * serves for every name in the test hosts file. The same file is the JVM's trust store (argLine).
 * Only that default store, target/test-tls.p12 (surefire runs in the project directory), is made;
 * a store given with -Dweb.trustStore, such as the video-site stand-in's, is left alone.
 */
public class TestKeyStore extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        File store = new File(System.getProperty("javax.net.ssl.trustStore"));
        File hosts = new File(System.getProperty("jdk.net.hosts.file"));
        if (!store.getAbsoluteFile().equals(new File("target", "test-tls.p12").getAbsoluteFile())
                || store.lastModified() > hosts.lastModified()) return;
        StringBuilder names = new StringBuilder("SAN=ip:127.0.0.1");
        for (String line : Files.readAllLines(hosts.toPath())) {
            String[] fields = line.trim().split("\\s+");
            for (int i = 1; i < fields.length && !fields[0].startsWith("#"); i++) {
                names.append(",dns:").append(fields[i]);
            }
        }
        store.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keyalg", "RSA", "-alias", "peer", "-dname", "CN=test-peer", "-validity", "3650", "-ext", names.toString(),
                "-keystore", store.getPath(), "-storetype", "PKCS12",
                "-storepass", System.getProperty("javax.net.ssl.trustStorePassword")).inheritIO().start();
        if (keytool.waitFor() != 0) throw new IllegalStateException("keytool could not make " + store);
    }
}
