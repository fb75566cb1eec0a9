package org.cynerix.pdr.admin.macro;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;

import org.cynerix.pdr.admin.exceptions.MacroException;

/**
 * Saves arguments to a macro.
 * 
 * 
 */
public class SaveMacro {

    private final Map<String, String> _argMap;


    /**
     * SaveMacro constructor.
     * 
     * @param argMap set of arguments to store in properties.
     * 
     */
    public SaveMacro(final Map<String, String> argMap) {
        this._argMap = argMap;
    }


    /**
     * Constructor to run SaveMacro directly.
     * 
     * @param macrofile name of macro to save
     * @param commandLine command line arguments string
     * 
     */
    public SaveMacro(final File macrofile, final String commandLine) {
        // "-newmacro" is put in after parsing, so it replaces any value parsed for that key.
        this._argMap = MacroUtils.argsArrayToMap(MacroUtils.stringToArrayMap(commandLine));
        this._argMap.put("-newmacro", macrofile.getAbsolutePath());
    }


    /**
     * Saves this._argMap to macro file.
     * @throws MacroException if macro is in forbidden list
     * @throws IOException e
     * @throws Exception e
     */
    public final void execute() throws Exception, IOException, MacroException {

        String macroName = null;
        try {
            // argsArrayToMap stores a null value when "-newmacro" is last or is followed by
            // another "-" token. The NullPointerException from that case is reported with this
            // message.
            macroName = this._argMap.get("-newmacro").replaceFirst("^-", "");
        } catch (final NullPointerException e) {
            throw new Exception("Error saving macro. Maybe '-newmacro' was entered twice?");
        }
        // Removed so the target name is not written into the macro file. From here on the check
        // inside the loop never matches.
        this._argMap.remove("-newmacro");

        MacroUtils.checkForForbiddenKeys(this._argMap);

        Properties props = new Properties();
        try {
            props = MacroUtils.getMacroFileProperties(macroName);
        } catch (final FileNotFoundException e) {
            // If file does not exist, nevermind.
        }

        // Cleared, so the file is fully replaced by the current arguments rather than merged with
        // its old content. A file that exists but cannot be read still fails above.
        props.clear();

        for (final Map.Entry<String, String> entry : this._argMap.entrySet()) {
            final String key = entry.getKey();
            final String value = entry.getValue();

            if (!key.equals("-newmacro")) {
                // Keys keep their leading "-", so a reopened macro merges directly with the
                // argsArrayToMap format. An option without a value is kept with an empty one.
                props.setProperty(key.trim(), value == null ? "" : value.trim());
            }
        }
        MacroUtils.saveMacroProperties(props, macroName);
        System.out.println("Macro '" + macroName + "' saved.");
    }

}
