/*
 * Checks Html5PageActor, which answers op=h5 for a reportlet. Through the host the licence check
 * refuses the page with a 403 whose body names MOBILE_SHOW. To reach flushHtml itself, the second
 * test runs its own Jetty servlet that calls flushHtml for every request, after Host.url has set
 * up the data and environment.
 */
package com.fr.wei.plugin.h5reportnew;

import com.fr.web.core.ReportSessionIDInfor;
import com.fr.wei.plugin.h5reportnew.server.report.Html5PageActor;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.json.JSONObject;
import org.junit.Test;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PageActorTest {
    @Test
    public void licenceCheckRefusesReportletPage() throws Exception {
        Host phone = new Host();
        assertTrue(phone.get("reportlet=sales.cpt&op=h5").contains("MOBILE_SHOW"));
        assertEquals(403, phone.status);
    }

    /**
     * Behind the licence check: a server of the test's own hands flushHtml what the host would.
     */
    @Test
    public void flushHtmlWritesReportPageOrSessionJSON() throws Exception {
        // Called for its side effects: the system properties and environment folder are in place
        // before flushHtml runs.
        Host.url();
        Server server = new Server(new InetSocketAddress("localhost", 0));
        // SESSIONS turns on HTTP sessions in this context.
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest req, HttpServletResponse res) throws IOException {
                // Each request gets an empty parameter map and a new ReportSessionIDInfor built
                // from its reportlet parameter.
                new Html5PageActor().flushHtml(req, res, new HashMap<String, Object>(), new ReportSessionIDInfor(req.getParameter("reportlet")));
            }
        }), "/ReportServer");
        server.setHandler(context);
        server.start();
        try {
            Host phone = new Host();
            // base sends this Host to the test's server, whose port is read back because it bound
            // port 0.
            phone.base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/ReportServer?";
            // state=list shows up as the page's pushState, after a numeric sessionID.
            String page = phone.get("reportlet=sales.cpt&op=h5&state=list");
            assertTrue(page.contains("<title>sales.cpt</title>") && page.matches("(?s).*sessionID: \"\\d+\".*pushState: \"list\".*"));
            // needJSON=true turns the answer from a page into a JSON object holding only
            // sessionID.
            JSONObject json = new JSONObject(phone.get("reportlet=sales.cpt&op=h5&needJSON=true"));
            assertTrue(json.getString("sessionID").matches("\\d+"));
            assertEquals(1, json.length());
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop();
        }
    }
}
