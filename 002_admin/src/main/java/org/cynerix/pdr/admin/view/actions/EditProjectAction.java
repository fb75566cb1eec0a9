package org.cynerix.pdr.admin.view.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JDesktopPane;

import org.cynerix.pdr.admin.view.frames.EditProjectFrame;

/**
 * Starts a dialog for editing a project.
 * 
 */
public class EditProjectAction extends AbstractAction {

  private static final long serialVersionUID = 211761173171782992L;
  private final JDesktopPane desktop;
  /**
   * Fixed at construction, so each instance always edits this one project.
   */
  private final int projectId;

  /**
   * Action that starts the EditProjectFrame to edit a project.
   * 
   * @param desktop
   *        the desktop to open the frame.
   * @param projectId
   *        the project id of the selected project to edit.
   */
  public EditProjectAction(JDesktopPane desktop, int projectId) {
    // No mnemonic is set, unlike the actions placed in the main menu.
    super("Edit project", null);
    this.putValue(SHORT_DESCRIPTION, "Edit a project.");
    this.desktop = desktop;
    this.projectId = projectId;
  }

  @Override
  public void actionPerformed(ActionEvent arg0) {
    // Opens a new edit frame for the stored project id on every call.
    new EditProjectFrame(desktop, projectId);
  }

}
