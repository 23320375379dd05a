package com.zenlanor.cma.clauncher;

import android.os.AsyncTask;

final class Launcher$7 extends AsyncTask {
    final Launcher launcher;

    Launcher$7(Launcher launcher) {
        super();
        this.launcher = launcher;
    }

    @Override
    protected void onPostExecute(Object result) {
        // Results are stored in the static field before onWorkspaceLoaded runs on the UI thread.
        Launcher.loadResults = (LoadResults) result;
        launcher.onWorkspaceLoaded();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // loadWorkspace fills this object off the UI thread.
        final LoadResults results = new LoadResults();
        launcher.loadWorkspace(results);
        return results;
    }
}
