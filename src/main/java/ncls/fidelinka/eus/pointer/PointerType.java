package ncls.fidelinka.eus.pointer;

/**
 * Pen tool type.
 */
public enum PointerType {
	/**
	 * No idea.
	 */
	UNKNOWN,

	/**
	 * Mouse non grafic tablet.
	 */
	CURSOR,

	/**
	 * Usual pen.
	 */
	STYLUS,
	/**
	 * The other side of the pen.
	 */
	ERASER
}
