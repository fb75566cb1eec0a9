/*
 * Builds an internal-frame form for creating a project: a project ID, long and short names, and
 * user, admin and PDRadmin passwords, laid out as label/field rows in a GridBagLayout panel. A
 * document listener on the ID field shows the PDRadmin row only while the trimmed ID text is the
 * number 1, and repacks the frame after each edit. The create button accepts only an integer ID
 * from 1 to 999 that PaDReHelper reports as not yet taken. It then hands the texts of all six
 * fields to SubModProjectCreate. Every failure is shown in a dialog and its stack trace printed.
 */
package org.cynerix.pdr.admin.view.frames;

import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigInteger;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.cynerix.pdr.admin.args.CLOAdminPassword;
import org.cynerix.pdr.admin.args.CLOPdrAdminPassword;
import org.cynerix.pdr.admin.args.CLOProjectId;
import org.cynerix.pdr.admin.args.CLOProjectLongName;
import org.cynerix.pdr.admin.args.CLOProjectShortName;
import org.cynerix.pdr.admin.args.CLOUserPassword;
import org.cynerix.pdr.admin.module.projectManagement.SubModProjectCreate;
import org.cynerix.pdr.admin.util.LayoutHelper;
import org.cynerix.pdr.admin.util.PaDReHelper;
import org.cynerix.pdr.padre.PadreCommandException;

/**
 * Creates a new PaDRe project.
 */
public class ProjectFrame extends ActionFrame
{
  /** The panel which holds all elements. */
  private final JPanel bgPane;
  /** The JPanel with the PDRadmin password field. */
  private final JPanel projectPDRpw;
  /** The JPanel with the PDRadmin label. */
  private final JPanel projectPDR;

