/*
 * Parses the body into the entity class and deletes it through the DAO between the deleteBefore
 * and deleteAfter hooks, then returns the parsed object.
 */
package im.dart.boot.crud.dispatch.handler;

import im.dart.boot.common.utils.JsonUtil;
import im.dart.boot.crud.dao.DartCrudDao;

public class DeleteMethodHandler implements MethodHandler {
    @Override
    public String cmd() {
        return "delete";
    }

    @Override
    public Object handler(DartCrudDao dao, MethodAroundHandler methodAroundHandler, Class entity, String[] paths, String body) {
        final boolean emptyHandler = methodAroundHandler == null;
        Object obj = JsonUtil.safeToObj(body, entity);
        if (!emptyHandler) {
            methodAroundHandler.deleteBefore(obj);
        }
        dao.delete(obj);
        if (!emptyHandler) {
            methodAroundHandler.deleteAfter(obj);
        }
        return obj;
    }
}
