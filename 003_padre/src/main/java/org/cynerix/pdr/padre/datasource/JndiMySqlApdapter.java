/*
 * Stores objects in MySQL tables of the db_padre schema, one table per store named tbl_store_ plus
 * the store name, keyed by (type, numeric id) and holding payload, checksum and a
 * server-maintained modified time. Each public method gets a fresh connection through JNDI,
 * formats the store name into its SQL template after quoteStore, and closes the statement and
 * connection in a finally block. delete and write switch autocommit off so a whole list commits
 * together or rolls back. The hex object part of an ID is stored as a number and rebuilt as
 * zero-padded hex when read. Failures surface as DataSourceException.
 */
package org.cynerix.pdr.padre.datasource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.cynerix.pdr.padre.request.PadreID;
import org.cynerix.pdr.padre.request.PadreObject;

/**
 * Empty required and optional lists make Registry collect no context parameters for this adapter;
 * the connection comes only from the JNDI name in getDataSourceConnection.
 */
@DataSourceProperties ( required = "", optional = "" )
public class JndiMySqlApdapter implements DataSourceAdapter {
	// Every template takes the store name through %s inside a backtick-quoted identifier, while
	// type, ids, payload, checksum and times go in as bound parameters; ids are bound as decimal
	// strings.
	private static final String SQL_CONTAINS_ID = "SELECT count(id) FROM `db_padre`.`tbl_store_%s` WHERE type=? AND id=?;";
	// Primary key (type, id) allows one row per object within a store; modified is set by the
	// server on insert and on each update that changes the row, which is what SQL_MODIFIED filters
	// on.
	private static final String SQL_CREATE_STORE = "CREATE TABLE `db_padre`.`tbl_store_%s` (\n`type` CHAR(5) NOT NULL,\n`id` MEDIUMINT UNSIGNED NOT NULL,\n`object` TEXT NOT NULL,\n`modified` TIMESTAMP DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,\n`checksum` CHAR(64) NOT NULL,\nPRIMARY KEY (`type`, `id`)\n) ENGINE = InnoDB\n";
	// The delete, write and optimize templates name the table without the db_padre schema, so they
	// resolve against the connection's default database.
	private static final String SQL_DELETE_SINGLE = "DELETE FROM `tbl_store_%s` WHERE type=? AND id=?;";
	private static final String SQL_DELETE_SPAN = "DELETE FROM `tbl_store_%s` WHERE type=? AND id>=? AND id<=?;";
	private static final String SQL_DROP_STORE = "DROP TABLE `db_padre`.`tbl_store_%s`;";
	private static final String SQL_OPTIMIZE_STORE = "OPTIMIZE TABLE `tbl_store_%s`;";
	private static final String SQL_READ_SINGLE = "SELECT id, object, checksum FROM `db_padre`.`tbl_store_%s` WHERE type=? AND id=?;";
	private static final String SQL_READ_SPAN = "SELECT id, object, checksum FROM `db_padre`.`tbl_store_%s` WHERE type=? AND id>=? AND id<=?;";
	private static final String SQL_WRITE = "INSERT `tbl_store_%s` SET type=?, id=?, object=?, checksum=? ON DUPLICATE KEY UPDATE object=VALUES(object), checksum=VALUES(checksum);";
	private static final String SQL_NOW = "SELECT NOW();";
	private static final String SQL_STORES = "SHOW TABLES FROM db_padre LIKE 'tbl_store_%';";
	private static final String SQL_INSTANCE = "SELECT `value` FROM db_padre.tbl_properties WHERE `key`='INSTANCE';";
	// Both id queries return ids in ascending numeric order; SQL_MODIFIED includes rows whose
	// modified time equals the given bound.
	private static final String SQL_IDS = "SELECT `id` FROM db_padre.`tbl_store_%s` WHERE `type`=? ORDER BY id ASC;";
	private static final String SQL_MODIFIED = "SELECT `id` FROM db_padre.`tbl_store_%s` WHERE `type`=? AND `modified`>=? ORDER BY id ASC;";

	// Doubles each backtick so a backtick in the name stays part of the quoted identifier, e.g.
	// a`b becomes a``b; other characters pass through unchanged.
	private static String quoteStore (String store) {
		return store.replace ("`", "``");
	}

