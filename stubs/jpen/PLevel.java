/*
 * Stand-in for the JPen tablet library: the level types that are read.
 */
package jpen;

public class PLevel {

    public enum Type {
        X, Y, PRESSURE, TILT_X, TILT_Y
    }
}
