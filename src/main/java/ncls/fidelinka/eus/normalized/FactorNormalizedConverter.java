/*
 * Turns a provider's normalized value into a factor between minValue and maxValue on a logarithmic
 * scale, and returns defaultValue when no provider is set or the provider reports no value. As a
 * MakerConfigParameter it records the config given to init and passes init and dispose on to its
 * provider, so a provider swapped in while attached is registered with that config and the old one
 * is released. The bounds, the default and the provider are copied by duplicate; the config is
 * not.
 */
package ncls.fidelinka.eus.normalized;

import ncls.fidelinka.eus.maker.MakerConfig;
import ncls.fidelinka.eus.maker.MakerConfigParameter;
import ncls.fidelinka.praum.util.Duplicable;

public class FactorNormalizedConverter implements Duplicable, MakerConfigParameter {

    private float minValue;
    private float maxValue;
    private float defaultValue;
    private NormalizedProvider provider;
    private MakerConfig config;

    public FactorNormalizedConverter(final float minValue, final float maxValue, final float defaultValue) {
        // Bounds must be positive because getValue takes their logarithm; a zero minimum would
        // give negative infinity.
        if (minValue <= 0f) {
            throw new IllegalArgumentException("minValue: " + minValue);
        }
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
        if (minValue <= 0f) {
            throw new IllegalArgumentException("minValue: " + minValue);
        }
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
     * While attached (config set), the old provider is disposed and the new one initialized
     * against the same config; while detached, the provider is only stored and gets initialized by
     * a later init.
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
            // interpolate on a logarithmic scale between the bounds
            float minTmp = (float) Math.log(minValue);
            float maxTmp = (float) Math.log(maxValue);
            // Example: bounds 1 and 4 with normalized value 0.5 give exp(0 + 1.386 * 0.5) = 2, the
            // geometric mean rather than the linear midpoint 2.5; the result is not clamped, so it
            // stays inside the bounds only for normalized values in [0, 1].
            return (float) Math.exp(minTmp + ((maxTmp - minTmp) * provider.getNormalizedValue()));
        } else {
            return defaultValue;
        }
    }

    @Override
    public FactorNormalizedConverter duplicate(final boolean gradually) {
        FactorNormalizedConverter converter = new FactorNormalizedConverter(minValue, maxValue, defaultValue);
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
