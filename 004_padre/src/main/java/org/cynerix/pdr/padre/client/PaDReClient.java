/*
 * Wraps a remote HTTP API protected by Basic Auth. The constructor stores the credentials for the
 * API's host and port in one shared context, then calls discover, which loads a properties table
 * of path templates from the server. Each request method then formats its template with its
 * arguments, appends it to the base URI, builds a new client from the shared builder, sends one
 * request with the shared context and closes the client. Any status other than 200, and any other
 * throwable, reaches the caller as a PaDReClientException. Response bodies are read as plain text:
 * empty-or-not checks, booleans, trimmed strings, regex matches or bracketed comma-separated ID
 * lists.
 */
package org.cynerix.pdr.padre.client;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.cynerix.pdr.padre.request.PadreID;
import org.cynerix.pdr.padre.request.PadreObject;

public class PaDReClient {
  /**
   * The only path that is fixed in code; every other path comes from the table that discover
   * loads.
   */
  private static final String PATH_DISCOVER = "/discover";

  /**
   * One builder is shared by all calls; each call builds its own client from it and closes that
   * client before returning or throwing.
   */
  private HttpClientBuilder _httpClientBuilder;

  /**
   * Passed to every execute call, so the credentials registered in the constructor apply to every
   * request this instance sends.
   */
  private HttpContext _httpContext;
  private CredentialsProvider _credentialsProvider;

  /**
   * Base of every request URI; paths are joined to it by plain string concatenation, with no
   * separator added.
   */
  private URI _padreAPI;

  /**
   * Filled by discover and read by every request method; values are format templates that take the
   * call's arguments in order, and a missing key makes String.format throw, which reaches the
   * caller as PaDReClientException.
   */
  private Properties _methodPaths;


  public PaDReClient(URI pPadreAPI, String pUserName, String pPassword) throws PaDReClientException {
    this._methodPaths = new Properties();
    this._httpClientBuilder = HttpClientBuilder.create();

    this._padreAPI = pPadreAPI;

    // allow HTTP Basic Auth
    this._httpContext = new BasicHttpContext();
    this._credentialsProvider = new BasicCredentialsProvider();
    // If the URI has no explicit port, getPort returns -1, which AuthScope treats as matching any
    // port on that host.
    this._credentialsProvider.setCredentials(new AuthScope(
        pPadreAPI.getHost(),
        pPadreAPI.getPort()),
        new UsernamePasswordCredentials(pUserName, pPassword));
    this._httpContext.setAttribute(HttpClientContext.CREDS_PROVIDER, this._credentialsProvider);

    // Must run last and before any request method, since every other call looks up its path in
    // _methodPaths; if discovery fails, the constructor throws and no instance exists.
    discover();
  }

  /**
   * Sent as a GET; it returns normally only on status 200.
   */
  public final void createStore(String pStoreID) throws PaDReClientException {
    CloseableHttpClient client = null;
    try {
      String method = String.format(this._methodPaths.getProperty("GET_CREATE_STORE"), pStoreID);
      URI path = new URI(this._padreAPI.toString() + method);

      client = this._httpClientBuilder.build();
      HttpGet getRequest = new HttpGet(path);

      HttpResponse response = client.execute(getRequest, this._httpContext);
      int status = response.getStatusLine().getStatusCode();
      if (200 != status) {
        client.close();
        // Thrown inside the try, so the catch below wraps it again: the caller sees "couldn't
        // create store" with this status message as its cause.
        throw new PaDReClientException("http issue while creating store; statusCode=" + status);
      }

      client.close();
    } catch (Throwable t) {
      // closeQuietly also covers the case where failure happened before build, such as a bad URI
      // or a missing template, and client is still null.
      HttpClientUtils.closeQuietly(client);
      throw new PaDReClientException("couldn't create store: " + pStoreID, t);
    }
  }

