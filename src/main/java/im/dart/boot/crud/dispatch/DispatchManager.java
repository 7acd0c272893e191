/*
 * Builds a map from lowercased urlMapping to one MethodHandlerExecutor for each
 * DartTable-annotated DAO bean, then routes request paths through that map. The constructor runs
 * the scan once, so the DAO beans must already exist when it is built; after that, requests only
 * read the map. handler splits the path, picks the executor by the third segment, and passes it
 * the fourth segment, any further segments and the body.
 */
package im.dart.boot.crud.dispatch;

import im.dart.boot.common.constant.DartCode;
import im.dart.boot.common.utils.Checker;
import im.dart.boot.crud.annotation.DartTable;
import im.dart.boot.crud.dao.DartCrudDao;
import im.dart.boot.crud.dispatch.handler.MethodAroundHandler;
import im.dart.boot.crud.dispatch.handler.MethodHandlerExecutor;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.context.ApplicationContext;

public class DispatchManager {

    private final ApplicationContext context;

    private final Map<String, MethodHandlerExecutor> handlers;

    public DispatchManager(ApplicationContext context) {
        this.context = context;
        this.handlers = new ConcurrentHashMap<>();

        this.init();
    }

    private void init() {
        Collection<Object> cruds = this.context.getBeansWithAnnotation(DartTable.class).values();
        for (Object obj : cruds) {
            this.processCrudObj(obj);
        }
    }

    private void processCrudObj(Object obj) {
        // Only the first interface that carries DartTable is used; any other annotated interface
        // on the same bean is ignored.
        final Class<?>[] interfaces = obj.getClass().getInterfaces();
        for (Class<?> anInterface : interfaces) {
            DartTable crud = anInterface.getAnnotation(DartTable.class);
            if (crud != null) {
                this.processCrudInterface(anInterface, obj);
                break;
            }
        }
    }

    private void processCrudInterface(Class<?> clazz, Object obj) {
        if (!DartCrudDao.class.isAssignableFrom(clazz)) {
            return;
        }
        final DartTable crud = clazz.getAnnotation(DartTable.class);
        if (crud == null) {
            return;
        }

        // The interface must directly extend exactly one generic interface, such as
        // DartCrudDao<User, Long>; its type arguments give the entity class (first) and the id
        // class (second).
        Type[] types = clazz.getGenericInterfaces();
        if (types.length != 1) {
            return;
        }

        // With the default around class this resolves to the primary MethodAroundHandler bean; a
        // custom class must itself be a bean in the context, or getBean throws.
        final MethodAroundHandler aroundHandler = this.context.getBean(crud.around());

        Class idClass = null;
        Class entityClass = null;
        Type type = types[0];

        if (type instanceof ParameterizedType) {
            entityClass = (Class) ((ParameterizedType) type).getActualTypeArguments()[0];
            idClass = (Class) ((ParameterizedType) type).getActualTypeArguments()[1];
        }

        final String urlMapping = crud.urlMapping().toLowerCase();
        MethodHandlerExecutor executor = new MethodHandlerExecutor(urlMapping, idClass, entityClass, aroundHandler, (DartCrudDao) obj);
        // Two DAOs whose mappings match after lowercasing overwrite each other; the one scanned
        // last wins.
        this.handlers.put(urlMapping, executor);
    }


    public Object handler(String uri, String body) {
        if (Checker.isEmpty(uri)) {
            return null;
        }

        // Lowercasing matches the lowercased keys, but it also lowercases any extra parameter
        // segments.
        uri = uri.toLowerCase();
        final String[] paths = uri.split("/");
        if (paths == null) {
            throw DartCode.NOT_FOUND.exception("path can not be empty");
        }

        final int pathLength = paths.length;
        if (pathLength < 4) {
            throw DartCode.NOT_FOUND.exception("path format error");
        }

        // Example: "/dart-crud/user/find/1" splits into ["", "dart-crud", "user", "find", "1"],
        // giving class user, method find and params ["1"]; with exactly four parts params stays
        // null.
        final String className = paths[2];
        final String methodName = paths[3];
        String[] params = null;
        if (pathLength > 4) {
            params = new String[pathLength - 4];
            for (int i = 0; i < params.length; i++) {
                params[i] = paths[4 + i];
            }
        }

        MethodHandlerExecutor handler = this.handlers.get(className);
        if (handler == null) {
            throw DartCode.NOT_FOUND.exception("handler not found");
        }

        return handler.exec(methodName, params, body);
    }
}
