/*
 * Bundles the client, server and header settings and the read buffer for a REST handler. A missing
 * client, server or header config is replaced with a default, so those fields are never null; the
 * buffer may stay null, in which case RestStreamHandler uses the shared small buffer.
 */
package com.calrinor.cinder.sys.work.rest.config;

import com.calrinor.cinder.sys.work.rest.RestBuffer;

public class RestConfig {
    public final ClientConfig clientConfig;
    public final ServerConfig serverConfig;
    public final HeaderConfig headerConfig;
    public final RestBuffer buffer;

    public RestConfig(ClientConfig clientConfig, ServerConfig serverConfig,
                      HeaderConfig headerConfig, RestBuffer buffer) {
        if(clientConfig == null){
            clientConfig = new ClientConfig(false, null, null);
        }

        if(serverConfig == null){
            serverConfig = new ServerConfig(null);
        }

        if(headerConfig == null){
            headerConfig = new HeaderConfig();
        }

        this.clientConfig = clientConfig;
        this.serverConfig = serverConfig;
        this.headerConfig = headerConfig;
        this.buffer = buffer;
    }
}