  public final void deleteStore(String pStoreID) throws PaDReClientException {
    CloseableHttpClient client = null;
    try {
      // Uses the key DELETE_DELETE_STORE and sends an HTTP DELETE, unlike the other store calls,
      // which use GET.
      String method = String.format(this._methodPaths.getProperty("DELETE_DELETE_STORE"), pStoreID);
      URI path = new URI(this._padreAPI.toString() + method);

      client = this._httpClientBuilder.build();
      HttpDelete deleteRequest = new HttpDelete(path);

      HttpResponse response = client.execute(deleteRequest, this._httpContext);
      int status = response.getStatusLine().getStatusCode();
      if (200 != status) {
        client.close();
        throw new PaDReClientException("http issue while deleting store; statusCode=" + status);
      }

      client.close();
    } catch (Throwable t) {
      HttpClientUtils.closeQuietly(client);
      throw new PaDReClientException("couldn't delete store: " + pStoreID, t);
    }
  }

  /**
   * Fetches the path table that every other method depends on; it is called only from the
   * constructor.
   */
  private void discover() throws PaDReClientException {
    CloseableHttpClient client = null;
    try {
      URI path = new URI(this._padreAPI.toString() + PATH_DISCOVER);

      client = this._httpClientBuilder.build();
      HttpGet discoverRequest = new HttpGet(path);

      HttpResponse discoverResponse = client.execute(discoverRequest, this._httpContext);
      int status = discoverResponse.getStatusLine().getStatusCode();
      if (200 != status) {
        client.close();
        throw new PaDReClientException("unable to discover; statusCode=" + status);
      }

      HttpEntity discoverEntity = discoverResponse.getEntity();
      // Properties.load reads key=value lines as ISO 8859-1; if a key appears twice, the later
      // line wins.
      this._methodPaths.load(discoverEntity.getContent());
      client.close();
    } catch (Throwable t) {
      HttpClientUtils.closeQuietly(client);
      throw new PaDReClientException("unable to discover", t);
    }
  }

  /**
   * Returns the live table, not a copy, so changes a caller makes affect the paths of every later
   * request.
   */
  public final Properties getMethodPaths() {
    return this._methodPaths;
  }

  public final void optimizeStore(String pStoreID) throws PaDReClientException {
    CloseableHttpClient client = null;
    try {
      String method = String.format(this._methodPaths.getProperty("GET_OPTIMIZE_STORE"), pStoreID);
      URI path = new URI(this._padreAPI.toString() + method);

      client = this._httpClientBuilder.build();
      HttpGet getRequest = new HttpGet(path);

      HttpResponse response = client.execute(getRequest, this._httpContext);
      int status = response.getStatusLine().getStatusCode();
      if (200 != status ) {
        client.close();
        throw new PaDReClientException("http issue while optimizing store; statusCode=" + status);
      }

      client.close();
    } catch (Throwable t) {
      HttpClientUtils.closeQuietly(client);
      throw new PaDReClientException("couldn't optimize store: " + pStoreID, t);
    }
  }

  /**
   * Returns true only when a 200 response has an empty body; any non-empty body gives false, and a
   * non-200 status throws instead.
   */
  public final boolean ping() throws PaDReClientException {
    CloseableHttpClient client = null;
    try {
      String method = this._methodPaths.getProperty("GET_PING");
      URI path = new URI(this._padreAPI.toString() + method);

      client = this._httpClientBuilder.build();
      HttpGet getRequest = new HttpGet(path);

      HttpResponse response = client.execute(getRequest, this._httpContext);
      int status = response.getStatusLine().getStatusCode();
      if (200 != status ) {
        client.close();
        throw new PaDReClientException("unable to ping; statusCode=" + status);
      }

      // EntityUtils.toString decodes with the charset the entity declares, and with ISO-8859-1
      // when it declares none.
      String body = EntityUtils.toString(response.getEntity());
      boolean isPadre = 0 == body.length();

      client.close();

      return isPadre;
    } catch (Throwable t) {
      HttpClientUtils.closeQuietly(client);
      throw new PaDReClientException("unable to ping", t);
    }
  }

