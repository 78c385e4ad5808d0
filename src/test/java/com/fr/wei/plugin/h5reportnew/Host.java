/*
 * Talks to the plug-in over HTTP as a phone's browser would, keeping the status, Location and
 * cookie of the last answer in public fields for tests to inspect after get. url starts the host
 * lazily and later calls reuse its port; setting base points one Host at another server instead.
 * login goes through op=fs_load, so the session cookie that later requests send belongs to that
 * user.
 */
package com.fr.wei.plugin.h5reportnew;

import com.fr.start.StandInServer;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Starts the stand-in host once, on a free port, with the test data and an environment folder of
 * its own. A Host keeps one session, as a phone's browser does.
 */
public class Host {
    /**
     * PHONE is each Host's default User-Agent; tests switch a Host to DESKTOP to see what
     * non-mobile clients get.
     */
    public static final String PHONE = "Mozilla/5.0 (iPhone; CPU iPhone OS 17_0 like Mac OS X) Mobile";
    public static final String DESKTOP = "Mozilla/5.0 (Windows NT 10.0; Win64; x64)";
    /**
     * Zero until url has started the server; url is synchronized so two callers cannot both start
     * one.
     */
    private static int port;

    /**
     * Where the requests go; the stand-in host when null.
     */
    public String base;
    public String userAgent = PHONE;
    public String cookie;
    public int status;
    public String location;

    public static synchronized String url() throws Exception {
        if (port == 0) {
            // The properties are set before StandInServer.start so the host reads the test data
            // and environment folder; html5.xml is deleted first so each run starts from the
            // default settings.
            System.setProperty("h5.data", "src/test/resources/data.json");
            System.setProperty("h5.env", "target/test-env");
            new File("target/test-env/html5.xml").delete();
            // Port 0 lets the system pick a free port, and the port actually bound is read back
            // from the first connector.
            Server server = StandInServer.start(0);
            port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
        }
        return "http://localhost:" + port + "/WebReport/ReportServer?";
    }

    public String get(String query) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL((base == null ? url() : base) + query).openConnection();
        // Redirects come back as answers so tests can check status and location themselves.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestProperty("User-Agent", userAgent);
        connection.setRequestProperty("Accept-Language", "en-US");
        if (cookie != null) {
            connection.setRequestProperty("Cookie", cookie);
        }
        status = connection.getResponseCode();
        location = connection.getHeaderField("Location");
        String setCookie = connection.getHeaderField("Set-Cookie");
        // Only the name=value part of Set-Cookie is kept, and a newer one replaces the old, so the
        // Host follows the session the server last set.
        if (setCookie != null) {
            cookie = setCookie.split(";")[0];
        }
        // Answers of 400 and up carry their body on getErrorStream; getInputStream would throw for
        // them.
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        // The \A delimiter makes one token of the whole body; an empty body has no token and gives
        // "".
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }

    public Host login(String username, String password) throws Exception {
        get("op=fs_load&cmd=login&username=" + username + "&password=" + password);
        return this;
    }
}
