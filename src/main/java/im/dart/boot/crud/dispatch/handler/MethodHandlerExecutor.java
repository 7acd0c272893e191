/*
 * Holds one DAO with its entity class and around handler, and maps seven operation names to their
 * MethodHandler instances. The constructor fills the map once and logs each route as
 * /urlMapping/cmd. exec then picks the handler by the method segment and passes it the stored DAO,
 * hook and entity class, together with the request's extra segments and body.
 */
package im.dart.boot.crud.dispatch.handler;

import im.dart.boot.crud.dao.DartCrudDao;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MethodHandlerExecutor {

    private static final Logger log = LoggerFactory.getLogger(MethodHandlerExecutor.class);

    private final String urlMapping;
    private final DartCrudDao dao;
    private final Class idClass;
    private final Class entityClass;
    private final MethodAroundHandler methodAroundHandler;

    /**
     * Keys are the lowercased cmd values; the map is filled only in the constructor.
     */
    private Map<String, MethodHandler> handlers = new ConcurrentHashMap<>();

    public MethodHandlerExecutor(String urlMapping, Class id, Class entity, MethodAroundHandler methodAroundHandler, DartCrudDao dao) {
        this.urlMapping = urlMapping;
        this.idClass = id;
        this.entityClass = entity;
        this.methodAroundHandler = methodAroundHandler;
        this.dao = dao;

        this.init();
    }

    private void init() {
        CreateMethodHandler create = new CreateMethodHandler();
        DeleteMethodHandler delete = new DeleteMethodHandler();
        UpdateMethodHandler update = new UpdateMethodHandler();
        FindMethodHandler find = new FindMethodHandler();
        FindByIdMethodHandler findById = new FindByIdMethodHandler();
        CountMethodHandler count = new CountMethodHandler();
        PageMethodHandler page = new PageMethodHandler();

        this.put(create);
        log.info("Injection post uri : /{}/{}", this.urlMapping, create.cmd());

        this.put(delete);
        log.info("Injection post uri : /{}/{}", this.urlMapping, delete.cmd());

        this.put(update);
        log.info("Injection post uri : /{}/{}", this.urlMapping, update.cmd());

        this.put(find);
        log.info("Injection post uri : /{}/{}", this.urlMapping, find.cmd());

        this.put(findById);
        log.info("Injection post uri : /{}/{}", this.urlMapping, findById.cmd());

        this.put(count);
        log.info("Injection post uri : /{}/{}", this.urlMapping, count.cmd());

        this.put(page);
        log.info("Injection post uri : /{}/{}", this.urlMapping, page.cmd());
    }

    private void put(MethodHandler methodHandler) {
        // Keys are lowercased so they match the lowercased path that DispatchManager passes; a
        // second handler with the same cmd would replace the first.
        this.handlers.put(methodHandler.cmd().toLowerCase(), methodHandler);
    }

    public Object exec(String method, String[] paths, String body) {
        // Lookup is exact; an unknown method name such as "remove" returns null rather than
        // throwing, unlike the unknown-class case in DispatchManager.
        MethodHandler handler = this.handlers.get(method);
        if (handler == null) {
            return null;
        }
        return handler.handler(this.dao, this.methodAroundHandler, this.entityClass, paths, body);
    }
}
