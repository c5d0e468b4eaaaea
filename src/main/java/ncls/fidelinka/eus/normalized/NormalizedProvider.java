/*
 * A duplicable config parameter that supplies a value to the converters, which call
 * getNormalizedValue only after isNormalizedAvailable returns true.
 */
package ncls.fidelinka.eus.normalized;

import ncls.fidelinka.eus.maker.MakerConfigParameter;
import ncls.fidelinka.praum.util.Duplicable;

public interface NormalizedProvider extends Duplicable, MakerConfigParameter {

    public NormalizedProvider duplicate(boolean gradually);

    public boolean isNormalizedAvailable();

    public float getNormalizedValue();
}
