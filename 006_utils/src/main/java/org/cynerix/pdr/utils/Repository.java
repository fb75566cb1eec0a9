package org.cynerix.pdr.utils;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.client.solrj.util.ClientUtils;
import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrDocumentList;
import org.cynerix.pdr.padre.PadreCommandException;
import org.cynerix.pdr.padre.PadreCreateProject;
import org.cynerix.pdr.padre.PadreGetIDRanges;
import org.cynerix.pdr.padre.PadreGetInstance;
import org.cynerix.pdr.padre.PadreGetModified;
import org.cynerix.pdr.padre.PadreGetProjects;
import org.cynerix.pdr.padre.PadreGetTime;
import org.cynerix.pdr.padre.PadreSingleDelete;
import org.cynerix.pdr.padre.PadreSingleReadXml;
import org.cynerix.pdr.padre.PadreSpanReadXml;
import org.cynerix.pdr.padre.PadreWriteXml;
import org.cynerix.pdr.solr.SolrAddCollection;
import org.cynerix.pdr.solr.SolrCommandException;
import org.cynerix.pdr.solr.SolrCommit;
import org.cynerix.pdr.solr.SolrDelete;
import org.cynerix.pdr.solr.SolrOptimize;
import org.cynerix.pdr.solr.SolrPlainQuery;

/**
 * interface to PadreD that protects against violation of the maintained constraints due to concurrent
 * requests from different clients
 */
public final class Repository {

	/**
	 * locks the storage in order to protect from concurrent modifications
	 */
	private static final Lock LOCK_STORAGE = new ReentrantLock(true);

	/**
	 * locks the index (Solr) in order to protect from concurrent modifications
	 */
	private static final Lock LOCK_INDEX = new ReentrantLock(true);

	/**
	 * time to wait for acquiring a lock
	 */
	private static final int LOCK_TIMEOUT_VALUE = 120;

	/**
	 * time unit for the locks
	 */
	private static final TimeUnit LOCK_TIMEOUT_UNIT = TimeUnit.SECONDS;

	/**
	 * regular expression for pattern for Identifiers used as temporary ID
	 */
	private static final Pattern PATTERN_TEMPORARY_ID = Pattern.compile("pdr[APRU]o\\.\\d{3}\\.\\d{3}\\.1\\d{8}");

	/**
	 * Instances of this type are not needed. This type just provides static methods for accessing the repository.
	 */
	private Repository() {
		// private constructor
	}

	/**
	 * Delete IDs in range
	 * 
	 * @param id_type
	 *            Type of IDs
	 * @param inst
	 *            instance of IDs
	 * @param proj
	 *            project of IDs
	 * @param lower
	 *            lower bound of ID range
	 * @param upper
	 *            upper bound of ID range
	 * 
	 * @throws RepositoryException
	 *             if something goes wrong
	 */
	public static void deleteIDRange(final PDRType id_type, final int inst, final int proj, final int lower, final int upper)
			throws RepositoryException {

		// Nothing is deleted unless both locks are held; unlocking a lock this thread does not hold
		// would throw IllegalMonitorStateException.
		final boolean lockSuccess = tryLockStorageAndIndex();
		if (!lockSuccess) {
			throw new RepositoryException("couldn't get lock for deletion");
		}
		try {
			// Both bounds are inclusive. If lower is greater than upper, nothing is deleted, but
			// the commit and optimize still run.
			for (int id = lower; id <= upper; id++) {
				Identifier myid = new Identifier(id_type, inst, proj, id);
				final String idString = myid.toString();
				new PadreSingleDelete(idString).execute();
				new SolrDelete("id:" + idString).execute();
			}
			// The index is committed once after the whole loop, so the deletions become visible
			// together. Optimize runs only after that commit.
			new SolrCommit().execute();
			new SolrOptimize().execute();
		} catch (Exception ex) {
			// Any failure is wrapped, including a failure partway through the loop. IDs deleted
			// before the failure stay deleted.
			throw new RepositoryException(ex);
		} finally {
			if (lockSuccess) {
				unlockStorageAndIndex();
			}
		}
	}

