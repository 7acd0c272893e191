/*
 * Lists entities: all of them for an empty body, otherwise those matching the body parsed as an
 * example entity. The around handler can supply the list itself through overrideFind; if it
 * returns null, the DAO query runs instead, and findAfter sees whichever list resulted.
 */
package im.dart.boot.crud.dispatch.handler;

import im.dart.boot.common.utils.JsonUtil;
import im.dart.boot.crud.dao.DartCrudDao;

import java.util.List;

import org.springframework.data.domain.Example;

public class FindMethodHandler implements MethodHandler {
    @Override
    public String cmd() {
        return "find";
    }

    @Override
    public Object handler(DartCrudDao dao, MethodAroundHandler methodAroundHandler, Class entity, String[] paths, String body) {
        final boolean emptyHandler = methodAroundHandler == null;

        List list = null;
        if (body == null || body.isEmpty()) {
            if (!emptyHandler) {
                methodAroundHandler.findBefore(null);
                // overrideFind runs only when a handler is present and always after findBefore, so
                // both receive the same query object.
                list = methodAroundHandler.overrideFind(dao, null);
            }
            if (list == null) {
                list = dao.findAll();
            }
        } else {
            Object obj = JsonUtil.safeToObj(body, entity);
            if (!emptyHandler) {
                methodAroundHandler.findBefore(obj);
                list = methodAroundHandler.overrideFind(dao, obj);
            }
            if (list == null) {
                Example<Object> example = Example.of(obj);
                list = dao.findAll(example);
            }
        }

        if (!emptyHandler) {
            methodAroundHandler.findAfter(list);
        }

        return list;
    }
}
