/*
 * Modal picker for a UnitType.Specialization. It lists only specializations that have a type,
 * labels each as the type's text followed by the value, shows the selected one's text and
 * description in a read-only pane beside the list, and returns the choice when OK is pressed with
 * something selected, otherwise null.
 */
package game.spacewar.planet;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SpecializationChooser
{
    public static UnitType.Specialization showDialog(final Component parent)
    {
        final DefaultListModel<UnitType.Specialization> opts = new DefaultListModel<UnitType.Specialization>();
        for(UnitType.Specialization power : UnitType.Specialization.values())
        {
            // Entries without a type are left out, so every listed specialization has a type for
            // the renderer to prefix.
            if (power.getType() != null)
            {
                opts.addElement(power);
            }
        }

        final JList<UnitType.Specialization> optsList = new JList<UnitType.Specialization>(opts);
        optsList.setCellRenderer(new DefaultListCellRenderer()
        {
            @Override
            public Component getListCellRendererComponent(final JList<?> list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus)
            {
                if (value instanceof UnitType.Specialization) {
                    final UnitType.Type type = ((UnitType.Specialization)value).getType();
                    if (type != null) {
                        return super.getListCellRendererComponent(list, type.getText() + " - " + value, index, isSelected, cellHasFocus);
                    }
                }
                // Fallback renders the value unchanged when it is not a specialization with a
                // type.
                return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            }

        });

        final JTextPane tooltip = new JTextPane();
        tooltip.setFont(ShipEditorPanel.PLAIN_FONT);
        tooltip.setEditable(false);

        optsList.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(final ListSelectionEvent e)
            {
                UnitType.Specialization power = optsList.getSelectedValue();
                // The selection can be cleared, giving null; the pane then keeps its previous
                // text.
                if (power != null)
                {
                    tooltip.setText(power.getText() + "\n\n" + power.getDescription());
                }
            }
        });

        optsList.setMinimumSize(new Dimension(200, 400));
        tooltip.setMinimumSize(new Dimension(400, 400));
        JSplitPane panel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(optsList), tooltip);
        panel.setMinimumSize(new Dimension(640, 480));
        panel.setPreferredSize(new Dimension(640, 480));

        // Blocks until the dialog closes; the selection is read only afterwards.
        int x = JOptionPane.showConfirmDialog(parent, panel, "Choose a Specialization", JOptionPane.OK_CANCEL_OPTION);
        // Cancel, closing the window, or OK with nothing selected all return null.
        if(x == JOptionPane.OK_OPTION && optsList.getSelectedValue() != null)
        {
            return optsList.getSelectedValue();
        }
        else
        {
            return null;
        }
    }
}
