/*
 * Conversion helpers: toStr passes null through, and fuse overlays the non-null instance fields of
 * one object onto another by reflection.
 */
package im.dart.boot.common.utils;

import java.lang.reflect.Field;

public final class Convert {

    private Convert() {
    }

    public static String toStr(Object obj) {
        return obj == null ? null : obj.toString();
    }

    /**
     * Copies each non-null field of the source onto the target.
     *
     * @return the target
     */
    public static <T> T fuse(T target, Object source) {
        for (Field field : ReflectUtil.fetchFields(source.getClass())) {
            Object value = ReflectUtil.value(field, source);
            if (value != null) {
                try {
                    // ReflectUtil.value has already made the field accessible. Static fields never
                    // reach here, because value returns null for them. The field is read from the
                    // source's class, so the target must be an instance of that class, or set
                    // throws IllegalArgumentException.
                    field.set(target, value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return target;
    }
}
