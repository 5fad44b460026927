/*
 * Binds callers to PlayerService and keeps the bound service in one static field shared by all
 * callers. bind starts the service, then binds it with a wrapper connection that stores the
 * service on connect, and records that wrapper under a new ContextWrapper. The handle it returns
 * is what unbind needs to find and remove that record. isBound reports whether any record remains.
 */
package com.velvovex.musicplayer.mp3player.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.WeakHashMap;

public class PlayerConnector {

    /**
     * Set from the binder on connect and cleared on disconnect or when the last recorded binding
     * is unbound, so it stays null until the first connection arrives.
     */
    public static PlayerService service = null;
    private static final long[] emptyIds = new long[0];
    /**
     * Keyed by the ContextWrapper that each bind call creates, so every call gets its own entry;
     * keys are held weakly.
     */
    private final static WeakHashMap<Context, ServiceConnectionWrapper> connections = new WeakHashMap<>();

    public static final class ServiceHandle {
        public ContextWrapper context;
        public ServiceHandle(ContextWrapper context) {
            this.context = context;
        }
    }

    public static final class ServiceConnectionWrapper implements ServiceConnection {
        private final ServiceConnection delegate;

        public ServiceConnectionWrapper(ServiceConnection delegate) {
            this.delegate = delegate;
        }

        public void onServiceConnected(ComponentName component, IBinder binder) {
            PlayerService.LocalBinder b = (PlayerService.LocalBinder) binder;

            service = b.getService();

            if (this.delegate != null) {
                this.delegate.onServiceConnected(component, binder);
            }
        }

        public void onServiceDisconnected(ComponentName component) {
            if (this.delegate != null) {
                this.delegate.onServiceDisconnected(component);
            }
            service = null;
        }
    }

    /**
     * Binds to the Service
     * @param context Context in which the binding happens
     * @param onConnectionEvent Callback when the binding is done
     * @return Handle to service
     */
    public static final ServiceHandle bind(Context context, final ServiceConnection onConnectionEvent) {
        ContextWrapper cw = new ContextWrapper(context);
        cw.startService(new Intent(cw, PlayerService.class));

        ServiceConnectionWrapper connection = new ServiceConnectionWrapper(onConnectionEvent);

        // With flags of 0, binding does not create the service, which is why startService runs
        // first; a false result records nothing and returns null.
        if (!cw.bindService(new Intent().setClass(cw, PlayerService.class), connection, 0)) {
            return null;
        }

        connections.put(cw, connection);
        return new ServiceHandle(cw);
    }

    /**
     * Unbinds to the Service
     * @param cw Handle to service
     */
    public static void unbind(ServiceHandle cw) {
        if (cw == null) return;

        ContextWrapper c = cw.context;

        ServiceConnectionWrapper conn = connections.remove(c);
        if (conn == null) return;
        c.unbindService(conn);
        // The shared service is cleared only once no other binding is recorded.
        if (connections.isEmpty()) {
            service = null;
        }
    }

    public static boolean isBound() {
        return !connections.isEmpty();
    }
}
