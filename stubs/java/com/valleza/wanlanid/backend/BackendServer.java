/*
 * A small stand-in for the app's backend server, not the real one: the HTTP side. It listens on
 * 127.0.0.1, serves the calls under /api/ that the app's Retrofit services (manager/http) make
 * and hands them to BackendData.
 */
package com.valleza.wanlanid.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Start it in-process with {@code BackendServer server = BackendServer.start(18089);} and end it
 * with {@code server.stop();}, or run main with the port as the only argument.
 */
public class BackendServer
{
    public static final int DEFAULT_PORT = 18089;

    private final HttpServer server;
    private final ExecutorService executor;
    private final BackendData data = new BackendData();

    private BackendServer ( int port ) throws IOException
    {
        server = HttpServer.create( new InetSocketAddress( InetAddress.getLoopbackAddress() , port ) , 0 );
        executor = Executors.newFixedThreadPool( 3 );
        server.setExecutor( executor );
        server.createContext( "/" , this::handle );
        server.start();
    }

    /**
     * Starts a server with fresh seed data on 127.0.0.1:port.
     */
    public static BackendServer start ( int port ) throws IOException
    {
        return new BackendServer( port );
    }

    /** The in-memory data; every call is answered under its lock. */
    public BackendData data ( )
    {
        return data;
    }

    public void stop ( )
    {
        server.stop( 0 );
        executor.shutdownNow();
    }

    public static void main ( String[] args ) throws IOException
    {
        int port = args.length > 0 ? Integer.parseInt( args[0] ) : DEFAULT_PORT;
        start( port );
        System.out.println( "[backend] stand-in backend listening on http://127.0.0.1:" + port + "/api/" );
    }

    private void handle ( HttpExchange ex ) throws IOException
    {
        BackendData.Reply reply;
        try
        {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = new HashMap<>();
            parseForm( ex.getRequestURI().getRawQuery() , params );
            try ( InputStream in = ex.getRequestBody() )
            {
                parseForm( new String( in.readAllBytes() , StandardCharsets.UTF_8 ) , params );
            }
            if ( path.startsWith( "/api/" ) )
            {
                reply = data.call( path.substring( "/api/".length() ) , params );
            }
            else
            {
                reply = new BackendData.Reply( 404 , "text/plain; charset=utf-8" , "Not found" );
            }
        }
        catch ( RuntimeException e )
        {
            e.printStackTrace();
            reply = new BackendData.Reply( 500 , "text/plain; charset=utf-8" , "Server error" );
        }
        byte[] body = reply.body.getBytes( StandardCharsets.UTF_8 );
        ex.getResponseHeaders().set( "Content-Type" , reply.contentType );
        ex.sendResponseHeaders( reply.code , body.length );
        try ( OutputStream out = ex.getResponseBody() )
        {
            out.write( body );
        }
    }

    /** Adds the fields of an application/x-www-form-urlencoded text (or query) to params. */
    private static void parseForm ( String text , Map<String, String> params )
    {
        if ( text == null || text.isEmpty() )
        {
            return;
        }
        for ( String pair : text.split( "&" ) )
        {
            if ( pair.isEmpty() )
            {
                continue;
            }
            int eq = pair.indexOf( '=' );
            String key = eq < 0 ? pair : pair.substring( 0 , eq );
            String value = eq < 0 ? "" : pair.substring( eq + 1 );
            params.put( URLDecoder.decode( key , StandardCharsets.UTF_8 ) , URLDecoder.decode( value , StandardCharsets.UTF_8 ) );
        }
    }
}
