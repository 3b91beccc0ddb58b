/*
 * Base for model classes that stores the SuperModel and ConfigData given at construction, plus a
 * PropertyChangeSupport whose source is the model itself, so listeners registered here receive the
 * events fired through it.
 */
package de.calsatix.adminhd.model;

import de.calsatix.adminhd.model.config.ConfigData;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class ModelBase {

    protected static final int INVALID_LEVEL = -1;

    protected final ConfigData _configData;
    protected final SuperModel _superModel;
    protected final PropertyChangeSupport _propertyChangeSupport = new PropertyChangeSupport(this);

    protected ModelBase(final SuperModel superModel, final ConfigData configData) {
        _superModel = superModel;
        _configData = configData;
    }

    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        _propertyChangeSupport.addPropertyChangeListener(listener);
    }
}
