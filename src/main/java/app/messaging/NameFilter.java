/*
 * Accepts directory entries whose name equals the given name regardless of case. The directory
 * argument is ignored, and a null name matches nothing.
 */
package app.messaging;

import java.io.File;
import java.io.FilenameFilter;

public final class NameFilter implements FilenameFilter {
    public final String name;

    public NameFilter(String str) {
        this.name = str;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        return str.equalsIgnoreCase(this.name);
    }
}
