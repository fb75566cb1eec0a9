/*
 * Builds an internal frame that takes an input file and a list of PDR-IDs and runs
 * GetReferencingObjects on them. The file button's OpenFileAction receives this frame as its
 * FileNameSetter, together with a GetFile holder that it shares with the action button. The action
 * button later reads the file back from that same holder. setFileName shows the chosen name beside
 * the file button and repacks the frame.
 */
package org.cynerix.pdr.admin.view.frames;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.cynerix.pdr.admin.module.objectManagement.GetReferencingObjects;
import org.cynerix.pdr.admin.util.FileNameSetter;
import org.cynerix.pdr.admin.util.GetFile;
import org.cynerix.pdr.admin.util.LayoutHelper;
import org.cynerix.pdr.admin.view.actions.OpenFileAction;

/**
 * Shows in an internal frame a search for the objects of a file that
 * reference a list of given PDR-IDs.
 */
public class ReferencedObjectsFrame extends ActionFrame implements FileNameSetter
{
  /** The label for the filename. */
  private final JLabel fileText;

  /**
   * Creates a new ReferencedObjectsFrame.
   * @param desktop the used desktop
   */
  public ReferencedObjectsFrame(JDesktopPane desktop)
  {
    super("Referencing Objects", desktop);
    GridBagLayout gbl = new GridBagLayout();

    JPanel fileL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel fileB = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel idsL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel idsT = new JPanel(new FlowLayout(FlowLayout.LEFT));

    LayoutHelper.setConstraints(gbl, fileL, 1, 1, 0, 0, 1.0, 1.0);
    LayoutHelper.setConstraints(gbl, fileB, 1, 1, 1, 0, 1.0, 1.0);
    LayoutHelper.setConstraints(gbl, idsL, 1, 1, 0, 1, 1.0, 1.0);
    LayoutHelper.setConstraints(gbl, idsT, 1, 1, 1, 1, 1.0, 1.0);

    fileL.add(new JLabel("Data / File:"));
    fileText = new JLabel();

    idsL.add(new JLabel("PDR-IDs:"));
    final JTextField pdrIds = new JTextField(20);
    idsT.add(pdrIds);
    final GetFile gf = new GetFile();
    OpenFileAction openFile = new OpenFileAction(inFrame, this, gf);
    final JButton fileButton = new JButton(openFile);
    // Keeps the label's font name and style but sets its size to 10.
    fileText.setFont(new Font(fileText.getFont().getFontName(), fileText.getFont().getStyle(), 10));
    fileB.add(fileButton);
    fileB.add(fileText);

    final JButton actionButton = new JButton("Find referencing objects");
    actionButton.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent event)
      {
        try
        {
          // Without a chosen file nothing runs, and the notice goes only to standard output, not
          // to a dialog.
          if (gf.getFile() != null)
          {
            try
            {
              // The ID text is passed exactly as typed, with no parsing or trimming in this frame.
              new GetReferencingObjects(gf.getFile(), pdrIds.getText()).execute();
            }
            catch (Exception e)
            {
              JOptionPane.showConfirmDialog(null, e.getMessage(), "ERROR", JOptionPane.DEFAULT_OPTION,
                  JOptionPane.ERROR_MESSAGE);
              e.printStackTrace();
            }
          }
          else
          {
            System.out.println("No inputfile has been set.");
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    });

    fileButton.setToolTipText("Objects");
    pdrIds.setToolTipText("PDR-IDs or ranges, separated by ',' - for example: 'pdrAo.001.003.000000047'");
    this.setDescription(GetReferencingObjects.moduleDescription());
    addButton(actionButton);

    JPanel bgPane = new JPanel(gbl);
    bgPane.add(fileL);
    bgPane.add(fileB);
    bgPane.add(idsL);
    bgPane.add(idsT);
    // The name label stays hidden until setFileName supplies a name; FlowLayout gives no space to
    // a hidden component, so the empty label takes up no room before a file is chosen.
    fileText.setVisible(false);

    addContentPanel(bgPane);
    show();
  }

  @Override
  public void setFileName(String filename)
  {
    fileText.setText(filename);
    fileText.setVisible(true);
    // Packing resizes the frame so that the newly shown and possibly long file name fits.
    inFrame.pack();
  }
}
