package org.cynerix.pdr.admin.module.objectManagement;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.cli.Options;
import org.apache.log4j.Logger;
import org.cynerix.pdr.admin.module.Module;
import org.cynerix.pdr.admin.module.PdrOptions;
import org.cynerix.pdr.admin.util.ARG;
import org.cynerix.pdr.admin.util.ReadFile;
import org.cynerix.pdr.utils.IDRange;
import org.cynerix.pdr.utils.Identifier;
import org.cynerix.pdr.utils.PDRObject;
import org.cynerix.pdr.utils.PDRType;

/**
 * Reads the input file one object per token and records, for each object, which of the requested
 * IDs it mentions.
 */
public class GetReferencingObjects extends Module {
    private static Logger _logger = Logger.getRootLogger();
    
    private static final PdrOptions OPTIONS;
    
    /**
     * Matches the same ID form as CheckIDsModule, but with a single group holding the whole ID.
     */
    private static final Pattern PATTERN_ID = Pattern
            .compile("(pdr[APRU]o\\.\\d{3}\\.\\d{3}\\.\\d{9})");
    
    static {
        OPTIONS = new PdrOptions();
        OPTIONS.addOption(ARG.PARAM_INPUT);
        OPTIONS.addOption(ARG.PARAM_OBJECTIDS);
    }
    
    private File _inputFile;
    
    /**
     * IDs of objects for which to detect referencing objects.
     */
    private List<IDRange> _objectIds;
    
    /**
     * Maps the ID of a referencing object to the searched IDs it contains.
     */
    private Map<Identifier, Set<Identifier>> _resultMap;
    
    public GetReferencingObjects(String [] args) {
        super(args, "refIds", OPTIONS);
    }
    
    public GetReferencingObjects(File inputFile, String ids) {
        this(new String[] {"-" + ARG.PARAM_INPUT, inputFile.getAbsolutePath(), 
            "-" + ARG.PARAM_OBJECTIDS, ids});
    }
    
    @Override
    protected final void parseParams() throws Exception {
        _inputFile = ARG.PARAM_INPUT.validateAndReturn(super.getCommandLine());
        _objectIds = ARG.PARAM_OBJECTIDS.validateAndReturn(super.getCommandLine());
    }
    
    @Override
    public final void execute() throws Exception {
        super.parseArgs();
        
        // A fresh map is created on every execute, so a map returned earlier by getResult keeps
        // that earlier run's results.
        _resultMap = new HashMap<Identifier, Set<Identifier>>();
        
        // Check each object for references to the given IDs
        ReadFile fileReader = new ReadFile(_inputFile) {
            @Override
            public void lineReceiver(File file, int lineNumber, String token) throws Exception {
                PDRObject xml = new PDRObject(token);
                // The object's own identifier serves both as the result key and as the filter for
                // self-references.
                Identifier tokenId = xml.getModifiedIdentifier();
                
                // First, find all IDs in the given object
                List<Identifier> thisObjectsIDs = new ArrayList<Identifier>();
                
                final Matcher matcher = PATTERN_ID.matcher(token);
                while (matcher.find()) {
                    
                    // Unlike CheckIDsModule, id attributes are not masked here. Matches equal to
                    // the object's own ID are dropped instead.
                    Identifier tmpId = new Identifier(matcher.group(1));
                    
                    // add everything but IDs that link to this object
                    if (!tmpId.equals(tokenId)) {
                        thisObjectsIDs.add(tmpId);
                    }
                }
                
                // each range of IDs for which we're searching for referencing objects
                for (IDRange r : _objectIds) {
                    
                    // check each ID of the range separately
                    for (int i = r.getLowerBound(); i <= r.getUpperBound(); i++) {
                        // Both bounds are included, and every ID in the range is built and
                        // compared one by one. Cost grows with range width times the number of IDs
                        // in the object.
                        PDRType tmpType = r.getType();
                        Identifier tmpId = new Identifier(tmpType, r.getInstance(), r.getProject(), i);
            
                        // Every entry added to this set equals tmpId.
                        Set<Identifier> tmp = new HashSet<Identifier>();
                        
                        // compare the IDs in this object with each ID for which we need to detect referencing objects
                        for (Identifier objectsId : thisObjectsIDs) {
                            if (objectsId.equals(tmpId)) {
                                tmp.add(objectsId);
                            }
                        }
                        
                        if (tmp.size() > 0) {
                            // An object that mentions several searched IDs gets a single key that
                            // collects all of them.
                            Set<Identifier> existing = _resultMap.get(tokenId);
                            if (existing == null) {
                                _resultMap.put(tokenId, tmp);
                            } else {
                                existing.addAll(tmp);
                            }
                            // This logs one line per searched ID found (referring object:searched
                            // ID), so one object can produce several lines.
                            _logger.info(tokenId.toString() + ":" + tmpId.toString());
                        }
                    }
                }
            }

        };
        fileReader.execute();
    }

    /**
     * 
     * @return the resulting map (refer to the description of {@link #_resultMap}
     * for further information)
     */
    public Map<Identifier, Set<Identifier>> getResult() {
        return _resultMap;
    }

    @Override
    protected final Options getActionOptions(String actionName) throws Exception {
        return null;
    }

    public static String moduleDescription() {
        return "Return all IDs from objects that reference the given list of IDs.";
    }
    
    @Override
    public boolean requiresConnection() {
        return false;
    }
}