	@Override
	public final boolean contains (PadreID id) throws DataSourceException  {
		boolean contained = false;

		String store = id.getPartStore ();
		String type = id.getPartType ();
		String idObject = id.getPartObject ();
		// The object part is hex text, e.g. 00000002a parses to 42 and is bound as "42"; text that
		// is not hex makes parseLong throw NumberFormatException before any connection is opened.
		long objectNumeric = Long.parseLong (idObject, 16);

		String sql = String.format (SQL_CONTAINS_ID
			, JndiMySqlApdapter.quoteStore (store));

		Connection connection = this.getDataSourceConnection (true);
		PreparedStatement statement = null;
		try {
			statement = connection.prepareStatement (sql);
			statement.setString (1, type);
			statement.setString (2, Long.toString (objectNumeric));
			ResultSet resultSet = statement.executeQuery ();
			// count() yields one row, so contained is true exactly when at least one row matches
			// type and id.
			if (resultSet.first ()) {
				contained = (resultSet.getInt (1) > 0);
			}
		} catch (SQLException sqlException) {
			throw new DataSourceException ("error checking object ID's existence", sqlException);
		} finally {
			this.closeStatement (statement);
			this.closeDataSourceConnection (connection);
		}

		return contained;
	}

	@Override
	public final void createStore (String store) throws DataSourceException {
		String sql = String.format (SQL_CREATE_STORE, JndiMySqlApdapter.quoteStore (store));

		Connection connection = this.getDataSourceConnection (true);
		Statement statement = null;
		try {
			statement = connection.createStatement ();
			statement.executeUpdate (sql);
		} catch (Throwable t) {
			// Autocommit is on here, so tryRollback finds nothing to roll back and the failure is
			// only wrapped with the store name.
			this.tryRollback (connection);
			throw new DataSourceException ("error while creating store: " + store, t);
		} finally {
			this.closeStatement (statement);
			this.closeDataSourceConnection (connection);
		}
	}

	@Override
	public final void delete (List<PadreID> ids) throws DataSourceException {
		// With autocommit off, every delete in the list runs in one transaction that commits after
		// the last one succeeds; any failure rolls all of them back.
		Connection connection = this.getDataSourceConnection (false);
		PreparedStatement statement = null;
		try {
			for (PadreID id : ids) {
				String store = id.getPartStore ();
				String type = id.getPartType ();
				// Releases the previous iteration's statement before preparing the next, since
				// each ID may target a different store table; the finally block closes the last
				// one.
				this.closeStatement (statement);
				if (id.isSpan ()) {
					// A span removes every id from lower to upper bound inclusive, so bounds 10
					// and 20 cover up to 11 rows.
					long from = id.getLowerBound ().getValueObject ();
					long to = id.getUpperBound ().getValueObject ();

					statement = connection.prepareStatement (String.format (SQL_DELETE_SPAN
						, JndiMySqlApdapter.quoteStore (store)));
					statement.setString (1, type);
					statement.setString (2, Long.toString (from));
					statement.setString (3, Long.toString (to));
				} else {
					long object = id.getValueObject ();

					statement = connection.prepareStatement (String.format (SQL_DELETE_SINGLE
						, JndiMySqlApdapter.quoteStore (store)));
					statement.setString (1, type);
					statement.setString (2, Long.toString (object));
				}

				statement.executeUpdate ();
			}

			connection.commit ();
		} catch (Throwable t) {
			this.tryRollback (connection);
			throw new DataSourceException ("transaction: commit failed", t);
		} finally {
			this.closeStatement (statement);
			this.closeDataSourceConnection (connection);
		}
	}

	@Override
	public final void deleteStore (String store) throws DataSourceException {
		String sql = String.format (SQL_DROP_STORE, JndiMySqlApdapter.quoteStore (store));

		Connection connection = this.getDataSourceConnection (true);
		Statement statement = null;
		try {
			statement = connection.createStatement ();
			statement.executeUpdate (sql);
		} catch (Throwable t) {
			this.tryRollback (connection);
			throw new DataSourceException ("error while deleting store: " + store, t);
		} finally {
			this.closeStatement (statement);
			this.closeDataSourceConnection (connection);
		}		
	}