	/**
	 * Gets all documents of objects from database which were modified since given timestamp.
	 * 
	 * @param instance
	 *            instance of the objects to get
	 * @param project
	 *            project of the objects to get
	 * @param timestamp
	 *            timestamp, given or received from last call
	 * @return list of all objects, modified since the last call
	 * @throws RepositoryException
	 *             if something goes wrong
	 */
	public static List<String> getModifiedObjects(final int instance, final int project, final String timestamp)
			throws RepositoryException {
		final List<String> ret = new Vector<String>();
		// Waits up to LOCK_TIMEOUT_VALUE seconds for each lock. If either lock is not obtained,
		// this throws instead of returning an empty list.
		if (tryLockStorageAndIndex()) {

			try {
				final List<PDRObject> objects = new PadreGetModified(project, timestamp).execute();
				for (final PDRObject object : objects) {
					ret.add(object.getXMLContent());
				}
			} catch (final PadreCommandException e) {
				throw new RepositoryException(String.format("couldn't get modified objects [instance=%d project=%d timestamp=%s]", instance, project,
						timestamp), e);
			} finally {
				unlockStorageAndIndex();
			}
			// Reached after the finally block has already released both locks.
			return ret;
		} else {
			throw new RepositoryException("couldn't get lock");
		}
	}

	/**
	 * returns the XML representation of the objects of the given parameters
	 * 
	 * @param type
	 *            the PDR type (aodl, podl or uodl) of the objects
	 * @param instance
	 *            the PDR instance of the objects
	 * @param project
	 *            the PDR project of the objects
	 * @param lowerBound
	 *            lower limit of the object number of the objects
	 * @param upperBound
	 *            upper limit of the object number of the objects
	 * @return list of objects in XML
	 * @throws RepositoryException
	 *             if an error occurs while processing the request to the repository
	 */
	public static List<String> getObjects(final PDRType type, final int instance, final int project, final int lowerBound, final int upperBound)
			throws RepositoryException {
		// Only the range lookup takes a lock here, the storage lock. It is released again before
		// the span reads below.
		try {
			final List<String> ret = new Vector<String>();
			// Reading one span per occupied range skips the gaps between ranges. For example,
			// ranges 1–3 and 7–9 give two span reads and never touch 4–6.
			final List<IDRange> occupied_ids = getOccupiedObjectIDRanges(type, instance, project, lowerBound, upperBound);
			for (final IDRange range : occupied_ids) {
				final Identifier firstID = new Identifier(type, instance, project, range.getLowerBound());
				final Identifier lastID = new Identifier(type, instance, project, range.getUpperBound());
				final PadreSpanReadXml reader = new PadreSpanReadXml(firstID.toString(), lastID.toString());
				final List<PDRObject> objects = reader.execute();
				for (final PDRObject object : objects) {
					ret.add(object.getXMLContent());
				}
			}
			return ret;
		} catch (final Exception e) {
			throw new RepositoryException(e);
		}
	}

	/**
	 * returns the lists of occupied identifier ranges from the range defined by the given parameters
	 * 
	 * @param type
	 *            the PDR type (aodl, podl or uodl) of the objects
	 * @param instance
	 *            the PDR instance of the objects
	 * @param project
	 *            the PDR project of the objects
	 * @param lowerBound
	 *            lower limit of the object number range
	 * @param upperBound
	 *            upper limit of the object number range
	 * @return list of occupied ID ranges
	 * @throws RepositoryException
	 *             if an error occurs while processing the request to the repository
	 */
	public static List<IDRange> getOccupiedObjectIDRanges(final PDRType type, final int instance, final int project, final int lowerBound,
			final int upperBound) throws RepositoryException {
		final List<IDRange> idRanges = new Vector<IDRange>();
		// Takes only the storage lock; the index is not involved.
		if (trylockStorage()) {

			try {
				final PadreGetIDRanges idRangeFetcher = new PadreGetIDRanges(type, instance, project, lowerBound, upperBound);
				// Returning from inside try still runs the finally block, so the lock is released
				// on every path.
				return idRangeFetcher.execute();
			} catch (final PadreCommandException ex) {
				throw new RepositoryException(String.format("couldn't get occupied object ids [type=%s instance=%d project=%d lowerBound=%d upperBound=%d]",
						type.toString(), instance, project, lowerBound, upperBound), ex);
			} finally {
				unlockStorage();
			}
		} else {
			throw new RepositoryException("couldn't get storage lock");
		}
	}

