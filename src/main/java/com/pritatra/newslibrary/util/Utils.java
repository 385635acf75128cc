package com.pritatra.newslibrary.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps serializable objects in the app's private files, one file per key, and checks the
 * network state.
 */
public class Utils {

    private static final String TAG = Utils.class.getSimpleName();

    /**
     * Writes the object under the key, replacing what was stored before. A failure is logged.
     */
    public static void saveInMemory(Context context, String key, Object object) {
        try {
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(
                    context.openFileOutput(key, Context.MODE_PRIVATE));
            objectOutputStream.writeObject(object);
            objectOutputStream.close();
        } catch (IOException e) {
            Log.e(TAG, "Cannot save " + key + ", message : " + e.getMessage());
        }
    }

    /**
     * The object stored under the key, or null when nothing was saved or it cannot be read.
     */
    public static Object loadFromMemory(Context context, String key) {
        Object object = null;

        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(
                    context.openFileInput(key));
            object = objectInputStream.readObject();
            objectInputStream.close();
        } catch (IOException | ClassNotFoundException e) {
            Log.w(TAG, "Cannot load " + key + ", message : " + e.getMessage());
        }

        return object;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
