/*
 * Builds the admin tool's main window: a desktop pane for internal frames, a menu bar whose items
 * each wrap an action, and a read-only console area. It then turns the calling thread into a loop
 * that copies everything printed to System.out into that console. The constructor shows the frame
 * before starting the loop, so the window is already visible when the loop first tests it.
 * createFrame stores the frame in the window field that the loop polls, and the console area it
 * creates is where the loop appends. Closing the window goes through the confirm-and-exit action
 * instead of Swing's default close handling.
 */
package org.cynerix.pdr.admin.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.DefaultCaret;

import org.cynerix.pdr.admin.view.actions.AddOwnerToObjectAction;
import org.cynerix.pdr.admin.view.actions.CloseAction;
import org.cynerix.pdr.admin.view.actions.DownloadAction;
import org.cynerix.pdr.admin.view.actions.ExplodeAction;
import org.cynerix.pdr.admin.view.actions.ImplodeAction;
import org.cynerix.pdr.admin.view.actions.ListUsersAction;
import org.cynerix.pdr.admin.view.actions.MacroAction;
import org.cynerix.pdr.admin.view.actions.MissingObjectsAction;
import org.cynerix.pdr.admin.view.actions.NewProjectAction;
import org.cynerix.pdr.admin.view.actions.NewUserAction;
import org.cynerix.pdr.admin.view.actions.OrphanedObjectsAction;
import org.cynerix.pdr.admin.view.actions.PatchObjectsAction;
import org.cynerix.pdr.admin.view.actions.PatchStrategyAction;
import org.cynerix.pdr.admin.view.actions.PersonsAndCorrespondingObjectsAction;
import org.cynerix.pdr.admin.view.actions.ReadObjectsAction;
import org.cynerix.pdr.admin.view.actions.ReferencedObjectsAction;
import org.cynerix.pdr.admin.view.actions.ShowProjectsAction;
import org.cynerix.pdr.admin.view.actions.SystemInfoAction;
import org.cynerix.pdr.admin.view.actions.UploadObjectsAction;
import org.cynerix.pdr.admin.view.actions.UserToUserAction;
import org.cynerix.pdr.admin.view.actions.ValidateObjectsAction;

/**
 * Main class of the GUI. This class builds the mainframe and all its components
 * except the internal frames.
 * 
 */

public class View {

  // log file
  private final File out = new File("out.log");

  // the console text area
  private JTextArea console;

  // keeps the console loop running
  private boolean run = true;

  // the mainframe
  private JFrame window;

  /**
   * Does not return while the console loop runs, which lasts until the frame is found hidden or
   * the loop's sleep is interrupted. The local frame is the same object createFrame stored in the
   * window field.
   */
  public View() {
    JFrame window = createFrame();
    window.pack();
    window.setVisible(true);
    window.setResizable(false);
    // Must come last: startConsole blocks this thread, so any step placed after it would wait for
    // the loop to end.
    startConsole();
  }

  /**
   * Creates the mainframe and calls all components.
   */
  private JFrame createFrame() {

    // Internal frames opened by the menu actions go into this desktop. Its 800x600 preferred size,
    // together with the console panel, sets the packed window size, which setResizable(false) then
    // keeps.
    JDesktopPane desktop = new JDesktopPane();
    desktop.setPreferredSize(new Dimension(800, 600));

    // Assigned to the field rather than a local because startConsole polls window.isVisible(), and
    // CloseAction disposes this same frame.
    window = new JFrame("PDR Tools");

    // Create the actions
    CloseAction closeAction = new CloseAction(window);
    ImplodeAction implodeAction = new ImplodeAction(desktop);
    ExplodeAction explodeAction = new ExplodeAction(desktop);

    // Create the menubar with all items of all menus
    JMenuBar menuBar = new JMenuBar();
    JMenu file = new JMenu("File");
    file.setMnemonic(KeyEvent.VK_F);
    JMenu objects = new JMenu("Objects");
    objects.setMnemonic(KeyEvent.VK_O);
    JMenu options = new JMenu("Options");
    // The top-level mnemonics F, O, P, U, R and M are all distinct: Objects already has O, so
    // Options uses P, and Projects then takes R.
    options.setMnemonic(KeyEvent.VK_P);
    JMenu users = new JMenu("User");
    users.setMnemonic(KeyEvent.VK_U);
    JMenu projects = new JMenu("Projects");
    projects.setMnemonic(KeyEvent.VK_R);
    JMenu ownerManagement = new JMenu("Ownermanagement");
    ownerManagement.setMnemonic(KeyEvent.VK_M);
    // Each menu item takes its label, tooltip and mnemonic from the action it wraps; every action
    // except Close receives the desktop pane.
    JMenuItem close = new JMenuItem(closeAction);
    JMenuItem implode = new JMenuItem(implodeAction);
    JMenuItem explode = new JMenuItem(explodeAction);
    JMenuItem validate = new JMenuItem(new ValidateObjectsAction(desktop));
    JMenuItem patch = new JMenuItem(new PatchObjectsAction(desktop));
    JMenuItem upload = new JMenuItem(new UploadObjectsAction(desktop));
    JMenuItem download = new JMenuItem(new DownloadAction(desktop));
    JMenuItem configMacro = new JMenuItem(new MacroAction(desktop));
    JMenuItem patchStrategies = new JMenuItem(new PatchStrategyAction(desktop));
    JMenuItem userList = new JMenuItem(new ListUsersAction(desktop));
    JMenuItem newUser = new JMenuItem(new NewUserAction(desktop));
    JMenuItem newProject = new JMenuItem(new NewProjectAction(desktop));
    JMenuItem showProjects = new JMenuItem(new ShowProjectsAction(desktop));
    JMenuItem readObjects = new JMenuItem(new ReadObjectsAction(desktop));
    JMenuItem userToUser = new JMenuItem(new UserToUserAction(desktop));
    JMenuItem missingObjects = new JMenuItem(new MissingObjectsAction(desktop));
    JMenuItem orphanedObjects = new JMenuItem(new OrphanedObjectsAction(desktop));
    JMenuItem referencedObjects = new JMenuItem(new ReferencedObjectsAction(desktop));
    JMenuItem addOwnerToObject = new JMenuItem(new AddOwnerToObjectAction(desktop));
    JMenuItem PersonsAndCorrespondingObjects =
        new JMenuItem(new PersonsAndCorrespondingObjectsAction(desktop));
    JMenuItem systeminfo = new JMenuItem(new SystemInfoAction(desktop));
    file.add(close);
    file.add(implode);
    file.add(explode);
    file.add(systeminfo);
    objects.add(validate);
    objects.add(patch);
    objects.add(upload);
    objects.add(download);
    objects.add(readObjects);
    objects.add(orphanedObjects);
    objects.add(missingObjects);
    objects.add(referencedObjects);
    options.add(configMacro);
    options.add(patchStrategies);
    users.add(userList);
    users.add(newUser);
    projects.add(newProject);
    projects.add(showProjects);
    ownerManagement.add(userToUser);
    ownerManagement.add(addOwnerToObject);
    ownerManagement.add(PersonsAndCorrespondingObjects);
    menuBar.add(file);
    menuBar.add(objects);
    menuBar.add(options);
    menuBar.add(users);
    menuBar.add(projects);
    menuBar.add(ownerManagement);

    // Setup southPanel with console
    JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    southPanel.setBorder(BorderFactory.createLineBorder(Color.black));
    southPanel.setBackground(Color.white);
    // The 10 rows by 100 columns set the console's preferred size. Line wrapping keeps long output
    // from widening the area, and editing is off because the area only mirrors System.out.
    console = new JTextArea(10, 100);
    console.setLineWrap(true);
    console.setEditable(false);
    JScrollPane scroll = new JScrollPane(console);
    scroll.setBackground(Color.white);
    southPanel.add(scroll);
    console.setBackground(Color.white);

    // always scroll to the newest output
    DefaultCaret caret = (DefaultCaret) console.getCaret();
    // ALWAYS_UPDATE moves the caret on every document change, even when the change is not made on
    // the event dispatch thread, as with the appends from startConsole. This keeps the scroll pane
    // on the newest line.
    caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);

