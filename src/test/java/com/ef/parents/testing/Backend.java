package com.ef.parents.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import org.junit.rules.ExternalResource;

import java.io.File;

/** Starts the replacement backend (stubs/server) on the port the app's URLs name, with fresh seed data. */
public final class Backend {

    private Backend() {
    }

    /** Android has the BKS keystore type that the app's trusted-certificate store uses; a desktop JVM needs BouncyCastle for it. */
    static {
        if (java.security.Security.getProvider("BC") == null) {
            java.security.Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
        }
    }

    public static BackendServer start() throws Exception {
        return new BackendServer(BackendServer.DEFAULT_PORT, new File(BackendServer.DEFAULT_DATA)).start();
    }

    /** Runs the replacement backend around each test of a class that holds it as a {@code @Rule}. */
    public static class Running extends ExternalResource {
        private BackendServer server;

        @Override
        protected void before() throws Exception {
            server = start();
        }

        @Override
        protected void after() {
            server.stop();
        }

        public BackendServer server() {
            return server;
        }
    }

    /**
     * Runs the main looper until the condition holds: command results arrive there from worker threads.
     * The app's own HTTP client waits up to 30 s for an answer, so a slow machine gets a minute.
     */
    public static void await(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    public interface Condition {
        boolean holds() throws Exception;
    }
}
