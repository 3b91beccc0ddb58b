/*
 * Stores a hardware address as seven ints, index 0 system through 6 signal, where 0 marks an
 * unused level; IDHandler derives levels and related IDs from it.
 */
package de.calsatix.adminhd.hw;

public class ID implements Comparable<ID> {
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
     * Level must be 0 to 6 or the array access throws; the value itself is not checked.
     */
    public void setSpecLogNr(final int level, final int nrValue) {
        _hwNr[level] = nrValue;
    }

    public int getSpecLogNr(final int level) {
        return _hwNr[level];
    }

    /**
     * Deeper IDs sort first, then larger numbers from the system slot downward, and null sorts
     * last; unlike IDHandler.compareIDs this includes the system number. Example: 1:2:3:0:0:0:0
     * precedes 1:5:0:0:0:0:0 by level, and precedes 1:2:1:0:0:0:0 because 3 is larger than 1.
     */
    @Override
    public int compareTo(ID otherID) {
        if (otherID == null) {
            return -1;
        }

        int myLevel = IDHandler.getLevel(this);
        int otherLevel = IDHandler.getLevel(otherID);

        if (myLevel > otherLevel) {
            return -1;
        } else if (myLevel < otherLevel) {
            return 1;
        }

        for (int c = 0; c <= myLevel; c++) {
            if (getSpecLogNr(c) > otherID.getSpecLogNr(c)) {
                return -1;
            } else if (getSpecLogNr(c) < otherID.getSpecLogNr(c)) {
                return 1;
            }
        }

        return 0;
    }
}
