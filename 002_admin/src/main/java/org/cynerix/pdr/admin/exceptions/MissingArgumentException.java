/*
 * Checked exception whose message puts a fixed missing-arguments notice in front of the argument
 * text passed in.
 */
package org.cynerix.pdr.admin.exceptions;

public class MissingArgumentException extends Exception {

  /** SerialId */
  private static final long serialVersionUID = 1631782921849026997L;

  public MissingArgumentException(final String argument) {
    super("There are missing arguments! - " + argument);
  }
}
