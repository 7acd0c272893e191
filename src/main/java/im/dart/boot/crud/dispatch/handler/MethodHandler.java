/*
 * Contract for one CRUD operation: cmd gives its path segment and handler runs it.
 */
package im.dart.boot.crud.dispatch.handler;

import im.dart.boot.crud.dao.DartCrudDao;

public interface MethodHandler {
    String cmd();

    Object handler(DartCrudDao dao, MethodAroundHandler methodAroundHandler, Class entity, String[] paths, String body);
}
