/*
 * Immutable row holding a label and a value, flagged as either a section header or an ordinary
 * entry.
 */
package jp.co.velrevo.fleekform.ui;

final class LabeledValue {
    private final boolean header;
    private final String label;
    private final String value;

    /**
     * A section header, with an empty value.
     */
    public LabeledValue(String label) {
        // Headers built here get an empty string rather than null as value, so getValue needs no
        // null check for them.
        this(true, label, "");
    }

    public LabeledValue(boolean header, String label, String value) {
        this.header = header;
        this.label = label;
        this.value = value;
    }

    public final boolean isHeader() {
        return header;
    }

    public final String getLabel() {
        return label;
    }

    public final String getValue() {
        return value;
    }
}
