import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import org.apache.solr.client.solrj.embedded.JettyConfig;
import org.apache.solr.client.solrj.embedded.JettySolrRunner;

/**
 * Starts the real Solr server (solr-core's JettySolrRunner) on 127.0.0.1:8983, context /solr.
 * Arguments: the index config folder (solr.xml and its cores) and the working folder it is copied to;
 * the copy keeps the index data of earlier runs.
 */
public final class SolrLauncher {

	public static void main(final String[] args) throws Exception {
		final Path config = Paths.get(args[0]);
		final Path home = Paths.get(args[1]);
		try (Stream<Path> files = Files.walk(config)) {
			for (final Path file : (Iterable<Path>) files::iterator) {
				final Path target = home.resolve(config.relativize(file).toString());
				if (Files.isDirectory(file)) {
					Files.createDirectories(target);
				} else {
					Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		final JettyConfig jetty = JettyConfig.builder().setHost("127.0.0.1").setPort(8983).setContext("/solr").stopAtShutdown(true).build();
		new JettySolrRunner(home.toString(), jetty).start();
	}
}
