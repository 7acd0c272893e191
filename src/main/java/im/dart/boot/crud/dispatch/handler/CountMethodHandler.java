/*
 * Counts rows of the DAO's entity: all rows for an empty body, otherwise those matching the body
 * parsed as an example entity, with the count hooks called around the query.
 */
package im.dart.boot.crud.dispatch.handler;

import im.dart.boot.common.utils.JsonUtil;
import im.dart.boot.crud.dao.DartCrudDao;

import org.springframework.data.domain.Example;

public class CountMethodHandler implements MethodHandler {
    @Override
    public String cmd() {
        return "count";
    }

    @Override
    public Object handler(DartCrudDao dao, MethodAroundHandler methodAroundHandler, Class entity, String[] paths, String body) {
        final boolean emptyHandler = methodAroundHandler == null;

        long count = 0;
        if (body == null || body.isEmpty()) {
            if (!emptyHandler) {
                methodAroundHandler.countBefore(null);
            }
            count = dao.count();
        } else {
            Object obj = JsonUtil.safeToObj(body, entity);
            if (!emptyHandler) {
                methodAroundHandler.countBefore(obj);
            }
            // By default, Example matching uses the parsed entity's non-null properties as
            // equality filters.
            Example<Object> example = Example.of(obj);
            count = dao.count(example);
        }

        if (!emptyHandler) {
            methodAroundHandler.countAfter(count);
        }
        return count;
    }
}
