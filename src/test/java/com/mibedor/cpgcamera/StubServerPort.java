package com.mibedor.cpgcamera;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Before any test runs, picks a free loopback port for the stub server and points the app at it
 * (cpgcamera.server), so CPGAPI's hosts are right whichever test loads it first. AppDriver starts
 * the server on that port.
 */
public class StubServerPort extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        if (System.getProperty("cpgcamera.server") == null) {
            try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
                System.setProperty("cpgcamera.server", "http://127.0.0.1:" + socket.getLocalPort());
            }
        }
    }
}
