/*
 * Selection modes a SamplesSelectionModel can be switched between.
 */
package ncls.fidelinka.praum.gui.samples;

public enum SamplesSelectionMode {
	MULTIPLE_SELECTION,
	SINGLE_SELECTION,
	NO_SELECTION
}
