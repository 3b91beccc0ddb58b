/*
 * Connects a Swing number spinner to a control sheet. Values arrive through setVal, the mouse
 * wheel, increaseValue/decreaseValue or the arrow buttons. Each model change reaches event_change
 * through the change listener, which has no target and acts on the event source. event_change
 * always writes this control's data to the sheet, then sends a parent pending update and an action
 * event if their flags allow. setSpecialData swaps in a bounded SpinnerNumberModel, keeping the
 * current value clamped into range, and installs a read-only formatted editor.
 */
package de.calsatix.adminhd.gui.frame.internal.data.controls.spinner;

import de.calsatix.adminhd.gui.Colors;
import de.calsatix.adminhd.gui.frame.internal.data.ControlSheetAccess;
import de.calsatix.adminhd.gui.frame.internal.data.controls.ControlAccess;

import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

public final class Spinner extends JSpinner implements ControlAccess
{
   /**
    * The one sheet that receives this control's data, parent pending updates and action events.
    */
   private final ControlSheetAccess _controlSheet;

   private final String _fieldname;
   private final String _label;
   /**
    * Both flags are fixed at construction. They gate fireEvent and updateParentPendingControls,
    * while the data write in event_change is unconditional.
    */
   private final boolean _fireEvent;
   private final boolean _updateParent;

   /**
    * Only stored and returned here, for callers that order controls.
    */
   private int _tabIndex;

   public Spinner(final ControlSheetAccess controlSheet, final String label, final String fieldname, final boolean updateParent, final boolean fireEvent)
   {
      super();
      _controlSheet = controlSheet;
      _label = label;
      _fieldname = fieldname;
      _updateParent = updateParent;
      _fireEvent = fireEvent;
      // The listeners are attached to the spinner, not the model, so they stay in place when
      // setSpecialData replaces the model. JSpinner re-fires model changes with itself as source,
      // which the no-argument change listener relies on.
      addMouseWheelListener(new SpinnerMouseWheelListener(this));
      addChangeListener(new SpinnerChangeListener());
   }

   public Spinner(final ControlSheetAccess controlSheet, final String label, final String fieldname,
                  final boolean updateParent, final boolean fireEvent, final boolean focusable)
   {
      this(controlSheet, label, fieldname, updateParent, fireEvent);
      this.setFocusable(focusable);
   }

   public Spinner(final ControlSheetAccess controlSheet, final String label, final String fieldname, final boolean updateParent,
                  final boolean fireEvent, final boolean focusable, final boolean visible)
   {
      this(controlSheet, label, fieldname, updateParent, fireEvent, focusable);
      this.setVisible(visible);
   }

   @Override
   public String getControlLabel()
   {
      return _label;
   }

   @Override
   public String getFieldName()
   {
      return _fieldname;
   }

   /**
    * The current value is clamped first because SpinnerNumberModel rejects an initial value
    * outside its bounds. This double overload leaves a Double in the model, which setVal and
    * getVal then follow.
    */
   public void setSpecialData(double min, double max, double step, String format)
   {
      final double newVal = calcNewValue(min, max);
      final SpinnerNumberModel numberModel = new SpinnerNumberModel(newVal, min, max, step);
      this.setModel(numberModel);
      // The editor must be built after setModel, since NumberEditor requires the spinner to hold a
      // SpinnerNumberModel. The text field is made read-only, so the value changes only by arrows,
      // wheel, increase/decrease or setVal.
      final JSpinner.NumberEditor numberEditor = new JSpinner.NumberEditor(this, format);
      numberEditor.getTextField().setEditable(false);
      numberEditor.getTextField().setBackground(Colors.TEXTFIELD_BACKGROUND);
      this.setEditor(numberEditor);
   }

   @Override
   public void setTabIndex(final int tabIndex)
   {
      _tabIndex = tabIndex;
   }

   @Override
   public int getTabIndex()
   {
      return _tabIndex;
   }

   public void increaseValue()
   {
      // getNextValue returns null once a step would pass the maximum, so at the top nothing
      // happens instead of an exception.
      Object value = getModel().getNextValue();
      if (null != value)
      {
         setValue(value);
      }
   }

   public void decreaseValue()
   {
      Object value = getModel().getPreviousValue();
      if (null != value)
      {
         setValue(value);
      }
   }

   private double calcNewValue(double min, double max)
   {
      // The value is read through its string form, so an Integer 12 becomes 12.0, and with min 0
      // and max 10 it is clamped to 10.
      final double oldVal = Double.parseDouble(this.getModel().getValue().toString());
      double newVal;
      if (oldVal > max)
      {
         newVal = max;
      }
      else if (oldVal < min)
      {
         newVal = min;
      }
      else
      {
         newVal = oldVal;
      }
      return newVal;

   }

   public void setSpecialData(int min, int max, int step, String format)
   {
      final int newVal = calcNewValue(min, max);
      final SpinnerModel model = new SpinnerNumberModel(newVal, min, max, step);
      this.setModel(model);
      final JSpinner.NumberEditor numEditor = new JSpinner.NumberEditor(this, format);
      numEditor.getTextField().setEditable(false);
      numEditor.getTextField().setBackground(Colors.TEXTFIELD_BACKGROUND);
      this.setEditor(numEditor);
   }

   private int calcNewValue(int min, int max)
   {
      // The current value must print as a whole number. A fresh JSpinner's Integer 0 parses, but a
      // Double such as 2.5 left by the double overload makes parseInt throw.
      final int oldVal = Integer.parseInt(this.getModel().getValue().toString());
      int newVal;
      if (oldVal > max)
      {
         newVal = max;
      }
      else if (oldVal < min)
      {
         newVal = min;
      }
      else
      {
         newVal = oldVal;
      }
      return newVal;
   }

   @Override
   public String getType()
   {
      return "Spinner";
   }

   @Override
   public void setVal(String value)
   {
      // A dot after the first character, or a model holding a Double, selects a double; "1.5"
      // becomes a Double, "15" an Integer on an integer model. A leading dot, as in ".5", goes to
      // Integer.parseInt and fails.
      if (value.indexOf('.') > 0 || getModel().getValue() instanceof Double)
      {
         getModel().setValue(Double.parseDouble(value));
      }
      else
      {
         getModel().setValue(Integer.parseInt(value));
      }
   }

   @Override
   public void restoreControlValue()
   {
      /* just do nothing */
   }

   @Override
   public String getVal()
   {
      // The text follows the model's type: an Integer gives "5", a Double "5.0".
      return String.valueOf(getModel().getValue());
   }

   @Override
   public void disableControl()
   {
      this.setEnabled(false);
   }

   @Override
   public void enableControl()
   {
      this.setEnabled(true);
   }

   @Override
   public void event_change()
   {
     // SpinnerNumberModel fires only when the new value differs. Setting an equal value therefore
     // writes nothing, while Integer 5 over Double 5.0 does fire.
     _controlSheet.writeSingleControlData(this);
     updateParentPendingControls();
     fireEvent();
   }

   @Override
   public void fireEvent()
   {
      if (_fireEvent)
      {
         _controlSheet.catchActionEventControl(this);
      }
   }

   @Override
   public void updateParentPendingControls()
   {
      if (_updateParent)
      {
         _controlSheet.updatePendingControlData(this);
      }
   }
}
