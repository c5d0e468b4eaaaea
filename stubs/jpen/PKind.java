/*
 * Stand-in for the JPen tablet library: the only kind here is the mouse cursor.
 */
package jpen;

public class PKind {

    public enum Type {
        CURSOR, STYLUS, ERASER
    }

    public Type getType() {
        return Type.CURSOR;
    }
}
