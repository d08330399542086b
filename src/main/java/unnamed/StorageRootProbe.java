/*
 * Value object for one storage root probe (name, volume, optional byte count, scan status and
 * entry count) with equality, hashing and text built from all five fields.
 */
package unnamed;

import java.util.Objects;

public final class StorageRootProbe {
    public final Long getBytes;
    public final String getVolume;
    public final ScanStatus getStatus;
    public final String getName;
    public final int getEntries;

    public StorageRootProbe(String name, String volume, Long bytes, ScanStatus status, int entries) {
        // Arguments are stored as given, with no checks.
        this.getName = name;
        this.getVolume = volume;
        this.getBytes = bytes;
        this.getStatus = status;
        this.getEntries = entries;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StorageRootProbe)) {
            return false;
        }
        StorageRootProbe storageRootProbe = (StorageRootProbe) obj;
        // Objects.equals lets two null byte counts compare equal, and status is compared by
        // reference with ==.
        return this.getName.equals(storageRootProbe.getName) && this.getVolume.equals(storageRootProbe.getVolume) && Objects.equals(this.getBytes, storageRootProbe.getBytes) && this.getStatus == storageRootProbe.getStatus && this.getEntries == storageRootProbe.getEntries;
    }

    @Override
    public final int hashCode() {
        // The hash folds name, volume, bytes (0 when null), status and entries in that order,
        // multiplying by 31 between steps.
        int e = (this.getName.hashCode() * 31 + this.getVolume.hashCode()) * 31;
        Long c = this.getBytes;
        int i = (e + (c == null ? 0 : c.hashCode())) * 31;
        return Integer.hashCode(this.getEntries) + ((this.getStatus.hashCode() + i) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder l = new StringBuilder("StorageRootProbe(name=").append(this.getName).append(", volume=").append(this.getVolume).append(", bytes=");
        // A null byte count is appended as the text null.
        l.append(this.getBytes);
        l.append(", status=");
        l.append(this.getStatus);
        l.append(", entries=");
        return l.append(this.getEntries).append(")").toString();
    }
}
