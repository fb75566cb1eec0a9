package org.cynerix.pdr.admin.view;

/**
 * Main class to start the GUI.
 * 
 */
public class test_gui {

  /**
   * Starts the GUI by creating a new View-instance.
   * 
   * @param args
   *        not in use
   */
  public static void main(String[] args) {
    // Blocks here: the View constructor runs the console loop until the main frame is hidden.
    new View();
  }

}
