/*
 * Holds one entry made of four string keys, a display text, an int data value and an invisibility
 * flag. Everything is set in the constructor and only read through getters, so an instance keeps
 * its values; keys are passed and returned in the order key1 to key4.
 */
package de.calsatix.adminhd.hw;

public class CommonRepertoireData {
    private String _key1;
    private String _key2;
    private String _key3;
    private String _key4;
    private String _entryText;
    private int _entryData;
    private boolean _invisible;

    public CommonRepertoireData(String key1, String key2, String key3, String key4,
                                String entryText, int entryData, boolean invisible) {
        _key1 = key1;
        _key2 = key2;
        _key3 = key3;
        _key4 = key4;
        _entryText = entryText;
        _entryData = entryData;
        _invisible = invisible;
    }

    public String getKey1() {
        return _key1;
    }
    public String getKey2() {
        return _key2;
    }
    public String getKey3() {
        return _key3;
    }
    public String getKey4() {
        return _key4;
    }
    public String getEntryText() {
        return _entryText;
    }
    public int getEntryData() {
        return _entryData;
    }
    public boolean isInvisible() {
        return _invisible;
    }
}
