/*
 * An empty class with only a no-argument constructor and no state.
 */
package jp.co.velrevo.fleekform;

public final class Placeholder {
    public Placeholder() {
    }
}