  public final void resetStore(String pStoreID) throws PaDReClientException {
    CloseableHttpClient client = null;
    try {
      String method = String.format(this._methodPaths.getProperty("GET_RESET_STORE"), pStoreID);
      URI path = new URI(this._padreAPI.toString() + method);

      client = this._httpClientBuilder.build();
      HttpGet getRequest = new HttpGet(path);

      HttpResponse response = client.execute(getRequest, this._httpContext);
      int status = response.getStatusLine().getStatusCode();
      if (200 != status ) {
        client.close();
        throw new PaDReClientException("http issue during store reset; statusCode=" + status);
      }

      client.close();
    } catch (Throwable t) {
      HttpClientUtils.closeQuietly(client);
      throw new PaDReClientException("couldn't reset store: " + pStoreID, t);
    }
  }

  /**
   * Returns the response body exactly as received, without trimming, unlike instance.
   */
  public final String time() throws PaDReClientException {
    String time = null;

    CloseableHttpClient client = null;
    try {
      String method = this._methodPaths.getProperty("GET_TIME");
      URI path = new URI(this._padreAPI.toString() + method);

      client = this._httpClientBuilder.build();
      HttpGet getRequest = new HttpGet(path);

      HttpResponse response = client.execute(getRequest, this._httpContext);
      int status = response.getStatusLine().getStatusCode();
      if (200 != status ) {
        client.close();
        throw new PaDReClientException("unable to get time; statusCode=" + status);
      }

      time = EntityUtils.toString(response.getEntity());

      client.close();
    } catch (Throwable t) {
      HttpClientUtils.closeQuietly(client);
      throw new PaDReClientException("unable to get time", t);
    }

    return time;
  }

  public final void write(List<PadreObject> pPadreObjects) throws PaDReClientException {
    CloseableHttpClient client = null;
    try {
      String method = this._methodPaths.getProperty("PUT_WRITE");
      URI path = new URI(this._padreAPI.toString() + method);

      client = this._httpClientBuilder.build();
      HttpPut putRequest = new HttpPut(path);

      // The body is List.toString, which puts each element's own toString inside brackets
      // separated by ", "; an empty list sends "[]".
      String padreObjectsAsString = pPadreObjects.toString();
      putRequest.setEntity(new StringEntity(padreObjectsAsString, "UTF-8"));

      HttpResponse response = client.execute(putRequest, this._httpContext);
      int status = response.getStatusLine().getStatusCode();
      if (200 != status ) {
        client.close();
        throw new PaDReClientException("http issue while writing objects; statusCode=" + status);
      }

      client.close();
    } catch (Throwable t) {
      HttpClientUtils.closeQuietly(client);
      throw new PaDReClientException("couldn't write objects: " + pPadreObjects.size(), t);
    }
  }

  /**
   * Sends the IDs in the same List.toString form that write uses, then builds a list from the
   * response.
   */
  public final List<PadreObject> read(List<PadreID> pPadreIDs) throws PaDReClientException {
    List<PadreObject> padreObjects = new Vector<PadreObject>();

    CloseableHttpClient client = null;
    try {
      String method = this._methodPaths.getProperty("POST_READ");
      URI path = new URI(this._padreAPI.toString() + method);

      client = this._httpClientBuilder.build();
      HttpPost postRequest = new HttpPost(path);

      String padreIDsAsString = pPadreIDs.toString();
      postRequest.setEntity(new StringEntity(padreIDsAsString, "UTF-8"));

      HttpResponse response = client.execute(postRequest, this._httpContext);
      int status = response.getStatusLine().getStatusCode();
      if (200 != status ) {
        client.close();
        throw new PaDReClientException("http issue while reading objects; statusCode=" + status);
      }

      String body = EntityUtils.toString(response.getEntity());

      // Each match of PadreObject.PATTERN_COMBINED becomes one PadreObject, in body order, and
      // text between matches is skipped; if nothing matches, an empty list is returned, so the
      // result can have fewer entries than IDs requested.
      Matcher matcher = PadreObject.PATTERN_COMBINED.matcher(body);
      while (matcher.find()) {
        String rawPadreObject = matcher.group();
        PadreObject padreObject = new PadreObject(rawPadreObject);
        padreObjects.add(padreObject);
      }

      client.close();
    } catch (Throwable t) {
      HttpClientUtils.closeQuietly(client);
      throw new PaDReClientException("couldn't read objects: " + pPadreIDs.size(), t);
    }

    return padreObjects;
  }

