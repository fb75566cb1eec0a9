package org.cynerix.pdr.admin.module.objectManagement;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.cli.Options;
import org.apache.log4j.Logger;
import org.cynerix.pdr.admin.module.Module;
import org.cynerix.pdr.admin.module.PdrOptions;
import org.cynerix.pdr.admin.module.validate.XmlObject;
import org.cynerix.pdr.admin.util.ARG;
import org.cynerix.pdr.admin.util.ReadFile;
import org.cynerix.pdr.utils.ValidationException;

/**
 * Makes two passes over the input file. The first collects each object's own ID, and the second
 * extracts the IDs each object references and compares them with that collection. Results live in
 * static fields, so all instances share them and each execute resets them.
 */
public class CheckIDsModule extends Module {
    private static Logger _logger = Logger.getRootLogger();
    private static final PdrOptions OPTIONS;
    
    static {
        OPTIONS = new PdrOptions();
        OPTIONS.addOption(ARG.PARAM_INPUT);
    }
    
    private File _inputFile;
    
    /**
     * Counts objects seen in the second pass, for progress only.
     */
    private int _objectsLookedAt = 0;
    
    // A pattern for objects IDs
    private static final Pattern PATTERN_ID = Pattern
            .compile("((pdr[APRU]o)\\.(\\d{3})\\.(\\d{3})\\.(\\d{9}))");
    
    private static List<String> _objectList = new ArrayList<String>();
    
    /**
     * The key of the map holds the ID of an object.
     * The value is a list of all IDs occuring in that object, for which no corresponding object could be found.
     */
    private static Map<String, List<String>> _resultPointlessIDs = new HashMap<String, List<String>>();
    
    /**
     * This map gets filled with all found object IDs.
     * Before finishing, it should hold all objects that are not referenced by any object.
     */
    private static Map<String, Integer> _lonelyObjectIdMap = new HashMap<String, Integer>();
    
    /**
     * Contains all object IDs that occur twice or more.
     */
    private static List<String> _duplicateObjects = new ArrayList<String>();

    /**
     * Finds object IDs and displays in which objects it finds IDs that do not have
     * a corresponding object in the file.
     * 
     * @param args
     */
    public CheckIDsModule(String [] args) {
        super(args, "checkids", OPTIONS);
    }
    
    /**
     * Builds the same arguments as passing -input with the file's absolute path.
     */
    public CheckIDsModule(File inputFile, boolean isFile) {
        this(new String [] {"-" + ARG.PARAM_INPUT, inputFile.getAbsolutePath()});
    }
    
    @Override
    protected final void parseParams() throws Exception {
        _inputFile = ARG.PARAM_INPUT.validateAndReturn(super.getCommandLine());
    }
    
    @Override
    public final void execute() throws Exception {
        super.parseArgs();
        
        notifyListeners(0);
        
        // The clearing is required because the state is static; without it a second run would mix
        // in the previous file's results.
        _objectsLookedAt = 0;
        
        _objectList.clear();
        _lonelyObjectIdMap.clear();
        _resultPointlessIDs.clear();
        _duplicateObjects.clear();
        
        // First get all object IDs
        ReadFile fileReaderCollect = new ReadFile(_inputFile) {
            @Override
            public void lineReceiver(File file, int lineNumber, String token) throws Exception {
                String tmpId = new XmlObject(token).getId().toString();
                
                // A repeated ID is recorded in _duplicateObjects and not added again, so
                // _objectList holds each ID once.
                if (_lonelyObjectIdMap.containsKey(tmpId)) {
                    _logger.debug("Object '" + tmpId + "': Duplicate object id in file '" + 
                            file.getAbsolutePath() +  "'");
                    _duplicateObjects.add(tmpId);
                    return;
                }
                
                _objectList.add(tmpId);
                // Every collected ID starts out unreferenced, and the second pass removes the
                // referenced ones. The value is always 0; only the keys are used.
                _lonelyObjectIdMap.put(tmpId, 0);
            }
        };
        // The first pass must finish before the second, since compareIds needs every ID in the
        // file, including those of objects further down.
        fileReaderCollect.execute();
        
        _logger.info("Objects found: " + _objectList.size() + " (" +
                _duplicateObjects.size() + " duplicate objects found.");
        
        ReadFile fileReaderCompare = new ReadFile(_inputFile) {
            @Override
            public void lineReceiver(File file, int lineNumber, String token) throws Exception {
                // The step is objects/100, but at least 1, so files with under 100 objects report
                // on every object instead of dividing by zero.
                _objectsLookedAt++;
                
                // report progress roughly every percent
                if (_objectsLookedAt % Math.max(1, _objectList.size() / 100) == 0) {
                    // calculate progress
                    float value = (float)_objectsLookedAt / (float)_objectList.size() * 100f;
                    // The percentage is of _objectList.size(), rounded up. With 250 objects a
                    // report comes every 2 objects, and object 124 gives ceil(49.6) = 50.
                    double progress = Math.ceil(value);
                   
                    notifyListeners((int)progress);
                }
                
                String thisId = new XmlObject(token).getId().toString();

                // fetch ids in this object
                List<String> foundIds = findIds(token);
                
                // remove all found IDs from the lonely Object ID set
                removeFoundIdsFromMap(foundIds);
                
                List<String> errorIds = compareIds(foundIds);
                
                // Every object gets an entry, with an empty list when all its references resolve.
                // A repeated object ID overwrites the earlier entry.
                _resultPointlessIDs.put(thisId, errorIds);
                
                for (String id : errorIds) {
                    _logger.debug("Object '" + thisId + "' contains id '" 
                            + id + "' that has no corresponding object. (Line " + lineNumber + " in file '" + 
                            file.getAbsolutePath() + "')");
                }
            }
        };
        fileReaderCompare.execute();
        
        // print all object IDs that are not used anywhere
        for (String id : getResultingOrphanedObjectIDs()) {
            _logger.debug("The object '" + id + "' is not referenced by an object.");
        }
        // This is counted after the removals, so it is the number of unreferenced objects.
        _logger.info("There are " + _lonelyObjectIdMap.size() + " objects that are not referenced anywhere.");
        
        notifyListeners(100);
    }
    