	/**
	 * Gets the size of every single project within PadreD.
	 * 
	 * @throws RepositoryException
	 *             if something goes wrong
	 * 
	 * @return HashMap with project IDs as keys and the number of objects as values
	 */
	public static Map<Integer, Integer> getProjectSizes() throws RepositoryException {
		final Map<Integer, Integer> ret = new HashMap<Integer, Integer>();
		if (trylockStorage()) {
			// The -1 defaults show up in the error message and tell which step failed: instance=-1
			// means the instance lookup itself failed.
			int instance = -1;
			int project = -1;

			try {
				final PadreGetInstance instanceGetter = new PadreGetInstance();
				final String instString = instanceGetter.execute();
				// PaDRe reports instance and project numbers as hexadecimal strings, e.g. "1a"
				// parses to 26. Non-hex text throws NumberFormatException, which is not caught
				// here; finally still unlocks.
				instance = Integer.parseInt(instString, 16);

				final PadreGetProjects projectGetter = new PadreGetProjects();
				final List<String> projects = projectGetter.execute();
				for (final String projString : projects) {
					project = Integer.parseInt(projString, 16);
					// countObjectsOfProject takes no lock itself and relies on the storage lock
					// held here.
					final int count = countObjectsOfProject(instance, project);
					ret.put(project, count);
				}
				return ret;
			} catch (final PadreCommandException ex) {
				throw new RepositoryException(String.format("couldn't get occupied object ids [instance=%d project=%d]", instance, project), ex);
			} finally {
				unlockStorage();
			}
		} else {
			throw new RepositoryException("couldn't get storage lock");
		}
	}

	/**
	 * returns the current time of the repository system
	 * 
	 * @return the current time of the repository server
	 * @throws RepositoryException
	 *             if an error occurs while processing the request to the repository
	 */
	public static String getTime() throws RepositoryException {
		String ret = null;
		try {
			final PadreGetTime timeGetter = new PadreGetTime();
			ret = timeGetter.execute();
			// trim strips the surrounding whitespace and line breaks from the server's answer.
			return ret.trim();
		} catch (final PadreCommandException ex) {
			throw new RepositoryException("couldn't get PaDRe server time", ex);
		}
	}

	/**
	 * returns the Identifier of the user with the given username and project ID
	 * 
	 * @param username
	 *            the username for which the Identifier shall be returned
	 * @param project
	 *            the project number of the respective user
	 * @return the Identifier, if a unique mapping from username and project number to Identifier can
	 *         be found
	 * @throws RepositoryException
	 *             if an error occurs while processing the request to the repository
	 */
	public static Identifier getUserID(final String username, final int project) throws RepositoryException {
		Identifier ret = null;
		try {
			// Only the index is queried, so only the index lock is taken. The finally block
			// unlocks only if the lock was actually acquired.
			final boolean lockSuccess = tryLockIndex();
			try {
				final StringBuilder queryStringBuilder = new StringBuilder();
				queryStringBuilder.append("id.type: pdrUo");
				queryStringBuilder.append(" AND ");
				// The username is escaped so that Solr query syntax characters in it match
				// literally. The project is an int and needs no escaping.
				queryStringBuilder.append("user.username:" + ClientUtils.escapeQueryChars(username));
				queryStringBuilder.append(" AND ");
				queryStringBuilder.append("id.project:" + Integer.toString(project));
				final String queryString = queryStringBuilder.toString();

				final SolrQuery query = new SolrQuery(queryString);
				// Two rows are enough to tell "exactly one" from "more than one". getNumFound
				// reports the total match count regardless of the row limit.
				query.setRows(2);
				final SolrPlainQuery queryExecution = new SolrPlainQuery(query);
				final SolrDocumentList res = queryExecution.execute().getResults();

				if (1 == res.getNumFound()) {
					final SolrDocument userDoc = res.get(0);
					ret = new Identifier((String) userDoc.getFieldValue("id"));
				}
				else if (0 == res.getNumFound()) {
					throw new RepositoryException("username " + username + " not found in project " + Integer.toString(project));
				}
				else {
					throw new RepositoryException("ambigous username " + username + " in project " + Integer.toString(project));
				}
			} finally {
				if (lockSuccess) {
					unlockIndex();
				}
			}

		} catch (final Exception e) {
			// This also wraps the not-found and ambiguous exceptions thrown above. getMessage of
			// the wrapper then holds only the "[UNKNOWN]-" prefix; the original text is reachable
			// through getCause().
			throw new RepositoryException(e);
		}

		return ret;
	}