  /**
   * Same request body format as read; only the status is checked, and the response body is not
   * read.
   */
  public final void delete(List<PadreID> pPadreIDs) throws PaDReClientException {
    CloseableHttpClient client = null;
    try {
      String method = this._methodPaths.getProperty("POST_DELETE");
      URI path = new URI(this._padreAPI.toString() + method);

      client = this._httpClientBuilder.build();
      HttpPost postRequest = new HttpPost(path);

      String padreIDsAsString = pPadreIDs.toString();
      postRequest.setEntity(new StringEntity(padreIDsAsString, "UTF-8"));

      HttpResponse response = client.execute(postRequest, this._httpContext);

      int status = response.getStatusLine().getStatusCode();
      if (200 != status ) {
        client.close();
        throw new PaDReClientException("http issue while deleting objects; statusCode=" + status);
      }

      client.close();
    } catch (Throwable t) {
      HttpClientUtils.closeQuietly(client);
      throw new PaDReClientException("couldn't delete objects: " + pPadreIDs.size(), t);
    }
  }

  /**
   * Collects store IDs by scanning the body for hex runs rather than parsing any list structure.
   */
  public final List<String> stores() throws PaDReClientException {
    List<String> storeIDs = new Vector<String>();

    CloseableHttpClient client = null;
    try {
      String method = this._methodPaths.getProperty("GET_STORES");

      URI path = new URI(this._padreAPI.toString() + method);

      client = this._httpClientBuilder.build();
      HttpGet getRequest = new HttpGet(path);

      HttpResponse response = client.execute(getRequest, this._httpContext);
      int status = response.getStatusLine().getStatusCode();
      if (200 != status ) {
        client.close();
        throw new PaDReClientException("unable to get avaliable store IDs; statusCode=" + status);
      }

      String body = EntityUtils.toString(response.getEntity());

      // Every three-hex-digit run counts, in order: "[0a1, 0B2]" gives "0a1" and "0B2". Because
      // find resumes after each match, a run such as "abcdef" gives "abc" and "def".
      Pattern pattern = Pattern.compile("[0-9a-fA-F]{3}");
      Matcher matcher = pattern.matcher(body);
      while (matcher.find()) {
        storeIDs.add(matcher.group());
      }

      client.close();
    } catch (Throwable t) {
      HttpClientUtils.closeQuietly(client);
      throw new PaDReClientException("couldn't get avaliable store IDs", t);
    }

    return storeIDs;
  }

  /**
   * The ID's toString is put into the GET_CONTAINS template as its only argument.
   */
  public final boolean contains(PadreID pPadreID) throws PaDReClientException {
    boolean contains = false;

    CloseableHttpClient client = null;
    try {
      String method = String.format(this._methodPaths.getProperty("GET_CONTAINS"), pPadreID.toString());
      URI path = new URI(this._padreAPI.toString() + method);

      client = this._httpClientBuilder.build();
      HttpGet getRequest = new HttpGet(path);

      HttpResponse response = client.execute(getRequest, this._httpContext);
      int status = response.getStatusLine().getStatusCode();
      if (200 != status ) {
        client.close();
        throw new PaDReClientException("unable to check check ID: " + pPadreID + "; statusCode=" + status);
      }

      String body = EntityUtils.toString(response.getEntity());
      // parseBoolean is true only for "true" in any letter case; any other body, including "true"
      // followed by a newline, gives false.
      contains = Boolean.parseBoolean(body);

      client.close();
    } catch (Throwable t) {
      HttpClientUtils.closeQuietly(client);
      throw new PaDReClientException("unable to check ID: " + pPadreID, t);
    }

    return contains;
  }

