package org.cynerix.pdr.padre.datasource;

import java.util.List;

import org.cynerix.pdr.padre.request.PadreID;
import org.cynerix.pdr.padre.request.PadreObject;

/**
 * Interface for data source adapters which rely on the PADRE abstraction
 * mechanism.
 */
public interface DataSourceAdapter {
	/**
	 * Reads data from the data source.
	 * 
	 * @param ids
	 *            the unique IDs that identify data to be read
	 * @return a list containing objects found at the provided IDs
	 * @throws DataSourceException
	 *             exception occurred during read operation
	 */
	List<PadreObject> read(List<PadreID> ids) throws DataSourceException;

	/**
	 * Writes objects to the data source.
	 * 
	 * @param objects
	 *            the objects
	 * @throws DataSourceException
	 *             exception occurred during write operation
	 */
	void write(List<PadreObject> objects) throws DataSourceException;

	/**
	 * Deletes objects from the data source.
	 * 
	 * @param ids
	 *            the unique IDs that identify data to be deleted
	 * @throws DataSourceException
	 *             exception occurred during delete operation
	 */
	void delete(List<PadreID> ids) throws DataSourceException;

	/**
	 * Checks whether the object with the specified unique ID is contained in the
	 * data source.
	 * 
	 * @param id
	 *            the unique ID
	 * @return {@code true} if the object identified by the ID is present in the
	 *         data source, {@code false} otherwise
	 * @throws DataSourceException
	 *             exception occurred during contains operation
	 */
	boolean contains(PadreID id) throws DataSourceException;

	/**
	 * Creates a store.
	 * 
	 * @param store
	 *            name of the store to create
	 * @throws DataSourceException
	 *             exception occurred during store creation
	 */
	void createStore(String store) throws DataSourceException;

	/**
	 * Deletes a store.
	 * 
	 * @param store
	 *            name of the store to delete
	 * @throws DataSourceException
	 *             exception occurred during store deletion
	 */
	void deleteStore(String store) throws DataSourceException;

	/**
	 * Resets a store (ie. deletes all objects in the store).
	 * 
	 * @param store
	 *            name of the store to reset
	 * @throws DataSourceException
	 *             exception occurred during store reset
	 */
	void resetStore(String store) throws DataSourceException;

	/**
	 * Optimizes a store.
	 * 
	 * @param store
	 *            name of the store to optimize
	 * @throws DataSourceException
	 *             exception occurred during store optimization
	 */
	void optimizeStore(String store) throws DataSourceException;

	/**
	 * Gets a list of IDs contained in a store, filtered by type.
	 * 
	 * @param store
	 *            the store
	 * @param type
	 *            the type
	 * @return a list of contained IDs as numbers
	 * @throws DataSourceException
	 *             exception occurred while listing IDs
	 */
	List<Long> ids(String store, String type) throws DataSourceException;

	/**
	 * Gets the stores of this data source.
	 * 
	 * @return a list containing the store names; the naming is up to the
	 *         implementation
	 * @throws DataSourceException
	 *             exception occurred while trying to get stores
	 */
	List<String> stores() throws DataSourceException;

	/**
	 * Gets the time on this server.
	 * 
	 * @return the time as a string
	 * @throws DataSourceException
	 *             exception occurred while trying to get time
	 */
	String time() throws DataSourceException;

	/**
	 * Gets modified objects from a store.
	 * 
	 * @param store
	 *            the store
	 * @param type
	 *            the object type
	 * @param since
	 *            the time since the last synchronisation; the format of the
	 *            time string is up to the implementation
	 * @return a list of IDs of modified objects
	 * @throws DataSourceException
	 *             exception occurred while getting modified objects
	 */
	List<Long> modified(String store, String type, String since) throws DataSourceException;

	/**
	 * Identifies this data source instance.
	 * 
	 * @return the instance ID as a string
	 * @throws DataSourceException
	 *             exception occurred while trying to get instance
	 */
	String instance() throws DataSourceException;
}
