/*
 * Enumerates video tracking settings, each constant fixing a lookup key, a readable label, the
 * simple name of its value type, a default string, a validator and a parser. Each constant holds
 * its current value as a string. That value starts at the default and is replaced by setValue only
 * when the constant's own validator accepts it. Typed getters convert the string on each read,
 * through the parser or the standard Boolean and Integer parsers. Enum constants are process-wide
 * singletons, so the current value is shared state, guarded by synchronizing on the constant.
 */
package com.oracle.cx.mobilesdk;

import android.content.Context;

import app.resources.ResourceLoader;

import java.util.Map;

public enum ORAInfinityConfigSettings implements ResourceLoader {

    /**
     * Boolean settings use a validator that accepts only "true" or "false" in any letter case, so
     * "TRUE" is stored but "yes" or "1" is ignored; a null value throws NullPointerException
     * inside equalsIgnoreCase.
     */
    VIDEO_LOAD_AUTO_ENABLED("ora_dc_video_load_auto_enabled","Video Load Automatic Event Enabled",
            Boolean.class.getSimpleName(), "false", new ORAConfigValidator() {
        @Override
        public boolean isPositiveInteger(String s) {
            return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false");
        }
    }, new ORAConfigParserConverter()),
    VIDEO_LOAD_META_AUTO_ENABLED("ora_dc_video_load_meta_auto_enabled", "Video Load Meta Automatic Event Enabled",
            Boolean.class.getSimpleName(), "true", new ORAConfigValidator() {
        @Override
        public boolean isPositiveInteger(String s) {
            return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false");
        }
    }, new ORAConfigParserConverter()),
    VIDEO_PLAY_AUTO_ENABLED("ora_dc_video_play_auto_enabled", "Video Play Automatic Event Enabled",
            Boolean.class.getSimpleName(), "true", new ORAConfigValidator() {
        @Override
        public boolean isPositiveInteger(String s) {
            return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false");
        }
    }, new ORAConfigParserConverter()),
    VIDEO_RESUME_AUTO_ENABLED("ora_dc_video_resume_auto_enabled", "Video Resume Automatic Event Enabled",
            Boolean.class.getSimpleName(), "true", new ORAConfigValidator() {
        @Override
        public boolean isPositiveInteger(String s) {
            return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false");
        }
    }, new ORAConfigParserConverter()),
    VIDEO_PAUSE_AUTO_ENABLED("ora_dc_video_pause_auto_enabled", "Video Pause Automatic Event Enabled",
            Boolean.class.getSimpleName(), "true", new ORAConfigValidator() {
        @Override
        public boolean isPositiveInteger(String s) {
            return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false");
        }
    }, new ORAConfigParserConverter()),
    VIDEO_SEEK_AUTO_ENABLED("ora_dc_video_seek_auto_enabled", "Video Seek Automatic Event Enabled",
            Boolean.class.getSimpleName(), "true", new ORAConfigValidator() {
        @Override
        public boolean isPositiveInteger(String s) {
            return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false");
        }
    }, new ORAConfigParserConverter()),
    VIDEO_COMPLETION_AUTO_ENABLED("ora_dc_video_completion_auto_enabled", "Video Completion Automatic Event Enabled",
            Boolean.class.getSimpleName(), "false", new ORAConfigValidator() {
        @Override
        public boolean isPositiveInteger(String s) {
            return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false");
        }
    }, new ORAConfigParserConverter()),
    VIDEO_VOLUME_CHANGE_AUTO_ENABLED("ora_dc_video_volume_change_auto_enabled",
            "Video Volume Change Automatic Event Enabled",
            Boolean.class.getSimpleName(), "true", new ORAConfigValidator() {
        @Override
        public boolean isPositiveInteger(String s) {
            return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false");
        }
    }, new ORAConfigParserConverter()),
    VIDEO_QUARTILE_AUTO_ENABLED("ora_dc_video_quartile_auto_enabled", "Video Quartile Automatic Event Enabled",
            Boolean.class.getSimpleName(), "true", new ORAConfigValidator() {
        @Override
        public boolean isPositiveInteger(String s) {
            return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false");
        }
    }, new ORAConfigParserConverter()),
    /**
     * Accepts integers 1 to 100 inclusive: "25" and "100" pass, while "0", "101" and "abc" fail,
     * the last through the caught NumberFormatException; null also fails that way because
     * Integer.parseInt throws NumberFormatException for it.
     */
    VIDEO_PCT_INC("ora_dc_video_pct_inc", "Video Pct Inc", Integer.class.getSimpleName(), "25", new ORAConfigValidator() {
        @Override
        public boolean isPositiveInteger(String s) {
            boolean isValid = false;
            try {
                int value = Integer.parseInt(s);
                isValid = value > 0 && value <= 100;
            } catch (NumberFormatException ex) {
                // invalid
            }
            return isValid;
        }
    }, new ORAConfigParserConverter()),
    VIDEO_BEACON_AUTO_ENABLED("ora_dc_video_beacon_auto_enabled", "Video Beacon Automatic Event Enabled",
            Boolean.class.getSimpleName(), "true", new ORAConfigValidator() {
        @Override
        public boolean isPositiveInteger(String s) {
            return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false");
        }
    }, new ORAConfigParserConverter()),
    /**
     * Same shape as the percentage check but with an upper bound of 65000, so "60" passes and
     * "65001" or "-5" is rejected.
     */
    VIDEO_BEACON_RATE("ora_dc_video_beacon_rate", "Video Beacon Rate", Integer.class.getSimpleName(), "60", new ORAConfigValidator() {
        @Override
        public boolean isPositiveInteger(String s) {
            boolean isValid = false;
            try {
                int value = Integer.parseInt(s);
                isValid = value > 0 && value <= 65000;
            } catch (NumberFormatException ex) {
                // invalid
            }
            return isValid;
        }
    }, new ORAConfigParserConverter()),
    /**
     * Uses the same 1 to 65000 range as the beacon rate.
     */
    VIDEO_BIN("ora_dc_video_bin", "Video Bin", Integer.class.getSimpleName(), "15", new ORAConfigValidator() {
        @Override
        public boolean isPositiveInteger(String s) {
            boolean isValid = false;
            try {
                int value = Integer.parseInt(s);
                isValid = value > 0 && value <= 65000;
            } catch (NumberFormatException ex) {
                // invalid
            }
            return isValid;
        }
    }, new ORAConfigParserConverter()),
    VIDEO_ERROR_AUTO_ENABLED("ora_dc_video_error_auto_enabled", "Video Error Automatic Event Enabled",
            Boolean.class.getSimpleName(), "false", new ORAConfigValidator() {
        @Override
        public boolean isPositiveInteger(String s) {
            return s.equalsIgnoreCase("true") || s.equalsIgnoreCase("false");
        }
    }, new ORAConfigParserConverter());

