/*
 * Null and emptiness tests for strings, collections and maps. A blank string such as " " or the
 * number zero counts as not empty.
 */
package im.dart.boot.common.utils;

import java.util.Collection;
import java.util.Map;

public final class Checker {

    private Checker() {
    }

    /**
     * @return true for null, or an empty string, collection or map
     */
    public static boolean isEmpty(Object obj) {
        if (obj instanceof String) {
            return ((String) obj).isEmpty();
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Null also ends up here, since it fails every instanceof check above, so null is empty.
        return obj == null;
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
