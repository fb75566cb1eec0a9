/*
 * Checked exception whose message names the offending macro parameter and lists every key in
 * ARG.MACRO_FORBIDDEN_KEYS, formatted by Arrays.toString as "[a, b]".
 */
package org.cynerix.pdr.admin.exceptions;

import java.util.Arrays;

import org.cynerix.pdr.admin.util.ARG;

public class MacroException extends Exception {

  /** SerialId */
  private static final long serialVersionUID = -250242406095599730L;

  public MacroException(final String parameterName) {
    super("The macro contains forbidden parameters: '" + parameterName + "'. Forbidden are: "
        + Arrays.toString(ARG.MACRO_FORBIDDEN_KEYS));
  }
}