	/**
	 * writes the given objects to the repository and resolves temporary IDs
	 * <p>
	 * this should only be used by the ingest operation
	 * 
	 * @param instance
	 *            instance to which the objects should be written
	 * @param project
	 *            project to which the objects should be written
	 * @param xmlObjects
	 *            objects to write
	 * @return map containing the association of temporary to new persistent identifiers
	 * @throws RepositoryException
	 *             if an error occurs while processing the request to the repository
	 * @throws ValidationException
	 *             if one of the objects to be saved is invalid
	 */
	public static Map<Identifier, Identifier> ingestObjects(final int instance, final int project, final List<String> xmlObjects) throws RepositoryException {
		// Parsing and the type, instance and project checks happen before locking, so invalid
		// input fails without waiting for the locks.
		final List<PDRObject> pdrObjects = createPDRObjects(xmlObjects);
		checkPDRType(pdrObjects);
		checkInstanceID(instance, pdrObjects);
		checkProjectID(project, pdrObjects);

		if (tryLockStorageAndIndex()) {
			try {
				// The project store must exist before writeObjects can store anything into it.
				createProjectStore(project);
				// Objects get their numbers in list order. Each number is derived from storage and
				// from the numbers already assigned earlier in this list. Example: storage holds
				// 1–5, three new objects become 6, 7 and 8.
				for (final PDRObject object : pdrObjects) {
					// The replacement rewrites references in every object of the batch, including
					// those not yet processed.
					createPersistentAndReplaceTemporaryID(object, pdrObjects);
				}
				// A temporary ID that is still present after all replacements refers to an object
				// outside this batch. The batch is rejected before anything is written.
				checkRemainingTemporaryIDs(pdrObjects);
				writeObjects(pdrObjects);
				// Keys are the temporary identifiers as sent; values are the persistent
				// identifiers they were replaced with.
				return getMapFromOriginalToModifiedIdentifiers(pdrObjects);
			} finally {
				// this block is reached even when return is executed
				unlockStorageAndIndex();
			}
		} else {
			throw new RepositoryException("couldn't get lock for ingestion");
		}
	}

	/**
	 * saves the given objects to the repository which are expected to be modifications of existing
	 * objects
	 * 
	 * @param instance
	 *            instance to which the objects should be written
	 * @param project
	 *            project to which the objects should be written
	 * @param xmlObjects
	 *            objects to write
	 * @param removeExisting
	 *            remove existing documents
	 * @return list of objects were concurrent changes were detected (empty list, if no objects were
	 *         in conflict)
	 * @throws RepositoryException
	 *             if an error occurs while processing the request to the repository
	 */
	public static List<String> modifyObjects(final int instance, final int project, final List<String> xmlObjects, final boolean removeExisting)
			throws RepositoryException {
		final List<String> conflictingObjects = new Vector<String>();
		final List<PDRObject> pdrObjects = createPDRObjects(xmlObjects);
		checkPDRType(pdrObjects);
		checkInstanceID(instance, pdrObjects);
		checkProjectID(project, pdrObjects);

		// Modification never assigns new IDs, so any temporary ID is rejected up front, before
		// locking.
		checkRemainingTemporaryIDs(pdrObjects);

		if (tryLockStorageAndIndex()) {
			try {
				// With removeExisting, objects are written without the revision check. Their index
				// documents are deleted and committed before the write.
				if (removeExisting) {
					removeIndexDocuments(pdrObjects);
					writeObjects(pdrObjects);
				} else {
					// Conflicting objects are not written. Their stored XML is returned instead.
					conflictingObjects.addAll(tryToModifyObjects(pdrObjects));
				}

				return conflictingObjects;
			} finally {
				// this block is reached even when return is executed
				unlockStorageAndIndex();
			}
		} else {
			throw new RepositoryException("couldn't get lock for modification");
		}
	}

	/**
	 * tries to lock the Solr index in order to protect from data corruption...
	 * 
	 * @return true if the lock has been acquired within the timeout, false otherwise
	 * @throws RepositoryException
	 *             if an interruption occurs
	 */
	public static boolean tryLockIndex() throws RepositoryException {
		try {
			// The timed tryLock on a fair lock honours the queue order of waiting threads and
			// gives up after LOCK_TIMEOUT_VALUE seconds.
			return LOCK_INDEX.tryLock(LOCK_TIMEOUT_VALUE, LOCK_TIMEOUT_UNIT);
		} catch (final InterruptedException interruptedException) {
			throw new RepositoryException(interruptedException);
		}
	}

	/**
	 * tries to lock PaDRe's storage in order to protect from data corruption...
	 * 
	 * @return true if the lock has been acquired within the timeout, false otherwise
	 * @throws RepositoryException
	 *             if an interruption occurs
	 */
	public static boolean trylockStorage() throws RepositoryException {
		try {
			return LOCK_STORAGE.tryLock(LOCK_TIMEOUT_VALUE, LOCK_TIMEOUT_UNIT);
		} catch (final InterruptedException interruptedException) {
			throw new RepositoryException(interruptedException);
		}
	}

	/**
	 * tries to lock Solr and PaDRe in order to protect from data corruption...
	 * 
	 * @return true if both locks have been acquired within the timeout, otherwise false
	 * @throws RepositoryException
	 *             if an interruption occurs
	 */
	public static boolean tryLockStorageAndIndex() throws RepositoryException {
		// Storage is always taken before the index, and short-circuiting skips the index when
		// storage fails. Callers needing both should use this method so that every thread keeps
		// the same order.
		final boolean storageLocked = trylockStorage();
		if (storageLocked && tryLockIndex()) {
			// both locks are acquired
			return true;
		} else {
			// at least one lock could not be acquired; a storage lock taken here is given back
			if (storageLocked) {
				unlockStorage();
			}
			return false;
		}
	}

