/*
 * Updates one stored entity. The body is parsed as the entity, and its @Id field value locates the
 * stored row. Convert.fuse combines the request object with that row, which is then saved and
 * returned. updateBefore sees the parsed request before any check runs, so it also runs for
 * requests that later fail; updateAfter sees the saved row.
 */
package im.dart.boot.crud.dispatch.handler;

import im.dart.boot.common.constant.DartCode;
import im.dart.boot.common.utils.Convert;
import im.dart.boot.common.utils.JsonUtil;
import im.dart.boot.common.utils.ReflectUtil;
import im.dart.boot.crud.dao.DartCrudDao;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Optional;

import javax.persistence.Id;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdateMethodHandler implements MethodHandler {

    private static final Logger log = LoggerFactory.getLogger(UpdateMethodHandler.class);

    @Override
    public String cmd() {
        return "update";
    }

    @Override
    public Object handler(DartCrudDao dao, MethodAroundHandler methodAroundHandler, Class entity, String[] paths, String body) {
        final boolean emptyHandler = methodAroundHandler == null;
        Object obj = JsonUtil.safeToObj(body, entity);
        if (!emptyHandler) {
            methodAroundHandler.updateBefore(obj);
        }

        // If parsing gives null, it also ends here: obj.getClass() throws inside fetchId, which
        // logs the error and returns null.
        Object id = this.fetchId(obj);
        if (id == null) {
            throw DartCode.PARAMETER_ERROR.exception("Data id can not be empty");
        }

        Optional data = dao.findById(id);
        if (!data.isPresent()) {
            throw DartCode.DATA_NOT_FOUND.exception("Can not found any data by id");
        }

        Object dbEntity = data.get();
        // The loaded entity, not the request object, is saved and returned, so the result is the
        // stored row after fusing.
        Convert.fuse(dbEntity, obj);
        dao.save(dbEntity);

        if (!emptyHandler) {
            methodAroundHandler.updateAfter(dbEntity);
        }
        return dbEntity;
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