  public final String instance() throws PaDReClientException {
    String instanceID = null;

    CloseableHttpClient client = null;
    try {
      String method = this._methodPaths.getProperty("GET_INSTANCE");
      URI path = new URI(this._padreAPI.toString() + method);

      client = this._httpClientBuilder.build();
      HttpGet getRequest = new HttpGet(path);

      HttpResponse response = client.execute(getRequest, this._httpContext);
      int status = response.getStatusLine().getStatusCode();
      if (200 != status ) {
        client.close();
        throw new PaDReClientException("unable to get instance ID; statusCode=" + status);
      }

      // Trimmed, so surrounding whitespace or a trailing newline in the body is not part of the
      // returned ID.
      instanceID = EntityUtils.toString(response.getEntity()).trim();

      client.close();
    } catch (Throwable t) {
      HttpClientUtils.closeQuietly(client);
      throw new PaDReClientException("unable to get instance ID", t);
    }

    return instanceID;
  }

  public final List<PadreID> ranges(String pStartID, String pEndID) throws PaDReClientException {
    List<PadreID> padreIDs;

    CloseableHttpClient client = null;
    try {
      // Start and end are put into the template in that order; the response is parsed by
      // getPaDReIDsFromHttpResponse.
      String method = String.format(this._methodPaths.getProperty("GET_RANGES"), pStartID, pEndID);
      URI path = new URI(this._padreAPI.toString() + method);

      client = this._httpClientBuilder.build();
      HttpGet getRequest = new HttpGet(path);

      HttpResponse response = client.execute(getRequest, this._httpContext);
      int status = response.getStatusLine().getStatusCode();
      if (200 != status ) {
        client.close();
        throw new PaDReClientException("unable to get ranges; statusCode=" + status);
      }

      padreIDs = getPaDReIDsFromHttpResponse(response);

      client.close();
    } catch (Throwable t) {
      HttpClientUtils.closeQuietly(client);
      throw new PaDReClientException("couldn't get ranges", t);
    }

    return padreIDs;
  }

  /**
   * Same range arguments as ranges, plus a timestamp sent as the POST body.
   */
  public final List<PadreID> modified(String pStartID, String pEndID, Date pLastModified) throws PaDReClientException {
    List<PadreID> padreIDs;

    CloseableHttpClient client = null;
    try {
      String method = String.format(this._methodPaths.getProperty("POST_MODIFIED"), pStartID, pEndID);
      URI path = new URI(this._padreAPI.toString() + method);

      client = this._httpClientBuilder.build();
      HttpPost postRequest = new HttpPost(path);

      // Formatted in the JVM's default time zone with no offset, so 14:05:09 local time on a given
      // day is sent as that day's date followed by "T14:05:09". A new formatter is made on each
      // call because SimpleDateFormat instances are not thread-safe.
      String modifiedAsString = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(pLastModified);
      postRequest.setEntity(new StringEntity(modifiedAsString, "UTF-8"));

      HttpResponse response = client.execute(postRequest, this._httpContext);
      int status = response.getStatusLine().getStatusCode();
      if (200 != status ) {
        client.close();
        throw new PaDReClientException("http issue while getting modified ranges; statusCode=" + status);
      }

      padreIDs = getPaDReIDsFromHttpResponse(response);

      client.close();
    } catch (Throwable t) {
      HttpClientUtils.closeQuietly(client);
      throw new PaDReClientException("couldn't get modified ranges", t);
    }

    return padreIDs;
  }

  private static List<PadreID> getPaDReIDsFromHttpResponse(HttpResponse pResponse) throws Exception {
    List<PadreID> padreIDs = new Vector<PadreID>();

    // body is a bracketed, comma-separated list of IDs
    String body = EntityUtils.toString(pResponse.getEntity());
    // Example: "[a1, b2]" splits into "[a1" and " b2]"; removing brackets and trimming gives "a1"
    // and "b2".
    String[] bodyParts = body.split(",");
    for (String bodyPart : bodyParts) {
      // Every '[' and ']' is removed from each part, not only the outer pair.
      String identifierAsString = bodyPart.replaceAll("(\\[|\\])", "").trim();
      // Skips empty parts, so a body of "[]", or one with only whitespace, gives an empty list
      // instead of an ID built from an empty string.
      if (!identifierAsString.isEmpty()) {
        PadreID identifier = new PadreID(identifierAsString);
        padreIDs.add(identifier);
      }
    }

    return padreIDs;
  }
}
