/* Stand-in of the report server's service that a cluster may dispatch to another node. */
package com.fr.fs.web.service;

import com.fr.stable.fun.Service;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class AbstractClusterDispatchService implements Service {
    /**
     * This single server answers every request itself.
     */
    public boolean checkDispatch(HttpServletRequest req, HttpServletResponse res, String op) {
        return false;
    }

    public abstract void process(HttpServletRequest req, HttpServletResponse res, String op) throws Exception;

    public void process(HttpServletRequest req, HttpServletResponse res, String op, String sessionID) throws Exception {
        process(req, res, op);
    }
}
