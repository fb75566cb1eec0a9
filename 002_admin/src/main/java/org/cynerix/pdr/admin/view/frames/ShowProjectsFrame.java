/*
 * Lists the stored projects in a table and offers edit, delete, refresh and ID-range actions on
 * the chosen row. The constructor calls show(), runs a project-list module on a new thread, and
 * then queues showData on the Swing event thread, which builds the buttons and the table from that
 * module's list. A single-selection listener writes the selected row into the one-element
 * selectedIndex array and switches the row buttons on or off. The button listeners read the
 * project id and names from that row of the current table model. A delete or a refresh runs a
 * fresh list module and swaps a new model into the same table.
 */
package org.cynerix.pdr.admin.view.frames;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import org.cynerix.pdr.admin.module.projectManagement.SubModProjectDelete;
import org.cynerix.pdr.admin.module.projectManagement.SubModProjectList;
import org.cynerix.pdr.admin.object.ProjectInfo;
import org.cynerix.pdr.admin.view.actions.EditProjectAction;
import org.cynerix.pdr.padre.PadreCommandException;

/**
 * The class ShowProjectsFrame extends from ActionFrame and shows in the toplevel
 * the projects, that are stored in the database.
 */
public class ShowProjectsFrame extends ActionFrame
{
	/**
	 * selectedIndex is an array, so that the selection handler can manipulate
	 * the variable by a method call and we can use it in the actionListener of
	 * the deleteButton
	 */
	private final int[] selectedIndex = new int[1];

	/** table contains the Projects */
	private JTable table;

	/** desktopPane is a reference to the JDesktopPane */
	private final JDesktopPane desktopPane;

	/**
	 * Registered with this frame as an observer and read by showData only after execute has
	 * finished on the background thread; refreshTable uses its own local module, not this field.
	 */
	private SubModProjectList projectListModule;