	/**
	 * unlocks the Solr index
	 */
	public static synchronized void unlockIndex() {
		// Throws IllegalMonitorStateException if the current thread does not hold the index lock.
		LOCK_INDEX.unlock();
	}

	/**
	 * unlocks PaDRe's storage
	 */
	public static synchronized void unlockStorage() {
		LOCK_STORAGE.unlock();
	}

	/**
	 * unlocks Solr and PaDRe
	 */
	public static synchronized void unlockStorageAndIndex() {
		// Release order is storage, then index.
		unlockStorage();
		unlockIndex();
	}

	/**
	 * checks if the given object's instance is equal to the instance expected
	 * 
	 * @param expectedInstance
	 *            instance that is expected
	 * @param objects
	 *            objects to check
	 * @throws RepositoryException
	 *             if the instance is not equal to the expected one
	 */
	private static void checkInstanceID(final int expectedInstance, final List<PDRObject> objects) throws RepositoryException {
		// An empty list passes every check.
		for (final PDRObject object : objects) {
			final int instance = object.getInstance();
			if (instance != expectedInstance) {
				// tried to save object to wrong instance
				throw new RepositoryException("invalid instance ID: " + Integer.toString(instance) + " (expected: " + Integer.toString(expectedInstance) + ")");
			}
		}
	}

	/**
	 * checks PDRType
	 * 
	 * @param objects
	 *            objects to check
	 * @throws RepositoryException
	 *             if any object has a different type than other objects
	 */
	private static void checkPDRType(final List<PDRObject> objects) throws RepositoryException {
		// Every object is compared with the first one's type; an empty list passes.
		if (!objects.isEmpty()) {
			final PDRType expectedType = objects.get(0).getType();
			for (final PDRObject object : objects) {
				final PDRType type = object.getType();
				if (expectedType != type) {
					throw new RepositoryException("invalid type: " + type.toString() + " (expected: " + expectedType.toString() + ")");
				}
			}
		}
	}

	/**
	 * checks if all given objects have the expected project ID
	 * 
	 * @param expectedProject
	 *            project which is expected for the objects
	 * @param objects
	 *            objects to check
	 * @throws RepositoryException
	 *             if any of the given objects has another project than the one expected
	 */
	private static void checkProjectID(final int expectedProject, final List<PDRObject> objects) throws RepositoryException {
		for (final PDRObject object : objects) {
			final int project = object.getProject();
			if (project != expectedProject) {
				// tried to save object to wrong project
				throw new RepositoryException("invalid project ID: " + Integer.toString(project) + " (expected: " + Integer.toString(expectedProject) + ")");
			}
		}
	}

	/**
	 * throws an exception if some of the given objects contain the temporary IDs
	 * 
	 * @param objects
	 *            objects to check
	 * @throws RepositoryException
	 *             if one of the objects contains temporary IDs
	 */
	public static void checkRemainingTemporaryIDs(final List<PDRObject> objects) throws RepositoryException {
		for (final PDRObject object : objects) {
			// find() rather than matches(): a temporary ID anywhere in the XML is rejected,
			// including inside a reference to another object.
			if (PATTERN_TEMPORARY_ID.matcher(object.getXMLContent()).find()) {
				throw new RepositoryException("unresolved temporary ID(s) in PDR object: " + object.getXMLContent());
			}
		}
	}

	/**
	 * compares the revision timestamps of the given object and the given protoype and returns true if
	 * the second youngest timestamp of object revision timestamps does not match the youngest
	 * revision timestamp of the prototype
	 * 
	 * @param object
	 *            object
	 * @param prototype
	 *            prototype
	 * @return true if the compared timestamps differ
	 * @throws RepositoryException
	 *             if date/time conversion fails
	 */
	private static boolean conflictExists(final PDRObject object, final PDRObject prototype) throws RepositoryException {
		try {
			final List<Date> objectTimes = object.getRevisionTimestamps();
			final List<Date> protoTypeTimes = prototype.getRevisionTimestamps();
			// Requires at least two timestamps in the first argument and one in the second,
			// otherwise get throws IndexOutOfBoundsException. The last list element is taken as
			// the latest. Example: [t1, t2, t3] against [t1, t2] compares t2 with t2, so there is
			// no conflict.
			final Date objectSecondLatestTime = objectTimes.get(objectTimes.size() - 2);
			final Date protoTypeLatestTime = protoTypeTimes.get(protoTypeTimes.size() - 1);
			// compareTo returns 0 only for the same millisecond.
			return (0 != protoTypeLatestTime.compareTo(objectSecondLatestTime));
		} catch (final ParseException ex) {
			throw new RepositoryException(ex);
		}
	}

