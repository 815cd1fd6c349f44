package app.core;

/**
 * Settings handed to a request: the name of the header the credentials go in.
 */
public class RequestConfig {
    private String header;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
