/*
 * Panel that holds one progress bar and drives it for a running task. init sets the maximum, the
 * mode and the status message, and clears the cancel flag. setValue or increaseValue then advance
 * the bar, and clear resets the bar and the status message. A click on the bar reaches
 * event_mouse_click through the listener added in initComponents and sets the cancel flag, which
 * callers read with isCanceled.
 */
package de.calsatix.adminhd.view.frame.main.bar.progress;

import de.calsatix.adminhd.view.InsetPanel;
import de.calsatix.adminhd.view.frame.main.MainPanel;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;
import javax.swing.JProgressBar;

public final class ProgressMonitor
      extends JPanel
{

   private JProgressBar _progressBar;

   private int _max;
   private int _value;

   private boolean _cancel;

   public static final String TEXT_BUTTON_CANCEL = "Cancel";

   public static final String DIALOG_TITLE = "Progress...";
   
   private final MainPanel _mainPanel;

   public ProgressMonitor (MainPanel mainPanel)
   {
      _mainPanel = mainPanel;
      initComponents();
      showComponents();

      super.setVisible(true);
   }

   /**
    * Adds the specified mouse listener to the progress bar contained by this component.
    */
   @Override
   public void addMouseListener(MouseListener listener)
   {
      _progressBar.addMouseListener(listener);
   }

   /**
    * Removes the specified mouse listener of the progress bar contained by this component.
    */
   @Override
   public void removeMouseListener(MouseListener listener)
   {
      _progressBar.removeMouseListener(listener);
   }

   private void initComponents()
   {
      _progressBar = new ProgressBar();
      _progressBar.setStringPainted(false);
      _progressBar.setMinimum(0);
      _progressBar.addMouseListener(new ProgressMonitorMouseListener(this));
   }

   public void init(String message, int maximum, boolean isIndeterminate)
   {
      // A click from an earlier task must not cancel the new one.
      _cancel = false;
      _max    = maximum;
      _value  = 0;

      setIndeterminate(isIndeterminate);

      // Restarts the shared counter of the custom bar painter for the new task.
      CustomProgressBarUI.resetCounter();

      _progressBar.setMaximum(_max);
      _progressBar.setValue(0);
      _progressBar.setStringPainted(true);

      _mainPanel.getMessenger().showStatusMessageProgress(message);
   }

   public final void increaseValue()
   {
      int value = _value + 1;
      setValue(value);
   }

   private void setIndeterminate(boolean flag)
   {
      _progressBar.setIndeterminate(flag);

      if (flag)
      {
         _progressBar.setStringPainted(false);
      }
      else
      {
         _progressBar.setStringPainted(true);
      }
   }

   /**
    * The stored value always follows newValue, but the bar is only updated below the maximum. With
    * maximum 10, values 0 to 9 are shown, while 10 or more leave the bar at its last shown value.
    */
   public void setValue(int newValue)
   {
      _value = newValue;

      if (_value < _max)
      {
         _progressBar.setValue (_value);
      }
   }

   /**
    * Leaves the cancel flag and the maximum as they are; the next init resets them.
    */
   public final void clear()
   {
      setValue(0);
      _progressBar.setStringPainted(false);
      _progressBar.setIndeterminate(false);
      _mainPanel.getMessenger().clearStatusMessage();
   }

   private void setCancel(boolean cancel)
   {
      _cancel = cancel;
   }

   public final boolean isCanceled()
   {
      return _cancel;
   }

   private void showComponents()
   {
      InsetPanel insetPanel = new InsetPanel(1);
      insetPanel.add(_progressBar);

      setLayout(new BorderLayout());
      add(insetPanel,BorderLayout.CENTER);
   }

   /**
    * Called for a click on the progress bar. The flag stays set until the next init.
    */
   public void event_mouse_click(MouseEvent e)
   {
      // cancel action here
      setCancel(true);
   }

}
