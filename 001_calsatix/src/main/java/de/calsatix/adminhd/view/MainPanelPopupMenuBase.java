/*
 * Abstract PopupMenuBase subclass that only keeps the SuperModel and HardwareActionController
 * handed in by subclasses. It stores them in protected final fields that subclasses read directly.
 */
package de.calsatix.adminhd.view;

import de.calsatix.adminhd.controller.HardwareActionController;
import de.calsatix.adminhd.model.SuperModel;

/**
 * Base class for popup menus in mainpanel
 */
public abstract class MainPanelPopupMenuBase extends PopupMenuBase {

    protected final SuperModel _superModel;
    protected final HardwareActionController _hardwareActionController;

    protected MainPanelPopupMenuBase(HardwareActionController hardwareActionController, SuperModel superModel) {
        _superModel = superModel;
        _hardwareActionController = hardwareActionController;
    }
}
