package org.cynerix.pdr.admin.view.frames;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.cynerix.pdr.admin.module.projectManagement.SubModProjectInfo;
import org.cynerix.pdr.utils.IDRange;
import org.cynerix.pdr.utils.PDRType;

/**
 * Internal frame for showing reserved idranges for a project.
 * 
 * 
 */
public class IdRangesFrame extends ActionFrame {

  /**
   * This is rebuilt on each showData call.
   */
  private JPanel bgPane;

  private SubModProjectInfo projectInfo = null;

  /**
   * Constructor. Creates a Working-Thread for gathering all needed data and
   * displays the data in a table.
   * @param desktop
   *          the parent.
   * @param projectID
   *          id of project.
   * @param projectName
   *          name of project.
   */
  public IdRangesFrame(JDesktopPane desktop, final int projectID,
      final String projectName) {

    super("IDRanges - " + projectID, desktop);

    this.setDescription(SubModProjectInfo.moduleDescription());

    // The frame is shown first and the project info is fetched on a background thread. showData
    // then runs on the Swing event thread once execute returns.
    try {
      this.projectInfo = new SubModProjectInfo(projectID);
      projectInfo.addObserver(this);
      this.show();

      new Thread(new Runnable() {
        public void run() {
          try {
            projectInfo.execute();
            SwingUtilities.invokeLater(() -> showData(projectID, projectName));
          } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e.getMessage(), "ERROR", JOptionPane.WARNING_MESSAGE);
            e.printStackTrace();
          }
        }
      }).start();
    } catch (Exception e1) {
      e1.printStackTrace();
    }

  }

  /**
   * Shows the gathered data from project info.
   * @param projectID
   *          id of project.
   * @param projectName
   *          name of project.
   */
  private void showData(int projectID, String projectName) {
    this.close();
    // new BG Pane
    this.bgPane = new JPanel(new BorderLayout());

    // new Table Pane
    JPanel tablePane = new JPanel();

    // gather needed data
    HashMap<PDRType, List<IDRange>> ranges = projectInfo.getResults();
    Set<PDRType> types = ranges.keySet();
    String[] columnNames = new String[types.size()];
    // The longest range list sets the row count. For example, types with 3 and 1 ranges give 3
    // rows by 2 columns, and cells of shorter columns stay null and show empty.
    int max = 0;
    for (PDRType type : types) {
      if (ranges.get(type).size() > max) {
        max = ranges.get(type).size();
      }
    }
    Object[][] tableData = new Object[max][ranges.size()];
    int currentType = 0;
    // The column order is the HashMap key-set order, which is neither sorted nor guaranteed stable
    // between runs.
    for (PDRType type : types) {
      columnNames[currentType] = type.toString();
      List<IDRange> idRangeList = ranges.get(type);
      int rangeCount = 0;
      for (IDRange range : idRangeList) {
        // Each cell reads "lower - upper", e.g. "100 - 199".
        tableData[rangeCount][currentType] = range.getLowerBound() + " - "
            + range.getUpperBound();
        rangeCount++;
      }
      currentType++;
    }
    
    // construct a table
    
    JTable table = new JTable();
    table.setModel(new DefaultTableModel(tableData, columnNames));

    JScrollPane scrollPane = new JScrollPane(table);
    table.setPreferredScrollableViewportSize(new Dimension(300, 200));
    table.setFillsViewportHeight(true);
    table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
    DefaultTableCellRenderer centerRenderer = new DefaultTableCellRenderer();
    centerRenderer.setHorizontalAlignment(SwingConstants.CENTER);
    // Every column gets the centering renderer; ranges.size() equals the column count.
    for (int x = 0; x < ranges.size(); x++) {
      table.getColumnModel().getColumn(x).setCellRenderer(centerRenderer);
    }
    
    JPanel projectInfos = new JPanel();
    projectInfos.setLayout(new BoxLayout(projectInfos, BoxLayout.Y_AXIS));
    projectInfos.add(new JLabel("ProjectID: " + projectID));
    projectInfos.add(new JLabel("ProjectName: " + projectName));
    projectInfos.setBorder(BorderFactory.createEmptyBorder(6, 6, 0, 0));

    tablePane.add(scrollPane);
    
    this.bgPane.add(projectInfos, BorderLayout.NORTH);
    this.bgPane.add(tablePane, BorderLayout.CENTER);
    
    this.addContentPanel(bgPane);
    
    this.show();

  }
}
