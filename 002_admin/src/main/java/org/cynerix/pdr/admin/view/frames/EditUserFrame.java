/*
 * Builds an internal frame that either creates a new user or edits an existing one, depending on
 * whether the constructor receives a user. The constructor copies the user's values, or empty
 * ones, into fields and lays out a grid of label and input rows plus one check box per known role.
 * It then calls setUserData to push those values into the widgets. The save button calls
 * setNewData, which reads the widgets back, joins the ticked roles into one comma-separated string
 * and runs either an edit or a create command. The id field decides which: it stays null only in
 * create mode.
 */
package org.cynerix.pdr.admin.view.frames;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.cynerix.pdr.admin.args.CLOForename;
import org.cynerix.pdr.admin.args.CLONewName;
import org.cynerix.pdr.admin.args.CLOProjectId;
import org.cynerix.pdr.admin.args.CLOSurname;
import org.cynerix.pdr.admin.args.CLOUserPassword;
import org.cynerix.pdr.admin.module.userManagement.SubModUserCreate;
import org.cynerix.pdr.admin.module.userManagement.SubModUserEdit;
import org.cynerix.pdr.admin.object.RepUser;
import org.cynerix.pdr.admin.util.LayoutHelper;
import org.cynerix.pdr.admin.util.PaDReHelper;
import org.cynerix.pdr.padre.PadreCommandException;
import org.cynerix.pdr.utils.Identifier;

/**
 * A InternalFrame for editing users.
 * 
 * 
 */
public class EditUserFrame extends ActionFrame {

  private String username;

  private String firstname;

  private String lastname;

  private String password;

  private List<String> roles;

  private JTextField usernameField;

  private JTextField firstnameField;

  private JTextField lastnameField;

  private JTextField passwordField;

  private Vector<JCheckBox> checkBoxes;

  /**
   * Null means create mode; it is set only from a given user, and both the project row in the
   * constructor and the branch in setNewData test it.
   */
  private Identifier id = null;

  /**
   * Starts as an empty box so the tooltip call and setUserData still work when loading project ids
   * throws and the try block never replaces it.
   */
  private JComboBox projectBox = new JComboBox();

