/*
 * Holds an immutable pair of strings, a display text and a Tcl text, both set once in the
 * constructor.
 */
package de.calsatix.mcxjavalib;

public final class HwData
{
    private final String _text;
    private final String _tcltext;
    
    public HwData( String text, String tcltext )
    {
        _text = text;
        _tcltext = tcltext;
    }
    
    public final String getText()
    {
        return _text;
    }
    
    public final String getTclText()
    {
        return _tcltext;
    }
}
