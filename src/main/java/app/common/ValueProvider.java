/*
 * Declares a getter for an untyped value and a nested interface redeclaring toString.
 */
package app.common;

public interface ValueProvider {
    Object getValue();
    public static interface Printable {
        String toString();
    }
}
