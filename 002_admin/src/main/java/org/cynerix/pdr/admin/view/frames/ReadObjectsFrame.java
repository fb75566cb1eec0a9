/*
 * Builds an internal frame for reading stored objects, with a project chooser filled from
 * PaDReHelper, a combo box of every PDRType value, an ID text field and a read-only output area.
 * Pressing read parses the ID text into single numbers and ranges. Each number becomes an
 * Identifier for the chosen type, the instance ID and the selected project, and these are joined
 * with commas for GetObjectsModule. Each result string it returns is shown on its own line.
 */
package org.cynerix.pdr.admin.view.frames;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.cynerix.pdr.admin.module.objectManagement.GetObjectsModule;
import org.cynerix.pdr.admin.util.PaDReHelper;
import org.cynerix.pdr.padre.PadreCommandException;
import org.cynerix.pdr.utils.Identifier;
import org.cynerix.pdr.utils.PDRType;
import org.cynerix.pdr.utils.ValidationException;

/**
 * Shows in an internal frame the PDR-Objects of a project with a selected type and the given IDs.
 */
public class ReadObjectsFrame extends ActionFrame
{
  /** The IDs of the projects. Indexes must be the same as in the projectBox.*/
  private int[] projectIDs;
  /** The PDR-object types. */
  private JComboBox typeBox;
  /** The XML output. */
  private JTextArea output;
  /** Input field for IDs or ranges of IDs to get like 13,15,20-80. */
  private JTextField objectIds;
  /** The project selection. */
  private JComboBox projectBox = new JComboBox();

  /**
   * Creates a new ReadObjectsFrame.
   * @param desktop the used desktop
   */
  public ReadObjectsFrame(JDesktopPane desktop)
  {
    super("Read objects", desktop);
    JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    objectIds = new JTextField(20);
    topPanel.add(new JLabel("Project: "));
    try
    {
      // projectIDs is filled in the same order as projectList, so a combo index maps straight to a
      // project number; both arrays are sized from the map, so the ID list and the map must hold
      // the same projects.
      List<Integer> projectIds = PaDReHelper.getProjectIds();
      Map<Integer, String[]> projects = PaDReHelper.getProjectIdsAndNames();
      String[] projectList = new String[projects.size()];
      projectIDs = new int[projects.size()];
      int i = 0;
      for (int projectId : projectIds)
      {
        String[] projectName = projects.get(projectId);
        // An entry shows the ID, then element 1 of the name array, then element 0 in parentheses:
        // for ID 3 and the array {a, b} it reads "3 - b (a)".
        projectList[i] = projectId + " - " + projectName[1] + " (" + projectName[0] + ")";
        projectIDs[i] = projectId;
        i++;
      }
      projectBox = new JComboBox(projectList);
      topPanel.add(projectBox, BorderLayout.CENTER);
      if (projectList.length > 0)
      {
        projectBox.setSelectedIndex(0);
      }
    }
    catch (PadreCommandException e)
    {
      // A loading error is only printed. If it happens before the new combo box is built, the
      // initial empty box stays in the field and is never added to the panel, and the read button
      // then reports that no project is selected.
      e.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    typeBox = new JComboBox(PDRType.values());
    topPanel.add(new JLabel("Type: "));
    topPanel.add(typeBox);
    topPanel.add(new JLabel("IDs: "));
    topPanel.add(objectIds);
    output = new JTextArea();
    JScrollPane outputScroll = new JScrollPane(output);
    output.setEditable(false);
    outputScroll.setPreferredSize(new Dimension(400, 400));
    JPanel bgPanel = new JPanel(new BorderLayout());
    bgPanel.add(topPanel, BorderLayout.NORTH);
    bgPanel.add(outputScroll, BorderLayout.CENTER);
    JButton readButton = new JButton("read");
    readButton.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent event)
      {
        // Index -1 means nothing is selected, which is always the case when no projects were
        // loaded.
        if (projectBox.getSelectedIndex() < 0)
        {
          JOptionPane.showConfirmDialog(null, "Please select a project.", "No project selected!", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
          return;
        }
        try
        {
          // Parsing errors from getObjects arrive here as runtime exceptions and go to the dialog,
          // and the previous output stays unchanged because setText is never reached.
          output.setText(getObjects());
        }
        catch (RuntimeException e)
        {
          // e.g. an ID that is no number
          JOptionPane.showConfirmDialog(null, e.getMessage(), "ERROR", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
        }
      }
    });
    projectBox.setToolTipText("Project");
    objectIds.setToolTipText("PDR-IDs. Ranges with \"-\", seperator \",\"");
    typeBox.setToolTipText("PDR-Type");
    this.setDescription(GetObjectsModule.moduleDescription());
    addButton(readButton);
    addContentPanel(bgPanel);
    show();
  }

  /**
   * Gets the PDR-objects identified by IDs like 2,4,6-9.
   * @return String of the responses
   */
  private String getObjects()
  {
    String query = objectIds.getText();
    // "13,15,20-23" gives 13, 15, 20, 21, 22, 23; white space is ignored. Empty pieces such as
    // those from ",," are skipped. A range whose start exceeds its end adds no IDs.
    String[] objects = query.replaceAll("\\s", "").split(",");
    ArrayList<Integer> ids = new ArrayList<Integer>();
    for (String object : objects)
    {
      if (object.length() > 0)
      {
        if (object.contains("-"))
        {
          // Only the first two pieces are used, so "20-23-30" gives 20 to 23. "5-" has no second
          // piece and throws an index error, and "-5" fails on its empty start; both end in the
          // read button's error dialog.
          String[] range = object.split("-");
          int start = Integer.parseInt(range[0]);
          int end = Integer.parseInt(range[1]);
          for (int id = start; id <= end; id++)
          {
            ids.add(id);
          }
        }
        else
        {
          ids.add(Integer.parseInt(object));
        }
      }
    }
    ArrayList<String> pdrObjects = new ArrayList<String>();
    for (int id : ids)
    {
      try
      {
        // The selected type and project are read again for each ID. An ID the Identifier rejects
        // is printed and left out, so the request can hold fewer IDs than were typed.
        pdrObjects.add(new Identifier((PDRType) typeBox.getSelectedItem(), PaDReHelper.getInstanceId(), projectIDs[projectBox
            .getSelectedIndex()], id).toString());
      }
      catch (ValidationException e)
      {
        e.printStackTrace();
      }
    }
    // Joins the identifier strings with commas and no trailing separator; with no IDs the string
    // is empty.
    StringBuilder idString = new StringBuilder();
    for (int i = 0; i < pdrObjects.size(); i++)
    {
      idString.append(pdrObjects.get(i));
      if (i < pdrObjects.size() - 1)
      {
        idString.append(",");
      }
    }
    GetObjectsModule getObjects = new GetObjectsModule(idString.toString(), true);
    try
    {
      // A failed execute shows its message, but the code below still reads the result list and
      // shows it.
      getObjects.execute();
    }
    catch (Exception e)
    {
      JOptionPane.showConfirmDialog(null, e.getMessage(), "ERROR", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
      e.printStackTrace();
    }
    List<String> result = getObjects.getResultList();
    StringBuilder resultXML = new StringBuilder();
    // Every result ends in a newline, so each object starts on its own line of the output.
    for (String object : result)
    {
      resultXML.append(object + "\n");
    }

    return resultXML.toString();
  }
}