	/**
	 * counts the objects of the given instance/project combination
	 * 
	 * @param instance
	 *            instance of objects to count
	 * @param project
	 *            project of objects to count
	 * @return amount of objects in the given project
	 * @throws RepositoryException
	 *             if an error occurred while requesting the object number from PaDRe
	 */
	private static int countObjectsOfProject(final int instance, final int project) throws RepositoryException {
		try {
			int sum = 0;
			// Sums the occupied numbers over every PDRType in the project.
			for (final PDRType type : PDRType.values()) {
				// 1 to 999999999 spans every nine-digit object number, including the 1xxxxxxxx
				// numbers of temporary IDs.
				final PadreGetIDRanges rangeGetter = new PadreGetIDRanges(type, instance, project, 1, 999999999);
				final List<IDRange> ranges = rangeGetter.execute();
				for (final IDRange range : ranges) {
					sum += range.count();
				}
			}
			return sum;
		} catch (final PadreCommandException ex) {
			throw new RepositoryException(String.format("couldn't count objects [instance=%d project=%d]", instance, project), ex);
		}
	}

	/**
	 * creates a list of PDRObject objects out of the given list of serialized objects
	 * 
	 * @param xmlObjects
	 *            (serialized) objects as XML string
	 * @return list of PDRObjects
	 * @throws ValidationException
	 *             if the given object is invalid
	 */
	private static List<PDRObject> createPDRObjects(final List<String> xmlObjects) throws ValidationException {
		final List<PDRObject> pdrObjects = new Vector<PDRObject>(xmlObjects.size());
		for (final String xmlObject : xmlObjects) {
			// clean up object
			final String trimmedObject = xmlObject.trim();
			// Strips newlines and the aodl/podl/uodl/mods prefixes, so <podl:person
			// xmlns:podl="..."> becomes <person xmlns="...">. Only "\n" is removed; "\r" stays.
			final String cleanXMLObject = trimmedObject.replaceAll("\n", "").replaceAll("xmlns:(aodl|podl|uodl|mods)", "xmlns").replaceAll("(aodl|podl|uodl|mods):",
					"");

			final PDRObject pdrObject = new PDRObject(cleanXMLObject);
			pdrObjects.add(pdrObject);
		}
		return pdrObjects;
	}

	/**
	 * creates a persistent identifier for the given object and replaces its temporary Identifier in
	 * all given objects
	 * 
	 * @param object
	 *            object to give an ID
	 * @param objects
	 *            list of objects to check for references to given object
	 * @throws RepositoryException
	 *             if temporary Identifier could not be replaced when it is present
	 */
	private static void createPersistentAndReplaceTemporaryID(final PDRObject object, final List<PDRObject> objects) throws RepositoryException {
		final Identifier temporaryID = object.getOriginalIdentifier();
		// The persistent number is computed before modifyIdentifier, so this object does not yet
		// count in the in-list maximum.
		final Identifier persistentID = getNextPersistentIdentifier(object, objects);
		object.modifyIdentifier(persistentID);
		final String temporary = temporaryID.toString();
		final String persistent = persistentID.toString();
		// Replaces the temporary ID in every object, this one included, so references to it
		// elsewhere in the batch point to the new ID.
		replaceIDsInObjects(objects, temporary, persistent);
	}

	/**
	 * creates the new PaDRe XMLDB store for the given project
	 * 
	 * if a store with the given project already exists, no new store will be created
	 * 
	 * @param project
	 *            ID of the project to create a store for
	 * @throws RepositoryException
	 *             if an error occurred while retrieving information on existing stores
	 */
	private static void createProjectStore(final int project) throws RepositoryException {
		try {
			final PadreGetProjects projectFetcher = new PadreGetProjects();
			final List<String> projectIDList = projectFetcher.execute();
			// The project number is converted to three hex digits so it can be compared with the
			// strings in projectIDList.
			final String projectID = Identifier.intToHexString(project, 3);
			if (!projectIDList.contains(projectID)) {
				// no store for given project exists, so create one now
				new PadreCreateProject(project).execute();
			}
		} catch (final PadreCommandException ex) {
			// some Padre error occurred
			throw new RepositoryException(String.format("couldn't create store [project=%d]", project), ex);
		}
	}

