package org.cynerix.pdr.admin.view.frames;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import org.cynerix.pdr.admin.module.userManagement.SubModUserList;
import org.cynerix.pdr.admin.object.RepUser;
import org.cynerix.pdr.admin.util.PaDReHelper;
import org.cynerix.pdr.admin.view.actions.EditUserAction;
import org.cynerix.pdr.padre.PadreCommandException;

/**
 * The class UserListFrame extends from ActionFrame and lists the projects as well as
 * the users of these projects.
 */

public class UserListFrame extends ActionFrame
{

	/** userPanel contains the table of the users */
	private final JPanel userPanel;

	/** the project ids */
	private int[] projectIDs;

	/**
	 * selectedIndex is an array, so that the selection handler can manipulate
	 * the variable by a method call and we can use it in the actionListener of
	 * the editButton
	 */
	private final int[] selectedIndex = new int[1];
	
	/** table contains the users */
	private JTable table;
	
	/** desktop is a reference to the JDesktopPane */
	private final JDesktopPane desktop;
	
	/** users is an array of the users of the project */
	private RepUser[] users;
	
	/** projectBox contains the list of all projects */
	private JComboBox projectBox;

	public UserListFrame(final JDesktopPane desktop)
	{
		super("Userlist", desktop);
		this.desktop = desktop;
		JPanel bgPane = new JPanel(new BorderLayout());
		userPanel = new JPanel(new BorderLayout());
		JPanel projectPanel = new JPanel(new BorderLayout());
		setDescription(SubModUserList.moduleDescription());
		try
		{
			List<Integer> projectIds = PaDReHelper.getProjectIds();
			Map<Integer, String[]> projects = PaDReHelper.getProjectIdsAndNames();
			String[] projectList = new String[projects.size()];
			// projectIDs runs parallel to the combo entries: entry i shows project projectIDs[i].
			// refresh and ProjectListListener rely on this.
			projectIDs = new int[projects.size()];
			int i = 0;
			for (int projectId : projectIds)
			{
				String[] projectName = projects.get(projectId);
				// Example: id 7 with names {"a", "b"} gives "7 - b (a)".
				projectList[i] = projectId + " - " + projectName[1] + " (" + projectName[0] + ")";
				projectIDs[i] = projectId;
				i++;
			}
			projectBox = new JComboBox(projectList);
			projectBox.addActionListener(new ProjectListListener());
			projectPanel.add(projectBox, BorderLayout.CENTER);
			bgPane.add(projectPanel, BorderLayout.NORTH);
			// setSelectedIndex fires the combo's action event even for the already selected first
			// entry, so ProjectListListener loads the first project's users here.
			projectBox.setSelectedIndex(0);
		}
		catch (PadreCommandException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		bgPane.add(userPanel, BorderLayout.CENTER);
		addContentPanel(bgPane);
		show();
	}

	/**
	 * showUsers shows the user of a project (whose project id is projectId).
	 * 
	 * @param projectId is the id of the project, whose users are shown
	 */
	private void showUsers(final int projectId)
	{
		try
		{
			SubModUserList userList = new SubModUserList(projectId);
			userList.execute();
			users = userList.getResult().toArray(new RepUser[0]);
			// The old table and buttons are removed first, so each call shows only the current
			// project. With no users, the panel and the button bar stay empty.
			userPanel.removeAll();
			clearButtons();
			if (users.length > 0)
			{
				Object[][] tableData = new Object[users.length][2];
				for (int i = 0; i < users.length; i++)
				{
					RepUser user = users[i];
					tableData[i][0] = user.getIdentifier().toString(); /* ID */
					String name = user.getUsername();
					// The full name is added only when first and last name are not both empty. For
					// example, "jdoe" with "Ann" and "Lee" gives "jdoe (Ann Lee)".
					if ((user.getFirstname() + user.getLastname()).length() > 0)
					{
						name += " (" + user.getFirstname() + " " + user.getLastname() + ")";
					}
					tableData[i][1] = name; /* userName */
				}
				String[] columnNames =
				{ "ID", "Username" };
				table = new JTable();
				// The model reads column count and classes from row 0. This branch is reached only
				// when at least one user exists.
				table.setModel(new UserTableModel(tableData, columnNames));
				JScrollPane scrollPane = new JScrollPane(table);
				table.setPreferredScrollableViewportSize(new Dimension(400, 300));
				table.setFillsViewportHeight(true);
				table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
				userPanel.add(scrollPane, BorderLayout.CENTER);
				List<JButton> buttonList = new ArrayList<JButton>();
				JButton editButton = new JButton("edit");
				JButton deleteButton = new JButton("delete");
				JButton refreshButton = new JButton("refresh");
				// The new edit button starts disabled, and only the handler enables it after
				// setting selectedIndex[0]. An index left over from a previous table is never
				// used.
				editButton.setEnabled(false);
				deleteButton.setEnabled(false);
				// Only edit is in the list that the selection handler toggles.
				buttonList.add(editButton);
				refreshButton.addActionListener(new ActionListener(){
					public void actionPerformed(final ActionEvent e)
					{
						refresh();
					}
				});
				editButton.addActionListener(new ActionListener()
				{
					public void actionPerformed(final ActionEvent e)
					{
						// No sorter is set, so table row i is users[i]. users is read at click
						// time and matches the table built in the same call.
						AbstractAction action = new EditUserAction(desktop, users[selectedIndex[0]]);
						action.actionPerformed(e);
						
					}
				});
				addButton(editButton);
				addButton(deleteButton);
				addButton(refreshButton);
				ListSelectionModel listSelectionModel = table.getSelectionModel();
				listSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				listSelectionModel.addListSelectionListener(new UserListSelectionHandler(buttonList, selectedIndex));
			}
			refreshFrame();
		}
		catch (Exception e)
		{
			JOptionPane.showConfirmDialog(null, e.getMessage(), "ERROR", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
	}
	
	private void refresh()
	{
		int projectIndex = projectBox.getSelectedIndex();
		// The combo index is mapped to a project id through projectIDs.
		showUsers(projectIDs[projectIndex]);
	}

	/**
	 * shows the users of the project selected in the combo box.
	 */
	class ProjectListListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			JComboBox cb = (JComboBox) e.getSource();
			int projectIndex = cb.getSelectedIndex();
			showUsers(projectIDs[projectIndex]);
		}
	}
	
	/**
	 * Read-only array model whose column count and classes come from row 0. Listeners are not
	 * kept, so new data reaches the table only through a new model.
	 */
	private class UserTableModel implements TableModel 
	{
		
		
		 Object[][] data;
		 String[] columnNames;
		 
		 public UserTableModel(final Object[][] data, final String[] columnNames)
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
			return data[0].length;
		}

		public String getColumnName(int columnIndex)
		{
			if (columnIndex < columnNames.length)
			{
					return columnNames[columnIndex];
			}
			return "";
		}

		public Class<?> getColumnClass(int columnIndex)
		{
			return data[0][columnIndex].getClass();
		}

		public boolean isCellEditable(int rowIndex, int columnIndex) 
		{
			return false;
		}

		public Object getValueAt(int rowIndex, int columnIndex)
		{
			// Indices past the end give null instead of an exception.
			if (rowIndex < data.length && columnIndex < data[0].length)
			{
				return data[rowIndex][columnIndex];
			}
			return null;
		}

		public void setValueAt(Object aValue, int rowIndex, int columnIndex)
		{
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
	 * UserListSelectionHandler stores the selected row of the table in
	 * selectedIndex and enables the buttons while a row is selected.
	 */
	private class UserListSelectionHandler implements ListSelectionListener
	{
		/** a list of the buttons shown */
		List<JButton> buttons;
		
		/** selectedIndex contains the selected index of the table */
		int[] selectedIndex;

		/**
		 * constructor sets the buttons and the selectedIndex
		 * @param buttons is a List of JButton
		 * @param selectedIndex is the selected index (ListSelectionEvent)
		 */
		public UserListSelectionHandler(List<JButton> buttons, int[] selectedIndex)
		{
			this.buttons = buttons;
			this.selectedIndex = selectedIndex;
		}

		/**
		 * during valueChanged we manipulate the selectedIndex, that is
		 * according to the selected index of the table
		 * @param e is the ListSelectionEvent
		 */
		public void valueChanged(ListSelectionEvent e)
		{
			ListSelectionModel lsm = (ListSelectionModel) e.getSource();
			if (!lsm.isSelectionEmpty())
			{
				int minIndex = lsm.getMinSelectionIndex();
				// The minimum index is used only while it is still selected.
				if (lsm.isSelectedIndex(minIndex))
				{
					for (JButton button : buttons)
					{
						button.setEnabled(true);
					}
					selectedIndex[0] = minIndex;
				}
			}
			else
			{
				for (JButton button : buttons)
				{
					button.setEnabled(false);
				}
			}
		}
	}
}
