/*
 * Holds one fixed key and value; ReflectUtil.fields uses it to pair a field's name with its value.
 */
package im.dart.boot.common.data;

public class Entry<K, V> {

    private final K key;
    private final V value;

    public Entry(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