	@Override
	public final void optimizeStore (String store) throws DataSourceException {
		String sql = String.format (SQL_OPTIMIZE_STORE, JndiMySqlApdapter.quoteStore (store));

		/*
		 * OPTIMIZE TABLE tbl_store_ddb;
		 * +---------------------+----------+----------+----------+
		 * | Table               | Op       | Msg_type | Msg_text |
		 * +---------------------+----------+----------+----------+
		 * | db_padre.tbl_store_ddb | optimize | note     | Table does not support optimize, doing recreate + analyze instead |
		 * | db_padre.tbl_store_ddb | optimize | status   | OK       |
		 * +---------------------+----------+----------+----------+
		 */

		Connection connection = this.getDataSourceConnection (true);
		Statement statement = null;
		try {
			statement = connection.createStatement ();
			int updateCount = statement.executeUpdate (sql);
			if (2 != updateCount) {
				throw new DataSourceException ("optimize: unexpected row count: " + Integer.toString (updateCount));
			}
			// The rows OPTIMIZE returns are taken from the statement's result set, and
			// handleOptimizeResult inspects only the first of them.
			ResultSet resultSet = statement.getResultSet ();
			this.handleOptimizeResult (resultSet);
		} catch (Throwable t) {
			// No rollback is attempted here; every failure, including the count check above, is
			// wrapped again with the store name.
			throw new DataSourceException ("error while optimising store: " + store, t);
		} finally {
			this.closeStatement (statement);
			this.closeDataSourceConnection (connection);
		}
	}
	
	// Looks only at the first row's Msg_type and Msg_text: "Error" fails with the server's text,
	// "note" as in the sample above is accepted, and any other type fails as unhandled.
	private static void handleOptimizeResult (ResultSet resultSet) throws DataSourceException {
		String msgType;
		String msgText;
		try {
			resultSet.first ();
			// row=1 col=3 msg_type
			msgType = resultSet.getString (3);
			// row=1 col=4 msg_text
			msgText = resultSet.getString (4);
		} catch (SQLException ex) {
			throw new DataSourceException (ex);
		}

		if ("Error".equals (msgType)) {
			throw new DataSourceException ("optimize: Error: " + msgText);
		} else if ("note".equals (msgType)) {
			// ignore this
		}else {
			throw new DataSourceException ("optimize: unhandled Msg_type: " + msgType + ": " + msgText);
		}
	}
	
	@Override
	public final List<PadreObject> read (List<PadreID> ids) throws DataSourceException {
		// Results accumulate in the order the IDs are given, then in server row order within each
		// ID; an ID that matches nothing adds no entry.
		List<PadreObject> objects = new Vector<PadreObject> ();

		// Autocommit stays on because reading changes nothing; one connection serves every ID in
		// the list.
		Connection connection = this.getDataSourceConnection (true);
		PreparedStatement statement = null;
		try {
			for (PadreID id : ids) {
				String type = id.getPartType ();
				String instance = id.getPartInstance ();
				String store = id.getPartStore ();

				String sql = JndiMySqlApdapter.createReadQueryForSpanOrSingleID (id);
				statement = connection.prepareStatement (sql);
				JndiMySqlApdapter.bindReadParameters (statement, id);
				ResultSet result = statement.executeQuery ();

				while (result.next ()) {
					objects.add (JndiMySqlApdapter.restorePadreObject (type, instance, store, result));
				}

				// Closed after each ID; the finally call closes the last statement again, or the
				// one left open when an exception breaks the loop.
				this.closeStatement (statement);
			}
		} catch (Throwable t) {
			throw new DataSourceException ("error while reading objects from data source", t);
		} finally {
			this.closeStatement (statement);
			this.closeDataSourceConnection (connection);
		}

		return objects;
	}
	
	// Chooses the span or single template; the placeholders it implies are filled by
	// bindReadParameters, so the two must change together.
	private static String createReadQueryForSpanOrSingleID (PadreID id) {
		String sql;

		String type = id.getPartType ();
		String store = id.getPartStore ();
		boolean isSpan = id.isSpan ();

		if (isSpan) {
			sql = String.format (SQL_READ_SPAN
				, JndiMySqlApdapter.quoteStore (store));
		} else {
			sql = String.format (SQL_READ_SINGLE
				, JndiMySqlApdapter.quoteStore (store));
		}

		return sql;
	}

	// Binds type first, then either lower and upper bound or the single id, matching the
	// placeholder order of SQL_READ_SPAN and SQL_READ_SINGLE.
	private static void bindReadParameters (PreparedStatement statement, PadreID id) throws SQLException {
		statement.setString (1, id.getPartType ());
		if (id.isSpan ()) {
			statement.setString (2, Long.toString (id.getLowerBound ().getValueObject ()));
			statement.setString (3, Long.toString (id.getUpperBound ().getValueObject ()));
		} else {
			statement.setString (2, Long.toString (id.getValueObject ()));
		}
	}

	@Override
	public final void resetStore (String store) throws DataSourceException {
		// Drops and recreates the table, wiping all its objects; the two steps use separate
		// connections rather than one transaction, and if the drop fails, for example because the
		// table does not exist, the create is never attempted.
		this.deleteStore (store);
		this.createStore (store);
	}