  /**
   * Constructor of EditUserFrame.
   * @param desktop
   *          the parent.
   * @param user
   *          that should be edited, is null for new User
   */
  public EditUserFrame(JDesktopPane desktop, RepUser user) {

    // A null user selects the "New User" title here and the create description below.
    super((user == null) ? "New User" : "Edit User", desktop);

    if (user != null) {
      this.id = user.getIdentifier();
      this.username = user.getUsername();
      this.firstname = user.getFirstname();
      this.lastname = user.getLastname();
      this.password = user.getPassword();
      this.roles = user.getRoles();
      this.setDescription(SubModUserEdit.moduleDescription());
    } else {
      this.username = "";
      this.firstname = "";
      this.lastname = "";
      this.password = "";
      this.roles = new ArrayList<>();
      this.setDescription(SubModUserCreate.moduleDescription());
    }
    GridBagLayout gbl = new GridBagLayout();

    JPanel usernameL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel usernameE = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel firstnameL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel firstnameE = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel lastnameL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel lastnameE = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel passwordL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel passwordE = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JPanel rolesL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel rolesC = new JPanel();
    JPanel projectL = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JPanel projectB = new JPanel(new FlowLayout(FlowLayout.LEFT));
    BoxLayout layout = new BoxLayout(rolesC, BoxLayout.Y_AXIS);
    rolesC.setLayout(layout);

    // Each label panel and its input panel get the same fifth argument, stepping 0 to 5 down the
    // form, and differ only in the fourth, 0 for the label and 1 for the input.
    LayoutHelper.setConstraints(gbl, usernameL, 1, 1, 0, 0, 1, 1);
    LayoutHelper.setConstraints(gbl, usernameE, 1, 1, 1, 0, 1, 1);
    LayoutHelper.setConstraints(gbl, firstnameL, 1, 1, 0, 1, 1, 1);
    LayoutHelper.setConstraints(gbl, firstnameE, 1, 1, 1, 1, 1, 1);
    LayoutHelper.setConstraints(gbl, lastnameL, 1, 1, 0, 2, 1, 1);
    LayoutHelper.setConstraints(gbl, lastnameE, 1, 1, 1, 2, 1, 1);
    LayoutHelper.setConstraints(gbl, passwordL, 1, 1, 0, 3, 1, 1);
    LayoutHelper.setConstraints(gbl, passwordE, 1, 1, 1, 3, 1, 1);
    LayoutHelper.setConstraints(gbl, rolesL, 1, 1, 0, 4, 1, 1);
    LayoutHelper.setConstraints(gbl, rolesC, 1, 1, 1, 4, 1, 1);
    LayoutHelper.setConstraints(gbl, projectL, 1, 1, 0, 5, 1, 1);
    LayoutHelper.setConstraints(gbl, projectB, 1, 1, 1, 5, 1, 1);

    JPanel bgPane = new JPanel(gbl);

    bgPane.add(usernameL);
    bgPane.add(usernameE);
    bgPane.add(firstnameL);
    bgPane.add(firstnameE);
    bgPane.add(lastnameL);
    bgPane.add(lastnameE);
    bgPane.add(passwordL);
    bgPane.add(passwordE);
    bgPane.add(rolesL);
    bgPane.add(rolesC);

    // The project row is only added for a new user; an edited user keeps the project number taken
    // from its identifier.
    if (id == null) {
      bgPane.add(projectL);
      bgPane.add(projectB);
    }
    // get Projectlist
    try {
      // The project box is filled even when its row is hidden, because setUserData selects index 0
      // when there is one and saving a new user reads the selected item.
      List<Integer> projectList = PaDReHelper.getProjectIds();
      // The ids go in as Integer objects, which setNewData casts the selected item back to.
      projectBox = new JComboBox(projectList.toArray(new Integer[0]));

      JLabel projectLabel = new JLabel("Project:");
      projectL.add(projectLabel);
      projectB.add(projectBox);
    } catch (PadreCommandException e) {
      // On failure the empty box from the field initializer stays in place, so a later create
      // finds no selected item.
      JOptionPane.showMessageDialog(null, e.getMessage(), "ERROR",
          JOptionPane.WARNING_MESSAGE);
      e.printStackTrace();
    }

    JLabel usernameLabel = new JLabel("Username:");
    JLabel firstnameLabel = new JLabel("Firstname:");
    JLabel lastnameLabel = new JLabel("Lastname:");
    JLabel passwordLabel = new JLabel("Password:");
    this.usernameField = new JTextField(20);
    this.firstnameField = new JTextField(20);
    this.lastnameField = new JTextField(20);
    this.passwordField = new JTextField(20);
    JLabel rolesLabel = new JLabel("Roles:");

    JButton saveButton = new JButton("save");
    saveButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        setNewData();
      }
    });

    this.usernameField.setToolTipText(new CLONewName().getDescription());
    this.firstnameField.setToolTipText(new CLOForename().getDescription());
    this.lastnameField.setToolTipText(new CLOSurname().getDescription());
    this.passwordField.setToolTipText(new CLOUserPassword().getDescription());
    projectBox.setToolTipText(new CLOProjectId().getDescription());

    this.addButton(saveButton);

    usernameL.add(usernameLabel);
    usernameE.add(this.usernameField);
    firstnameL.add(firstnameLabel);
    firstnameE.add(this.firstnameField);
    lastnameL.add(lastnameLabel);
    lastnameE.add(this.lastnameField);
    passwordL.add(passwordLabel);
    passwordE.add(this.passwordField);
    rolesL.add(rolesLabel);
    checkBoxes = new Vector<JCheckBox>();

    // One box per known role, all held in checkBoxes, so setUserData and setNewData can match
    // roles to boxes by the box text.
    for (String role : SubModUserEdit._roles) {
      JCheckBox check = new JCheckBox(role);
      check.setAlignmentY(Component.TOP_ALIGNMENT);
      rolesC.add(check);
      checkBoxes.add(check);
      check.setToolTipText("Permission for the User.");
    }

    // Must run after the text fields and check boxes exist, as it writes into them.
    setUserData();

    this.addContentPanel(bgPane);
    this.show();
  }

  /**
   * Resets all user data.
   * 
   */
  private void resetUserData() {
    this.username = "";
    this.firstname = "";
    this.lastname = "";
    this.password = "";
    this.roles = new ArrayList<>();

  }

  /**
   * Fill the InternalFrame with data.
   * 
   */
  private void setUserData() {
    this.usernameField.setText(this.username);
    this.firstnameField.setText(this.firstname);
    this.lastnameField.setText(this.lastname);
    this.passwordField.setText(this.password);
    for (JCheckBox box : checkBoxes) {
      // Matching is by exact text, so a stored role not in the known list shows on no box. Boxes
      // are only ticked here, which is enough because they were all just created unticked.
      if (roles.contains(box.getText())) {
        box.setSelected(true);
      }
    }
    // Picks the first project id whenever the list has any.
    if (projectBox.getItemCount() > 0) {
      projectBox.setSelectedIndex(0);
    }
  }

  /**
   * Executes the command to set new data to repository.
   * 
   */
  private void setNewData() {
    // copy data from fields
    this.username = this.usernameField.getText();
    this.firstname = this.firstnameField.getText();
    this.lastname = this.lastnameField.getText();
    this.password = this.passwordField.getText();
    // Roles are rebuilt from the ticked boxes alone, so unticking a box removes that role on save;
    // with no box ticked the stored roles stay.
    this.roles = new ArrayList<>();
    for (JCheckBox box : checkBoxes) {
      if (box.isSelected()) {
        this.roles.add(box.getText());
      }
    }

    // Joins the roles with commas and drops the trailing one: ["R1", "R2"] gives "R1,R2," and then
    // "R1,R2". With no role ticked the loop is skipped and the string stays empty, so deleteCharAt
    // never runs on an empty builder.
    StringBuilder rolesString = new StringBuilder();
    if (this.roles.size() > 0) {
      for (String role : this.roles) {
        rolesString.append(role + ",");
      }
      rolesString.deleteCharAt(rolesString.length() - 1);
    }

    // Editing passes the identifier's project number and its string form, so the command targets
    // the existing user and the project box plays no part.
    if (id != null) { // we have a user id, so we edit a user
      try {
        // execute edit command
        SubModUserEdit editUser = new SubModUserEdit(id.getProjectNumber(),
            id.toString(), this.username, this.password, rolesString.toString(),
            this.firstname, this.lastname);
        editUser.execute();
      } catch (Throwable e) {
        JOptionPane.showConfirmDialog(null, e.getMessage(), "ERROR",
            JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
        e.printStackTrace();
      }
    } else { // we have no user id, so we create a new user
      try {
        // If the project list was empty or failed to load, getSelectedItem returns null and
        // unboxing it throws; the catch below turns that into an error dialog like any other
        // failure.
        SubModUserCreate create = new SubModUserCreate(
            ((Integer) projectBox.getSelectedItem()).intValue(),
            this.username, this.password, rolesString.toString(),
            this.firstname, this.lastname);
        create.execute();
      } catch (Exception e) {
        JOptionPane.showConfirmDialog(null, e.getMessage(), "ERROR",
            JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
        e.printStackTrace();
      }
    }
    // Runs after either branch whether or not the command threw, since both catches only report
    // the error; it clears the cached values but leaves the text fields and boxes as they are.
    resetUserData();
  }
}
