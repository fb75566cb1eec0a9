package org.cynerix.pdr.admin.macro;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import org.cynerix.pdr.admin.exceptions.MacroException;
import org.cynerix.pdr.admin.util.ARG;

/**
 * Utilities for macro handling.
 * 
 */
public final class MacroUtils {

    private MacroUtils() {
    }


    /**
     * Checks if some invalid / dangerous commands were entered into a macro.
     * 
     * @param argumentMap key / value pairs of command line arguments which are to be saved as macro
     * @throws MacroException if macro is in forbidden list
     */
    public static void checkForForbiddenKeys(final Map<String, String> argumentMap) throws MacroException {
        // Map keys keep their leading "-" and the forbidden names do not, so one is prepended
        // here. The first forbidden key found aborts the check.
        for (final String s : ARG.MACRO_FORBIDDEN_KEYS) {
            if (argumentMap.containsKey("-" + s)) {
                System.out.println(s);
                throw new MacroException(s);
            }
        }
    }


    /**
     * Converts string into String[] as known from main() function.
     * @param argsString arguments string
     * @return array map of arguments
     */
    public static String[] stringToArrayMap(final String argsString) {
        // Splits on single spaces only. Two spaces in a row yield an empty element, and a quoted
        // value that contains a space is split apart.
        return argsString.split(" ");
    }


    /**
     * Returns a properties object with the keys / values of the given macro.
     * @param macroName name of macro to retrieve properties from
     * @return properties
     * @throws IOException e
     */
    public static Properties getMacroFileProperties(final String macroName) throws IOException {

        FileInputStream in = null;
        String path;

        if (macroName.endsWith(".macro")) {
            // Repeated suffixes are collapsed, e.g. "a.macro.macro" becomes "a.macro".
            path = macroName.replaceAll("(\\.macro)+", "\\.macro");
        } else {
            // The suffix is appended first and then collapsed, so "a" becomes "a.macro".
            path = (macroName + ".macro").replaceAll("(\\.macro)+", "\\.macro");
        }

        try {
            in = new FileInputStream(path);
        } catch (final FileNotFoundException e) {
            // The rethrow keeps the type FileNotFoundException, so SaveMacro can still treat a
            // missing file apart from other I/O errors.
            throw new FileNotFoundException("The macros file '" + path + "' was not found.");
        }
        final Properties props = new Properties();
        try {
            props.load(in);
        } finally {
            in.close();
        }
        return props;
    }


    /**
     * saves given properties into file.
     * @param newMacro macro to save
     * @param macroName name of macro to save
     * @throws IOException e
     */
    public static void saveMacroProperties(final Properties newMacro, final String macroName) throws IOException {

        FileOutputStream out = null;
        String path;

        if (macroName.endsWith(".macro")) {
            path = macroName.replaceAll("(\\.macro)+", "\\.macro");
        } else {
            path = (macroName + ".macro").replaceAll("(\\.macro)+", "\\.macro");
        }

        try {
            // Creates the file, or truncates an existing one.
            out = new FileOutputStream(path);
        } catch (final FileNotFoundException e) {
            throw new FileNotFoundException("The file containing the macros was not found.");
        }

        // With a null comment, Properties.store still writes its timestamp comment line.
        try {
            newMacro.store(out, null);
        } finally {
            out.close();
        }

    }


    /**
     * Converts the command line argument array into a map.
     * 
     * @param argsArray command line arguments array
     * @return Map<String, String> key values' map
     */
    public static Map<String, String> argsArrayToMap(final String[] argsArray) {

        final Map<String, String> argsMap = new HashMap<String, String>();
        String value = null;

        // With fewer than two arguments, help is requested.
        if (1 < argsArray.length) {

            for (int i = 0; i < argsArray.length; i++) {
                final String key = argsArray[i];
                value = null;

                try {
                    // For the last element this index runs past the end, and the element is
                    // treated as having no value.
                    value = argsArray[i + 1];
                } catch (final ArrayIndexOutOfBoundsException e) {
                    value = null;
                } finally {
                    // A pair is stored only when the key starts with "-" and the next token does
                    // not; i++ then skips the consumed value. Otherwise the token is stored with a
                    // null value, e.g. ["-a","x","-b","-c","z"] gives {-a=x, -b=null, -c=z}. A
                    // repeated key keeps its last value.
                    if ((null != value) && key.startsWith("-") && !value.startsWith("-")) {
                        argsMap.put(key, value);
                        i++;
                    } else {
                        argsMap.put(key, null);
                    }
                }

            }

        } else {
            argsMap.put("-help", null);
        }
        return argsMap;
    }


    /**
     * Converts the given Map to String[].
     * 
     * @param argsMap Map of keys and values
     * @return String[] array of arguments (key value)
     */
    public static String[] argsMapToArray(final Map<String, String> argsMap) {
        final List<String> argsList = new Vector<String>();

        // The iteration order is the map's order, not the original command line order. Each value
        // still directly follows its key.
        for (final Map.Entry<String, String> entry : argsMap.entrySet()) {
            final String key = entry.getKey();
            final String value = entry.getValue();
            if (null == value) {
                argsList.add(key);
            } else {
                argsList.add(key);
                argsList.add(value);
            }
        }
        final String[] argsArray = new String[argsList.size()];
        return argsList.toArray(argsArray);
    }


    /**
     * Returns the macro files.
     * @return list of macros
     */
    public static File[] getMacros() {

        // Only the working directory is scanned, without subdirectories.
        final File[] macros = new File(".").listFiles();
        final ArrayList<File> macroList = new ArrayList<File>();

        for (final File macroFile : macros) {
            if (macroFile.isFile() && macroFile.getName().endsWith(".macro")) {
                macroList.add(macroFile);
            }
        }

        return macroList.toArray(new File[macroList.size()]);

    }

}
