package im.dart.boot.common.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class JsonUtil {

    private static final Logger log = LoggerFactory.getLogger(JsonUtil.class);

    private static final ObjectMapper MAPPER = new ObjectMapper().findAndRegisterModules();

    private JsonUtil() {
    }

    /**
     * @return the object read from the json, or null for an empty or unreadable json
     */
    public static <T> T safeToObj(String json, Class<T> type) {
        return safeToObj(json, MAPPER.constructType(type));
    }

    /**
     * Reads a generic type, such as {@code Page.Request<Entity>}.
     *
     * @param type the generic class
     * @param params its type parameters
     */
    public static Object safeToObj(String json, Class<?> type, Class<?>... params) {
        return safeToObj(json, MAPPER.getTypeFactory().constructParametricType(type, params));
    }

    private static <T> T safeToObj(String json, JavaType type) {
        if (Checker.isEmpty(json)) {
            return null;
        }
        try {
            return MAPPER.readValue(json, type);
        } catch (JsonProcessingException e) {
            log.warn("Can not read json as {}: {}", type, e.getMessage());
            return null;
        }
    }

    public static String toJson(Object obj) throws JsonProcessingException {
        return MAPPER.writeValueAsString(obj);
    }
}
