/*
 * Immutable record of one location sample in a run: ids, coordinates, a status code, a timestamp,
 * an auto-pause flag and altitude. Equality, hash and text form all cover the eight fields, so
 * instances behave as values in sets and maps.
 */
package tracking.location;

public final class LocationDbo {

    public final long locationId;
    public final long runningId;
    public final double latitude;
    public final double longitude;
    public final int status;
    public final long timeInMillis;
    public final boolean isAutoPausedEnable;
    public final double altitude;

    public LocationDbo(
            final long locationId,
            final long runningId,
            final double latitude,
            final double longitude,
            final int status,
            final long timeInMillis,
            final boolean isAutoPausedEnable,
            final double altitude
    ) {
        this.locationId = locationId;
        this.runningId = runningId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.status = status;
        this.timeInMillis = timeInMillis;
        this.isAutoPausedEnable = isAutoPausedEnable;
        this.altitude = altitude;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LocationDbo)) {
            return false;
        } else {
            final LocationDbo that = (LocationDbo) other;
            // Fields are checked in declaration order and the first mismatch returns false.
            if (this.locationId != that.locationId) {
                return false;
            } else if (this.runningId != that.runningId) {
                return false;
            } else if (Double.compare(this.latitude, that.latitude) != 0) {
                return false;
            } else if (Double.compare(this.longitude, that.longitude) != 0) {
                return false;
            } else if (this.status != that.status) {
                return false;
            } else if (this.timeInMillis != that.timeInMillis) {
                return false;
            } else if (this.isAutoPausedEnable != that.isAutoPausedEnable) {
                return false;
            } else {
                return Double.compare(this.altitude, that.altitude) == 0;
            }
        }
    }

    @Override
    public int hashCode() {
        // Long.hashCode XORs the upper and lower 32 bits into one int.
        int locationIdHash = Long.hashCode(this.locationId);
        int runningIdHash = Long.hashCode(this.runningId);
        int latitudeHash = Double.hashCode(this.latitude);
        int longitudeHash = Double.hashCode(this.longitude);
        int statusHash = Integer.hashCode(this.status);
        int timeHash = Long.hashCode(this.timeInMillis);
        // The flag contributes 1 when true and 0 when false.
        int autoPausedHash = this.isAutoPausedEnable ? 1 : 0;

        // Folds the hashes in field order, multiplying by 31 before each addition; int overflow
        // wraps silently, as Java defines. Example: hashes 1 for locationId and 2 for runningId
        // make the first step 1*31+2=33.
        return ((((((locationIdHash * 31 + runningIdHash) * 31 + latitudeHash) * 31 + longitudeHash) * 31 + statusHash) * 31 + timeHash) * 31 + autoPausedHash) * 31 + Double.hashCode(this.altitude);
    }

    @Override
    public String toString() {
        // Prints locationId under the label "id"; every other field appears under its own name.
        return "LocationDbo(id=" + this.locationId + ", runningId=" + this.runningId + ", latitude=" + this.latitude + ", longitude=" + this.longitude + ", status=" + this.status + ", timeInMillis=" + this.timeInMillis + ", isAutoPausedEnable=" + this.isAutoPausedEnable + ", altitude=" + this.altitude + ")";
    }
}
