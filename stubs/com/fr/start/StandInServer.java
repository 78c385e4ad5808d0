/*
 * Stand-in of the report server's start: reads plugin.xml, creates the plug-in's services and page
 * actor, and serves them with Jetty at http://localhost:PORT/WebReport/ReportServer. Settings, as
 * system properties: h5.port (8075), h5.data (stubs/data.json), h5.env (target/env).
 */
package com.fr.start;

import com.fr.base.Env;
import com.fr.base.FRContext;
import com.fr.fs.FSContext;
import com.fr.fs.base.entity.User;
import com.fr.fs.control.UserControl;
import com.fr.fs.privilege.auth.FSAuthenticationManager;
import com.fr.fs.privilege.auth.UserNamePassWordFSAuthenticationProvider;
import com.fr.fs.privilege.base.FServicePrivilegeLoader;
import com.fr.fs.privilege.entity.DaoFSAuthentication;
import com.fr.fs.web.OutputFileProcessor;
import com.fr.general.RegistEditionException;
import com.fr.plugin.Plugin;
import com.fr.plugin.PluginLoader;
import com.fr.privilege.authentication.UsernamePasswordAuthentication;
import com.fr.privilege.session.PrivilegeInfoSessionMananger;
import com.fr.stable.PageActor;
import com.fr.stable.bridge.StableFactory;
import com.fr.stable.fun.Service;
import com.fr.web.core.ReportSessionIDInfor;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.DocumentBuilderFactory;

public class StandInServer extends HttpServlet {
    private final Map<String, Service> services = new HashMap<String, Service>();
    private final Map<String, PageActor> actors = new HashMap<String, PageActor>();

    public static void main(String[] args) throws Exception {
        start(Integer.getInteger("h5.port", 8075)).join();
    }

    /**
     * Port 0 takes a free port.
     */
    public static Server start(int port) throws Exception {
        FSContext.initData();
        FRContext.setCurrentEnv(new Env(new File(System.getProperty("h5.env", "target/env"))));
        StableFactory.registerMarkedObject("OutputFileProcessor", new OutputFileProcessor());
        StandInServer servlet = new StandInServer();
        Element plugin = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("plugin.xml")).getDocumentElement();
        PluginLoader.getLoader().load(new Plugin(text(plugin, "id"), text(plugin, "version"), text(plugin, "locale")));
        NodeList classes = plugin.getElementsByTagName("*");
        for (int i = 0; i < classes.getLength(); i++) {
            String name = ((Element) classes.item(i)).getAttribute("class");
            if (!name.isEmpty()) {
                Object object = Class.forName(name).getDeclaredConstructor().newInstance();
                if (object instanceof Service) {
                    servlet.services.put(((Service) object).actionOP(), (Service) object);
                } else {
                    servlet.actors.put(((PageActor) object).panelType(), (PageActor) object);
                }
            }
        }
        Server server = new Server(new InetSocketAddress("localhost", port));
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.setContextPath("/WebReport");
        context.addServlet(new ServletHolder(servlet), "/ReportServer");
        server.setHandler(context);
        server.start();
        return server;
    }

    private static String text(Element parent, String tag) {
        return parent.getElementsByTagName(tag).item(0).getTextContent().trim();
    }

    @Override
    protected void service(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
        String op = req.getParameter("op");
        String reportlet = req.getParameter("reportlet");
        try {
            if (reportlet != null && actors.containsKey(op)) {
                PageActor actor = actors.get(op);
                ReportSessionIDInfor se = new ReportSessionIDInfor(reportlet);
                actor.flushHtml(req, res, actor.createContext4Tpl(req, se), se);
            } else if ("fs_load".equals(op) && "login".equals(req.getParameter("cmd"))) {
                login(req, res);
            } else if (services.containsKey(op)) {
                services.get(op).process(req, res, op, req.getParameter("sessionID"));
            } else {
                res.sendError(HttpServletResponse.SC_NOT_FOUND, "no service for op " + op);
            }
        } catch (RegistEditionException e) {
            res.sendError(HttpServletResponse.SC_FORBIDDEN, e.getMessage());
        } catch (Exception e) {
            throw new ServletException(e);
        }
    }

    /**
     * The platform's own login: a right password keeps the user in the session, as auto login
     * does, and goes back to the portal.
     */
    private void login(HttpServletRequest req, HttpServletResponse res) throws IOException {
        String username = req.getParameter("username");
        UsernamePasswordAuthentication auth = new UsernamePasswordAuthentication(username, req.getParameter("password"));
        if (!new UserNamePassWordFSAuthenticationProvider(false).authenticate(auth)) {
            res.sendError(HttpServletResponse.SC_UNAUTHORIZED, "wrong username or password");
            return;
        }
        UserControl userControl = UserControl.getInstance();
        User user = userControl.getUser(userControl.getUser(username));
        DaoFSAuthentication authentication = new DaoFSAuthentication(user);
        authentication.setRoot(auth.isRoot());
        authentication.setAuthenticated(true);
        authentication.setAuthorities(auth.getAuthorities());
        HttpSession session = req.getSession(true);
        PrivilegeInfoSessionMananger.login(new FServicePrivilegeLoader(username, auth.getAuthorities(), userControl.getUserDP(user.getId())), session, res);
        session.setAttribute(FSAuthenticationManager.AUTH_KEY, authentication);
        userControl.login(user.getId());
        res.sendRedirect("ReportServer?op=fs");
    }
}
