// Stand-in for the schema web servers (schemas.example, devschemas.example) that SchemaValidator
// fetches its XSDs from: serves the files under the given folder by request path, e.g.
// http://schemas.example/schema/aodl.xsd -> FOLDER/schema/aodl.xsd. JVMs reach it as their HTTP
// proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8099), which sends the full URL.
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class SchemaServer {
	public static void main(String[] args) throws Exception {
		Path root = Paths.get(args[0]);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8099), 0);
		server.createContext("/", ex -> {
			Path file = root.resolve(ex.getRequestURI().getPath().substring(1));
			boolean found = Files.isRegularFile(file);
			byte[] body = found ? Files.readAllBytes(file) : ("not found: " + ex.getRequestURI() + "\n").getBytes();
			ex.getResponseHeaders().set("Content-Type", found ? "application/xml" : "text/plain");
			ex.sendResponseHeaders(found ? 200 : 404, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
	}
}
