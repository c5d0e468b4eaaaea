package ncls.fidelinka.eus.shaper;

/**
 * Interface of shaper which can replace an other.
 */
public interface ShaperOp extends Shaper {
	/**
	 * Set the {@link Shaper} that will be replaced.
	 * @param prime The {@link Shaper} which will be replaced. This
	 *              parameter can be added or replaced live (during
	 *              run of the application).
	 */
	public void setShaper(Shaper prime);
	
	/**
	 * Get the {@link Shaper} that will be replaced.
	 * @return The {@link Shaper} which will be replaced.
	 */
	public Shaper getShaper();
}