	/**
	 * returns a plausible top number for the IDs within the given project of the given instance
	 * 
	 * @param type
	 *            the PDR type (aodl, podl or uodl) of the objects
	 * @param instance
	 *            the PDR instance of the objects
	 * @param project
	 *            the PDR project of the objects
	 * @param lowerBound
	 *            lowest object number that may be taken, e.g. the next one after those already given
	 *            in the batch
	 * @return object number that is not yet taken in this context, or 1 if lowerBound itself is free
	 * @throws RepositoryException
	 *             if an error occurred while retrieving free IDs from PaDRe
	 */
	private static int getNextObjectID(final PDRType type, final int instance, final int project, final int lowerBound) throws RepositoryException {
		final List<IDRange> ranges = getOccupiedObjectIDRanges(type, instance, project, lowerBound, 999999999);
		int lastObjectNumber = 1;
		if (ranges.isEmpty()) {
			// nothing occupied from lowerBound on?
			lastObjectNumber = 1;
		} else {
			final IDRange firstRange = ranges.get(0);
			// If the first occupied range starts above lowerBound, then lowerBound is free, and 1 is
			// returned so that the caller's maximum gives lowerBound.
			if (firstRange.getLowerBound() > lowerBound) {
				// lowerBound not occupied?
				lastObjectNumber = 1;
			} else {
				// return highest occupied object number of the range at lowerBound plus 1 => next free object number
				lastObjectNumber = firstRange.getUpperBound() + 1;
			}
		}
		return lastObjectNumber;
	}

	/**
	 * determines he next ID that can be used in the given list of objects
	 * 
	 * @param objects
	 *            objects to check
	 * @return the next free (in terms of the list) ID, beginning with 1
	 */
	private static int getNextObjectIDInList(final List<PDRObject> objects) {
		int lastObjectNumber = 1;
		for (final PDRObject object : objects) {
			final Identifier modified = object.getModifiedIdentifier();
			// Temporary object numbers match 1\d{8}, i.e. they are at least 100000000. The 1e8
			// cut-off therefore counts only numbers already made persistent.
			if (modified.getObjectNumber() < (int) 1e8) {
				lastObjectNumber = Math.max(lastObjectNumber, modified.getObjectNumber() + 1);
			}
		}
		return lastObjectNumber;
	}

	/**
	 * determines a free persistent identifier (for the object's type, instance and project)
	 * 
	 * @param object
	 *            object for which a persitent identifier shall be determined
	 * @param objects
	 *            objects to ensure that the next free identifier is also unoccupied in the current set
	 *            of objects
	 * @return persistent Identifier of the given object
	 * @throws RepositoryException
	 *             if an internal error occurs
	 */
	private static Identifier getNextPersistentIdentifier(final PDRObject object, final List<PDRObject> objects) throws RepositoryException {
		try {
			final Identifier temporaryIdentifier = object.getOriginalIdentifier();
			// Storage is not written until the whole batch is resolved, so numbers assigned
			// earlier in the list must also be excluded, and storage is searched from the list's
			// next number on. Example: storage holds 1-5 and 9, the list already holds 6 and 7, so
			// 8 is free (max(1, 8) = 8), and the next object gets 10, not the stored 9.
			final int nextInList = getNextObjectIDInList(objects);
			final int nextObjectID = Math.max(
					getNextObjectID(temporaryIdentifier.getType(), temporaryIdentifier.getInstanceNumber(), temporaryIdentifier.getProjectNumber(), nextInList),
					nextInList);
			final Identifier persistentIdentifier = new Identifier(temporaryIdentifier.getType(), temporaryIdentifier.getInstanceNumber(),
					temporaryIdentifier.getProjectNumber(), nextObjectID);
			return persistentIdentifier;
		} catch (final ValidationException e) {
			throw new RepositoryException(e);
		}
	}

	/**
	 * returns a mapping of original to modified identifiers
	 * 
	 * @param objects
	 *            objects to map from
	 * @return map from original to modified identifiers
	 */
	private static Map<Identifier, Identifier> getMapFromOriginalToModifiedIdentifiers(final List<PDRObject> objects) {
		final Map<Identifier, Identifier> map = new HashMap<Identifier, Identifier>();
		for (final PDRObject object : objects) {
			final Identifier original = object.getOriginalIdentifier();
			final Identifier modified = object.getModifiedIdentifier();
			map.put(original, modified);
		}
		return map;
	}

