package org.cynerix.pdr.solr;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.solr.common.SolrInputDocument;
import org.cynerix.pdr.utils.PDRObject;
import org.cynerix.pdr.utils.PDRType;

/**
 * adds (or replaces) the index documents of the given objects; visible after a commit
 */
public class SolrAddCollection {

	/**
	 * a user's name in its XML, as the admin tool reads it
	 */
	private static final Pattern PATTERN_USERNAME = Pattern.compile(" username=\"(.+?)\"");

	private final List<PDRObject> _objects;

	public SolrAddCollection(final List<PDRObject> objects) {
		_objects = objects;
	}

	public void execute() throws SolrCommandException {
		final List<SolrInputDocument> docs = new ArrayList<SolrInputDocument>(_objects.size());
		for (final PDRObject object : _objects) {
			final SolrInputDocument doc = new SolrInputDocument();
			doc.addField("id", object.getModifiedIdentifier().toString());
			doc.addField("id.type", object.getType().toString());
			doc.addField("id.instance", object.getInstance());
			doc.addField("id.project", object.getProject());
			final Matcher username = PATTERN_USERNAME.matcher(object.getXMLContent());
			if (object.getType() == PDRType.USER && username.find()) {
				// indexed as typed, so that a name with XML special characters is found
				doc.addField("user.username", username.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&"));
			}
			docs.add(doc);
		}
		try {
			// Solr refuses an update without documents
			if (!docs.isEmpty()) {
				SolrConfiguration.getInstance().getSolrClient().add(docs);
			}
		} catch (final Exception e) {
			throw new SolrCommandException("couldn't add index documents", e);
		}
	}
}