    // setup defaultCloseOperation
    window.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    // With DO_NOTHING_ON_CLOSE, the title-bar close button does not hide the frame by itself. The
    // listener runs the same confirm dialog as File > Close, and answering No leaves the window
    // open.
    window.addWindowListener(new exitListener(closeAction));

    // put all components together
    window.add(desktop, BorderLayout.CENTER);
    window.add(menuBar, BorderLayout.NORTH);
    window.add(southPanel, BorderLayout.SOUTH);
    window.pack();

    return window;
  }

  /**
   * Redirects System.out and prints its content to the console text area.
   * Loops until the mainframe is no longer visible.
   */
  private void startConsole() {
    // Declared outside the try so that the finally block can close it.
    BufferedReader reader = null;
    try {
      PipedInputStream in = new PipedInputStream();
      PipedOutputStream out = new PipedOutputStream(in);
      PrintStream printStream = new PrintStream(out);
      // From here on, every System.out print in the program, including prints from worker threads,
      // goes into the pipe and shows up in the console. Output printed earlier went to the
      // original stream.
      System.setOut(printStream);
      InputStreamReader inputReader = new InputStreamReader(in);
      reader = new BufferedReader(inputReader);
      // Each pass reads at most one line and then sleeps 100 ms, so the console shows at most
      // about ten lines per second. While a burst waits in the pipe's buffer, writers to
      // System.out can block until the loop catches up.
      while (run) {
        String line = null;
        try {
          // readLine blocks until a full line arrives, so the visibility check below runs only
          // after a line or an exception. It returns null at end of stream, which the null check
          // skips.
          line = reader.readLine();
        } catch (IOException e) {
          // The last thread that printed has ended ("Write end dead", "Pipe broken"); the pipe
          // takes the next writer, so reading goes on.
        }
        if (line != null) {
          console.append(line + "\n");
        }
        // Once the frame is hidden or disposed, the flag drops and the loop exits after its sleep.
        if (!window.isVisible()) {
          run = false;
        }
        Thread.sleep(100);

      }
    } catch (IOException e) {
      // Reached if the pipe cannot be connected. printStackTrace writes to System.err, which is
      // not redirected.
      e.printStackTrace();
    } catch (InterruptedException e) {
      e.printStackTrace();
    } finally {
      try {
        // Closing the reader also closes the piped input. After that, prints to System.out no
        // longer reach the console, and PrintStream records the failure internally instead of
        // throwing.
        reader.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Calls the closeAction when clicking on the window's exit button.
   * 
   */
  class exitListener extends WindowAdapter {
    /**
     * Set to the CloseAction built in createFrame.
     */
    AbstractAction action = null;

    public exitListener(AbstractAction action) {
      this.action = action;
    }

    @Override
    public void windowClosing(WindowEvent e) {
      // The event is null because CloseAction's handler ignores its argument and only uses the
      // frame it was built with.
      action.actionPerformed(null);
    }
  }

}
