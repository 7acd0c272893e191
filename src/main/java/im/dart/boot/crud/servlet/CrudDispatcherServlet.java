/*
 * Bridges HTTP and the DispatchManager. init builds the manager from the Spring context. Each POST
 * reads the body as UTF-8, takes the URI without the context path, and writes the handler's result
 * as JSON. A DartException becomes its code's HTTP status, with the message sent as plain text.
 */
package im.dart.boot.crud.servlet;

import im.dart.boot.common.exception.DartException;
import im.dart.boot.common.utils.JsonUtil;
import im.dart.boot.crud.dispatch.DispatchManager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.context.ApplicationContext;

/**
 * Takes the POST requests under the starter's url mapping and hands them to the {@link DispatchManager}.
 */
public class CrudDispatcherServlet extends HttpServlet {

    private final transient ApplicationContext context;

    private transient DispatchManager dispatchManager;

    public CrudDispatcherServlet(ApplicationContext context) {
        this.context = context;
    }

    @Override
    public void init() {
        // Built in init, not in the constructor, so doPost relies on the container calling init
        // first; until then dispatchManager is null.
        this.dispatchManager = new DispatchManager(this.context);
    }

    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        String body = new String(req.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        String uri = req.getRequestURI().substring(req.getContextPath().length());
        String json;
        try {
            // The result is serialized before anything is written, so a DartException still leaves
            // the response free for its status to be set.
            json = JsonUtil.toJson(this.dispatchManager.handler(uri, body));
        } catch (DartException e) {
            resp.setStatus(e.getCode().getStatus());
            resp.setContentType("text/plain;charset=UTF-8");
            resp.getWriter().write(e.getMessage());
            return;
        }
        resp.setContentType("application/json;charset=UTF-8");
        resp.getWriter().write(json);
    }
}
