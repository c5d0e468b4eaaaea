package ncls.fidelinka.praum.util;

/**
 * Implemented by objects that can copy themselves either shallowly or deeply.
 */
public interface Duplicable {
    /**
    * Creates and returns a clone of this object.
    *
    * @param a_deep <code>true</code> for a deep copy, 
    *               <code>false</code> instead.
    * @return  A clone of this object.
    */
    public Duplicable duplicate(boolean a_deep);

}
