/*
 * Turns a provider's normalized value into a float between minValue and maxValue by linear
 * interpolation, returning defaultValue when no provider is set or the provider reports no value.
 * It tracks its config and forwards init, dispose and provider swaps in the same way as the
 * logarithmic factor converter, and duplicate copies bounds and provider but not the config.
 */
package ncls.fidelinka.eus.normalized;

import ncls.fidelinka.eus.maker.MakerConfig;
import ncls.fidelinka.eus.maker.MakerConfigParameter;
import ncls.fidelinka.praum.util.Duplicable;

public class FloatNormalizedConverter implements Duplicable, MakerConfigParameter {

    private float minValue;
    private float maxValue;
    private float defaultValue;
    private NormalizedProvider provider;
    private MakerConfig config;

    public FloatNormalizedConverter(final float minValue, final float maxValue, final float defaultValue) {
        // Unlike the factor converter, zero and negative bounds are accepted, since no logarithm
        // is taken.
        if (minValue > maxValue) {
            throw new IllegalArgumentException("minValue > maxValue");
        }
        if ((defaultValue < minValue) || (defaultValue > maxValue)) {
            throw new IllegalArgumentException("defaultValue: " + defaultValue);
        }
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.defaultValue = defaultValue;
        this.provider = null;
        this.config = null;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getDefaultValue() {
        return defaultValue;
    }

    public void setBounds(final float minValue, final float maxValue, final float defaultValue) {
        if (minValue > maxValue) {
            throw new IllegalArgumentException("minValue > maxValue");
        }
        if ((defaultValue < minValue) || (defaultValue > maxValue)) {
            throw new IllegalArgumentException("defaultValue: " + defaultValue);
        }
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.defaultValue = defaultValue;
    }

    /**
     * The config is non-null only between init and dispose, so the swap re-registers providers
     * only while attached.
     */
    public void setProvider(final NormalizedProvider normalizedProvider) {
        if (config != null) {
            if (provider != null) {
                provider.dispose(config);
            }
            if (normalizedProvider != null) {
                normalizedProvider.init(config);
            }
        }
        provider = normalizedProvider;
    }

    public NormalizedProvider getProvider() {
        return provider;
    }

    public float getValue() {
        if ((provider != null) && provider.isNormalizedAvailable()) {
            // Example: bounds -2 and 6 with normalized value 0.25 give -2 + 8 * 0.25 = 0; values
            // outside [0, 1] are not clamped and land outside the bounds.
            return minValue + ((maxValue - minValue) * provider.getNormalizedValue());
        } else {
            return defaultValue;
        }
    }

    @Override
    public FloatNormalizedConverter duplicate(final boolean gradually) {
        FloatNormalizedConverter converter = new FloatNormalizedConverter(minValue, maxValue, defaultValue);
        // The provider's own duplicate decides whether its random sequence is kept; the copy is
        // detached and needs its own init before its provider receives events.
        converter.provider = (provider != null ? provider.duplicate(gradually) : null);
        return converter;
    }

    @Override
    public void init(final MakerConfig makerConfig) {
        config = makerConfig;
        if (provider != null) {
            provider.init(makerConfig);
        }
    }

    @Override
    public void dispose(final MakerConfig makerConfig) {
        config = null;
        if (provider != null) {
            provider.dispose(makerConfig);
        }
    }
}
