/*
 * Checked exception that PaDReClient throws for any failed call, including discovery in its
 * constructor, usually with the underlying failure as its cause.
 */
package org.cynerix.pdr.padre.client;

public class PaDReClientException extends Exception {
  private static final long serialVersionUID = -5566190840090822977L;

  public PaDReClientException(String pMessage) {
    super(pMessage);
  }

  public PaDReClientException(Throwable pThrowable) {
    super(pThrowable);
  }

  public PaDReClientException(String pMessage, Throwable pThrowable) {
    super(pMessage, pThrowable);
  }
}
