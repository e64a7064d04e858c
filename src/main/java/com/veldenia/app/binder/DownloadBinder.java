package com.veldenia.app.binder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.veldenia.app.service.DownloadService;
import com.veldenia.app.service.ImplDownloadService;

/**
 * Binds DownloadService once for the app (MainActivity does it at start) and hands its
 * ImplDownloadService to the screens.
 */
public class DownloadBinder implements ServiceConnection {

    private static DownloadBinder instance;

    private final Context context;
    private ImplDownloadService downloadService;
    private Runnable onConnected;

    private DownloadBinder(Context context) {
        this.context = context;
        context.bindService(new Intent(context, DownloadService.class), this, Context.BIND_AUTO_CREATE);
    }

    public static synchronized DownloadBinder getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadBinder(context.getApplicationContext());
        }
        return instance;
    }

    /** The downloads, or null until the binding has connected. */
    public ImplDownloadService getDownloadService() {
        return downloadService;
    }

    /** Runs the action once the service is bound: now if it is, else when the binding connects. */
    public void whenConnected(Runnable action) {
        if (downloadService != null) {
            action.run();
        } else if (onConnected == null) {
            onConnected = action;
        } else {
            final Runnable earlier = onConnected;
            final Runnable later = action;
            onConnected = new Runnable() {
                @Override
                public void run() {
                    earlier.run();
                    later.run();
                }
            };
        }
    }

    /** Unbinds, which ends the service; the next getInstance binds it again. */
    public void stopService() {
        context.unbindService(this);
        downloadService = null;
        instance = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        downloadService = (ImplDownloadService) service;
        if (onConnected != null) {
            onConnected.run();
            onConnected = null;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        downloadService = null;
    }
}
