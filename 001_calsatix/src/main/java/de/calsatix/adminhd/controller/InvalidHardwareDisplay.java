/*
 * Shows a dialog listing invalid hardware, built entirely inside the constructor. The constructor
 * calls hasInvalidHardwareItems, which empties errorList and refills it from nine categories of
 * the InvalidHwDB through add2List. add2List turns each item into one "Type <...> for ..." line
 * using the SuperModel. If at least one line results, the lines are joined into HTML, put into a
 * read-only styled JEditorPane and passed to the Messenger's copiable error dialog. If no line
 * results, nothing is shown.
 */
package de.calsatix.adminhd.controller;

import de.calsatix.adminhd.common.LittleHelpers;
import de.calsatix.adminhd.controller.remote.schedulables.config.hw.InvalidHardwareItem;
import de.calsatix.adminhd.controller.remote.schedulables.config.hw.InvalidHwDB;
import de.calsatix.adminhd.model.SuperModel;
import de.calsatix.adminhd.view.frame.main.Messenger;
import de.calsatix.mcxjavalib.HwData;
import de.calsatix.mcxjavalib.SystemHardware;

import java.io.IOException;
import java.util.ArrayList;
import java.util.NoSuchElementException;

import javax.swing.JEditorPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

public class InvalidHardwareDisplay {

    /**
     * Labels joined into each list line in the form "Type <device> for <hardware text>".
     */
    private final static String TEXT_TYPE = "Type";
    private final static String TEXT_FOR = "for";
    private final static String TEXT_DIALOG_ERROR_INVALID_HARDWARE = "Invalid hardware list:";

    private Messenger _messenger;
    private SuperModel _superModel;

    private final InvalidHwDB _invalidHwDB;
    /**
     * Holds one HTML-ready text line per invalid item, in category order; it is filled only by
     * hasInvalidHardwareItems and read afterwards by the constructor.
     */
    private final ArrayList<String> errorList;

    /**
     * Constructor
     *
     * @param messenger Reference to the message class
     */
    public InvalidHardwareDisplay(Messenger messenger, SuperModel superModel, InvalidHwDB invalidHwDB) {
        _messenger = messenger;
        _superModel = superModel;
        _invalidHwDB = invalidHwDB;
        errorList = new ArrayList<>();
        // Besides the check, this call builds errorList, so it must run before the loop below
        // reads the list; when every category is empty no pane or dialog is created.
        if (hasInvalidHardwareItems()) {
            JEditorPane textPane = new JEditorPane();
            textPane.setEditable(false);
            textPane.setText("");

            HTMLEditorKit htmlKit = new HTMLEditorKit();
            StyleSheet styleSheet = htmlKit.getStyleSheet();
            // The rules are added to the kit's style sheet before setEditorKit and
            // createDefaultDocument, so the document made from this kit renders text monospaced at
            // 10pt with 12pt headings.
            styleSheet.addRule("body {color:#000; font-family:monospaced; font-size: 10pt;}");
            styleSheet.addRule("h1 {color:#000; font-family:monospaced; font-size: 12pt; margin-top: 10; margin-bottom: 1;}");
            styleSheet.addRule("strong {color:#000; font-family:monospaced; font-size: 10pt; font-weight: bold;}");
            styleSheet.addRule("em {color:#000; font-family:monospaced; font-size: 10pt; font-weight: bold; font-style: italic;}");
            textPane.setEditorKit(htmlKit);
            // The document is created from the same kit so the style rules above apply to the
            // inserted HTML.
            HTMLDocument htmlDoc = (HTMLDocument) htmlKit.createDefaultDocument();
            textPane.setDocument(htmlDoc);

            String errorListText = "";

            // Each entry is followed by a line break, so two entries A and B give "A<br>B<br>" and
            // render on separate lines.
            for (String errorListTextLine : errorList) {
                errorListText += errorListTextLine + "<br>";
            }

            try {
                // Inserts at the current end of the empty document, which is offset 0.
                htmlKit.insertHTML(htmlDoc, htmlDoc.getLength(), errorListText, 0, 0, null);
            } catch (IOException | BadLocationException e) {
            }
            _messenger.showCopiableErrorDialog(TEXT_DIALOG_ERROR_INVALID_HARDWARE, textPane);
        }
    }

    /**
     * Clearing first keeps repeated calls from duplicating lines; returns true as soon as any
     * category contributed at least one item.
     */
    private boolean hasInvalidHardwareItems() {
        errorList.clear();
        for (int i = 0; i < _invalidHwDB.Cores().size(); i++) {
            InvalidHardwareItem item = _invalidHwDB.Cores().get(i);
            add2List(item);
        }
        for (int i = 0; i < _invalidHwDB.CoreSubdevices().size(); i++) {
            InvalidHardwareItem item = _invalidHwDB.CoreSubdevices().get(i);
            add2List(item);
        }
        for (int i = 0; i < _invalidHwDB.Modules().size(); i++) {
            InvalidHardwareItem item = _invalidHwDB.Modules().get(i);
            add2List(item);
        }
        for (int i = 0; i < _invalidHwDB.SuperDevices().size(); i++) {
            InvalidHardwareItem item = _invalidHwDB.SuperDevices().get(i);
            add2List(item);
        }
        for (int i = 0; i < _invalidHwDB.DspDevices().size(); i++) {
            InvalidHardwareItem item = _invalidHwDB.DspDevices().get(i);
            add2List(item);
        }
        for (int i = 0; i < _invalidHwDB.DallisDevices().size(); i++) {
            InvalidHardwareItem item = _invalidHwDB.DallisDevices().get(i);
            add2List(item);
        }
        for (int i = 0; i < _invalidHwDB.LocalIODevices().size(); i++) {
            InvalidHardwareItem item = _invalidHwDB.LocalIODevices().get(i);
            add2List(item);
        }
        for (int i = 0; i < _invalidHwDB.PowercoreDevices().size(); i++) {
            InvalidHardwareItem item = _invalidHwDB.PowercoreDevices().get(i);
            add2List(item);
        }
        for (int i = 0; i < _invalidHwDB.RavennaVirtualDevices().size(); i++) {
            InvalidHardwareItem item = _invalidHwDB.RavennaVirtualDevices().get(i);
            add2List(item);
        }
        return errorList.size() > 0;
    }

    /**
     * An item whose getN is -1 is described by its own device text and hardware ID. Any other item
     * looks its device type up in SystemHardware. If that lookup throws NoSuchElementException,
     * the raw type is shown instead as "0x" plus LittleHelpers.convert2HexString. The angle
     * brackets are written as HTML entities so they appear literally in the pane, for example
     * "Type &lt;X&gt; for Y" renders as "Type <X> for Y".
     */
    private void add2List(InvalidHardwareItem item) {
        String itemText;
        if (item.getN() == -1) {
            itemText = TEXT_TYPE + " &lt;" + item.getDeviceText() + "&gt; " + TEXT_FOR + " " + _superModel.getQualifiedHWText(item.getHwID(), false);
        } else {
            try {
                HwData hwData = SystemHardware.getHardwareDataDeprecated(item.getDeviceType());
                itemText = TEXT_TYPE + " &lt;" + hwData.getText() + "&gt; " + TEXT_FOR + " " + _superModel.getQualifiedHWText4ID(item.getN());
            } catch (NoSuchElementException e) {
                itemText = TEXT_TYPE + " &lt;0x" + LittleHelpers.convert2HexString(item.getDeviceType()) + "&gt; " + TEXT_FOR + " " + _superModel.getQualifiedHWText4ID(item.getN());
            }
        }
        errorList.add(itemText);
    }

}
