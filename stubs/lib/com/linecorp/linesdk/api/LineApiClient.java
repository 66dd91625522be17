// Stand-in for the LINE SDK (not served): the API client; connecting reaches no LINE server here.
package com.linecorp.linesdk.api;

public class LineApiClient {
    private final String channelId;
    private boolean connected;

    LineApiClient(String channelId) {
        this.channelId = channelId;
    }

    public void connect() {
        connected = true;
    }

    public boolean isConnected() {
        return connected;
    }

    public String getChannelId() {
        return channelId;
    }
}