	@Override
	public final void write (List<PadreObject> padreObjects) throws DataSourceException {
		// One transaction for the whole list: rows are upserted one by one and committed together,
		// or all rolled back on the first failure.
		Connection connection = this.getDataSourceConnection (false);
		PreparedStatement statement = null;
		try {
			for (PadreObject padreObject : padreObjects) {
				PadreID id = padreObject.getId ();
				String store = id.getPartStore ();
				String type = id.getPartType ();
				String idObject = id.getPartObject ();
				String objectData = padreObject.getPayload ();
				String checksum = padreObject.getSHA256Hex ();

				long objectNumeric = Long.parseLong (idObject, 16);

				String sql = String.format (SQL_WRITE
					, JndiMySqlApdapter.quoteStore (store));

				this.closeStatement (statement);
				statement = connection.prepareStatement (sql);
				statement.setString (1, type);
				statement.setString (2, Long.toString (objectNumeric));
				statement.setString (3, objectData);
				statement.setString (4, checksum);
				// An existing (type, id) keeps its key and only object and checksum are replaced,
				// which also refreshes modified when either value changed.
				statement.executeUpdate ();
			}

			connection.commit ();
		} catch (Throwable t) {
			this.tryRollback (connection);
			throw new DataSourceException ("transaction: commit failed");
		} finally {
			this.closeStatement (statement);
			this.closeDataSourceConnection (connection);
		}
	}
	
	// Rebuilds a PadreID from the caller's type, instance and store plus the row's id as 9-digit
	// hex, e.g. id 255 gives object part 0000000ff, and pairs it with the stored payload and
	// checksum.
	private static PadreObject restorePadreObject (String type, String instance, String store, ResultSet row) throws Exception {
		long idObject = row.getLong (1);
		final int padreIdObjectLength = 9;
		// restore ID object part
		String idPart = JndiMySqlApdapter.restoreObjectIDPart (idObject, padreIdObjectLength);

		// access data in row
		String objectData = row.getString (2);
		String chk = row.getString (3);

		String idString = String.format ("%s.%s.%s.%s", type, instance, store, idPart);
		PadreID id = new PadreID (idString);
		PadreObject padreObject = new PadreObject (id, objectData, chk);

		return padreObject;
	}

	// Left-pads the hex form with zeros up to length, e.g. 42 with length 9 gives "00000002a".
	// Longer values are returned unchanged.
	private static String restoreObjectIDPart (long idNumeric, int length) {
		String idNumericString = Long.toHexString (idNumeric);
		StringBuilder builder = new StringBuilder (idNumericString);
		while (builder.length () < length) {
			builder.insert (0, '0');
		}

		return builder.toString ();
	}

	// Looks up the DataSource through JNDI on every call and hands out a new connection; the
	// caller owns it and must release it with closeDataSourceConnection, as each method here does
	// in finally.
	private Connection getDataSourceConnection (boolean autoCommit) throws DataSourceException {
		final String jndiName = "java:/comp/env/jdbc/padreDataSource";

		Connection connection;

		Context context;
		try {
			context = new InitialContext ();
			DataSource dataSource = (DataSource) context.lookup (jndiName);
			connection = dataSource.getConnection ();
			connection.setAutoCommit (autoCommit);
		} catch (NamingException namingException) {
			throw new DataSourceException ("error getting data source connection", namingException);
		} catch (SQLException sqlException) {
			throw new DataSourceException ("error getting data source connection", sqlException);
		}

		return connection;
	}

	// A null connection is ignored; a close failure is rethrown, and since this runs in finally it
	// replaces any exception already propagating.
	private void closeDataSourceConnection (Connection connection) throws DataSourceException {
		try {
			if (null != connection) {
				connection.close ();
			}
		} catch (SQLException sqlException) {
			throw new DataSourceException ("error closing data source connection", sqlException);
		}
	}
	
	private void closeStatement (Statement statement) throws DataSourceException {
		try {
			if (null != statement) {
				statement.close ();
			}
		} catch (SQLException sqlException) {
			throw new DataSourceException ("error closing statement", sqlException);
		}
	}

	// Rolls back only when autocommit is off, as in delete and write; on connections opened with
	// autocommit on it does nothing.
	private void tryRollback (Connection connection) throws DataSourceException {
		try {
			if (!connection.getAutoCommit ()) {
				connection.rollback ();
			}
		} catch (SQLException sqlException) {
			throw new DataSourceException ("transaction: rollback failed", sqlException);
		}		
	}

