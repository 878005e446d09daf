/*
 * Plain mutable record of url, request type and its positional parameters.
 */
package unnamed;

/**
 * One request for HttpRequests: type 1 posts the first two params, other types are GETs.
 */
public final class HttpTask {
    public String url;
    public int type;
    public String[] params;
}
