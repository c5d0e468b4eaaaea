package ncls.fidelinka.eus.shaper;

/**
 * Represent a shaper that do not replace another (like
 * {@link ShaperOp} do). A simple {@link PrimeShaper} is, for instance,
 * the center point shaper. It is the responsibility of other
 * programmers to make not replace-able shaper implements this
 * interface. Please take into account that even if a 
 * {@link PrimeShaper} is a leaf in an {@link EusShaper}, it can
 * replace another shaper if the 'shaper' parameter is set in a 
 * compatible shaper node. If this shaper is of that type, it will
 * continue to act as it do.
 * @see PrimeShaper
 */
public interface PrimeShaper extends Shaper {}
