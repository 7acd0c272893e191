/*
 * Looks up one entity by id, reading the id reflectively from the first @Id field of the request
 * body parsed as the entity. findByIdBefore sees the parsed object and findByIdAfter sees the
 * result, which is null when no @Id value is set or no row matches.
 */
package im.dart.boot.crud.dispatch.handler;

import im.dart.boot.common.constant.DartCode;
import im.dart.boot.common.utils.JsonUtil;
import im.dart.boot.common.utils.ReflectUtil;
import im.dart.boot.crud.dao.DartCrudDao;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Optional;

import javax.persistence.Id;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FindByIdMethodHandler implements MethodHandler {

    private static final Logger log = LoggerFactory.getLogger(FindByIdMethodHandler.class);

    @Override
    public String cmd() {
        return "find-by-id";
    }

    @Override
    public Object handler(DartCrudDao dao, MethodAroundHandler methodAroundHandler, Class entity, String[] paths, String body) {
        final boolean emptyHandler = methodAroundHandler == null;
        Object obj = JsonUtil.safeToObj(body, entity);
        // A body that cannot be read stops here with PARAMETER_ERROR, before any hook runs.
        if (obj == null) {
            throw DartCode.PARAMETER_ERROR.exception("Can not read the request body");
        }
        if (!emptyHandler) {
            methodAroundHandler.findByIdBefore(obj);
        }

        Object res = null;
        Object id = this.fetchId(obj);
        if (id == null) {
            res = null;
        } else {
            Optional data = dao.findById(id);
            if (data.isPresent()) {
                res = data.get();
            }
        }
        if (!emptyHandler) {
            methodAroundHandler.findByIdAfter(res);
        }

        return res;
    }

    private Object fetchId(Object obj) {
        try {
            List<Field> fields = ReflectUtil.fetchFields(obj.getClass());
            for (Field field : fields) {
                Id id = field.getAnnotation(Id.class);
                if (id != null) {
                    field.setAccessible(true);
                    return field.get(obj);
                }
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return null;
    }
}