    private final String mKey;
    private final String mHumanReadableString;
    private final String mDefaultValue;
    /**
     * The only mutable per-constant value, read and written under the constant's monitor by the
     * synchronized methods.
     */
    private String mValue;
    private final String mConfigType;
    private final ORAConfigParserConverter mParser;
    private ORAConfigValidator mValidator;
    /**
     * Ordinal-based identifier starting at 1, so VIDEO_LOAD_AUTO_ENABLED is 1 and
     * VIDEO_ERROR_AUTO_ENABLED is 14; reordering or inserting constants shifts these numbers.
     */
    final int id;

    ORAInfinityConfigSettings(String key, String humanReadableString, String configType, String config,
                               ORAConfigValidator validator, ORAConfigParserConverter converter) {
        mConfigType = configType;
        mHumanReadableString = humanReadableString;
        mDefaultValue = config;
        mValidator = validator;
        // The current value starts as the default; the default itself is not run through the
        // validator.
        mValue = mDefaultValue;
        mParser = converter;
        mKey = key;
        id = ordinal() + 1;
    }

    /**
     * Linear scan over all constants with a case-sensitive exact match on the key; returns null
     * when nothing matches, including for a null key, since no stored key equals null.
     */
    public static ORAInfinityConfigSettings findByKey(final String key) {
        for (ORAInfinityConfigSettings setting: values()) {
            if (setting.mKey.equals(key)) {
                return setting;
            }
        }

        return null;
    }

    /**
     * The Context argument is not used; the fixed default is returned whatever the current value
     * is.
     */
    @Override
    public synchronized String getDefaultValue(Context context) {
        return mDefaultValue;
    }

    /**
     * Conversion to double is left to the parser object, which is given the current value string.
     */
    @Override
    public synchronized double getDoubleValue() {
        return mParser.parseDouble(mValue);
    }

    @Override
    public synchronized int getIntValue() {
        // Integer.parseInt throws NumberFormatException when the current value is not an integer,
        // as with the boolean settings whose values are "true" or "false".
        return Integer.parseInt(mValue);
    }

    @Override
    public String getConfigType() {
        return mConfigType;
    }

    @Override
    public boolean isValid(String value) {
        // Runs the same check setValue uses, without storing anything, so a candidate value can be
        // tested first.
        return mValidator.isPositiveInteger(value);
    }

    @Override
    public synchronized String getStringValue() {
        return mParser.parseString(mValue);
    }

    @Override
    public synchronized Map getMap() {
        return mParser.parseMap(mValue);
    }

    @Override
    public String getKey() {
        return mKey;
    }

    @Override
    public synchronized boolean getBooleanValue() {
        // Boolean.parseBoolean yields true only for "true" ignoring case; any other current value,
        // such as an integer setting's "25", reads as false.
        return Boolean.parseBoolean(mValue);
    }

    public synchronized void setValue(String value) {
        // Rejected values are dropped silently: the previous value stays and no error is reported,
        // so a caller cannot tell from this method whether the update took effect.
        if (mValidator.isPositiveInteger(value)) {
            mValue = value;
        }
    }

}
