/*
 * Relays connectivity-change broadcasts to a static list of listeners. regiest registers one
 * shared receiver instance for the connectivity action. On each broadcast the receiver asks
 * NetUtils for the current network type and passes that int to every listener added with
 * addListener. The listener list and the receiver are static, so all callers in the process share
 * them, and unregiest should get a context on which regiest was called.
 */
package com.dalrerio.plugins.update.broadcastreceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.dalrerio.plugins.update.utils.NetUtils;

import java.util.ArrayList;
import java.util.List;

public class NetBroadcastReceiver extends BroadcastReceiver {

    /**
     * Listeners are kept in insertion order, and addListener keeps out any that are equal to one
     * already present.
     */
    private static List<INetEvevt> callbacks = new ArrayList<>();

    private static NetBroadcastReceiver receiver = new NetBroadcastReceiver();

    public static void regiest(Context context) {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, intentFilter);
    }

    public static void unregiest(Context context) {
        context.unregisterReceiver(receiver);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // The network type is computed once, before the loop, so every listener sees the same
            // value for this broadcast.
            int netType = NetUtils.getNetWorkState(context);
            for (int i = 0; i < callbacks.size(); i++) {
                callbacks.get(i).onNetChange(netType);
            }
        }

    }

    public static void addListener(INetEvevt netListener) {
        if (!callbacks.contains(netListener)) {
            callbacks.add(netListener);
        }
    }

    public static void removeListener(INetEvevt netListener) {
        callbacks.remove(netListener);
    }

    public interface INetEvevt {
        void onNetChange(int netType);
    }
}
