package unnamed;

/** A map entry as the card resources build them (Kotlin's Pair with the names key and value). */
public final class KeyValue {
    public final String key;
    public final Object value;

    public KeyValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
