package jp.co.velrevo.fleekform.ui;

/**
 * Immutable row of label and value. Every field is set once in the constructor.
 */
final class LabeledValue {
    private final boolean enabled;
    private final String label;
    private final String value;

    /**
     * Enabled by default, with an empty value.
     */
    public LabeledValue(String label) {
        this(true, label, "");
    }

    public LabeledValue(boolean enabled, String label, String value) {
        this.enabled = enabled;
        this.label = label;
        this.value = value;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final String getLabel() {
        return label;
    }

    public final String getValue() {
        return value;
    }
}