    /**
     * Each ID that is found is assumed to have a corresponding object in the set.
     * In order to find out which objects are not referenced by anything, we need to remove
     * all referenced IDs from the set <code>_lonelyObjectIdMap</code>.
     * 
     * @param foundIds
     */
    private void removeFoundIdsFromMap(List<String> foundIds) {
        // Removing an ID that is not a key does nothing, so references to nonexistent objects do
        // not affect this map.
        for (String s : foundIds) {
            _lonelyObjectIdMap.remove(s);
        }
    }

    /**
     * The resulting map of this module (for further processing).
     * The key of the map holds the ID of the main object.
     * The value of the map is a list of all IDs occuring in that object, for which no corresponding object could be found.
     * 
     * @return
     */
    public final Map<String, List<String>> getResultingMissingObjectIds() {
        // This is the live static map, which the next execute on any instance clears.
        return _resultPointlessIDs;
    }
    
    public final List<String> getResultingDuplicateObjectIds() {
        // This is the live static list, which the next execute clears.
        return _duplicateObjects;
    }

    /**
     * Returns the object IDs that are not referenced by a object.
     * 
     * @return the resulting object IDs that are not referenced by any object
     */
    public final List<String> getResultingOrphanedObjectIDs() {
        // Returns a sorted copy; the map itself is left unchanged.
        Set<String> lonelySet = _lonelyObjectIdMap.keySet();
        List<String> lonelyList = new ArrayList<String>(lonelySet);
        Collections.sort(lonelyList);
        
        return lonelyList;
    }
    
    /**
     * Compare all IDs in the list with the previously found object IDs and return
     * all that do not exist.
     * @param foundIds
     * @return the IDs without a corresponding object
     */
    private List<String> compareIds(List<String> foundIds) {
        List<String> notFound = new ArrayList<String>();
        
        for (String found : foundIds) {
            if (!_objectList.contains(found)) {
                notFound.add(found);
            }
        }
        
        return notFound;
    }
    
    /**
     * Return a list of all object IDs found in object
     * @param token
     * @throws ValidationException
     */
    private List<String> findIds(String token) throws ValidationException {
        List<String> resultList = new ArrayList<String>();
        
        // mask out id attributes (e.g. the object's own id) before matching
        String tokenFixed = token.replaceAll("[iI][dD]=\".+?\"", "");
        
        // Only the masked text is searched, so an object's own id attribute never counts as a
        // reference to itself. An ID referenced twice appears twice in the result.
        final Matcher matcher = PATTERN_ID.matcher(tokenFixed);
        
        while (matcher.find()) {
            resultList.add(matcher.group(1));
        }
        
        return resultList;
    }

    @Override
    protected final Options getActionOptions(String actionName) throws Exception {
        return null;
    }

    public static String moduleDescription() {
        return "Displays all IDs from all object from one or multiple files that have no existing corresponding object.";
    }
    
    @Override
    public final boolean requiresConnection() {
        return false;
    }
}