	/**
	 * constructor shows the frame and loads the project list in a background
	 * thread.
	 * 
	 * @param desktop
	 *            is a reference to the JDesktopPane
	 */
	public ShowProjectsFrame(final JDesktopPane desktop)
	{
		super("Show projects", desktop);
		this.desktopPane = desktop;
		try
		{
			projectListModule = new SubModProjectList(null);
			projectListModule.addObserver(this);
			show();
			// The list is loaded off the calling thread after show(); showData then runs on the
			// Swing event thread. If execute throws, showData is skipped and only the stack trace
			// is printed.
			new Thread(new Runnable()
			{
				public void run()
				{
					try
					{
						projectListModule.execute();
						SwingUtilities.invokeLater(ShowProjectsFrame.this::showData);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}).start();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Helper method for constructor.
	 */
	private void showData()
	{
		// The frame is closed while its content is built and shown again at the end, after pack,
		// once the panel and buttons are in place.
		close();
		JPanel projectsT = new JPanel(new BorderLayout());
		JButton editButton = new JButton("edit");
		// Edit, delete and range start disabled, because their listeners read the row in
		// selectedIndex; only the selection handler enables them. Refresh needs no row and stays
		// enabled.
		editButton.setEnabled(false);
		JButton deleteButton = new JButton("delete");
		deleteButton.setEnabled(false);
		JButton refreshButton = new JButton("refresh");
		JButton rangeButton = new JButton("Show ID Ranges");
		rangeButton.setEnabled(false);
		setDescription("The List of all projects.");
		addButton(editButton);
		addButton(deleteButton);
		addButton(refreshButton);
		addButton(rangeButton);
		rangeButton.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent arg0)
			{
				// Column 0 holds the project id boxed as an Integer. The view row in selectedIndex
				// is used directly as a model row, which is valid because no row sorter is
				// installed.
				int projectId = ((Integer) table.getModel().getValueAt(selectedIndex[0], 0)).intValue();
				String projectName = (String) table.getModel().getValueAt(selectedIndex[0], 1);
				new IdRangesFrame(desktopPane, projectId, projectName);
			}
		});
		editButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent e)
			{
				int projectId = ((Integer) table.getModel().getValueAt(selectedIndex[0], 0)).intValue();
				String projectLongName = (String) table.getModel().getValueAt(selectedIndex[0], 2);
				String projectShortName = (String) table.getModel().getValueAt(selectedIndex[0], 1);
				// A new EditProjectAction is built for each click with the selected id and is run
				// at once with this button's event.
				AbstractAction action = new EditProjectAction(desktopPane, projectId);
				action.actionPerformed(e);
			}
		});
		refreshButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent e)
			{
				refreshTable();
			}
		});
		deleteButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(final ActionEvent e)
			{
				Object[] options = { "Delete", "Clear", "Cancel" };
				// The dialog returns the index of the chosen option (0 Delete, 1 Clear, 2 Cancel),
				// with Cancel as the default. Cancel, or closing the dialog (CLOSED_OPTION, -1),
				// matches neither branch, so nothing is deleted.
				int selected = JOptionPane.showOptionDialog(inFrame, "How do you want to delete?", "Delete Mode", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, options[2]);

				if (selected == 0)
				{
					// Delete all data
					int val = JOptionPane.showConfirmDialog(inFrame, "Are you sure? " + "All Objects and Users of this project will be deleted!",
							"Delete Project", JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE);
					if (val == JOptionPane.OK_OPTION)
					{
						try
						{
							// The id comes from column 0 of the selected row, and false is passed
							// on the Delete path, whose confirmation names both objects and users.
							SubModProjectDelete deleteProject = new SubModProjectDelete(((Integer) table.getModel().getValueAt(selectedIndex[0], 0)).intValue(), false);

							deleteProject.execute();
							// The table is refreshed only after execute succeeds; on an exception
							// the rows stay as they were and the message is shown instead.
							refreshTable();
						}
						catch (Exception ex)
						{
							// With DEFAULT_OPTION the confirm dialog acts as a message box with a
							// single OK button, and its result is ignored.
							JOptionPane.showConfirmDialog(null, ex.getMessage(), "ERROR", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
							ex.printStackTrace();
						}

					}
				}
				else if (selected == 1)
				{
					// Delete the objects only
					int val = JOptionPane.showConfirmDialog(inFrame, "Are you sure? " + "All Objects of this project will be deleted!",
							"Delete Project", JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE);
					if (val == JOptionPane.OK_OPTION)
					{
						try
						{
							// true is passed on the Clear path, whose confirmation names only the
							// objects.
							SubModProjectDelete deleteProject = new SubModProjectDelete(((Integer) table.getModel().getValueAt(selectedIndex[0], 0)).intValue(), true);

							deleteProject.execute();
							refreshTable();
						}
						catch (Exception ex)
						{
							JOptionPane.showConfirmDialog(null, ex.getMessage(), "ERROR", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
							ex.printStackTrace();
						}

					}
				}
			}
		});

		try
		{
			List<ProjectInfo> projectInfos = projectListModule.getProjectList();
			// One row per ProjectInfo with four columns: id, short name, long name and a count
			// summary.
			Object[][] tableData = new Object[projectInfos.size()][4];
			for (int i = 0; i < projectInfos.size(); i++)
			{
				ProjectInfo project = projectInfos.get(i);
				tableData[i][0] = project.getProjectId(); /* ID */
				tableData[i][1] = project.getName().getShortName(); /* ShortName */
				tableData[i][2] = project.getName().getLongName(); /* LongName */
				// For example, counts 12, 3, 4, 2 and 3 give "12 (Ao: 3, Po: 4, Uo: 2, Ro: 3)".
				tableData[i][3] = project.getObjectcount() + " (Ao: " + project.getAspectCount() + ", Po: " + project.getPersonCount() + ", Uo: "
						+ project.getUserCount() + ", Ro: " + project.getReferenceCount() + ")";
			}
			String[] columnNames =
			{ "ID", "ProjectName (short)", "ProjectName (long)", "Objectcount" };
			// The listeners read this field when they are clicked, so they see any model that
			// refreshTable sets later.
			table = new JTable();
			table.setModel(new ProjectTableModel(tableData, columnNames));
			JScrollPane scrollPane = new JScrollPane(table);
			// The column widths 50 + 130 + 250 + 300 add up to the 730-pixel viewport.
			// AUTO_RESIZE_OFF keeps these widths and scrolls horizontally instead of squeezing the
			// columns.
			table.setPreferredScrollableViewportSize(new Dimension(730, 300));
			table.setFillsViewportHeight(true);
			table.getColumnModel().getColumn(0).setPreferredWidth(50);
			table.getColumnModel().getColumn(1).setPreferredWidth(130);
			table.getColumnModel().getColumn(2).setPreferredWidth(250);
			table.getColumnModel().getColumn(3).setPreferredWidth(300);
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			projectsT.add(scrollPane, BorderLayout.CENTER);
			// Refresh is left out of this list so that the selection handler never disables it.
			List<JButton> buttonList = new ArrayList<JButton>();
			buttonList.add(editButton);
			buttonList.add(deleteButton);
			buttonList.add(rangeButton);
			ListSelectionModel listSelectionModel = table.getSelectionModel();
			listSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// The handler shares the selectedIndex array with the button listeners, so a selection
			// is visible to them without a method call on this frame.
			listSelectionModel.addListSelectionListener(new ProjectListSelectionHandler(buttonList, selectedIndex));
		}
		catch (Exception e)
		{
			// If the list cannot be read, the panel is still added and shown without a table.
			e.printStackTrace();
		}
		addContentPanel(projectsT);
		inFrame.pack();
		show();
	}

	private void refreshTable()
	{
		try
		{
			// This local module shadows the field and runs synchronously on the caller's thread,
			// which is the event thread when a button triggers it.
			SubModProjectList projectListModule = new SubModProjectList(null);
			projectListModule.execute();
			List<ProjectInfo> projectInfos = projectListModule.getProjectList();
			Object[][] tableData = new Object[projectInfos.size()][4];
			for (int i = 0; i < projectInfos.size(); i++)
			{
				ProjectInfo project = projectInfos.get(i);
				tableData[i][0] = project.getProjectId(); /* ID */
				tableData[i][1] = project.getName().getShortName(); /* ShortName */
				tableData[i][2] = project.getName().getLongName(); /* LongName */
				// For example, counts 12, 3, 4, 2 and 3 give "12(Ao: 3, Po: 4, Uo: 2, Ro: 3)".
				tableData[i][3] = project.getObjectcount() + "(Ao: " + project.getAspectCount() + ", Po: " + project.getPersonCount() + ", Uo: "
						+ project.getUserCount() + ", Ro: " + project.getReferenceCount() + ")";
			}
			String[] columnNames =
			{ "ID", "ProjectName (short)", "ProjectName (long)", "Objectcount" };
			// Because the model keeps no listeners, setModel is the only way the table learns of
			// the new rows. The columns are rebuilt from the model, so only column 0 gets a
			// preferred width again, and the last column absorbs resizing.
			table.setModel(new ProjectTableModel(tableData, columnNames));
			table.getColumnModel().getColumn(0).setPreferredWidth(15);
			table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

		}
		catch (PadreCommandException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Read-only array model whose column classes come from row 0. Listeners are
	 * not kept, so the table sees new data only through setModel.
	 */
	private class ProjectTableModel implements TableModel
	{

		/**
		 * Row-major cells, with the row count taken from the array length.
		 */
		Object[][] data;

		String[] columnNames;

		public ProjectTableModel(final Object[][] data, final String[] columnNames)
		{
			this.data = data;
			this.columnNames = columnNames;
		}

		public int getRowCount()
		{
			return data.length;
		}

		public int getColumnCount()
		{
			return columnNames.length;
		}

		public String getColumnName(int columnIndex)
		{
			// Indexes past the last name yield an empty header instead of an exception.
			if (columnIndex < columnNames.length)
			{
				return columnNames[columnIndex];
			}
			return "";
		}

		public Class<?> getColumnClass(int columnIndex)
		{
			// The column class is taken from row 0, so column 0 reports Integer and the table
			// renders it as a number. An empty table reports Object.
			return data.length > 0 ? data[0][columnIndex].getClass() : Object.class;
		}

		public boolean isCellEditable(int rowIndex, int columnIndex)
		{
			return false;
		}

		public Object getValueAt(int rowIndex, int columnIndex)
		{
			// Only the upper bounds are checked, and the column limit comes from row 0. With no
			// rows the first test fails before data[0] is read.
			if (rowIndex < data.length && columnIndex < data[0].length)
			{
				return data[rowIndex][columnIndex];
			}
			return null;
		}

		public void setValueAt(Object aValue, int rowIndex, int columnIndex)
		{
			// The cell is written in place, but no listener is notified. Since isCellEditable is
			// always false, the table never calls this method to edit a cell.
			if (rowIndex < data.length && columnIndex < data[0].length)
			{
				data[rowIndex][columnIndex] = aValue;
			}
		}

		public void addTableModelListener(TableModelListener l)
		{
		}

		public void removeTableModelListener(TableModelListener l)
		{
		}

	}

	/**
	 * ProjectListSelectionHandler stores the selected row of the table in
	 * selectedIndex and enables the buttons while a row is selected.
	 */
	private class ProjectListSelectionHandler implements ListSelectionListener
	{

		List<JButton> buttons;
		int[] selectedIndex;

		public ProjectListSelectionHandler(List<JButton> buttons, int[] selectedIndex)
		{
			this.buttons = buttons;
			this.selectedIndex = selectedIndex;
		}

		public void valueChanged(ListSelectionEvent e)
		{
			// The source is the table's selection model, which is set to SINGLE_SELECTION, so the
			// minimum index is the only selected row.
			ListSelectionModel lsm = (ListSelectionModel) e.getSource();
			if (!lsm.isSelectionEmpty())
			{
				int minIndex = lsm.getMinSelectionIndex();
				if (lsm.isSelectedIndex(minIndex))
				{
					for (JButton button : buttons)
					{
						button.setEnabled(true);
					}
					// A view row index that the button listeners use as a model row.
					selectedIndex[0] = minIndex;
				}
			}
			else
			{
				// An empty selection disables the buttons but leaves the last index in
				// selectedIndex.
				for (JButton button : buttons)
				{
					button.setEnabled(false);
				}
			}
		}
	}
}
