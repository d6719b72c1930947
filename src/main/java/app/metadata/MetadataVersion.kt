/*
 * Decides whether a metadata version is readable, given the version derived from the language
 * version. Strict versions are capped at DEFAULT and others at NEXT, but the cap rises to the
 * language's version when that is newer, comparing only major and minor.
 */
package app.metadata

import vh.BinaryVersion

public class MetadataVersion(versionArray: IntArray, public val isStrict: Boolean) :
        BinaryVersion(*versionArray) {
    public constructor(vararg numbers: Int) : this(numbers, false)

    public fun isCompatibleWith(metadataVersionFromLanguageVersion: MetadataVersion): Boolean {
        // With DEFAULT declared as 1.8, version 2.0 is accepted before any limit is checked.
        if (major == 2 && minor == 0 && DEFAULT.major == 1 && DEFAULT.minor == 8) return true
        val limitVersion = if (isStrict) DEFAULT else NEXT
        // The expected version is the newer of the limit and the language's metadata version
        val expected = if (limitVersion.major > metadataVersionFromLanguageVersion.major ||
            limitVersion.major == metadataVersionFromLanguageVersion.major &&
            limitVersion.minor > metadataVersionFromLanguageVersion.minor
        ) limitVersion else metadataVersionFromLanguageVersion
        // Version 1.0 and every 0.x version are rejected whatever the limit.
        if ((major == 1 && minor == 0) || major == 0) return false
        return !(major > expected.major || major == expected.major && minor > expected.minor)
    }

    public companion object {
        @JvmField
        public val DEFAULT: MetadataVersion = MetadataVersion(1, 8, 0)

        @JvmField
        public val NEXT: MetadataVersion = with (DEFAULT) {
            if (major == 1 && minor == 9) MetadataVersion(2, 0, 0)
            else MetadataVersion(major, minor + 1, 0)
        }

        init { MetadataVersion() }
    }
}
