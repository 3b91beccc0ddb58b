package de.calsatix.adminhd.model;

/**
 * This class represents the HW-Composition or parts of it.
 */
public class ID implements Comparable<ID> {

    /**
     * One number per hardware level, indexed 0 (system) to 6 (signal), the same order as the
     * ConfigDescription levels.
     */
    private final int[] _hwNr = new int[7];

    private ID() {
    }

    public ID(int systemNr, int coreNr, int moduleNr, int portNr, int superdeviceNr, int deviceNr, int signalNr) {
        this();
        setSpecLogNr(0, systemNr);
        setSpecLogNr(1, coreNr);
        setSpecLogNr(2, moduleNr);
        setSpecLogNr(3, portNr);
        setSpecLogNr(4, superdeviceNr);
        setSpecLogNr(5, deviceNr);
        setSpecLogNr(6, signalNr);
    }

    /**
     * level must be 0 to 6, or the array access throws.
     */
    public void setSpecLogNr(int level, int nrValue) {
        _hwNr[level] = nrValue;
    }

    public int getSpecLogNr(int level) {
        return _hwNr[level];
    }

    /*
     * equals if all levels up to the ID's level are equal,
     * otherwise deeper first
     */
    @Override
    public int compareTo(ID otherID) {
        // A null is ordered before any ID, which is the opposite of the usual null-last
        // convention.
        if (otherID == null) return -1;

        // The depth of each ID comes from IDHandler.getLevel. A deeper ID sorts before a shallower
        // one, whatever its numbers.
        int myLevel = IDHandler.getLevel(this);
        int otherLevel = IDHandler.getLevel(otherID);

        if (myLevel > otherLevel) {
            return -1;
        } else if (myLevel < otherLevel) {
            return 1;
        }

        // Only levels up to the shared depth are compared, so any values stored below that depth
        // are ignored. Higher numbers sort first.
        for (int c = 0; c <= myLevel; c++) {
            if (this.getSpecLogNr(c) > otherID.getSpecLogNr(c)) {
                return -1;
            } else if (this.getSpecLogNr(c) < otherID.getSpecLogNr(c)) {
                return 1;
            }
        }

        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ID)) {
            return false;
        }

        // Equality uses compareTo, so two IDs that differ only below their level are equal.
        return this.compareTo((ID) obj) == 0;
    }

    @Override
    public int hashCode() {
        // Every level below an ID's own level is 0, so IDs equal by compareTo have equal numbers.
        return java.util.Arrays.hashCode(_hwNr);
    }
}
