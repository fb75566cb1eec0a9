package org.cynerix.pdr.padre.command;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

import org.cynerix.pdr.padre.PadreResponse;
import org.cynerix.pdr.padre.request.DataPart;
import org.cynerix.pdr.padre.request.PadreID;
import org.cynerix.pdr.padre.request.PadreIDException;

public class Modified extends PadreCommand
{
	//<editor-fold defaultstate="collapsed" desc="member variables">
	// dateTime := [year]-[month]-[day]T[hours]:[minutes]:[seconds]
	// Not static: SimpleDateFormat is not thread-safe, and each request gets its own command.
	private final SimpleDateFormat DATE_FORMAT_PADRE = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	// format used by MySQL
	private final SimpleDateFormat DATE_FORMAT_MYSQL = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	//</editor-fold>
	//<editor-fold defaultstate="collapsed" desc="constructors">
	public Modified()
	{
		super();
		_identifier = "POST_MODIFIED";
		_uriRegex = "^/store/modified/(.+?)/(.+?)$";// projectID/type
		_uriPattern = Pattern.compile(_uriRegex);
		_uriFormat = "/store/modified/%s/%s";
	}
	//</editor-fold>
	//<editor-fold defaultstate="collapsed" desc="implementation">
	@Override
	public final PadreResponse execute() throws CommandException
	{
		try
		{
			// (padre)yyyy-MM-dd'T'HH:mm:ss => (dbformat)yyyy-MM-dd HH:mm:ss
			final DataPart dataPart = super.getDataPart();
			final String projectID = super.getGroupFromURIPath(1);
			final String type = super.getGroupFromURIPath(2);
			String dateTimeAsString = dataPart.getContent();
			Date date = DATE_FORMAT_PADRE.parse(dateTimeAsString);
			dateTimeAsString = DATE_FORMAT_MYSQL.format(date);
			final String instanceID = DATA_SOURCE_ADAPTER.instance();
			final List<Long> lids = DATA_SOURCE_ADAPTER.modified(projectID, type, dateTimeAsString);
			final List<LongRange> lrs = getLongRanges(lids);
			final List<PadreID> pids = getRanges(type, instanceID, projectID, lrs);
			return new PadreResponse(pids.toString(), "text/plain", "UTF-8");
		}
		catch(final Throwable e)
		{
			throw new CommandException("could not get id ranges of modified objects", e);
		}
	}
	//</editor-fold>
	//<editor-fold defaultstate="collapsed" desc="helper methods">
	/**
	 * scan object resource ID list for spans
	 * 
	 * @param lids input list of resource IDs
	 * @return result list with ranged resource IDs 
	 */
	private List<LongRange> getLongRanges(final List<Long> lids)
	{
		final List<LongRange> ret = new Vector();
		Long prev = null;
		for(final Long lid : lids)
		{
			if(0 == ret.size())
			{
				ret.add(new LongRange(lid));
			}
			else if(lid == prev + 1)
			{
				final int i = ret.size() - 1;
				final LongRange lastRange = ret.get(i);
				lastRange.setUpper(lid);
			}
			else
			{
				ret.add(new LongRange(lid));
			}
			prev = lid;
		}
		return ret;
	}

	private List<PadreID> getRanges(
		String type,
		String instanceID,
		String projectID,
		List<LongRange> lrs
	) throws PadreIDException
	{
		List<PadreID> ret = new Vector();
		StringBuilder sub = new StringBuilder();
		sub.append(type);
		sub.append('.');
		sub.append(instanceID);
		sub.append('.');
		sub.append(projectID);
		sub.append('.');
		String common = sub.toString();
		for(final LongRange lr : lrs)
		{
			/* resource ID part
			 * - get hex string
			 * - fill up to 9 char
			 */
			sub.delete(0, sub.length());
			if(lr.isSpan())
			{
				sub.append(common);
				sub.append(longToObjectIDPart(lr.getLower()));
				sub.append('-');
				sub.append(common);
				sub.append(longToObjectIDPart(lr.getUpper()));
			}
			else
			{
				sub.append(common);
				sub.append(longToObjectIDPart(lr.getLower()));
			}
			ret.add(new PadreID(sub.toString()));
		}
		return ret;
	}


	private String longToObjectIDPart(final long input)
	{
		final StringBuilder builder = new StringBuilder(Long.toHexString(input));
		while(9 > builder.length())
		{
			builder.insert(0, '0');
		}
		return builder.toString();
	}
	//</editor-fold>
	/**
	 * need Long objects to track empty ranges (range gaps) in result vector.
	 *
	 */
	private class LongRange
	{
		//<editor-fold defaultstate="collapsed" desc="member variables">
		private Long _lower;
		private Long _upper;
		//</editor-fold>
		//<editor-fold defaultstate="collapsed" desc="constructors">
		public LongRange(final Long single)
		{
			this(single, single);
		}
		
		public LongRange(final Long lower, final Long upper)
		{
			_lower = lower;
			_upper = upper;
		}
		//</editor-fold>
		//<editor-fold defaultstate="collapsed" desc="public methods">		
		public Long getLower()
		{
			return _lower;
		}
		
		public void setUpper(final Long upper)
		{
			_upper = upper;
		}
		
		public Long getUpper()
		{
			return _upper;
		}
		//</editor-fold>
		//<editor-fold defaultstate="collapsed" desc="implementation">
		@Override
		public String toString()
		{
			return _lower + "-" + _upper;
		}
		//</editor-fold>
		public boolean isSpan()
		{
			return _lower != _upper;
		}
	}
}
