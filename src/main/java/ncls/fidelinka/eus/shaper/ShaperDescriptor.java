package ncls.fidelinka.eus.shaper;

import java.awt.Shape;

import ncls.fidelinka.praum.descriptor.Descriptor;
import ncls.fidelinka.praum.nameable.Nameable;

/**
 * Describe a shaper. A greater description of the shaper can be found
 * in superinterfaces and in the {@link Shaper} which it define (which 
 * can be factoried by using it).
 * @see Shaper
 */
public interface ShaperDescriptor
		extends Descriptor<Shaper>,
				Nameable {
	/**
	 * Get a very short introduction for the shaper. This string can be
	 * shown in the user interface to provide quick help to the user.
	 * @return The introduction.
	 */
	public String getIntroduction();

	/**
	 * Create a {@link Shape} that will represent this
	 * {@link ShaperDescriptor}.
	 * @return The representation.
	 */
	public Shape getRepresentation();
	
	/**
	 * Create a {@link Shape} that will represent the given
	 * {@link Shaper}.
	 * @param shaper The {@link Shaper} that defines the 
	 *               {@link Shape}.
	 * @return The representation.
	 */
	public Shape getRepresentation(Shaper shaper);
}
