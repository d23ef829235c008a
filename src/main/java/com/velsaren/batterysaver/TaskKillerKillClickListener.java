/*
 * Kills the background processes of each checked app in the running list, except this app's own
 * package. It then starts a fresh RunningAppsScanTask, so the list and the freed-cache toast
 * reflect what is still running. A failure on one package is ignored and the loop moves on to the
 * next.
 */
package com.velsaren.batterysaver;

import android.view.View;

final class TaskKillerKillClickListener implements View.OnClickListener {

    private final TaskKillerActivity activity;

    TaskKillerKillClickListener(TaskKillerActivity activityParam) {
        activity = activityParam;
    }

    @Override
    public final void onClick(View v) {
        for (int i = 0; i < activity.runningApps.size(); i++) {
            String pkgname = activity.runningApps.get(i).getPackageName();
            if (activity.runningApps.get(i).isChecked()) {
                // This app's own package is never killed, even if it is checked.
                if (!pkgname.equals("com.velsaren.batterysaver")) {
                    pkgname = activity.runningApps.get(i).getPackageName();
                    try {
                        activity.activityManager.killBackgroundProcesses(pkgname);
                        activity.activityManager.restartPackage(pkgname);
                    } catch (Exception e) {
                    }
                }
            }
        }

        // The package manager is fetched again before the rescan, which reads
        // activity.packageManager for every lookup.
        activity.packageManager = activity.getPackageManager();
        // releasedCache is reset because the size observers of the rescan add each package's cache
        // bytes to it.
        activity.releasedCache = 0;
        // The new task is stored in activity.killTask because RunningAppsScanTask cancels that
        // field in onPostExecute.
        activity.killTask = new RunningAppsScanTask(activity,(byte) 0);
        activity.killTask.execute("WebserviceCall_get_all_running_apps");
    }
}
