package org.cynerix.pdr.admin.view.frames;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JDesktopPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.cynerix.pdr.admin.module.systeminfo.SysteminfoModule;

/**
 * Opens a frame with system Information.
 */
public class InfoFrame extends ActionFrame
{

	/**
	 * Creates a frame.
	 * @param desktop The desktop for the frame.
	 */
	public InfoFrame(JDesktopPane desktop)
	{
		super("Info", desktop);
		
		JTextArea infoText = new JTextArea();
		infoText.setPreferredSize(new Dimension(300, 200));
		infoText.setEditable(false);
		
		// get infos from module
		SysteminfoModule system = new SysteminfoModule(null);

		// If the module fails, the error is shown in a dialog and the frame still opens, with an
		// empty read-only text area.
		try
		{
			// execute must run before getResult, which supplies the text shown.
			system.execute();
			infoText.setText(system.getResult());
		}
		catch (Exception e)
		{
			JOptionPane.showConfirmDialog(null, e.getMessage(), "ERROR",
					JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
		}
		
		// needs a container object and panel-frame
		JPanel bgPanel = new JPanel(new BorderLayout());
		bgPanel.add(infoText, BorderLayout.CENTER);
		
		// set window description
		setDescription(SysteminfoModule.moduleDescription());

		// add panel to frame
		addContentPanel(bgPanel);
		// show frame
		show();
	}

}
