package im.dart.boot.common.utils;

import im.dart.boot.common.data.Entry;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ReflectUtil {

    private ReflectUtil() {
    }

    /**
     * @return the declared fields of the class and of its superclasses
     */
    public static List<Field> fetchFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> type = clazz; type != null && type != Object.class; type = type.getSuperclass()) {
            fields.addAll(Arrays.asList(type.getDeclaredFields()));
        }
        return fields;
    }

    /**
     * @return the name and value of each non-static field of the object whose value is not null
     */
    public static List<Entry<String, Object>> fields(Object obj) {
        List<Entry<String, Object>> list = new ArrayList<>();
        if (obj == null) {
            return list;
        }
        for (Field field : fetchFields(obj.getClass())) {
            Object value = value(field, obj);
            if (value != null) {
                list.add(new Entry<>(field.getName(), value));
            }
        }
        return list;
    }

    /**
     * @return the value of a non-static field, null for a static one
     */
    public static Object value(Field field, Object obj) {
        if (Modifier.isStatic(field.getModifiers())) {
            return null;
        }
        try {
            field.setAccessible(true);
            return field.get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
