package org.cynerix.pdr.admin.macro;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Deletes a saved macro.
 * 
 * 
 */
public class DeleteMacro {

    private Map<String, String> _argMap = null;


    /**
     * DeleteMacro constructor.
     * @param argumentMap command line args map containing the macro to delete
     */
    public DeleteMacro(final Map<String, String> argumentMap) {
        this._argMap = argumentMap;
    }


    /**
     * DeleteMacro constructor for a single macro name.
     * @param macroName macro name
     */
    public DeleteMacro(final String macroName) {
        final Map<String, String> argsMap = new HashMap<String, String>();
        argsMap.put("-delmacro", macroName);
        this._argMap = argsMap;
    }


    /**
     * Deletes the given macro.
     * @throws IOException e
     */
    public final void execute() throws IOException {

        // A leading hyphen is removed, so "-my-macro" becomes "my-macro". The ".macro" suffix is
        // then added only if it is missing.
        String macroName = this._argMap.get("-delmacro").replaceFirst("^-", "");
        if (!macroName.endsWith(".macro")) {
            macroName += ".macro";
        }
        final File macroFile = new File(macroName);

        try {
            // isFile() is false both for a missing path and for a directory, so neither one is
            // ever deleted.
            if (!macroFile.isFile()) {
                throw new IllegalArgumentException("Macro file '" + macroFile.getAbsolutePath() + "' not found.");
            }
            System.out.println("File Delete: " + macroFile.getAbsolutePath());
            if (!macroFile.delete()) {
                throw new IllegalArgumentException("Deletion of file '" + macroFile.getAbsolutePath()
                        + "' unsuccessful. Maybe you have insufficient rights?");
            }

        } catch (final SecurityException ex) {
            // A SecurityException is rethrown as the same exception type as the other failures, so
            // callers only need to handle IllegalArgumentException.
            throw new IllegalArgumentException("Security exception during the deletion of file '" + macroFile.getAbsolutePath()
                    + "'. Maybe you have insufficient rights?");
        }

    }

}
