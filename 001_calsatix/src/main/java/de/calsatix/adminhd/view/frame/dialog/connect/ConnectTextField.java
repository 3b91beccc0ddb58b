/*
 * JTextField used for both address inputs of ConnectPanel; each instance registers a
 * TextFocusListener at construction.
 */
package de.calsatix.adminhd.view.frame.dialog.connect;

import de.calsatix.adminhd.view.frame.internal.data.controls.textfield.TextFocusListener;

import javax.swing.JTextField;

class ConnectTextField extends JTextField
{

   public ConnectTextField()
   {
      addFocusListener(new TextFocusListener());
   }

}
