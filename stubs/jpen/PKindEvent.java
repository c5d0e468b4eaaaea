/*
 * Stand-in for the JPen tablet library: never sent, since the mouse has no such events here.
 */
package jpen;

public class PKindEvent {
}
