/*
 * Provides an editor for console macros. A combo box lists the macro files from MacroUtils, and
 * choosing one loads its parameters into the text area as "key value" lines. The "load" button
 * does the same for a file picked in a dialog. "save as" and "save" join the non-empty editor
 * lines into a single macro line and write it through SaveMacro. The editor text is the state
 * shared by loading and saving: a document listener keeps "save as" in step with it, and "save" is
 * enabled only after the selected list entry loaded successfully.
 */
package org.cynerix.pdr.admin.view.frames;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.text.DefaultCaret;

import org.cynerix.pdr.admin.exceptions.MacroException;
import org.cynerix.pdr.admin.macro.MacroUtils;
import org.cynerix.pdr.admin.macro.OpenMacro;
import org.cynerix.pdr.admin.macro.SaveMacro;
import org.cynerix.pdr.admin.util.LayoutHelper;

public class MacroFrame extends ActionFrame
{

	final private JTextArea editField;
	final private JComboBox list;
	/**
	 * Filled once when the frame is created and never refreshed here, so the combo box shows only
	 * the files that existed when the frame opened.
	 */
	private File[] macros = MacroUtils.getMacros();

	public MacroFrame(JDesktopPane desktop)
	{
		super("Macro", desktop);
		
		// create a combobox containing all macro-files currently in the application-directory
		list = new JComboBox(macros);
		JPanel listPanel = new JPanel(new FlowLayout());
		listPanel.add(list);
		JPanel rightPanel = new JPanel(new BorderLayout());
		rightPanel.add(new JLabel("Macros in application-directory:"), BorderLayout.NORTH);
		rightPanel.add(listPanel, BorderLayout.CENTER);
		rightPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		GridBagLayout gbl = new GridBagLayout();
		JPanel editPanel = new JPanel(new BorderLayout());
		
		editField = new JTextArea(10, 40);
		editField.setLineWrap(true);
		JScrollPane scroll = new JScrollPane(editField);
		scroll.setBackground(Color.white);
		editPanel.add(scroll, BorderLayout.CENTER);
		editPanel.add(rightPanel, BorderLayout.EAST);
		editField.setBackground(Color.white);
		editPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// force to follow the changes in editField
		DefaultCaret caret = (DefaultCaret)editField.getCaret();
		// The caret follows every document change, including the appends made while a macro is
		// loaded, so the scroll pane keeps showing the newest line.
		caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
		// Places editPanel at grid cell 0,0 with weights 1.0, so it takes all extra space when the
		// frame is resized.
		LayoutHelper.setConstraints(gbl, editPanel, 1, 1, 0, 0, 1.0, 1.0);
		
		// create import and export buttons
		final JButton exportButton = new JButton("save as");
		final JButton importButton = new JButton("load");
		// Starts disabled because the editor starts empty.
		exportButton.setEnabled(false);
		editField.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void changedUpdate(DocumentEvent arg0)
			{
				// Only insertUpdate enables and only the other two callbacks disable, always by
				// testing the trimmed text. So text made only of whitespace, such as three spaces,
				// leaves "save as" disabled.
				if (editField.getText().trim().length() < 1)
				{
					exportButton.setEnabled(false);
				}
			}

			@Override
			public void insertUpdate(DocumentEvent arg0)
			{
				if (editField.getText().trim().length() > 0)
				{
					exportButton.setEnabled(true);
				}
			}

			@Override
			public void removeUpdate(DocumentEvent arg0)
			{
				if (editField.getText().trim().length() < 1)
				{
					exportButton.setEnabled(false);
				}
			}
			
		});
		importButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				// define used filter-type
				FileFilter filter = new FileNameExtensionFilter("Macro file",
						"macro");
				// create new filechooser and add filter
				JFileChooser fc = new JFileChooser();
				fc.setFileFilter(filter);
				fc.addChoosableFileFilter(filter);
				fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

				// start dialog
				int choice = fc.showOpenDialog(inFrame);
				if (choice == JFileChooser.APPROVE_OPTION)
				{
					File file = fc.getSelectedFile();
					// The extension is checked again because the chooser filter only limits what
					// is listed. A typed name such as "x.txt" is still approved, and it is
					// reported on the console instead of being loaded.
					if (file.getName().endsWith(".macro") && file.exists())
					{
						appendMacro(file);
					} else {
						System.out.println("File is not a .macro-file!");
					}
				}
			}
			
		});
		exportButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				// Passing null makes saveAs ask for the target file.
				saveAs(null);
			}
			
		});
		
		// add button to save to selected file
		final JButton saveButton = new JButton("save");
		saveButton.setEnabled(false);
		
		list.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				// With no selection, -1, "save" is disabled. Otherwise it is enabled only if
				// loading succeeded. After a failed load the editor still holds the earlier text,
				// and this keeps "save" from writing that text into the file that failed.
				if (list.getSelectedIndex() == -1)
				{
					saveButton.setEnabled(false);
				} else {
					saveButton.setEnabled(appendMacro((File) list.getSelectedItem()));
				}
			}
			
		});

		// add the buttons
		addButton(importButton);
		addButton(exportButton);
		addButton(saveButton);
		saveButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				if (list.getSelectedIndex() != -1)
				{
					// Writes the editor text straight to the file selected in the list, with no
					// dialog.
					saveAs(((File) list.getSelectedItem()));
				}
			}
			
		});

		// set window description
		setDescription("Create a macro for console.");

		// Uses gbl, the layout that received editPanel's constraints above.
		JPanel bgPanel = new JPanel(gbl);
		bgPanel.add(editPanel);
		// add panel to frame
		addContentPanel(bgPanel);
		// show frame
		show();
	}
	
	/**
	 * Replaces the editor text with the macro's parameters, one "key value" per line, leaving out
	 * the "-macro" entry. If opening or parsing fails, the editor keeps its previous text, because
	 * it is cleared only after execute succeeds, and false is returned.
	 */
	private boolean appendMacro(File file)
	{
		try
		{
			OpenMacro macroImport = new OpenMacro(file);
			macroImport.execute();
			Map<String, String> result = macroImport.getResult();
			editField.setText("");
			// The "-macro" entry is dropped, so it never appears as an editable line.
			result.remove("-macro");
			Set<String> params = result.keySet();
			for (String param : params)
			{
				editField.append(param + " " + result.get(param) + "\n");
			}
			return true;
		}
		catch (IOException e)
		{
			JOptionPane.showMessageDialog(null, e.getMessage(), "ERROR", JOptionPane.WARNING_MESSAGE);
			e.printStackTrace();
		}
		catch (MacroException | IllegalArgumentException e)
		{
			JOptionPane.showMessageDialog(null, e.getMessage(), "ERROR", JOptionPane.WARNING_MESSAGE);
			e.printStackTrace();
		}
		return false;
	}
	
	private void saveAs(File existingFile)
	{
		File file = null;
		if (existingFile == null)
		{
			// file-filter
			FileFilter filter = new FileNameExtensionFilter("Macro file",
					"macro");
			// create new filechooser and add filter
			JFileChooser fc = new JFileChooser();
			fc.setFileFilter(filter);
			fc.addChoosableFileFilter(filter);
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);

			// start dialog
			int choice = fc.showOpenDialog(inFrame);
			if (choice == JFileChooser.APPROVE_OPTION)
			{
				file = fc.getSelectedFile();
			}
		}
		// If the dialog was cancelled and no file was passed in, file stays null and nothing is
		// written. A passed-in file is used directly.
		if (file == null)
		{
			file = existingFile;
		}
		if (file != null)
		{
			// join the non-empty lines to a single macro line
			StringBuilder macroLine = new StringBuilder();
			// Worked example: the text "-a 1\n\n  -b 2 " splits into "-a 1", "", "  -b 2 ". The
			// blank line is skipped and the others are trimmed and appended with a space each,
			// giving " -a 1 -b 2". The final trim turns that into "-a 1 -b 2".
			String[] text = editField.getText().split("\n");
			for (String line : text)
			{
				if (line.trim().length() > 0)
				{
					macroLine.append(" " + line.trim());
				}
			}
			SaveMacro macroExport = new SaveMacro(file, macroLine.toString().trim());
			try
			{
				macroExport.execute();
				System.out.println("Macro saved in " + file.getAbsolutePath());
			}
			catch (IOException e)
			{
				JOptionPane.showMessageDialog(null, e.getMessage(), "ERROR", JOptionPane.WARNING_MESSAGE);
				e.printStackTrace();
			}
			catch (MacroException e)
			{
				JOptionPane.showMessageDialog(null, e.getMessage(), "ERROR", JOptionPane.WARNING_MESSAGE);
				e.printStackTrace();
			}
			catch (Exception e)
			{
				// Catches any other exception thrown while SaveMacro executes and reports it as
				// invalid macro parameters.
				System.out.println("Wrong parameters for a macro!");
				JOptionPane.showMessageDialog(null, "Wrong parameters for a macro!", "ERROR", JOptionPane.WARNING_MESSAGE);
				e.printStackTrace();
			}
		}
	}

}
