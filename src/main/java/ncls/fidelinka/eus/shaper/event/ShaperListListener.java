package ncls.fidelinka.eus.shaper.event;

import java.util.EventListener;

/**
 * <P>This interface specifies the methods to implement by all classes which
 * listen changes which occur in a shaper list.</P>
 */
public interface ShaperListListener extends EventListener {

	// Change ******************************************************************

	/**
	 * Invoked when the content of a shaper list changes
	 *
	 * @param event the modification which has occured
	 */
	public void shaperListContentModified(ShaperListEvent event);
}
