package org.cynerix.pdr.admin.main;

import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.cynerix.pdr.admin.macro.DeleteMacro;
import org.cynerix.pdr.admin.macro.MacroUtils;
import org.cynerix.pdr.admin.macro.OpenMacro;
import org.cynerix.pdr.admin.macro.SaveMacro;
import org.cynerix.pdr.admin.module.mainModule.MainModule;

/**
 * Main working class. Creates and runs all modules / window classes that the user calls.
 * Initializes log4j logger.
 * 
 */
public final class Main {

    private static Logger _logger = Logger.getRootLogger();


    /**
     * Main constructor.
     */
    @SuppressWarnings("unused")
    private Main() {
        // Utility class should not have a public or default constructor.
        throw new UnsupportedOperationException();
    }


    /**
     * Program entry point.
     * 
     * @param args command line arguments
     */
    public static void main(final String[] args) {

        // Taken before logger setup, so the printed time covers the whole run.
        final long startTime = System.nanoTime();

        loggerInit();
        String[] argArray = args;
        int status = 0;

        try {
            // Macro options are resolved before any module parsing. Delete and save end the
            // process inside this call.
            argArray = macroHandling(argArray);

            final MainModule main = new MainModule(argArray);

            main.execute();

        } catch (final Throwable e) {
            _logger.error("Error: " + e.getMessage());
            _logger.debug("Error: ", e);
            status = 1;
        }
        final long endTime = System.nanoTime();
        calculateAndPrintRunningTime(startTime, endTime);
        // A failed run ends with exit status 1.
        if (status != 0) {
            System.exit(status);
        }

    }


    /**
     * Calculates and prints hours, seconds and minutes of the program duration.
     * 
     * @param start the start time
     * @param end the end time
     */
    private static void calculateAndPrintRunningTime(final long start, final long end) {
        long duration = (end - start);
        // Nanoseconds to milliseconds to whole seconds, truncating. For example, 3725e9 ns gives
        // 3725 s, printed as "1h 2m 5s".
        duration = (duration / 1000000) / 1000;
        int seconds = (int) duration;
        final int hours = seconds / 3600;
        seconds = seconds - hours * 3600;
        final int mins = seconds / 60;
        seconds = seconds - mins * 60;
        final int secs = seconds;
        final int[] ints = { hours, mins, secs };
        System.out.println("Script execution time: " + ints[0] + "h " + ints[1] + "m " + ints[2] + "s");
    }


    /**
     * Handles macro arguments and delegates them to macro modules.
     * 
     * @param argArray arguments array.
     * @return modified command line arguments array
     * @throws Exception e
     */
    private static String[] macroHandling(final String[] argArray) throws Exception {

        final Map<String, String> argMap = MacroUtils.argsArrayToMap(argArray);

        // Delete is checked first, then save, then open. Delete and save exit the JVM, so in a
        // combined command only the first matching one runs.
        if (argMap.containsKey("-delmacro")) {
            deleteMacro(argMap);
        }

        if (argMap.containsKey("-newmacro")) {
            saveMacro(argMap);
        }

        if (argMap.containsKey("-macro")) {
            // Only this branch returns a rebuilt array, whose order comes from a HashMap.
            return openMacro(argMap);
        }

        // The original array is returned unchanged, keeping its order.
        return argArray;
    }


    /**
     * Inits log4j logging system by loading the given properties file.
     * 
     */
    private static void loggerInit() {
        try {
            // The path is relative to the working directory. A failure is printed and the program
            // continues.
            PropertyConfigurator.configure("pdr-admin-log4j.properties");
        } catch (final Exception ex) {
            System.err.println(ex);
        }
    }


    /**
     * Call delete macro module.
     * 
     * @param argMap command line argument map
     * @throws Exception e
     */
    private static void deleteMacro(final Map<String, String> argMap) throws Exception {
        final DeleteMacro sm = new DeleteMacro(argMap);
        sm.execute();

        // Exits with status 0 right away, so main never prints the running time for this path.
        System.exit(0);
    }


    /**
     * Call save macro module.
     * 
     * @param argMap command line argument map
     * @throws Exception e
     */
    private static void saveMacro(final Map<String, String> argMap) throws Exception {
        final SaveMacro sm = new SaveMacro(argMap);
        sm.execute();

        System.exit(0);
    }


    /**
     * Call open macro module.
     * The result is returned as a new string array.
     * @param argMap command line argument map
     * @return arguments to load actual macro
     * @throws Exception e
     */
    private static String[] openMacro(final Map<String, String> argMap) throws Exception {
        final OpenMacro om = new OpenMacro(argMap);
        om.execute();
        final Map<String, String> newArgMap = om.getResult();
        return MacroUtils.argsMapToArray(newArgMap);
    }
}
