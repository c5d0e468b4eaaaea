package ncls.fidelinka.eus.maker;

import ncls.fidelinka.eus.maker.event.MakerConfigListener;
import ncls.fidelinka.eus.pointer.InterpolatedPoint;
import ncls.fidelinka.eus.pointer.PointerGeometry;
import ncls.fidelinka.eus.pointer.PointerPoint;
import ncls.fidelinka.praum.event.ParameterListener;
import ncls.fidelinka.praum.manager.Manageable;
import ncls.fidelinka.praum.nameable.Nameable;
import ncls.fidelinka.praum.util.Duplicable;

/**
 * A config is prepared in order: initGeometry once per geometry, initSegment for each point, then
 * initStep for each interpolated step of that segment. Locked configs can't be removed by the
 * user, and duplicate(locked) sets that flag on the copy. ALL_PROPERTIES names every property at
 * once.
 */
public interface MakerConfig extends Nameable, Manageable, Duplicable {
    // Name property
    public static final String NAME_PROPERTY = "name";

    /** Miscellaneous properties */
    public static final String MISCELLANEOUS_PROPERTY = "miscellaneous";

    /** Define a mask for all properties */
    public static final String ALL_PROPERTIES = "allValues";

    /** Return the creator of this config. */
    public Maker getMaker();

    /**
     * Set the name of the MakerConfig.
     * 
     * @param newName the new name
     */
    public void setName(String newName);

    /** The MakerConfig is locked if it can't be removed by the user */
    public boolean isLocked();

    /**
     * The file name is not null if this MakerConfig was read from a file.
     * @return the file name
     */
    public String getFileName();

    /**
     * Create a new MakerConfig equal to this one.
     * 
     * @param locked if the clone is locked
     * @return the clone
     */
    public MakerConfig duplicate(boolean locked);

    /**
     * Set the attributes of the specified MakerConfig to this one.
     */
    public void setValues(MakerConfig source);

    /**
     * Initialize the MakerConfig to paint on the geometry.
     * 
     * This method is not part of the JDK api.
     * 
     * @param geometry the geometry used by the next drawings
     */
    public void initGeometry(PointerGeometry geometry);

    /**
     * Initialize the MakerConfig to paint the specified segment.
     * 
     * This method is not part of the JDK api.
     * 
     * @param point the point representing the segment to
     *    initialize with
     */
    public void initSegment(PointerPoint point);

    /**
     * Stop modifying the parameters of the MakerConfig and consume the values
     * modified so far.
     * 
     * This method is not part of the JDK api.
     */
    public void setParametersConsumed();

    /**
     * Initialize the MakerConfig to paint on the previous initialized segment.
     * @param point
     */
    public void initStep(InterpolatedPoint point);

    /**
     * Parameter listeners and config listeners are registered separately; each remove must match
     * its own add.
     */
    public void addParameterListener(ParameterListener listener);
    public void removeParameterListener(ParameterListener listener);

    public void addMakerConfigListener(MakerConfigListener listener);
    public void removeMakerConfigListener(MakerConfigListener listener);
}