  /**
   * Creates a new project frame.
   * @param desktop the used desktop
   */
  public ProjectFrame(JDesktopPane desktop)
  {
    super("Create new project", desktop);
    /* The GridBagLayout instance will position all
       components on the content pane */

    GridBagLayout gbl = new GridBagLayout();

    // Label panels are right-aligned and field panels left-aligned, so in each row the label text
    // sits right against its field.
    JPanel projectL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel projectNL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel projectNS = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel projectT = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel projectNLtext = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel projectNStext = new JPanel(new FlowLayout(FlowLayout.LEFT));
//  Create the password panels
    JPanel projectU = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel projectA = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    // The PDRadmin pair is kept in fields because both the ID listener and the end of the
    // constructor switch its visibility.
    projectPDR = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel projectUpw = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel projectApw = new JPanel(new FlowLayout(FlowLayout.LEFT));
    projectPDRpw = new JPanel(new FlowLayout(FlowLayout.LEFT));

    // A label panel and its field panel get the same arguments except the fifth, 0 for the label
    // and 1 for the field; the sixth runs from 0 to 5, one value per row.
    LayoutHelper.setConstraints(gbl, projectL, 1, 1, 0, 0, 1.0, 1.0);
    LayoutHelper.setConstraints(gbl, projectT, 1, 1, 1, 0, 1.0, 1.0);
    LayoutHelper.setConstraints(gbl, projectNL, 1, 1, 0, 1, 1.0, 1.0);
    LayoutHelper.setConstraints(gbl, projectNLtext, 1, 1, 1, 1, 1.0, 1.0);
    LayoutHelper.setConstraints(gbl, projectNS, 1, 1, 0, 2, 1.0, 1.0);
    LayoutHelper.setConstraints(gbl, projectNStext, 1, 1, 1, 2, 1.0, 1.0);
// the password panels
    LayoutHelper.setConstraints(gbl, projectU, 1, 1, 0, 3, 1.0, 1.0);
    LayoutHelper.setConstraints(gbl, projectUpw, 1, 1, 1, 3, 1.0, 1.0);
    LayoutHelper.setConstraints(gbl, projectA, 1, 1, 0, 4, 1.0, 1.0);
    LayoutHelper.setConstraints(gbl, projectApw, 1, 1, 1, 4, 1.0, 1.0);
    LayoutHelper.setConstraints(gbl, projectPDR, 1, 1, 0, 5, 1.0, 1.0);
    LayoutHelper.setConstraints(gbl, projectPDRpw, 1, 1, 1, 5, 1.0, 1.0);

    projectL.add(new JLabel("ProjectID:"));
    projectNL.add(new JLabel("Projectname (long):"));
    projectNS.add(new JLabel("Projectname (short):"));
    projectU.add(new JLabel("User password:"));
    projectA.add(new JLabel("Admin password:"));
    projectPDR.add(new JLabel("PDRadmin password:"));

    // The ID field is three columns wide, enough for the IDs below 1000 that the create button
    // accepts; the count only sets the preferred width and does not limit how much can be typed.
    JTextField projectText = new JTextField(3);
    JTextField projectNameLong = new JTextField(20);
    JTextField projectNameShort = new JTextField(20);
    JTextField userPassword = new JTextField(20);
    JTextField adminPassword = new JTextField(20);
    JTextField pdrpw = new JTextField(20);

    projectT.add(projectText);
    projectNLtext.add(projectNameLong);
    projectNStext.add(projectNameShort);
// add the password fields
    projectUpw.add(userPassword);
    projectApw.add(adminPassword);
    projectPDRpw.add(pdrpw);

    JButton createButton = new JButton("create");
    bgPane = new JPanel(gbl);
    // listener which shows the PDRadmin password only if the entered ProjectID is the number 1
    projectText.getDocument().addDocumentListener(new DocumentListener()
    {

      @Override
      public void changedUpdate(DocumentEvent event)
      {
        checkInputOne();

      }

      @Override
      public void insertUpdate(DocumentEvent event)
      {
        checkInputOne();
      }

      @Override
      public void removeUpdate(DocumentEvent event)
      {
        checkInputOne();
      }

      // Runs on every edit, so the row follows the typing: entering "1" shows it, and extending
      // that to "12" hides it again.
      private void checkInputOne()
      {
        String inputText = projectText.getText().trim();
        // Any non-digit character hides the PDRadmin row, so "-1" and "1a" never show it. Only
        // pure digit strings reach the BigInteger parse. Leading and trailing spaces are trimmed first.
        if (inputText.equals("") || inputText.matches(".*\\D+.*"))
        {
          projectPDR.setVisible(false);
          projectPDRpw.setVisible(false);
        }
        else
        {
          // input as number
          BigInteger input = new BigInteger(inputText);
          // BigInteger never overflows on a long digit string, and leading zeros vanish in
          // parsing, so "001" also equals ONE and shows the row.
          if (input.equals(BigInteger.ONE))
          {
            // set control texts visible.
            projectPDR.setVisible(true);
            projectPDRpw.setVisible(true);
          }
          else
          {
            projectPDR.setVisible(false);
            projectPDRpw.setVisible(false);
          }
        }
        // Packing resizes the internal frame to fit the rows that are visible now, and repaint
        // redraws it.
        inFrame.pack();
        inFrame.repaint();
      }
    });

    createButton.addActionListener(new ActionListener()
    {

      @Override
      public void actionPerformed(ActionEvent e)
      {
        try
        {

          // Unlike the listener, this code does not trim the text, so " 1" ends in the
          // NumberFormatException branch, while "001" parses to 1 and is accepted.
          String input = projectText.getText();
          int projectID = Integer.parseInt(input);
          // Only 1 to 999 pass; 0, negative numbers and 1000 or more get the wrong-ID warning.
          if (projectID > 0 && projectID < 1000)
          {
            if ( !PaDReHelper.projectExists(projectID))
            {
              // The PDRadmin text is read even while its row is hidden, so anything typed there
              // before the ID changed is still passed on.
              SubModProjectCreate create = new SubModProjectCreate(projectID, projectNameLong.getText(), projectNameShort.getText(),
                  userPassword.getText(), adminPassword.getText(), pdrpw.getText());
              create.execute();
            }
            else
            {
              JOptionPane.showMessageDialog(null, "Please enter an other ProjectID!", "ProjectID already exists!",
                  JOptionPane.WARNING_MESSAGE);
            }
          }
          else
          {
            JOptionPane.showMessageDialog(null, "Please enter a correct ProjectID > 0 and < 1000!", "Wrong ProjectID",
                JOptionPane.WARNING_MESSAGE);
          }
        }
        catch (PadreCommandException e1)
        {
          // Errors from the existence check or the creation are shown with their own message. This
          // clause and the NumberFormatException clause must stay above the general Exception
          // clause, because Java rejects a subclass clause placed after its superclass.
          JOptionPane.showConfirmDialog(null, e1.getMessage(), "ERROR", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
          e1.printStackTrace();
        }
        catch (NumberFormatException e1)
        {
          // Integer.parseInt fails on empty text, letters, spaces and values beyond the int range,
          // and all of these get this one message.
          JOptionPane.showMessageDialog(null, "The ProjectID must not contain charackters or empty space!", "Wrong ProjectID",
              JOptionPane.ERROR_MESSAGE);
          e1.printStackTrace();
        }
        catch (Exception e1)
        {
          JOptionPane.showConfirmDialog(null, e1.getMessage(), "ERROR", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
          e1.printStackTrace();
        }
      }
    });

    addButton(createButton);

    // set the description from the parameter from the CLO classes
    projectText.setToolTipText((new CLOProjectId()).getDescription());
    projectNameLong.setToolTipText(new CLOProjectLongName().getDescription());
    projectNameShort.setToolTipText(new CLOProjectShortName().getDescription());
    userPassword.setToolTipText(new CLOUserPassword().getDescription());
    adminPassword.setToolTipText(new CLOAdminPassword().getDescription());
    pdrpw.setToolTipText(new CLOPdrAdminPassword().getDescription());

    this.setDescription(SubModProjectCreate.moduleDescription());

    // Components are added row by row, label before field; their grid positions come from the
    // constraints set on gbl above.
    bgPane.add(projectL);
    bgPane.add(projectT);
    bgPane.add(projectNL);
    bgPane.add(projectNLtext);
    bgPane.add(projectNS);
    bgPane.add(projectNStext);
    bgPane.add(projectU);
    bgPane.add(projectUpw);
    bgPane.add(projectA);
    bgPane.add(projectApw);
    bgPane.add(projectPDR);
    bgPane.add(projectPDRpw);
    // invisible as standard - will be set visible when the ProjectID 1 is entered.
    projectPDR.setVisible(false);
    projectPDRpw.setVisible(false);
    addContentPanel(bgPane);
    this.show();

  }
}