	@Override
	public final List<Long> ids (String store, String type) throws DataSourceException {
		List<Long> idList = new Vector<Long> ();

		Connection connection = this.getDataSourceConnection (true);
		PreparedStatement statement = null;
		try {
			String sql = String.format (JndiMySqlApdapter.SQL_IDS
				, JndiMySqlApdapter.quoteStore (store));

			statement = connection.prepareStatement (sql);
			statement.setString (1, type);

			ResultSet result = statement.executeQuery ();
			while (result.next ()) {
				long id = result.getLong (1);
				idList.add (new Long (id));
			}

			this.closeStatement (statement);
		} catch (Throwable t) {
			throw new DataSourceException ("error while getting available stores", t);
		} finally {
			this.closeStatement (statement);
			this.closeDataSourceConnection (connection);
		}

		return idList;
	}

	@Override
	public final List<Long> modified (String store, String type, String since) throws DataSourceException {
		List<Long> idList = new Vector<Long> ();

		Connection connection = this.getDataSourceConnection (true);
		PreparedStatement statement = null;
		try {
			String sql = String.format (JndiMySqlApdapter.SQL_MODIFIED
				, JndiMySqlApdapter.quoteStore (store));

			statement = connection.prepareStatement (sql);
			statement.setString (1, type);
			statement.setString (2, since);

			ResultSet result = statement.executeQuery ();
			while (result.next ()) {
				long id = result.getLong (1);
				idList.add (new Long (id));
			}

			this.closeStatement (statement);
		} catch (Throwable t) {
			throw new DataSourceException ("error while getting ids of modified objects", t);
		} finally {
			this.closeStatement (statement);
			this.closeDataSourceConnection (connection);
		}

		return idList;
	}

	@Override
	public final List<String> stores () throws DataSourceException {
		List<String> storeList = new Vector<String> ();

		Connection connection = this.getDataSourceConnection (true);
		Statement statement = null;
		try {
			statement = connection.createStatement ();
			ResultSet result = statement.executeQuery (JndiMySqlApdapter.SQL_STORES);

			while (result.next ()) {
				String tableName = result.getString (1);
				// store name: last three characters of the table name
				String storeName = tableName.substring (tableName.length () - 3);
				storeList.add (storeName);
			}

			this.closeStatement (statement);
		} catch (Throwable t) {
			throw new DataSourceException ("error while getting available stores", t);
		} finally {
			this.closeStatement (statement);
			this.closeDataSourceConnection (connection);
		}

		return storeList;
	}

	@Override
	public final String instance () throws DataSourceException {
		String instance = null;

		Connection connection = this.getDataSourceConnection (true);
		Statement statement = null;
		try {
			statement = connection.createStatement ();
			ResultSet result = statement.executeQuery (JndiMySqlApdapter.SQL_INSTANCE);
			// With no INSTANCE row in tbl_properties the method returns null instead of failing.
			if (result.first ()) {
				instance = result.getString (1);
			}

			this.closeStatement (statement);
		} catch (Throwable t) {
			throw new DataSourceException ("error while getting instance ID", t);
		} finally {
			this.closeStatement (statement);
			this.closeDataSourceConnection (connection);
		}

		return instance;
	}

	@Override
	public final String time () throws DataSourceException {
		String time = null;

		Connection connection = this.getDataSourceConnection (true);
		Statement statement = null;
		try {
			statement = connection.createStatement ();
			ResultSet result = statement.executeQuery (JndiMySqlApdapter.SQL_NOW);
			if (result.first ()) {
				// milliseconds since January 1, 1970, 00:00:00 GMT
				long value = result.getTimestamp (1).getTime ();
				// representing moment in time (since 1970-01-01)
				Date date = new Date (value);
				// %F: 2014-04-02
				// %T: 17:06:49
				SimpleDateFormat format = new SimpleDateFormat ("yyyy-MM-dd'T'HH:mm:ss");
				// The server's NOW() is formatted in this JVM's default time zone with no offset
				// or fraction, giving text shaped like yyyy-MM-ddTHH:mm:ss.
				time = format.format (date);
			}
			this.closeStatement (statement);

			if (null == time) {
				// A missing row leaves time null; this exception is caught just below and wrapped
				// once more.
				throw new DataSourceException ("couldn't get server time");
			}
		} catch (Throwable t) {
			throw new DataSourceException ("error while reading objects from data source", t);
		} finally {
			this.closeStatement (statement);
			this.closeDataSourceConnection (connection);
		}

		return time;
	}
}