	/**
	 * constructs a regular expression pattern that matches the given ID
	 * 
	 * @param id
	 *            ID to "patternify"
	 * @return the pattern of the ID
	 */
	private static Pattern getPatternFromIDString(final String id) {
		final StringBuilder idBuilder = new StringBuilder(id);
		// Escapes the dots of an ID such as pdrPo.001.002.000000123, which sit at indexes 5, 9 and
		// 13. Inserting from the highest index down keeps the lower positions unshifted.
		idBuilder.insert(13, '\\');
		idBuilder.insert(9, '\\');
		idBuilder.insert(5, '\\');
		final String idWithEscapedDots = idBuilder.toString();
		final Pattern pattern = Pattern.compile(idWithEscapedDots);
		return pattern;
	}

	/**
	 * retrieves the object of the given ID from the repository
	 * 
	 * @param identifier
	 *            ID of the object to retrieve
	 * @return object requested
	 * @throws RepositoryException
	 *             if PaDRe could not deliver the object
	 */
	private static PDRObject getStoredObject(final Identifier identifier) throws RepositoryException {
		try {
			final PadreSingleReadXml reader = new PadreSingleReadXml(identifier.toString());
			return reader.execute();
		} catch (final PadreCommandException e) {
			throw new RepositoryException(String.format("coudn't get stored object [identifier=%s]", identifier.toString()), e);
		}
	}

	/**
	 * removes the index documents of all objects of the given list
	 * 
	 * @param objects
	 *            objects whose index documents are to be removed
	 * @throws RepositoryException
	 *             if an error occurs on requests to Solr
	 */
	private static void removeIndexDocuments(final List<PDRObject> objects) throws RepositoryException {
		try {
			for (final PDRObject object : objects) {
				final Identifier objectID = object.getModifiedIdentifier();
				new SolrDelete("id:" + objectID.toString()).execute();
			}
			// One commit after all deletions makes them visible together.
			new SolrCommit().execute();
		} catch (final SolrCommandException ex) {
			throw new RepositoryException("couldn't remove index documents", ex);
		}
	}

	/**
	 * replaces all occurrences of given identifier by the new identifier in all the given objects
	 * 
	 * @param objects
	 *            objects to replace IDs
	 * @param replacedID
	 *            ID to be replaced
	 * @param replacingID
	 *            ID replacing the old ID
	 */
	private static void replaceIDsInObjects(final List<PDRObject> objects, final String replacedID, final String replacingID) {
		final Pattern temporaryPattern = getPatternFromIDString(replacedID);
		for (final PDRObject object : objects) {
			final String content = object.getXMLContent();
			final Matcher matcher = temporaryPattern.matcher(content);
			object.setXMLContent(matcher.replaceAll(replacingID));
		}
	}

	/**
	 * checks if conflicts exist for given objects, updates all objects which do not have any
	 * conflict problems
	 * 
	 * @param objects
	 *            objects to check and possibly update
	 * @return list of objects in conflict
	 * @throws RepositoryException
	 *             if an error occurs while processing the request to the repository
	 */
	private static List<String> tryToModifyObjects(final List<PDRObject> objects) throws RepositoryException {
		final List<String> conflictingObjects = new Vector<String>();
		for (final PDRObject object : objects) {
			final Identifier identifier = object.getModifiedIdentifier();
			// Each object is compared with its currently stored version.
			final PDRObject prototype = getStoredObject(identifier);
			// conflict occurs when the second youngest timestamp in local object
			// and youngest timestamp in stored object are different
			final boolean conflict = conflictExists(object, prototype);
			if (conflict) {
				final String objectXML = prototype.getXMLContent();
				conflictingObjects.add(objectXML);
			} else {
				final List<PDRObject> intermediateList = new Vector<PDRObject>(1);
				intermediateList.add(object);
				// Each non-conflicting object is deleted from the index and written on its own,
				// with its own commits. A conflict therefore never holds back the other objects.
				removeIndexDocuments(intermediateList);
				writeObjects(intermediateList);
			}
		}
		return conflictingObjects;
	}

	/**
	 * writes the given objects to the storage and index
	 * 
	 * @param objects
	 *            objects to write
	 * @throws RepositoryException
	 *             if an error occurs while processing the request to the repository
	 */
	private static void writeObjects(final List<PDRObject> objects) throws RepositoryException {
		try {
			final PadreWriteXml writer = new PadreWriteXml(objects);
			// Storage is written before the index. If the Solr step fails, the storage write has
			// already happened.
			writer.execute();
			new SolrAddCollection(objects).execute();
			new SolrCommit().execute();
		} catch (final PadreCommandException ex) {
			// some PaDRe error occurred
			throw new RepositoryException("error writing objects to storage", ex);
		} catch (final SolrCommandException ex) {
			throw new RepositoryException("error writing index documents", ex);
		}

	}
}
