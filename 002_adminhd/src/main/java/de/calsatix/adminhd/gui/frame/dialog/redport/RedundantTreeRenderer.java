package de.calsatix.adminhd.gui.frame.dialog.redport;

import de.calsatix.adminhd.gui.frame.dialog.syncport.SyncTreeRenderer;

/**
 * Zeichnet die Knoten wie der Baum des Sync-Port-Dialogs: ohne Symbole, in der Farbe, die der
 * Tree-Handler ihnen gegeben hat; der ausgewählte Knoten erscheint in der Auswahlfarbe.
 */
class RedundantTreeRenderer extends SyncTreeRenderer
{
}
