/*
 * Reacts to package install and removal broadcasts and keeps MConfig's stored package list in step
 * for packages whose name starts with "pomcoong". An added match is wrapped in a one-item list and
 * passed to addOlalaPackageStorage. A removed match is passed by name to
 * removeOlalaPackageStorage. Other packages are only logged.
 */
package allavel.photo.frame.pro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import allavel.photo.frame.pro.util.MConfig;

public class AppTrackingBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(Intent.ACTION_PACKAGE_ADDED.equals(action))
        {
            Uri data = intent.getData();
            // For package broadcasts the data URI has the form package:<name>, so the
            // scheme-specific part is the bare package name.
            String packageNameAdded = data.getEncodedSchemeSpecificPart();
            Log.i("The INSTALLED package is: ", ""+packageNameAdded);
            if (packageNameAdded.startsWith("pomcoong")) {
                List<String> listAddedApps = new ArrayList<>();
                listAddedApps.add(packageNameAdded);
                MConfig.addOlalaPackageStorage(context, listAddedApps);

            }
        }

        if(Intent.ACTION_PACKAGE_REMOVED.equals(action))
        {
            Uri data = intent.getData();
            String packageNameRemoved = data.getEncodedSchemeSpecificPart();
            Log.i("The REMOVED package is: ", ""+packageNameRemoved);
            if (packageNameRemoved.startsWith("pomcoong")){
                MConfig.removeOlalaPackageStorage(context, packageNameRemoved);
            }
        }
    }

}
