package org.cynerix.pdr.admin.macro;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.cynerix.pdr.admin.exceptions.MacroException;

/**
 * Opens a saved macro.
 * 
 * 
 */
public class OpenMacro {

    private Map<String, String> _resultSet = null;
    private Map<String, String> _argMap = null;


    /**
     * OpenMacro constructor.
     * @param argMap set of key / values to parse
     */
    public OpenMacro(final Map<String, String> argMap) {

        this._argMap = argMap;
    }


    /**
     * Constructor to run OpenMacro directly.
     * @param macroName name of macro
     */
    public OpenMacro(final File macroName) {

        this._argMap = new HashMap<String, String>();
        this._argMap.put("-macro", macroName.getAbsolutePath());

    }


    /**
     * Parses this._argMap for the macro command and merges it with the macro content.
     * @throws IOException if macro file could not be loaded
     * @throws MacroException if macro is in forbidden list
     * @throws IllegalArgumentException if macro does not exist
     */
    public final void execute() throws IOException, MacroException {
        final String macroName = this._argMap.get("-macro").replaceFirst("^-", "");
        final Map<String, String> macroMap = readFromFile(macroName);
        // Entries given on the command line overwrite macro entries with the same key. The
        // "-macro" entry itself is carried into the result.
        macroMap.putAll(this._argMap);
        this._resultSet = macroMap;
    }


    /**
     * Loads properties from macro file and returns them.
     * @param macroName name of macro to open
     * @return key / value pairs of command line arguments stored in macro
     * @throws MacroException if macro is not recognised.
     * @throws IOException if I / O error occurs
     */
    private Map<String, String> readFromFile(final String macroName) throws IOException, MacroException {

        // Only null is rejected here. A missing file is reported as an IOException below.
        if (macroName == null) {
            throw new IllegalArgumentException("Macro not found");
        }

        Properties properties = null;

        try {
            properties = MacroUtils.getMacroFileProperties(macroName);
        } catch (final IOException e) {
            // The original message is replaced, and the cause is not attached.
            throw new IOException("Could not load macro '" + macroName + "'. IO error occurred.");
        }

        final Set<Object> macroKeys = properties.keySet();
        final Map<String, String> resultMap = new HashMap<String, String>();

        for (final Object s : macroKeys) {
            // Properties.load only stores String keys, so this cast holds for loaded files.
            final String key = (String) s;
            resultMap.put(key, properties.getProperty(key));
        }

        // Checked again when loading, not only when saving, so a macro file edited by hand with a
        // forbidden key is rejected.
        MacroUtils.checkForForbiddenKeys(resultMap);

        return resultMap;
    }


    /**
     * Returns the result map which can be used to parse.
     * @return result map
     */
    public final Map<String, String> getResult() {
        // IllegalAccessError is an Error, so catch blocks for Exception do not catch it.
        if (this._resultSet == null) {
            throw new IllegalAccessError(
                    "The resultSet is null. Call OpenMacro.excecute() before OpenMacro.getResult().");
        }
        return this._resultSet;
    }

}
